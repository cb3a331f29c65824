/*
 * Implements a blunderbuss item animated with GeckoLib, whose loaded state is a "Charged" boolean
 * stored in the stack's tag. handleShoot checks that flag and clears it, then spawns muzzle
 * particles and nine spread pellets and triggers the shot animation. handleBlunderbussReload runs
 * on the server and queues a timed chain of sounds and animation triggers on a one-thread
 * scheduler, each handed to the server thread. The final step sets the flag again, but only if the
 * player's reload UUID in currentReloadUUIDs is still the one that chain was given; the 10 ms
 * checks and cancelReload clear that UUID. On the client, an item extension chooses the arm pose
 * and moves the first-person item using static timestamps (last shot, aim start, reload start) and
 * the aim and shoot key states.
 */
package net.Jalrolia.muzzleloadermod;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.RenderUtils;

public class BlunderbussItem extends Item implements GeoItem {

    /**
     * Total reload length in milliseconds. The last scheduled reload step fires at this delay, and
     * the hand transform divides elapsed reload time by it to get its stage fractions.
     */
    public static final long RELOAD_BLUNDERBUSS_DURATION = 5150;
    /**
     * One cache serves every stack, which matches registering the item as a singleton animatable
     * in the constructor.
     */
    public AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * The strings name animations in the item's animation resource. registerControllers registers
     * each one as a trigger under the same string, and triggerAnim calls look them up by
     * controller name plus that string.
     */
    public static final RawAnimation SHOOT_ANIM = RawAnimation.begin().thenPlay("atirando");
    public static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");

    public static final RawAnimation RELOAD_ANIM = RawAnimation.begin().thenPlay("recarregar-1");
    public static final RawAnimation RELOAD_ANIM1 = RawAnimation.begin().thenPlay("recarregar-2");
    public static final RawAnimation RELOAD_ANIM15 = RawAnimation.begin().thenPlay("recarregar-2.5");
    public static final RawAnimation RELOAD_ANIM2 = RawAnimation.begin().thenPlay("recarregar-3");

    /**
     * Epoch milliseconds of the last pellet volley, written by shootBlunderbussProjectile. The
     * reload guard compares against it using the 350 ms gap, and the client recoil offset eases
     * out from it. It is static, so one value serves every player in the process.
     */
    public static long lastBlunderbussShotTime = 0;
    /**
     * Written by the hand transform whenever the tracked aim state flips. It restarts the 250 ms
     * aim easing, and handleShoot refuses to fire inside that same window.
     */
    public static long aimBlunderbussStartTime = 0;
    public static long lastBlunderbussAimTime = 0;
    /**
     * Flat amounts added by the two main-hand attribute modifiers built in the constructor.
     */
    public static final float Damage = 1.0f;
    public static final float Damage_speed = -2.4f;
    /**
     * The aim-key state the hand transform last accepted. It changes only while no reload is
     * showing and f_20911_ is false, and each change restarts the aim timer.
     */
    public static boolean isBlunderbussAiming = false;

    /**
     * After a shot, the first-person recoil offset returns to rest over 250 ms.
     */
    public static final float RECOIL_DURATION = 250f;
    public static final float INTERPOLATION_DURATION = 750f;

    /**
     * Used twice: as the length of the aim-in and aim-out easing, and as the lockout after an aim
     * change during which handleShoot fires nothing.
     */
    public static final long AIM_DURATION = 250L;

    /**
     * Set when handleBlunderbussReload accepts a reload. The hand transform measures the reload
     * stages from this time.
     */
    public static long reloadBlunderbussStartTime = 0;
    /**
     * The UUID of each player's running reload, by player UUID; a player with no entry is not
     * reloading.
     */
    public static final Map<UUID, UUID> currentReloadUUIDs = new ConcurrentHashMap<>();

    /**
     * One flag drives all five animation controllers: while true, each returns STOP. A new reload
     * resets it to false. The server's reload steps check the player's own reload UUID instead.
     */
    private static boolean reloadCancelled = false;

    /**
     * Built once in the constructor and immutable. m_7167_ returns it only for the main hand.
     */
    private final Multimap<Attribute, AttributeModifier> blunderbussAttributeModifiers;

    private static final long STAGE_1_DURATION = 1200L;
    private static final long STAGE_2_DURATION = 1450L;
    private static final long STAGE_3_DURATION = 3600L;

    /**
     * The two modifiers reuse the UUID fields f_41374_ and f_41375_ that Item provides.
     * Registering as a synced singleton animatable is what the server-side triggerAnim calls below
     * rely on.
     */
    public BlunderbussItem(Properties properties) {
        super(properties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier", Damage, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier", Damage_speed, AttributeModifier.Operation.ADDITION));
        this.blunderbussAttributeModifiers = builder.build();
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Any slot other than the main hand falls back to Item's own modifiers.
        return slot == EquipmentSlot.MAINHAND && blunderbussAttributeModifiers != null ? blunderbussAttributeModifiers : super.m_7167_(slot);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController(this,"shootcontroller", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("atirando", SHOOT_ANIM)
                .triggerableAnim("idle", IDLE_ANIM));

        controllers.add(new AnimationController(this,"reloadcontroller-1", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("recarregar-1", RELOAD_ANIM));

        controllers.add(new AnimationController(this,"reloadcontroller-2", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("recarregar-2", RELOAD_ANIM1));


        controllers.add(new AnimationController(this,"reloadcontroller-2.5", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("recarregar-2.5", RELOAD_ANIM15));

        controllers.add(new AnimationController(this,"reloadcontroller-3", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        })
                .triggerableAnim("recarregar-3", RELOAD_ANIM2));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object itemStack) {
        return RenderUtils.getCurrentTick();
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        final Level level = target.m_9236_();
        if (attacker instanceof Player player) {
            final boolean isCritical = player.f_19789_ > 0.0F && !player.m_20096_() && !player.m_6147_() && !player.m_20069_() && !player.m_20077_()
                    && !player.m_20159_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20142_();

            float baseDamage = 5;

            if (isCritical) baseDamage *= 1.5F;

            target.m_6469_(level.m_269111_().m_269075_(player), baseDamage);

            if (isCritical) {
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);
                player.m_5704_(target);
            }
            return true;
        }
        return false;
    }

    @Override
    public void initializeClient(final Consumer<IClientItemExtensions> consumer) {
        // The renderer is created on the first request and then reused for every later call.
        consumer.accept(new IClientItemExtensions() {
            private AnimatedShootBlunderbussRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (this.renderer == null)
                    this.renderer = new AnimatedShootBlunderbussRenderer();

                return this.renderer;
            }

            // Arm angles follow the head. Right-handed with both head angles at 0: the main arm's
            // f_104204_ is -0.3+0.2 = -0.1, and the off arm's is 0.6+0.2 = 0.8. Only the off arm
            // is clamped to [-0.4, 1.2], so a head f_104204_ of 1.0 gives it 1.8, clamped to 1.2.
            // The main arm's f_104203_ is -π/2 plus the head's value, and the off arm's is -1.5
            // plus it. The head is left unchanged.
            public static void animateLoadedPose(ModelPart rightArm, ModelPart leftArm, ModelPart head, boolean rightHanded) {
                ModelPart mainArm = rightHanded ? rightArm : leftArm;
                ModelPart offArm = rightHanded ? leftArm : rightArm;

                // Posição do braço principal (arma)
                mainArm.f_104204_ = (rightHanded ? -0.3f : 0.3f) + head.f_104204_ + 0.2f;
                float minYRot = -0.4f;
                float maxYRot = 1.2f;
                offArm.f_104204_ = Math.max(minYRot, Math.min((rightHanded ? 0.6f : -0.6f) + head.f_104204_ + 0.2f, maxYRot));

                // Rotação dos braços
                mainArm.f_104203_ = -1.5707964F + head.f_104203_;
                offArm.f_104203_ = -1.5F + head.f_104203_;

                // Ajustes finais da cabeça
                head.f_104204_ += 0.0f;
                head.f_104203_ += 0.0f;
            }

            // The true argument marks the pose as two-handed. The main arm is chosen from m_5737_,
            // so left-handed entities are mirrored.
            private static final HumanoidModel.ArmPose BLUNDERBUSSLOADED = HumanoidModel.ArmPose.create("LOADEDBLUNDERBUSS", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            // Same arm math as the loaded pose. The only difference is that 0.25 is then added to
            // both head angles, after the arms have already copied the unadjusted head values.
            public static void animateAimPose(ModelPart rightArm, ModelPart leftArm, ModelPart head, boolean rightHanded) {
                ModelPart mainArm = rightHanded ? rightArm : leftArm;
                ModelPart offArm = rightHanded ? leftArm : rightArm;

                // Posição do braço principal (arma)
                mainArm.f_104204_ = (rightHanded ? -0.3f : 0.3f) + head.f_104204_ + 0.2f;
                float minYRot = -0.4f;
                float maxYRot = 1.2f;
                offArm.f_104204_ = Math.max(minYRot, Math.min((rightHanded ? 0.6f : -0.6f) + head.f_104204_ + 0.2f, maxYRot));

                // Rotação dos braços
                mainArm.f_104203_ = -1.5707964F + head.f_104203_;
                offArm.f_104203_ = -1.5F + head.f_104203_;

                // Ajustes finais da cabeça
                head.f_104204_ += 0.25f;
                head.f_104203_ += 0.25f;
            }

            private static final HumanoidModel.ArmPose AIM_POSE = HumanoidModel.ArmPose.create("AIM_POSE", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                boolean isSwinging = entityLiving.f_20913_ > 0;

                if (isSwinging) {
                    return BLUNDERBUSSLOADED;
                }

                if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof BlunderbussItem && !isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging) {
                    return BLUNDERBUSSLOADED;
                }

                if (isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_()) {
                    return BLUNDERBUSSLOADED;
                }

                if (KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()) {
                    return AIM_POSE;
                }

                return BLUNDERBUSSLOADED;
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                int armSign = arm == HumanoidArm.RIGHT ? 1 : -1;
                // Example: 125 ms after a shot, progress is 0.5, and the un-aimed Z push below is
                // lerp(0.25, 0, 0.5) = 0.125. From 250 ms on, and before any shot at all
                // (timestamp 0), progress is 1 and no push remains.
                float progress = Math.min((System.currentTimeMillis() - lastBlunderbussShotTime) / RECOIL_DURATION, 1.0f);
                long currentTime = System.currentTimeMillis();

                // While the item is charged, the shoot key is held and m_6117_ is false, every
                // frame stamps the current time into RenderHandEventHandler's shot time.
                if (isCharged(itemInHand) && KeyBindings.INSTANCE.shootKey.m_90857_() && !player.m_6117_()) {
                    RenderHandEventHandler.setLastBlunderbussShotTime(System.currentTimeMillis());
                }

                boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();
                // A key change that arrives during a reload or while f_20911_ is true is not lost.
                // The stored state stays stale and flips on the first frame after the block ends,
                // restarting the aim timer from that moment.
                if (shouldAim != isBlunderbussAiming && !ClientReloadData.isReloading() && !player.f_20911_) {
                    isBlunderbussAiming = shouldAim;
                    aimBlunderbussStartTime = System.currentTimeMillis();
                    RenderHandEventHandler.setLastBlunderbussAimTime(System.currentTimeMillis());
                    lastBlunderbussAimTime = System.currentTimeMillis();
                }

                // With the aim key held, the recoil pushes the item back 0.10 instead of 0.25. The
                // small Y lift is the same in both cases.
                if (!KeyBindings.INSTANCE.aimKey.m_90857_()) {
                    float interpTranslateZ = lerp(0.250f, 0.000f, progress, 1.0f);
                    float interpTranslateY = lerp(0.00750f, 0.00000f, progress, 1.0f);
                    poseStack.m_252880_(0.0f, interpTranslateY, interpTranslateZ);
                } else {
                    float interpTranslateZ = lerp(0.10f, 0.000f, progress, 1.0f);
                    float interpTranslateY = lerp(0.00750f, 0.00000f, progress, 1.0f);
                    poseStack.m_252880_(0.0f, interpTranslateY, interpTranslateZ);
                }

                if (swingProcess > 0.0F) {
                    // The value is sin(s²·π). At s = 0.5 it is about 0.707, giving a Z offset of
                    // 0.05 - 1.414 ≈ -1.36 and a rotation of 180 - 20·0.293 ≈ 174°. At s²=0.5 it
                    // peaks at 1, giving Z -1.95 and exactly 180°.
                    float swingSharp = Mth.m_14031_(swingProcess * swingProcess * (float) Math.PI);
                    poseStack.m_85837_(0.5D, 0.0D, 0.05 - 2f * (double) swingSharp);
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F - 20.0F * (1.0F - swingSharp)));
                } else {
                    // The resting offset is mirrored by armSign. The extra drop and the x-only
                    // quaternion rotation apply only while this exact stack object is the one
                    // returned by m_21211_, m_6117_ is true, and the stack is not charged.
                    poseStack.m_252880_(armSign * 0.35F, -0.665F, -0.48F);
                    if (player.m_21211_() == itemInHand && player.m_6117_() && !isCharged(itemInHand)) {
                        poseStack.m_85837_(0, -1.97, -1.15);
                        Quaternionf rotation = new Quaternionf(0.8, 0, 0, 1.0);
                        poseStack.m_252781_(rotation);
                    }
                }

                if (ClientReloadData.isReloading()) {
                    // The cut points are 1200/5150 = 0.23300971 and 2650/5150 = 0.51456310; the
                    // stage-2 width 0.28155340 is 1450/5150, and the stage-3 divisor 0.69902915 is
                    // 3600/5150. Example at 1925 ms: total 0.3738, stage 2 progress is
                    // (0.3738-0.2330)/0.2816 = 0.5, and 0.5×10.5 clamps to 1, so stage 2 already
                    // shows its end pose. That clamp is reached about 138 ms into the stage.
                    float totalProgress = (currentTime - reloadBlunderbussStartTime) / (float) RELOAD_BLUNDERBUSS_DURATION;
                    if (totalProgress < 0.23300971f) {
                        float stage1Progress = totalProgress / 0.23300971f;
                        applyFirstStageTransform(poseStack, stage1Progress * 15.5f);
                    } else if (totalProgress < 0.51456310f) {
                        float stage2Progress = (totalProgress - 0.23300971f) / 0.28155340f;
                        applySecondStageTransform(poseStack, armSign, stage2Progress*10.5f);
                    } else {
                        float stage3Progress = (totalProgress - 0.51456310f) / 0.69902915f;
                        applyThirdStageTransform(poseStack, armSign, stage3Progress);
                    }
                    // The flag is cleared on the first frame at or past 5150 ms, and that frame
                    // still draws the reload pose. Because this branch returns, neither the ammo
                    // text nor the aim offset is applied during a reload.
                    if (totalProgress >= 1.0) {
                        ClientReloadData.setReloading(false);
                    }
                    return true;
                }

                if (isCharged(itemInHand)) {
                    // The action-bar text is re-sent every frame. The empty message is held back
                    // while m_6117_ is true.
                    player.m_5661_(Component.m_237115_("AMMO 1/1(LOADED)"), true);
                } else if (!isCharged(itemInHand) && !player.m_6117_()) {
                    player.m_5661_(Component.m_237115_("AMMO 0/1(EMPTY)"), true);
                }

                if (!ClientReloadData.isReloading()) {
                    // While aiming, progress rises from 0 to 1 over 250 ms; after release it is
                    // inverted so the offset eases back. Example: 100 ms after aiming starts,
                    // progress is 0.4, giving an offset of (-0.136, 0.086, 0.032). 100 ms after
                    // release, progress is 0.6, giving (-0.204, 0.129, 0.048).
                    float aimProgress = Math.min((currentTime - aimBlunderbussStartTime) / (float) AIM_DURATION, 1.0f);
                    if (!isBlunderbussAiming) {
                        aimProgress = 1.0f - aimProgress;
                    }

                    float aimX = lerp(0.0f, -0.34f, aimProgress, 1.0f);
                    float aimY = lerp(0.0f, 0.215f, aimProgress, 1.0f);
                    float aimZ = lerp(0.0f, 0.08f, aimProgress, 1.0f);

                    Quaternionf aimRotation = new Quaternionf(0,
                            lerp(0, -0.0f, aimProgress, 1.0f), 0, 1);

                    poseStack.m_252880_(aimX, aimY, aimZ);
                    poseStack.m_252781_(aimRotation);
                }

                return true;
            }
        });
    }

    /**
     * Up to the cutoff the result is a plain clamped lerp; at or above 0.14563107 it jumps
     * straight to end. Stage 1 passes its progress multiplied by 15.5, so the jump happens once
     * stage-1 progress reaches about 0.0094, roughly 11 ms into the reload.
     */
    public float fastLerp(float start, float end, float progress, float speedFactor) {
        float interpolatedProgress = Math.min(progress * speedFactor, 1.0f);
        if (progress >= 0.14563107f) {
            interpolatedProgress = 1.0f;
        }
        return start + interpolatedProgress * (end - start);
    }

    /**
     * Rotations are applied in the order Y, X, Z. Because PoseStack composes them, reordering
     * these calls changes the final pose.
     */
    private void applyFirstStageTransform(PoseStack poseStack, float progress) {
        float translateX = fastLerp(0.0f, 0.0f, progress, 1.0f);
        float translateY = fastLerp(0.0f, 0.220f, progress, 1.0f);
        float translateZ = fastLerp(0.0f, -0.5f, progress, 1.0f);
        float rotateX = fastLerp(0.0f, 5.0f, progress, 1.0f);
        float rotateY = fastLerp(0.0f, 90.0f, progress, 1.0f);
        float rotateZ = fastLerp(0.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    /**
     * At progress 0 the translation is (-0.35, 0.22, -0.5) with X rotation 85. From progress 1
     * onward (stage 2 is scaled by 10.5, so early on) the values are (0, -0.375, -0.75) with X
     * rotation 90. The Y and Z rotations stay at 90 and 80 throughout.
     */
    private void applySecondStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(-0.350f, 0.0000f, progress, 1.0f);
        float translateY = lerp(0.2200f, -0.3750f, progress, 1.0f);
        float translateZ = lerp(-0.5000f, -0.75f, progress, 1.0f);
        float rotateX = lerp(85.0000f, 90.000f, progress, 1.0f);
        float rotateY = lerp(90.0000f, 90.000f, progress, 1.0f);
        float rotateZ = lerp(80.0000f, 80.000f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ );
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    /**
     * Every start value equals its end value, and both equal stage two's end pose. The item
     * therefore holds still for the rest of the reload, whatever progress is passed in.
     */
    private void applyThirdStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(0.0f, 0.000f, progress, 1.0f);
        float translateY = lerp(-0.3750f, -0.375f, progress, 1.0f);
        float translateZ = lerp(-0.75f, -0.75f, progress, 1.0f);
        float rotateX = lerp(90.0f, 90.000f, progress, 1.0f);
        float rotateY = lerp(90.000f, 90.000f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80.000f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    public static float lerp(float start, float end, float progress, float speedFactor) {
        // Only the upper end is clamped. A negative progress extrapolates past start, for example
        // lerp(0, 1, -0.5, 1) = -0.5.
        float adjustedProgress = progress * speedFactor;
        return start + Math.min(adjustedProgress, 1.0f) * (end - start);
    }

    /**
     * Created once per process with a random UUID. MULTIPLY_TOTAL with -0.5 halves the final value
     * of attribute f_22279_, and removal looks the modifier up by this same UUID.
     */
    public final static AttributeModifier AIM_SPEED_MODIFIER =
            new AttributeModifier(UUID.randomUUID(), "Aim speed reduction", -0.5,
                    AttributeModifier.Operation.MULTIPLY_TOTAL);

    public static void applyAimSpeedModifier(LocalPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        // The presence check makes repeated calls leave a single copy of the modifier. No aim
        // slowdown is added while a reload is showing, since the reload applies its own ×0.1
        // modifier.
        if (attribute != null && !attribute.m_22109_(AIM_SPEED_MODIFIER) && !ClientReloadData.isReloading()) {
            attribute.m_22118_(AIM_SPEED_MODIFIER);
        }
    }

    public static void removeAimSpeedModifier(LocalPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute != null && attribute.m_22109_(AIM_SPEED_MODIFIER)) {
            attribute.m_22120_(AIM_SPEED_MODIFIER.m_22209_());
        }
    }

    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        if (!FMLEnvironment.dist.isClient())
            return super.onEntitySwing(stack, entity);

        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            HitResult hitResult = player.m_19907_(5.0, 0.0f, false);
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos blockPos = ((BlockHitResult) hitResult).m_82425_();
                BlockState blockState = player.m_9236_().m_8055_(blockPos);
                if (blockState.m_60734_() instanceof MenuProvider) {
                    return true;
                }
            }
            if (KeyBindings.INSTANCE.shootKey.m_90857_()) {
                return true;
            }
            if (KeyBindings.INSTANCE.aimKey.m_90857_()) {
               return true;
            }
        }
        return super.onEntitySwing(stack, entity);
    }

    /**
     * Checks the inventory against a fresh one-item stack of the ammo item, so any slot holding
     * that item counts as ammo.
     */
    public static boolean hasAmmo(Player player) {
        Inventory inventory = player.m_150109_();
        ItemStack ammoStack = new ItemStack(ModItem.BlunderbussAmmo.get());
        return inventory.m_36063_(ammoStack);
    }

    public void handleShoot(ServerPlayer player, Level level, InteractionHand hand) {
        // Each guard returns before anything changes. The order is: m_5842_, not charged, f_20911_
        // set, and an aim change within the last 250 ms. For example, an aim change at t followed
        // by a shot at t+100 ms fires nothing.
        ItemStack stack = player.m_21120_(hand);

        if (player.m_5842_()) {
            return;
        }

        if (!isCharged(stack)) {
            return;
        }

        if (player.f_20911_) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - aimBlunderbussStartTime < AIM_DURATION) {
            return;
        }

        // The flag is cleared before the volley. shootBlunderbussProjectile then clears it again
        // after spawning the pellets.
        setCharged(stack, false);

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            spawnSmokeAndFireAndLightParticles(serverLevel, player);
        }

        shootBlunderbussProjectile(player, level, stack);

        if(level instanceof ServerLevel serverLevel) {
            // getOrAssignId gives the main-hand stack an animation id if it lacks one, and the
            // trigger is addressed to that id.
            triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "shootcontroller", "atirando");
        }
    }

    /**
     * Only times the reload steps; each step is handed to the server thread, which runs it between
     * ticks.
     */
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Minimum gap in milliseconds after lastBlunderbussShotTime before a reload is accepted.
     */
    public static final long MIN_TIME_BETWEEN_SHOT_AND_RELOAD = 350;
    /**
     * The stack each player is reloading, by player UUID.
     */
    private static final Map<UUID, ItemStack> reloadingItems = new ConcurrentHashMap<>();
    /**
     * One UUID is shared by all players. Each player's own attribute instance carries a separate
     * modifier under it, and the slowdown is removed by this id.
     */
    private static final UUID RELOAD_SPEED_MODIFIER = UUID.randomUUID();

    public void handleBlunderbussReload(ServerPlayer player, ItemStack stack, Level level) {
        // The shared stop flag is reset before any guard runs, so even a refused reload attempt
        // releases any animation controllers that an earlier cancel had stopped.
        reloadCancelled = false;

        if (!(player.m_9236_() instanceof ServerLevel)) {
            return;
        }

        ItemStack offHandItem = player.m_21120_(InteractionHand.OFF_HAND);

        if (offHandItem.m_41720_() instanceof PistolItem || offHandItem.m_41720_() instanceof BlunderbussItem || offHandItem.m_41720_() instanceof MusketItem) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBlunderbussShotTime < MIN_TIME_BETWEEN_SHOT_AND_RELOAD) {
            player.m_5661_(Component.m_237115_("Cannot reload so soon after firing!"), true);
            return;
        }

        if (isCharged(stack)) {
            return;
        }

        if (currentReloadUUIDs.containsKey(player.m_20148_())) {
            player.m_5661_(Component.m_237115_("Already reloading!"), true);
            return;
        }

        if (!hasAmmo(player)) {
            player.m_5661_(Component.m_237115_("No ammo to reload!"), true);
            return;
        }

        if (player.m_9236_().m_5776_()) {
            return;
        }

        // The client is sent the start time and a reloading=true status before any server-side
        // state is recorded.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadClientMessage(System.currentTimeMillis()));
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(true));

        // Aplicar slowdown
        player.m_21051_(Attributes.f_22279_).m_22118_(new AttributeModifier(RELOAD_SPEED_MODIFIER, "Reload Slowdown", -0.9, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // Stores the stack object itself. handCheck below compares the main-hand stack to it by
        // identity, not by contents.
        reloadingItems.put(player.m_20148_(), stack);
        reloadBlunderbussStartTime = System.currentTimeMillis();
        UUID reloadUUID = UUID.randomUUID();
        // Each reload gets its own UUID. Tasks compare against it, so tasks left over from an
        // older reload do nothing once a newer one has started; the repeating ones stop.
        currentReloadUUIDs.put(player.m_20148_(), reloadUUID);

        // The one-element array lets each repeating task cancel its own future, which only exists
        // after scheduleAtFixedRate has returned.
        ScheduledFuture<?>[] itemCheck = new ScheduledFuture<?>[1];
        itemCheck[0] = scheduler.scheduleAtFixedRate(() -> player.f_8924_.execute(() -> {
            if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                itemCheck[0].cancel(false);
                return;
            }
            // Cancels only when both groups hold: the item no longer matches (or m_5842_), and the
            // main hand holds no blunderbuss (or m_5842_).
            ItemStack reloadingItem = reloadingItems.get(player.m_20148_());
            if ((reloadingItem == null || !player.m_21205_().m_150930_(reloadingItem.m_41720_()) || player.m_5842_()) &&
                    (!(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) || player.m_5842_())) {
                System.out.println("reload cancelado");
                // Removing the UUID here also turns handCheck and every still-pending delayed step
                // into no-ops.
                player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER); // remove slowdown
                ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));
                reloadCancelled = true;
                currentReloadUUIDs.remove(player.m_20148_());
                reloadingItems.remove(player.m_20148_());
                ClientReloadData.setReloading(false);
            }
        }), 0, 10, TimeUnit.MILLISECONDS);

        playReloadSound(player, ModSounds.RELOADING4.get());

        // Timeline in ms after start: sounds at 0, 257, 1287, 2163, 2575 and 2832; animation
        // triggers at 772, 2060, 2420 and 2832; completion at 5150.
        long startReloadDelay1 = 257;
        long startReloadDelay2 = 1287;
        long midReloadDelay = 2163;
        long midReloadDelay1 = 2575;
        long midReloadDelay2 = 2832;
        long endReloadDelay = RELOAD_BLUNDERBUSS_DURATION;
        long startReloadAnim = 772;
        long midReloadAnim = 2060;
        long midReloadAnim1 =  2420;
        long endReloadAnim =  2832;

        ScheduledFuture<?>[] handCheck = new ScheduledFuture<?>[1];
        handCheck[0] = scheduler.scheduleAtFixedRate(() -> player.f_8924_.execute(() -> {
            if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                handCheck[0].cancel(false);
                return;
            }
            ItemStack currentHandItem = player.m_21120_(InteractionHand.MAIN_HAND);
            // Cancels as soon as the main-hand slot holds a different stack object, even one with
            // equal contents, and before the finer checks run.
            if(currentHandItem != stack) {
                cancelReload(player, reloadUUID);
                return;
            }
            checkAndCancelReload(player, stack, reloadUUID);
        }), 0, 10, TimeUnit.MILLISECONDS);

        // The scheduler has a single thread and the server runs what it is handed in order, so
        // these delayed tasks run one at a time in due order.
        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (level instanceof ServerLevel serverLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                // Each animation step fires only if the level is a ServerLevel and this reload is
                // still the player's current one. It targets whatever stack is in the main hand at
                // that moment.
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-1", "recarregar-1");
            }
        }), startReloadAnim, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (level instanceof ServerLevel serverLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-2", "recarregar-2");
            }
        }), midReloadAnim, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (level instanceof ServerLevel serverLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-2.5", "recarregar-2.5");
            }
        }), midReloadAnim1, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (level instanceof ServerLevel serverLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-3", "recarregar-3");
            }
        }), endReloadAnim, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING5.get());
            }
        }), startReloadDelay1, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING10.get());
            }
        }), startReloadDelay2, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING2.get());
            }
        }), midReloadDelay, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING2.get());
            }
        }), midReloadDelay1, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING6.get());
            }
        }), midReloadDelay2, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                // When m_5842_ is true this step does nothing, so the stack stays uncharged.
                // Otherwise it consumes one ammo, sets the stack charged, resets the shot
                // controller to idle, drops the slowdown, clears the UUID and tells the client the
                // reload has ended.
                if(!player.m_5842_()) {
                    playReloadSound(player, ModSounds.NOAMMO.get());
                    removeAmmo(player);
                    if (level instanceof ServerLevel serverLevel) {
                        triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "shootcontroller", "idle");
                    }
                    setCharged(stack, true);
                    player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);
                    currentReloadUUIDs.remove(player.m_20148_());
                    ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));
                }
            }
        }), endReloadDelay, TimeUnit.MILLISECONDS);
    }


    static void playShootSound(Player player, SoundEvent sound) {
        // Same call as playReloadSound, but at volume 1.0 instead of 0.5.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    public static void checkAndCancelReload(ServerPlayer player, ItemStack stack, UUID reloadUUID) {
        // Any failing check cancels. cancelReload itself only acts while the player has a reload
        // running and the UUID still matches.
        ItemStack reloadingItem = reloadingItems.get(player.m_20148_());
        if(!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_())) || reloadingItem == null || !player.m_21205_().m_150930_(reloadingItem.m_41720_())) {
            cancelReload(player, reloadUUID);
            return;
        }
        // Only a client runs a game that pauses; a dedicated server has no Minecraft class.
        if (FMLEnvironment.dist.isClient() && Minecraft.m_91087_().m_91104_()) {
            cancelReload(player, reloadUUID);
            return;
        }
        if(player.m_5842_()) {
            cancelReload(player, reloadUUID);
            return;
        }
        if(!(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem)) {
            cancelReload(player, reloadUUID);
            return;
        }
        ItemStack offHandItem = player.m_21120_(InteractionHand.OFF_HAND);
        // Only a MusketItem in the off hand cancels here. Starting a reload also refuses a
        // PistolItem or BlunderbussItem in that hand.
        if(offHandItem.m_41720_() instanceof MusketItem) {
            cancelReload(player, reloadUUID);
            return;
        }
    }

    public static void cancelReload(ServerPlayer player, UUID reloadUUID) {
        // A null UUID or one that is no longer current does nothing, so a late check left over
        // from an older reload cannot end a newer one. Unlike the item-check path, the client flag
        // is cleared only through the ReloadStatusMessage.
        if (currentReloadUUIDs.containsKey(player.m_20148_()) && reloadUUID != null && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
            player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);
            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));
            reloadCancelled = true;
            currentReloadUUIDs.remove(player.m_20148_());
            reloadingItems.remove(player.m_20148_());
        }
    }

    private static void playReloadSound(Player player, SoundEvent sound) {
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.5F, 1.0F);
    }

    private static void removeAmmo(Player player) {
        Inventory inventory = player.m_150109_();
        // Nothing is consumed while m_7500_ is true.
        if (player.m_7500_()) {
            return;
        }
        // Slots are scanned in index order and only the first stack holding the ammo item loses
        // one. If no slot holds it, nothing changes.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack itemStack = inventory.m_8020_(i);
            if (itemStack.m_41720_() == ModItem.BlunderbussAmmo.get()) {
                itemStack.m_41774_(1);
                System.out.println("Ammo removed!");
                break;
            }
        }
    }

    public void shootBlunderbussProjectile(Player player, Level level, ItemStack stack) {
        Random random = new Random();
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();
        double speed = 4;
        int numProjectiles = 9;

        boolean isAiming = AimTracker.isPlayerAiming(player);
        // Each pellet's yaw and pitch are shifted by a uniform amount in [-spread, spread)
        // degrees: ±4.5 when AimTracker reports aiming, ±6 otherwise.
        float spread = isAiming ? 4.5f : 6f;

        playShootSound(player, ModSounds.BLUNDERBUSS_SHOOTING.get());

        for (int i = 0; i < numProjectiles; i++) {
            float yawVariation = yaw + (random.nextFloat() * spread * 2 - spread);
            float pitchVariation = pitch + (random.nextFloat() * spread * 2 - spread);

            // Turns yaw and pitch into a velocity of length 4. With yaw 0 and pitch 0 this is (0,
            // 0, 4); with yaw 90 and pitch 0 it is (-4, 0, 0).
            double x = -Math.sin(Math.toRadians(yawVariation)) * Math.cos(Math.toRadians(pitchVariation)) * speed;
            double y = -Math.sin(Math.toRadians(pitchVariation)) * speed;
            double z = Math.cos(Math.toRadians(yawVariation)) * Math.cos(Math.toRadians(pitchVariation)) * speed;

            // Sent inside the loop, so one shot sends nine recoil packets of -2 each.
            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), new RecoilPacket(-2f));
            BlunderbussBulletsEntity entity = new BlunderbussBulletsEntity(level, player, stack);
            entity.m_20334_(x, y, z);
            level.m_7967_(entity);
        }

        // Both shot timestamps are set after all nine pellets are spawned.
        lastBlunderbussShotTime = System.currentTimeMillis();
        RenderHandEventHandler.setLastBlunderbussShotTime(System.currentTimeMillis());
        setCharged(stack, false);
    }



    public static void spawnSmokeAndFireAndLightParticles(Level level, LivingEntity entity) {
        if (level instanceof ServerLevel serverLevel) {
            int particleCount = 20;
            double offsetDistance = 2.0;
            Vec3 lookVector = entity.m_20154_().m_82541_();
            // The spawn point is 2 blocks ahead of the entity along the horizontal parts of its
            // look vector; the height comes from m_20227_(1.0).
            double offsetX = entity.m_20185_() + lookVector.f_82479_ * offsetDistance;
            double offsetY = entity.m_20227_(1.0);
            double offsetZ = entity.m_20189_() + lookVector.f_82481_ * offsetDistance;

            for (int i = 0; i < particleCount; i++) {
                double motionX = entity.m_217043_().m_188583_() * 0.3;
                double motionY = entity.m_217043_().m_188583_() * 0.3;
                double motionZ = entity.m_217043_().m_188583_() * 0.3;

                // Twenty particles of each type are spawned from the same point. The first set
                // uses values scaled by 0.3 with a speed of 0.05; the second uses 0.005 with a
                // speed of 0.
                serverLevel.m_8767_(ParticleTypes.f_123759_, offsetX, offsetY, offsetZ, 1, motionX, motionY, motionZ, 0.05);
            }

            for (int i = 0; i < particleCount; i++) {
                double motionX = entity.m_217043_().m_188583_() * 0.005;
                double motionY = entity.m_217043_().m_188583_() * 0.005;
                double motionZ = entity.m_217043_().m_188583_() * 0.005;

                serverLevel.m_8767_(ParticleTypes.f_123744_, offsetX, offsetY, offsetZ, 1, motionX, motionY, motionZ, 0.0);
            }
        }
    }

    public static boolean isCharged(ItemStack stack) {
        CompoundTag compoundtag = stack.m_41783_();
        // A stack with no tag, or with no "Charged" key, reads as not charged.
        return compoundtag != null && compoundtag.m_128471_("Charged");
    }

    public static void setCharged(ItemStack stack, boolean charged) {
        // Writes the same "Charged" key that isCharged reads.
        stack.m_41784_().m_128379_("Charged", charged);
    }
}
