/*
 * Projectile with custom flight that can damage up to two entities, passing through the first. On
 * the server, m_8119_ does three things each tick: it adds the tick's path length to
 * distanceTravelled, syncs motion into the VELOCITY floats and runs a hit test. Then, on both
 * sides, handleMotion rebuilds motion from those floats, adding gravity once past
 * GRAVITY_THRESHOLD or applying water/lava drag while summing distanceInWater, and the position
 * advances by the result. Block hits end the ball in m_8060_; entity hits in m_5790_ count toward
 * numPassThroughs and end it on the second.
 */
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

public class BuckandBallEntity extends Projectile {

    /**
     * Set by the three-argument constructor; the two-argument constructor leaves it null.
     */
    private ItemStack requiredItem; // Item recebido na criação
    private static final EntityDataAccessor<Boolean> HIT = SynchedEntityData.m_135353_(BuckandBallEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> GRAVITY = SynchedEntityData.m_135353_(BuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_X = SynchedEntityData.m_135353_(BuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_Y = SynchedEntityData.m_135353_(BuckandBallEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_Z = SynchedEntityData.m_135353_(BuckandBallEntity.class, EntityDataSerializers.f_135029_);
    /**
     * In water or lava, X and Z shrink by WATER_RESISTANCE and Y is fixed at -0.07 each tick. From
     * X 1.0 and Z 0, the motion becomes (0.01, -0.07, 0), about 0.0707 long, so about 15 ticks add
     * one block to distanceInWater.
     */
    private static final double WATER_RESISTANCE = 0.01;
    private static final double WATER_GRAVITY = 0.07;
    /**
     * There is no gravity until distanceTravelled passes 5 blocks. Beyond that the pull is
     * GRAVITY·exp(distanceTravelled·GRAVITY_MULTIPLIER), for example 0.018·2 = 0.036 per tick at
     * 46.2 blocks, since 0.015·46.2 ≈ 0.693.
     */
    private static final double GRAVITY_THRESHOLD = 5;
    /**
     * Percent chance rolled on every entity hit, with no distance requirement; a crit scales
     * damage by 1.1.
     */
    public static final double CRITICAL_HIT_CHANCE = 20.0;
    private static final double GRAVITY_MULTIPLIER = 0.015;

    private double distanceTravelled;
    /**
     * Path length flown in water; the water damage scaling reads it.
     */
    private double distanceInWater;
    /**
     * Count of damaging entity hits; m_5790_ deals damage while it is below 2 and ends the ball
     * once it reaches 2.
     */
    private int numPassThroughs;


    /**
     * Starts at the player's eye position from m_20299_(1.0F), unlike BlunderbussBulletsEntity's
     * block-centre start, and sets GRAVITY to 0.018, the same as the m_8097_ default.
     */
    public BuckandBallEntity(Level pLevel, Player player, ItemStack requiredItem) {
        super(ModEntities.BuckandBall.get(), pLevel);
        this.m_5602_(player);

        // Ajusta a posição inicial para ser a partir do centro da mira
        Vec3 eyePosition = player.m_20299_(1.0F);
        this.m_7678_(eyePosition.f_82479_, eyePosition.f_82480_, eyePosition.f_82481_,this.m_146908_(), this.m_146909_());

        this.requiredItem = requiredItem; // Guarda o item recebido
        this.distanceTravelled = 0;

        // Define a gravidade inicial e velocidades
        this.f_19804_.m_135381_(GRAVITY, 0.018f); // Gravidade inicial
        this.f_19804_.m_135381_(VELOCITY_X, 1.0f);
        this.f_19804_.m_135381_(VELOCITY_Y, 1.0f);
        this.f_19804_.m_135381_(VELOCITY_Z, 1.0f);
    }

    public BuckandBallEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The early despawn needs HIT true and an age f_19797_ of at least 100; HIT starts false
        // in m_8097_.
        if (this.f_19804_.m_135370_(HIT) && this.f_19797_ >= 100) {
            this.m_146870_();
            return;
        }

        // Only the server tracks distance, syncs velocity and tests hits; the client's
        // distanceTravelled stays 0, so it never passes the gravity threshold there.
        if (!m_9236_().f_46443_) {
            Vec3 deltaMovement = this.m_20184_();
            double distanceThisTick = deltaMovement.m_82553_();
            // Path length summed per tick; it feeds the gravity growth.
            this.distanceTravelled += distanceThisTick;

            this.updateVelocityData(deltaMovement);

            HitResult hitResult = ProjectileUtil.m_278158_(this, (candidate) -> {
                return this.m_5603_(candidate);
            });

            // Detecção de colisão
            if (hitResult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitResult)) {
                // A discarded ball stops here; after a pass-through it moves on, so the next tick's
                // test starts past the first target. A canceled impact event falls through too.
                this.m_6532_(hitResult);
                if (this.m_213877_()) return;
            }
        }

        // On both sides, handleMotion sets the new motion, and then the position is moved by
        // exactly that motion.
        handleMotion();
        this.m_37283_();
        this.m_6034_(this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_);
    }
    private void updateVelocityData(Vec3 deltaMovement) {
        this.f_19804_.m_135381_(VELOCITY_X, (float) deltaMovement.f_82479_);
        this.f_19804_.m_135381_(VELOCITY_Y, (float) deltaMovement.f_82480_);
        this.f_19804_.m_135381_(VELOCITY_Z, (float) deltaMovement.f_82481_);
    }
    /**
     * Reads motion from the synced floats rather than m_20184_. In air, while 5 blocks or fewer
     * have been flown, motion is kept as is, so a shot flies straight at first.
     */
    private void handleMotion() {
        Vec3 deltaMovement = new Vec3(
                this.f_19804_.m_135370_(VELOCITY_X),
                this.f_19804_.m_135370_(VELOCITY_Y),
                this.f_19804_.m_135370_(VELOCITY_Z)
        );
        boolean inWater = this.m_20069_();
        boolean inLava = this.m_20077_();
        float gravity = this.f_19804_.m_135370_(GRAVITY);
        if (!inWater && !inLava) {
            if (distanceTravelled > GRAVITY_THRESHOLD) {
                double gravityFactor = Math.exp(distanceTravelled * GRAVITY_MULTIPLIER);
                deltaMovement = deltaMovement.m_82520_(0, -gravityFactor * gravity, 0);
            }
            this.m_20256_(deltaMovement);
            createSmokeParticles();
        } else {
            handleWaterLavaMotion(deltaMovement);
            // Measured after the water motion is set, so it adds the slowed length; motion in lava
            // alone is not counted.
            if (inWater) distanceInWater += this.m_20184_().m_82553_();
        }
    }
    private void handleWaterLavaMotion(Vec3 deltaMovement) {
        this.m_9236_().m_7106_(ParticleTypes.f_123795_,
                this.m_20185_(),
                this.m_20186_(),
                this.m_20189_(),
                0.0, 0.0, 0.0);
        this.m_20334_(
                deltaMovement.f_82479_ * WATER_RESISTANCE,
                -WATER_GRAVITY,
                deltaMovement.f_82481_ * WATER_RESISTANCE
        );
    }
    /**
     * Ten f_123762_ particles per airborne tick; the X and Z offsets are r·0.2 and the Y offset is
     * (r+1.2)·0.2, using fresh draws r.
     */
    private void createSmokeParticles() {
        for (int i = 0; i < 10; i++) {
            double offsetX = this.m_9236_().f_46441_.m_188500_() * 0.2;
            double offsetY = (this.m_9236_().f_46441_.m_188500_() + 1.2) * 0.2;
            double offsetZ = this.m_9236_().f_46441_.m_188500_() * 0.2;

            this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                    this.m_20185_() + offsetX,
                    this.m_20186_() + offsetY,
                    this.m_20189_() + offsetZ,
                    0.0, 0.0, 0.0);
        }
    }

    /**
     * Block results go to m_8060_; every other type is left to the superclass handling.
     */
    @Override
    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            this.m_8060_((BlockHitResult)result);
        } else {
            super.m_6532_(result);
        }
    }

    /**
     * On the server only, it sends level event 2001 with the state id from Block.m_49956_, then 25
     * block particles at the ball's own position. A block hit always ends the ball, whatever
     * numPassThroughs is.
     */
    protected void m_8060_(BlockHitResult result) {
        BlockPos blockPos = result.m_82425_();
        BlockState blockState = this.m_9236_().m_8055_(blockPos);

        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_46796_(2001, blockPos, Block.m_49956_(blockState));
            for (int i = 0; i < 25; i++) {
                Vec3 particlePos = new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_());
                ((ServerLevel) this.m_9236_()).m_8767_(
                        new BlockParticleOption(ParticleTypes.f_123794_, blockState),
                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_, 1, 0, 0, 0, 0
                );
            }
        }
        this.m_146870_();
    }

    /**
     * Damage is 25 plus -1.0 + r·3, so it runs from 24 to 27 as r goes from 0 to 1; for example, r
     * = 0.5 gives 25.5, or 28.05 with a crit. Hits after the second never run, since the ball ends
     * when numPassThroughs reaches 2.
     */
    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Entity hitEntity = hitResult.m_82443_();
        Entity owner = this.m_19749_();

        // An owner hit while the level reports m_5776_ returns before counting, so it neither
        // deals damage nor uses up a pass.
        if (hitEntity == owner && this.m_9236_().m_5776_()) {
            return;
        }

        LivingEntity livingOwner = owner instanceof LivingEntity ? (LivingEntity) owner : null;
        // Rolled on each hit, even one that deals no damage.
        boolean isCriticalHit = this.m_9236_().f_46441_.m_188500_() * 100 < CRITICAL_HIT_CHANCE;

        if (numPassThroughs < 2) {
            numPassThroughs++;
            float baseDamage = 25f;

            // Definindo o range de dano variável
            float minRandomDamage = -1.0f;
            float maxRandomDamage = 2.0f;
            float randomDamage = minRandomDamage + (this.m_9236_().f_46441_.m_188501_() * (maxRandomDamage - minRandomDamage));

            float finalDamage;

            // Exactly zero X and Z motion means no damage, before water scaling or a crit.
            if (this.m_20184_().f_82479_ == 0 && this.m_20184_().f_82481_ == 0) {
                finalDamage = 0;
            } else {
                // Dano inicial com valor aleatório
                finalDamage = baseDamage + randomDamage;

                // Aplicar diminuição de dano para cada bloco de água atravessado
                if (this.m_20069_()) {
                    // Calculando a quantidade de blocos de água atravessados
                    int waterBlocksCrossed = (int) Math.floor(distanceInWater);

                    // Diminuir o dano com base na quantidade de blocos de água atravessados
                    float damageMultiplier = 1.0f - (0.5f * waterBlocksCrossed); // Exemplo: -50% de dano para cada bloco de água

                    // Applies only when in water at the moment of the hit; the count is the floor
                    // of the path flown in water, so 1.4 blocks of it gives ×0.5.
                    finalDamage *= damageMultiplier; // Aplicando a redução de dano
                }
            }

            // Aplicar crítico se necessário
            if (isCriticalHit) {
                this.m_9236_().m_6263_(
                        null,
                        hitEntity.m_20185_(),
                        hitEntity.m_20186_(),
                        hitEntity.m_20189_(),
                        SoundEvents.f_12313_,
                        SoundSource.PLAYERS,
                        1.0F,
                        1.0F
                );
                finalDamage *= 1.1f;
            }

            // One m_6469_ call per pass, with no per-target cooldown; a non-living owner passes
            // null as the attacker to m_269299_.
            hitEntity.m_6469_(this.m_269291_().m_269299_(this, livingOwner), finalDamage);
        }

        // Checked on every hit, so the second damaging hit ends the ball in the same call.
        if (numPassThroughs >= 2) {
            this.m_146870_();
        }
    }

    /**
     * Registers each synced accessor with its default; every accessor must be defined here before
     * it is read or set.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(HIT, false);
        this.f_19804_.m_135372_(GRAVITY, 0.018f);
        this.f_19804_.m_135372_(VELOCITY_X, 1.0f);
        this.f_19804_.m_135372_(VELOCITY_Y, 1.0f);
        this.f_19804_.m_135372_(VELOCITY_Z, 1.0f);
    }

    /**
     * Returns Forge's spawn packet so the client creates this entity type.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

}
