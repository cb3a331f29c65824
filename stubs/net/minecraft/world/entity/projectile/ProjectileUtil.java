// Stand-in for the host class net.minecraft.world.entity.projectile.ProjectileUtil: what a projectile meets on this tick's move.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ProjectileUtil {
    /** The nearest accepted entity whose box, grown by 0.3, the move enters before any block, else the first solid block, else a miss. */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> canHit) {
        Vec3 from = projectile.position();
        BlockHitResult block = projectile.m_9236_().clip(from, from.add(projectile.m_20184_()));
        // Entities behind the first block are out of reach.
        Vec3 to = block.getLocation();
        AABB swept = new AABB(Math.min(from.f_82479_, to.f_82479_) - 1, Math.min(from.f_82480_, to.f_82480_) - 1, Math.min(from.f_82481_, to.f_82481_) - 1,
                Math.max(from.f_82479_, to.f_82479_) + 1, Math.max(from.f_82480_, to.f_82480_) + 1, Math.max(from.f_82481_, to.f_82481_) + 1);
        Entity nearest = null;
        Vec3 nearestPoint = null;
        for (Entity candidate : projectile.m_9236_().getEntities(projectile, swept)) {
            if (!canHit.test(candidate)) continue;
            Optional<Vec3> point = candidate.getBoundingBox().inflate(0.3).clip(from, to);
            if (point.isPresent() && (nearestPoint == null || point.get().distanceTo(from) < nearestPoint.distanceTo(from))) {
                nearest = candidate;
                nearestPoint = point.get();
            }
        }
        if (nearest != null) return new EntityHitResult(nearest, nearestPoint);
        return block;
    }
}
