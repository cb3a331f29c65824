package net.Jalrolia.muzzleloadermod;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

/**
 * Bullet that moves itself each tick. Its motion is copied into synched floats and read back from
 * them, and gravity grows with the distance flown.
 */
public class SmallBuckandBallEntity extends Projectile {
    private ItemStack requiredItem;
    private static final EntityDataAccessor<Boolean> HIT = SynchedEntityData.m_135353_(SmallBuckandBallEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> GRAVITY = SynchedEntityData.m_135353_(SmallBuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_X = SynchedEntityData.m_135353_(SmallBuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_Y = SynchedEntityData.m_135353_(SmallBuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_Z = SynchedEntityData.m_135353_(SmallBuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final double WATER_RESISTANCE = 0.01;
    private static final double WATER_GRAVITY = 0.02;
    /**
     * Gravity is added only once distanceTravelled passes 5 blocks; before that the bullet keeps
     * its motion unchanged in air.
     */
    private static final double GRAVITY_THRESHOLD = 5.0;
    /**
     * A percentage: a random value in [0,1) times 100 is compared with it, so 15.0 gives about a
     * 15% chance.
     */
    public static final double CRITICAL_HIT_CHANCE = 15.0;
    private double distanceTravelled;
    /**
     * Worked example with GRAVITY 0.03: at 10 blocks exp(0.56) is about 1.75, so about 0.053 is
     * taken off vertical speed that tick; at 30 blocks exp(1.68) is about 5.37, giving about
     * 0.161.
     */
    private static final double GRAVITY_MULTIPLIER = 0.056; // Adjust this value to increase/decrease the gravity effect

    public SmallBuckandBallEntity(Level pLevel, Player player, ItemStack requiredItem) {
        super(ModEntities.SBuckandBall.get(), pLevel);

        // Set the owner of the projectile

        this.m_5602_(player);



        // Set the initial position using block coordinates for precision
        BlockPos pos = player.m_20183_();
        // The spawn point comes from the player's block, not the exact position, so it snaps to
        // the block centre, 1.5 above its base.
        double x = pos.m_123341_() + 0.5; // X center of block
        double y = pos.m_123342_() + 1.5; // Y position, slightly above block
        double z = pos.m_123343_() + 0.5; // Z center of block
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_()); // Set position and rotation

        this.requiredItem = requiredItem;
        this.distanceTravelled = 0.0; // Initialize distance travelled
        // Overrides the 0.036 default from m_8097_. The 1.0 velocities last only until the first
        // server tick copies in the real motion.
        this.f_19804_.m_135381_(GRAVITY, 0.03f);
        this.f_19804_.m_135381_(VELOCITY_X, 1.0f);
        this.f_19804_.m_135381_(VELOCITY_Y, 1.0f);
        this.f_19804_.m_135381_(VELOCITY_Z, 1.0f);
    }



    public SmallBuckandBallEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once HIT is set and the counter reaches 100 (5 * 20), the bullet is removed before any
        // movement or hit test.
        if (this.f_19804_.m_135370_(HIT) && this.f_19797_ >= 5 * 20) {
            this.m_146870_();
            return;
        }

        // Distance, the velocity copy and hit detection happen only in this branch; motion and the
        // position step below run in both branches.
        if (!this.m_9236_().f_46443_) {
            Vec3 deltaMovement = this.m_20184_();
            // Adds the vector length; for example motion (1, 1, 1) adds about 1.73 blocks.
            double distanceThisTick = deltaMovement.m_82553_(); // Calculate the distance moved this tick
            this.distanceTravelled += distanceThisTick; // Update the total distance travelled

            // Copied before the hit test so handleMotion below reads this tick's motion.
            updateVelocityData(deltaMovement);

            // Find what the projectile hits along its path this tick
            HitResult hitResult = ProjectileUtil.m_278158_(this, entity -> m_5603_(entity));

            if (hitResult.m_6662_() != HitResult.Type.MISS) {
                // Handle the hit result
                if (!ForgeEventFactory.onProjectileImpact(this, hitResult)) {
                    // The impact runs only when the Forge event is not cancelled.
                    this.m_6532_(hitResult);
                }
            }
        }

        // Handle gravity, water, and lava interaction
        handleMotion();

        this.m_37283_(); // Update rotation

        // Update the bullet's position based on current velocity
        this.m_6034_(
                this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_
        );
    }

    private void updateVelocityData(Vec3 deltaMovement) {
        this.f_19804_.m_135381_(VELOCITY_X, (float) deltaMovement.f_82479_);
        this.f_19804_.m_135381_(VELOCITY_Y, (float) deltaMovement.f_82480_);
        this.f_19804_.m_135381_(VELOCITY_Z, (float) deltaMovement.f_82481_);
    }

    /**
     * Motion is rebuilt from the synched floats rather than the live vector, so each step uses
     * float-rounded values.
     */
    private void handleMotion() {
        Vec3 deltaMovement = new Vec3(
                f_19804_.m_135370_(VELOCITY_X),
                f_19804_.m_135370_(VELOCITY_Y),
                f_19804_.m_135370_(VELOCITY_Z)
        );
        boolean inWater = this.m_20069_(); // Check if the bullet is in water
        boolean inLava = this.m_20077_(); // Check if the bullet is in lava
        float gravity = this.f_19804_.m_135370_(GRAVITY);

        // Water and lava replace the motion outright: no distance gravity and no smoke there.
        if (inWater || inLava) {
            handleWaterLavaMotion(deltaMovement); // Handle water and lava
        } else {
            // Apply exponential moderate gravity based on distance travelled
            if (this.distanceTravelled > GRAVITY_THRESHOLD) {
                // Calculate an exponential gravity multiplier
                // The closer to the threshold, the less acceleration will be applied
                double gravityFactor = Math.exp(this.distanceTravelled * GRAVITY_MULTIPLIER);
                // distanceTravelled only grows, so this downward pull rises every tick past the
                // threshold.
                deltaMovement = deltaMovement.m_82520_(0, -gravityFactor*gravity, 0);
            }
            this.m_20256_(deltaMovement);
            createSmokeParticles(); // Create smoke particles as the bullet moves in the air
        }
    }

    /**
     * Horizontal speed drops to 1% every tick and vertical speed is fixed at -0.02; for example
     * (2, 0, 1) becomes (0.02, -0.02, 0.01).
     */
    private void handleWaterLavaMotion(Vec3 deltaMovement) {
        // Create bubble particles when the bullet is in water or lava
        this.m_9236_().m_7106_(ParticleTypes.f_123795_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 0, 0, 0);
        // Apply water/lava resistance and gravity effect
        this.m_20334_(deltaMovement.f_82479_ * WATER_RESISTANCE, -WATER_GRAVITY, deltaMovement.f_82481_ * WATER_RESISTANCE);
    }

    /**
     * Ten particles per tick, up to 0.2 off on X and Z and 0.24 to 0.44 above the bullet.
     */
    private void createSmokeParticles() {
        for (int i = 0; i < 10; ++i) {
            double offsetX = this.m_9236_().f_46441_.m_188500_() * 0.2;
            double offsetY = (this.m_9236_().f_46441_.m_188500_() + 1.2) * 0.2;
            double offsetZ = this.m_9236_().f_46441_.m_188500_() * 0.2;
            this.m_9236_().m_7106_(ParticleTypes.f_123762_, this.m_20185_() + offsetX, this.m_20186_() + offsetY, this.m_20189_() + offsetZ, 0, 0, 0);
        }
    }

    /**
     * Block hits go to this class's handler; all other results go to the parent.
     */
    @Override
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult) result);
        } else {
            super.m_6532_(result);
        }
    }

    /**
     * The effects are issued only on the server branch, but removal happens on both sides.
     */
    protected void m_8060_(BlockHitResult result) {
        BlockPos pos = result.m_82425_();
        BlockState state = this.m_9236_().m_8055_(pos);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_46796_(2001, pos, Block.m_49956_(state));
            // All 25 particles share the bullet's position and have zero speed.
            for (int i = 0; i < 25; ++i) {
                // Create block breaking particles at the hit position
                Vec3 particlePos = new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_());
                ((ServerLevel) this.m_9236_()).m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        this.m_146870_(); // Remove the bullet from the world after hitting a block
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);

        Entity hitEntity = hitResult.m_82443_();
        Entity owner = m_19749_();

        // Ignore hits on the owner on the client side
        if (hitEntity == owner && this.m_9236_().m_5776_()) {
            return; // Prevent client-side interaction
        }
        // A non-living owner gives a null attacker to the damage source.
        LivingEntity livingOwner = (owner instanceof LivingEntity) ? (LivingEntity) owner : null;

        // Check if the shot is a critical hit
        boolean isCriticalHit = (this.m_9236_().f_46441_.m_188500_() * 100) < CRITICAL_HIT_CHANCE;

        // Define the base damage of the bullet
        float baseDamage = 13.0f; // Base damage value
        // The roll spans [-1, 1), so damage is 12 to 14 up to 30 blocks and 7.2 to 8.4 beyond; a
        // critical hit multiplies by 1.1, so 13 becomes 14.3. Zero X and Z motion gives 0 damage,
        // so a straight-down hit deals none.
        float minRandomDamage = -1.0f;
        float maxRandomDamage = 1.0f;

        // Calculate the random damage adjustment
        float randomDamage = minRandomDamage + f_19796_.m_188501_() * (maxRandomDamage - minRandomDamage); // Generate random damage

        // Initialize the final damage
        float finalDamage;

        // Check if both velocity X and Z are 0
        if (m_20184_().f_82479_ == 0 && m_20184_().f_82481_ == 0) {
            // No damage when X and Z velocity are 0
            finalDamage = 0;
        } else {
            // Determine final damage based on the distance travelled
            if (this.distanceTravelled <= 30.0) {
                // Full damage for distances up to 30 blocks
                finalDamage = baseDamage + randomDamage;
            } else {
                // Reduced damage for distances more than 30 blocks
                finalDamage = (baseDamage + randomDamage) * 0.6f; // Reduce by 40%
            }
        }
        // Reset the invulnerability timer before applying damage
        hitEntity.f_19802_ = 0;

        // Apply critical hit bonus
        if (isCriticalHit) {
            // The sound plays at the target, and only for critical hits.
            this.m_9236_().m_6263_(null, hitEntity.m_20185_(), hitEntity.m_20186_(), hitEntity.m_20189_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 1.0F);
            finalDamage *= 1.1f;
        }

        // Apply the damage to the entity
        hitEntity.m_6469_(this.m_269291_().m_269299_(this, livingOwner), finalDamage);
        // The bullet stops in the first entity it hits.
        this.m_146870_();
    }

    /**
     * Defaults for both constructors; only the player constructor overrides GRAVITY with 0.03.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(HIT, false);
        this.f_19804_.m_135372_(GRAVITY, 0.036f);
        this.f_19804_.m_135372_(VELOCITY_X, 1.0f);
        this.f_19804_.m_135372_(VELOCITY_Y, 1.0f);
        this.f_19804_.m_135372_(VELOCITY_Z, 1.0f);
    }

    /**
     * Uses Forge's spawn packet so clients create this modded entity.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
