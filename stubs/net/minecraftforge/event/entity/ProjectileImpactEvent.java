// Stand-in for Forge's net.minecraftforge.event.entity.ProjectileImpactEvent: a projectile is about to hit.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, no getter exposes the projectile or hit.
 */
public class ProjectileImpactEvent extends Event {
    private final Projectile projectile;
    private final HitResult rayTraceResult;

    public ProjectileImpactEvent(Projectile projectile, HitResult rayTraceResult) {
        this.projectile = projectile;
        this.rayTraceResult = rayTraceResult;
    }
}
