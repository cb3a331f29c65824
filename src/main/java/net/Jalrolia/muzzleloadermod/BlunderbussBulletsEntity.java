/*
 * Projectile with custom flight that deals its damage as five shard hits on one target. On the
 * server, m_8119_ does three things each tick: it adds the tick's path length to
 * distanceTravelled, copies motion into the synced VELOCITY floats and runs a hit test. Then, on
 * both sides, handleMotion rebuilds motion from those floats, adding gravity that grows with
 * distance or applying water/lava drag, and the position advances by the result. Block hits go
 * through m_8060_ and entity hits through m_5790_, and both end the pellet with m_146870_.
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

public class BlunderbussBulletsEntity extends Projectile {
    /**
     * The VELOCITY floats carry motion to the client, and handleMotion reads motion back from them
     * on both sides, so motion is rounded to float precision every tick.
     */
    private static final EntityDataAccessor<Boolean> HIT = SynchedEntityData.m_135353_(BlunderbussBulletsEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Float> GRAVITY = SynchedEntityData.m_135353_(BlunderbussBulletsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_X = SynchedEntityData.m_135353_(BlunderbussBulletsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_Y = SynchedEntityData.m_135353_(BlunderbussBulletsEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> VELOCITY_Z = SynchedEntityData.m_135353_(BlunderbussBulletsEntity.class, EntityDataSerializers.f_135029_);

    /**
     * In water or lava, X and Z are multiplied by WATER_RESISTANCE and Y is set to -WATER_GRAVITY
     * each tick, so an X of 2.0 becomes 0.02, then 0.0002.
     */
    private static final double WATER_RESISTANCE = 0.01;
    private static final double WATER_GRAVITY = 0.02;
    /**
     * Gravity per tick is GRAVITY·exp(distanceTravelled·0.018), which doubles about every 38.5
     * blocks, since 0.018·38.5 ≈ 0.693.
     */
    private static final double GRAVITY_MULTIPLIER = 0.018;
    public static final double CRITICAL_HIT_CHANCE = 25.0;

    /**
     * Sum of per-tick motion lengths, grown only on the server; it sets both the gravity growth
     * and the damage band.
     */
    private double distanceTravelled;
    private int numPassThroughs;

    public BlunderbussBulletsEntity(Level pLevel, Player player, ItemStack requiredItem) {
        super(ModEntities.BlunderBussBullets.get(), pLevel);
        this.m_5602_(player);
        BlockPos blockpos = player.m_20183_();
        // Posição inicial no centro do bloco do jogador, 1.5 acima
        double x = blockpos.m_123341_() + 0.5;
        double y = blockpos.m_123342_() + 1.5;
        double z = blockpos.m_123343_() + 0.5;
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());
        this.m_7678_(x, y, z, this.m_146908_(), this.m_146909_());

        this.distanceTravelled = 0;



        // Inicialização dos dados sincronizados
        this.f_19804_.m_135381_(GRAVITY, 0.06f);
        this.f_19804_.m_135381_(VELOCITY_X, 1.0f);
        this.f_19804_.m_135381_(VELOCITY_Y, 1.0f);
        this.f_19804_.m_135381_(VELOCITY_Z, 1.0f);
    }

    public BlunderbussBulletsEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Despawn antecipado após tempo limite
        if (this.f_19804_.m_135370_(HIT) && this.f_19797_ >= 100) {
            this.m_146870_();
            return;
        }

        // Only the server (f_46443_ false) tracks distance, syncs velocity and tests hits; on the
        // client distanceTravelled stays 0, so its gravity factor stays 1.
        if(!m_9236_().f_46443_) {
            Vec3 deltaMovement = this.m_20184_();
            double distanceThisTick = deltaMovement.m_82553_();
            distanceTravelled += distanceThisTick;

            // Atualização de dados sincronizados
            this.updateVelocityData(deltaMovement);
            HitResult hitResult = ProjectileUtil.m_278158_(this, (candidate) -> {
                return this.m_5603_(candidate);
            });
            // Detecção de colisão
            if (hitResult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitResult)) {
                // A non-miss hit that the impact event does not cancel is handled and the tick
                // ends without moving; a canceled one falls through to normal motion.
                this.m_6532_(hitResult);
                return;
            }
        }

        handleMotion();
        this.m_37283_();
        this.m_6034_(this.m_20185_() + this.m_20184_().f_82479_,
                this.m_20186_() + this.m_20184_().f_82480_,
                this.m_20189_() + this.m_20184_().f_82481_);
    }private void updateVelocityData(Vec3 deltaMovement) {
        this.f_19804_.m_135381_(VELOCITY_X, (float) deltaMovement.f_82479_);
        this.f_19804_.m_135381_(VELOCITY_Y, (float) deltaMovement.f_82480_);
        this.f_19804_.m_135381_(VELOCITY_Z, (float) deltaMovement.f_82481_);
    }
    /**
     * Example with GRAVITY 0.06: at 0 blocks the pull is 0.06 per tick, and at 38.5 blocks it is
     * about 0.12. Smoke is spawned only in air.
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
            // Gravidade cresce exponencialmente com a distância percorrida
            double gravityFactor = Math.exp(distanceTravelled * GRAVITY_MULTIPLIER);
            deltaMovement = deltaMovement.m_82520_(0, -gravityFactor * gravity, 0);
            this.m_20256_(deltaMovement);

            createSmokeParticles();

        } else {
            handleWaterLavaMotion(deltaMovement);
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
     * Ten f_123762_ particles, each offset by fresh draws r: X and Z by r·0.2 and Y by
     * (r+1.2)·0.2, so r = 0.5 puts one 0.34 above the entity.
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
     * Shard damage is 30/5 = 6 plus -1.5 + r·3, scaled by distance: ×1 up to 22 blocks, ×0.6 up to
     * 30, ×0.35 up to 35 and ×0.15 beyond. At 25 blocks with r = 0.5 this gives 6·0.6 + 0 = 3.6,
     * and a crit would not apply there. Zero X and Z motion gives 0 damage.
     */
    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        // An entity hit is the pellet's end, whether its shards land or the 1000 ms rule blocks them.
        this.m_146870_();
        Entity hitEntity = hitResult.m_82443_();
        Entity owner = this.m_19749_();

        // An owner hit while the level reports m_5776_ stops here; the m_146870_ call above has
        // already run.
        if (hitEntity == owner && this.m_9236_().m_5776_()) {
            return;
        }

        // Cálculo de crit
        boolean isCriticalHit = this.m_9236_().f_46441_.m_188500_() * 100 < CRITICAL_HIT_CHANCE;

        // Cálculo de dano
        float baseDamage = 30f;
        int numShards = 5;
        float shardDamage = baseDamage / numShards;

        float minRandomDamage = -1.5f;
        float maxRandomDamage = 1.5f;
        float randomDamage = minRandomDamage + (f_19796_.m_188501_() * (maxRandomDamage - minRandomDamage));

        float finalShardDamage;

        if (this.m_20184_().f_82479_ == 0 && this.m_20184_().f_82481_ == 0) {
            finalShardDamage = 0f;
        } else {
            if (distanceTravelled <= 22) {
                finalShardDamage = shardDamage + randomDamage;
            } else if (distanceTravelled <= 30) {
                finalShardDamage = (shardDamage * 0.6f) + randomDamage;
            } else if (distanceTravelled <= 35) {
                finalShardDamage = (shardDamage * 0.35f) + randomDamage;
            } else {
                finalShardDamage = (float) (shardDamage * 0.15) + randomDamage;
            }
        }

        // Efeito de crit
        if (isCriticalHit && distanceTravelled >= 30) {
            // A crit needs both the CRITICAL_HIT_CHANCE roll and at least 30 blocks flown; it
            // plays f_12313_ at the target and scales shard damage by 1.35, for example 0.9
            // becoming 1.215.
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
            finalShardDamage *= 1.35f;
        }

        LivingEntity livingOwner = owner instanceof LivingEntity ? (LivingEntity) owner : null;

        if (hitEntity instanceof LivingEntity livingTarget) {
            // A wall-clock cooldown is kept in the target's persistent data: with 5000 ms stored
            // and 5600 ms now, the gap of 600 is under 1000, so this pellet deals nothing. The
            // stamp is written only when damage goes ahead, so blocked pellets do not extend the
            // window.
            String cooldownKey = "bacamarte_projectile_hit";
            long currentTime = System.currentTimeMillis();

            if (livingTarget.getPersistentData().m_128441_(cooldownKey)) {
                long lastHitTime = livingTarget.getPersistentData().m_128454_(cooldownKey);
                if (currentTime - lastHitTime < 1000) {
                    return;
                }
            }

            livingTarget.getPersistentData().m_128356_(cooldownKey, currentTime);

            // Five m_6469_ calls of finalShardDamage are made; after each one that returns true,
            // the target's f_19802_ is zeroed before the next call.
            for (int i = 0; i < numShards; i++) {
                boolean hurt = livingTarget.m_6469_(m_269291_().m_269299_(this, livingOwner), finalShardDamage);
                if (hurt) {
                    livingTarget.f_19802_ = 0;
                }
            }
        }
    }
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
     * single block particles at the pellet's own position with zero spread. The m_146870_ call
     * runs on both sides.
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
     * Registers each synced accessor with its default; HIT starts false, and the early despawn in
     * m_8119_ checks it.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(HIT, false);
        this.f_19804_.m_135372_(GRAVITY, 0.08f);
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
