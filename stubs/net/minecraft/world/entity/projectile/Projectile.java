// Stand-in for the host class net.minecraft.world.entity.projectile.Projectile: owner, can-hit test, hit dispatch and rotation from motion.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    /** Set once the projectile's box has left its owner's box; until then the owner can't be hit. */
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    public Entity m_19749_() {
        return owner;
    }

    @Override
    public void m_8119_() {
        if (!leftOwner) {
            leftOwner = owner == null || !owner.getBoundingBox().intersects(getBoundingBox());
        }
        super.m_8119_();
    }

    protected boolean m_5603_(Entity target) {
        // Only living targets here, while the game's test accepts any entity that projectiles can
        // hit, living or not.
        if (!(target instanceof LivingEntity) || !target.m_6084_()) return false;
        return leftOwner || owner == null || !target.m_20148_().equals(owner.m_20148_());
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            m_5790_((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            m_8060_((BlockHitResult) result);
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Empty here; in the game the struck block gets to react to the hit.
     */
    protected void m_8060_(BlockHitResult result) {
    }

    /** Turns the projectile to face along its motion. */
    protected void m_37283_() {
        // Snaps straight to the new angles, while the game eases from the previous rotation.
        Vec3 motion = m_20184_();
        double horizontal = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_, horizontal)));
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
    }
}
