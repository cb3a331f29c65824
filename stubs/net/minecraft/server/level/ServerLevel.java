// Stand-in for the host class net.minecraft.server.level.ServerLevel: the integrated server's level, which ticks its entities.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(particle, new Vec3(x, y, z), count));
        return count;
    }

    /** Ticks every entity but the players (the host ticks those) and drops the removed ones. */
    public void tickEntities() {
        for (Entity entity : entities) {
            if (!(entity instanceof Player) && !entity.m_213877_()) entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
