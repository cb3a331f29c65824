// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: posts the projectile impact event.
package net.minecraftforge.event;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

public class ForgeEventFactory {
    /** True when a listener cancelled the impact. */
    public static boolean onProjectileImpact(Projectile projectile, HitResult result) {
        return MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(projectile, result));
    }
}
