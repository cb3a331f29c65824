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

public class MusketItem extends Item implements GeoItem {
    /**
     * This is the total reload time in ms. The server completion delay and the client stage
     * fractions both depend on it.
     */
    public static final long RELOAD_DURATION = 4500L;
    public AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    public static final RawAnimation SHOOT_ANIM = RawAnimation.begin().thenPlay("atirando");
    public static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");

    public static final RawAnimation RELOAD_ANIM = RawAnimation.begin().thenPlay("recarregar-1");
    public static final RawAnimation RELOAD_ANIM1 = RawAnimation.begin().thenPlay("recarregar-2");
    public static final RawAnimation RELOAD_ANIM2 = RawAnimation.begin().thenPlay("recarregar-3");

    /**
     * These timestamps are System.currentTimeMillis values, and 0 means never. They are static, so
     * one value serves every musket and player in this JVM.
     */
    public static long lastMusketShotTime = 0;
    public static long aimStartTime = 0;
    public static long lastAimTime = 0;
    public static final float Damage = 1F;
    public static final float Damage_speed = -2.8F;

    public static final float RECOIL_DURATION = 250F;
    public static final float INTERPOLATION_DURATION = 550f;
    public final static long AIM_DURATION = 250;

    public static long reloadMusketStartTime = 0;
    public static boolean isAiming = false;
    /**
     * The UUID of each player's running reload, by player UUID; a player with no entry is not
     * reloading. Use UUID to ensure uniqueness of reload processes.
     */
    public static final Map<UUID, UUID> currentReloadUUIDs = new ConcurrentHashMap<>();
    private final Multimap<Attribute, AttributeModifier> musketAttributeModifiers;
    /**
     * The flag is static and read by all four animation controllers, so one cancel stops every
     * musket animation. handleReload clears it at the start of each attempt. The server's reload
     * steps check the player's own reload UUID instead.
     */
    private static boolean reloadCancelled = false; // Flag to track reload cancellation

    /**
     * The modifier map is built once per item, and only the main-hand query returns it.
     * Registering as a synced animatable lets the server trigger the animations below on clients.
     */
    public MusketItem(Properties pProperties) {
        super(pProperties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.put(Attributes.f_22281_,
                new AttributeModifier(f_41374_, "Weapon modifier", Damage, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_,
                new AttributeModifier(f_41375_, "Weapon modifier", Damage_speed, AttributeModifier.Operation.ADDITION));
        this.musketAttributeModifiers = builder.build();
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND && this.musketAttributeModifiers != null ?
                this.musketAttributeModifiers : super.m_7167_(slot);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Each reload stage has its own controller so the three stages can be triggered
        // separately. Controller and animation names must match the strings passed to triggerAnim.
        controllers.add(new AnimationController<>(this, "shootcontroller", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }

            return PlayState.CONTINUE;
        }).triggerableAnim("atirando", SHOOT_ANIM).triggerableAnim("idle", IDLE_ANIM));

        controllers.add(new AnimationController<>(this, "reloadcontroller-1", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }

            return PlayState.CONTINUE;
        }).triggerableAnim("recarregar-1", RELOAD_ANIM));

        controllers.add(new AnimationController<>(this, "reloadcontroller-2", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }

            return PlayState.CONTINUE;
        }).triggerableAnim("recarregar-2", RELOAD_ANIM1));

        controllers.add(new AnimationController<>(this, "reloadcontroller-3", 0, state -> {
            if (reloadCancelled) {
                return PlayState.STOP;
            }

            return PlayState.CONTINUE;
        }).triggerableAnim("recarregar-3", RELOAD_ANIM2));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object itemStack) {
        return RenderUtils.getCurrentTick();
    }

    /**
     * This applies its own damage and returns true only for a Player attacker. A critical hit
     * multiplies the base 2.0 by 1.5, dealing 3.0.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = target.m_9236_();

        if (attacker instanceof Player player) {
            // Check if the attack is a critical hit
            boolean isCritical = player.f_19789_ > 0.0F && !player.m_20096_() && !player.m_6147_() && !player.m_20069_() && !player.m_20077_() && !player.m_20159_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20142_();

            // Base damage
            float damage = 2.0F;

            // Increase damage if the attack is a critical hit
            if (isCritical) {
                damage *= 1.5F; // Critical hit damage multiplier
            }

            // Apply the damage to the target

            target.m_6469_(level.m_269111_().m_269075_(player), damage);
            if (isCritical) {
                // Play critical hit sound
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);

                // Add critical hit particles
                player.m_5704_(target);
            }

            // Returning true to indicate the attack was successful
            return true;
        }

        return false;
    }

    /**
     * The renderer is created on first request and reused afterwards.
     */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private AnimatedShootMusketRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new AnimatedShootMusketRenderer();
                }
                return renderer;
            }

            private static final HumanoidModel.ArmPose MUSKETLOADED = HumanoidModel.ArmPose.create("LOADED1", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            // Angles are in radians, and 1.5707964 is π/2. Off-arm yaw is clamped to [-0.4, 1.2].
            // For a right hand with head yaw 0, the main arm gets -0.1 and the off arm 0.8; with
            // head yaw 0.7 the off arm would be 1.5, clamped to 1.2.
            public static void animateLoadedPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart offArm = pRightHanded ? pLeftArm : pRightArm;

                float inwardAngle = 0.3F; // Increase this value to bring arms closer inward
                float upwardAngle = 1.5707964F; // Adjust this value to control how high the arms are raised

                // Set rotation for the main arm
                mainArm.f_104204_ = (pRightHanded ? -inwardAngle : inwardAngle) + pHead.f_104204_ + 0.2F;
                // Lower limit for the off arm's yaw
                float minRotation = -0.4F;
                // Upper limit for the off arm's yaw
                float maxRotation = 1.2F;
                // Set rotation for the off arm with limits
                offArm.f_104204_ = Math.max(minRotation, Math.min((pRightHanded ? inwardAngle * 2.0F : -inwardAngle * 2.0F) + pHead.f_104204_ + 0.2F, maxRotation));

                // Set rotation for the arms (maintain other rotations)
                mainArm.f_104203_ = -upwardAngle + pHead.f_104203_;
                offArm.f_104203_ = -1.5F + pHead.f_104203_;

                // Head offset
                pHead.f_104203_ += 0F;
                pHead.f_104204_ += 0F;
            }

            // This matches the loaded pose, except the head is tilted by 0.25 after the arms have
            // read its angles. The arms therefore follow the untilted head.
            public static void animateAimPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart offArm = pRightHanded ? pLeftArm : pRightArm;

                float inwardAngle = 0.3F; // Increase this value to bring arms closer inward
                float upwardAngle = 1.5707964F; // Adjust this value to control how high the arms are raised

                // Set rotation for the main arm
                mainArm.f_104204_ = (pRightHanded ? -inwardAngle : inwardAngle) + pHead.f_104204_ + 0.2F;
                // Lower limit for the off arm's yaw
                float minRotation = -0.4F;
                // Upper limit for the off arm's yaw
                float maxRotation = 1.2F;
                // Set rotation for the off arm with limits
                offArm.f_104204_ = Math.max(minRotation, Math.min((pRightHanded ? inwardAngle * 2.0F : -inwardAngle * 2.0F) + pHead.f_104204_ + 0.2F, maxRotation));

                // Set rotation for the arms (maintain other rotations)
                mainArm.f_104203_ = -upwardAngle + pHead.f_104203_;
                offArm.f_104203_ = -1.5F + pHead.f_104203_;

                // Tilt the head while aiming
                pHead.f_104203_ += 0.25F;
                pHead.f_104204_ += 0.25F;
            }

            private static final HumanoidModel.ArmPose AIM_POSE = HumanoidModel.ArmPose.create("AIM_POSE", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // A swing always takes the loaded pose. AIM_POSE is returned only when the aim key
                // is down and no reload is running.
                boolean isSwinging = entityLiving.f_20913_ > 0;

                if (isSwinging) {
                    return MUSKETLOADED;
                }

                if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof MusketItem && !isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging) {
                    return MUSKETLOADED; // Custom pose for uncharged Musket
                }

                if (isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_()) {
                    return MUSKETLOADED; // Custom pose for charged Musket
                }

                if (KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()) {
                    return AIM_POSE; // Aiming pose
                }

                return MUSKETLOADED;
            }

            // This is called every frame for the held musket and stacks aim, recoil and reload
            // transforms on the pose in order. Returning true tells Forge the hand transform was
            // applied here.
            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand,
                                                   float partialTick, float equipProcess, float swingProcess) {
                int armMultiplier = arm == HumanoidArm.RIGHT ? 1 : -1;
                // This ramps 0→1 over 250 ms after the last shot. For example, 125 ms after firing
                // it is 0.5. It is capped at 1 so the kick settles and stays at rest.
                float progress = Math.min((System.currentTimeMillis() - lastMusketShotTime) / RECOIL_DURATION, 1.0f);
                float Aimshootprogress = Math.min((System.currentTimeMillis() - lastMusketShotTime) / RECOIL_DURATION, 1.0f);

                long currentTime = System.currentTimeMillis();

                boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();

                // The aim state flips only outside a reload and while f_20911_ is false. Each flip
                // restarts the 250 ms ease by resetting aimStartTime.
                if (shouldAim != isAiming && !ClientReloadData.isReloading() && !player.f_20911_) {
                    isAiming = shouldAim;
                    aimStartTime = System.currentTimeMillis();

                    // Se é o início da mira, podemos usar o momento atual como o último tempo de mira
                    RenderHandEventHandler.setLastAimTime(System.currentTimeMillis());
                    lastAimTime = System.currentTimeMillis();
                }
                if (isCharged(itemInHand) && KeyBindings.INSTANCE.shootKey.m_90857_() && !player.m_5842_()) {
                    RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
                }
                // While aiming, the kick starts at z 0.1 and y 0.0075 and fades to 0 as the shot
                // progress reaches 1.
                if (MusketItem.isAiming) {
                    float interpTranslateZ = MusketItem.lerp(0.1f, 0.0f, Aimshootprogress, 1.0f);
                    float interpTranslateY = MusketItem.lerp(0.0075f, 0.0f, Aimshootprogress, 1.0f);

                    // Apply transformations
                    poseStack.m_252880_(0.0F, interpTranslateY, interpTranslateZ);

                } else {
                    poseStack.m_252880_(0.0F, 0.0F, 0.0F); // No offset when not aiming
                }

                if (swingProcess > 0.0F && !MusketItem.isAiming) {
                    // The swing curve is driven by swingProcess squared times π, so it rises
                    // slowly at the start of the swing.
                    float swingSharp = Mth.m_14031_(swingProcess * swingProcess * 3.1415927F);
                    poseStack.m_85837_(0.5, 0.0, 0.05 - 2.0F * swingSharp);
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(180.0F - 20.0F * (1.0F - swingSharp)));
                } else {

                    // The base offset is mirrored on x through armMultiplier, so a left arm sits at -0.35
                    // instead of 0.35.
                    poseStack.m_252880_(armMultiplier * 0.35F, -0.665F, -0.48F);
                    if (player.m_21211_() == itemInHand && player.m_6117_() && !isCharged(itemInHand)) {
                        poseStack.m_85837_(0.0, -1.97, -1.15);

                        Quaternionf rotation = new Quaternionf(0.8d, 0, 0, 1);
                        poseStack.m_252781_(rotation);
                    }
                }


                // The reload stage boundaries are fractions of the 4500 ms RELOAD_DURATION.
                // 1200/4500 ≈ 0.2667, (1200+1450)/4500 ≈ 0.5889, and the last 1350/4500 = 0.3.
                // Changing a stage duration means changing these literals too.
                if (ClientReloadData.isReloading()) {
                    float reloadProgress = (currentTime - reloadMusketStartTime) / (float) RELOAD_DURATION;

                    if (reloadProgress < 0.266666667f) { // First 1200 ms of the 4500 ms reload
                        float stageProgress = reloadProgress / 0.266666667f;
                        // Stage one scales progress by 15.5, and fastLerp snaps to its end once
                        // the value reaches 0.1222. The end pose is reached about 0.1222/15.5 ×
                        // 1200 ≈ 9.5 ms into the stage.
                        applyFirstStageTransform(poseStack, stageProgress * 15.5f); // Increase progress for faster movement
                    } else if (reloadProgress < 0.588888889f) { // Next 1450 ms
                        float stageProgress = (reloadProgress - 0.266666667f) / 0.322222222f;
                        // With the ×10.5 factor, lerp clamps at 1 after 1/10.5 of the 1450 ms
                        // stage, about 138 ms. The stage holds its end pose for the rest of that
                        // time.
                        applySecondStageTransform(poseStack, armMultiplier, stageProgress * 10.5f); // Increase progress for faster movement
                    } else {
                        float stageProgress = (reloadProgress - 0.588888889f) / 0.3f;
                        applyThirdStageTransform(poseStack, armMultiplier, stageProgress);
                    }

                    // The reload flag is cleared from the wall clock alone, once progress passes
                    // 100%.
                    if (reloadProgress >= 1.0) {
                        ClientReloadData.setReloading(false);
                    }
                }
                // The ammo line is re-sent every frame. While m_6117_() is true and the musket is
                // empty, nothing is shown.
                if (isCharged(itemInHand)) {
                    // Display ammo status : Loaded
                    player.m_5661_(Component.m_237115_("AMMO 1/1(LOADED)"), true);
                } else if (!isCharged(itemInHand) && !player.m_6117_()) {
                    // Display ammo status : Empty
                    player.m_5661_(Component.m_237115_("AMMO 0/1(EMPTY)"), true);
                }


                // The aim ease runs 0→1 over AIM_DURATION (250 ms) after the last aim toggle. When
                // aiming stops it runs 1→0 instead, so lowering mirrors raising. Example: 100 ms
                // after pressing aim, aimProgress = 0.4, giving offsets (-0.1718, 0.066, 0.032).
                if (!ClientReloadData.isReloading()) {
                    float aimProgress = Math.min((currentTime - aimStartTime) / (float) MusketItem.AIM_DURATION, 1.0f);
                    if (!MusketItem.isAiming) {
                        aimProgress = 1.0f - aimProgress;
                    }

                    // Ensure translations and rotations have a continuous feel
                    float interpTranslateX = MusketItem.lerp(0.0f, -0.4295f, aimProgress, 1.0f);
                    float interpTranslateY = MusketItem.lerp(0.0f, 0.165f, aimProgress, 1.0f);
                    float interpTranslateZ = MusketItem.lerp(0.0f, 0.08f, aimProgress, 1.0f);
                    Quaternionf aimRotation = new Quaternionf(0.0f, MusketItem.lerp(0.0f, 0.087f, aimProgress, 1.0f), 0.0f, 1.0f);

                    poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
                    poseStack.m_252781_(aimRotation);

                    // Forcing progress to 1 while aiming zeroes the hip-fire kick below. Only the
                    // aiming kick above applies then.
                    if (MusketItem.isAiming) {
                        progress = 1.0f;
                    }
                    // This is the hip-fire kick: z starts at 0.25 and y at 0.0075, both decaying
                    // to 0 over RECOIL_DURATION after the last shot.
                    if (!KeyBindings.INSTANCE.aimKey.m_90857_()) {
                        float interpTranslateZ1 = MusketItem.lerp(0.25f, 0.0f, progress, 1.0f);
                        float interpTranslateY1 = MusketItem.lerp(0.0075f, 0.0f, progress, 1.0f);

                        // Apply transformations
                        poseStack.m_252880_(0.0F, interpTranslateY1, interpTranslateZ1);

                    }
                }

                return true;
            }
        });
    }

    /**
     * Once progress reaches 0.1222 the result jumps straight to end. Below that it is start +
     * min(progress × speedFactor, 1) × (end − start).
     */
    public float fastLerp(float start, float end, float progress, float speedFactor) {
        float interpolatedProgress = Math.min(progress * speedFactor, 1.0f);
        if (progress >= 0.122222222f) {
            interpolatedProgress = 1.0f; // Set to end immediately if past stage progress
        }
        return start + interpolatedProgress * (end - start);
    }


    /**
     * The three durations add up to 4500 ms, matching RELOAD_DURATION. The fractions in the hand
     * transform are derived from them.
     */
    private static final long STAGE_1_DURATION = 1200;
    private static final long STAGE_2_DURATION = 1450;
    private static final long STAGE_3_DURATION = 1350;

    private void applyFirstStageTransform(PoseStack poseStack, float progress) {
        float translateX = fastLerp(0.0f, -0.35f, progress, 1.0f);
        float translateY = fastLerp(0.0f, 0.22f, progress, 1.0f);
        float translateZ = fastLerp(0.0f, -0.5f, progress, 1.0f);

        float rotateX = fastLerp(0.0f, 5.0f, progress, 1.0f);
        float rotateY = fastLerp(0.0f, 90.0f, progress, 1.0f);
        float rotateZ = fastLerp(0.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    private void applySecondStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(-0.35f, 0.0f, progress, 1.0f);
        float translateY = lerp(0.22f, -0.875f, progress, 1.0f);
        float translateZ = lerp(-0.50f, -0.75f, progress, 1.0f);
        float rotateX = lerp(85.0f, 85f, progress, 1.0f);
        float rotateY = lerp(90.0f, 90f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    private void applyThirdStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(0.0f, 0.0f, progress, 1.0f);
        float translateY = lerp(-0.875f, -0.875f, progress, 1.0f);
        float translateZ = lerp(-0.75f, -0.75f, progress, 1.0f);
        float rotateX = lerp(85.0f, 85f, progress, 1.0f);
        float rotateY = lerp(90.0f, 90f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    /**
     * Progress is clamped only from above, so a negative progress extrapolates past start.
     * Example: lerp(0, -0.4295, 0.4, 1) = -0.1718.
     */
    public static float lerp(float start, float end, float progress, float speedFactor) {
        float adjustedProgress = progress * speedFactor;
        return start + Math.min(adjustedProgress, 1.0f) * (end - start);
    }


    // Define a modifier to reduce movement speed by 50% while aiming
    public static final AttributeModifier AIM_SPEED_MODIFIER = new AttributeModifier(
            UUID.randomUUID(),
            "Aim speed reduction",
            -0.5F,
            AttributeModifier.Operation.MULTIPLY_TOTAL
    );

    /**
     * The modifier is added only when absent and outside a reload, so repeated calls add it at
     * most once.
     */
    public static void applyAimSpeedModifier(LocalPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute != null) {
            if (!attribute.m_22109_(AIM_SPEED_MODIFIER) && !ClientReloadData.isReloading()) {
                attribute.m_22118_(AIM_SPEED_MODIFIER);
            }
        }
    }

    public static void removeAimSpeedModifier(LocalPlayer player) {
        AttributeInstance attribute = player.m_21051_(Attributes.f_22279_);
        if (attribute != null) {
            if (attribute.m_22109_(AIM_SPEED_MODIFIER)) {
                attribute.m_22120_(AIM_SPEED_MODIFIER.m_22209_());
            }
        }
    }

    /**
     * Only the client path can cancel. Returning true cancels the swing when a MenuProvider block
     * is within 5.0 or when the shoot or aim key is down.
     */
    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        if (entity instanceof Player) {
            if (!entity.m_9236_().f_46443_) {
                // Servidor não deve aplicar a lógica de animação, deixe o cliente fazer isso.
                return super.onEntitySwing(stack, entity);
            }
            Player player = (Player) entity; // Cast entity to a Player type

            // Check if the player is within reach of any blocks
            double reachDistance = 5.0;
            HitResult hitResult = player.m_19907_(reachDistance, 1.0F, false);
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                // Get the block that the player is looking at
                BlockPos blockPos = ((BlockHitResult) hitResult).m_82425_();
                BlockState blockState = player.m_9236_().m_8055_(blockPos);

                // Check if the block is a menu-providing block (e.g., a crafting table)
                if (blockState.m_60734_() instanceof MenuProvider) {
                    // Cancel the swing while looking at such a block
                    return true;
                }
            }

            // If shootKey is pressed, cancel the swing
            if (KeyBindings.INSTANCE.shootKey.m_90857_()) {
                return true;
            }
            // If aimKey is pressed, prevent normal swing behavior
            if (KeyBindings.INSTANCE.aimKey.m_90857_()) {
                // Return true to indicate that the event has been handled (swing cancelled)
                return true;
            }
            // For other situations, allow the default behavior
            return super.onEntitySwing(stack, entity);
        }
        return super.onEntitySwing(stack, entity);
    }

    /**
     * This uses a fresh one-item ammo stack as the probe for the inventory check.
     */
    public static boolean hasAmmo(Player player) {
        Inventory inventory = player.m_150109_();
        ItemStack ammoStack = new ItemStack(ModItem.MusketAmmo.get());
        return inventory.m_36063_(ammoStack);
    }

    /**
     * All refusal checks run before the charge is cleared, so a refused shot keeps the musket
     * loaded. Exactly one shoot path runs: aiming wins, then stationary, then moving.
     */
    public void handleShoot(ServerPlayer player, Level level, InteractionHand hand) {
        // Obtenha o item na mão informada
        ItemStack stack = player.m_21120_(hand);

        boolean isMoving = ServerMovementTracker.isPlayerMoving(player);

        if (player.m_5842_()) {
            return;
        }
        if (!isCharged(stack)) {
            return;
        }
        if (player.f_20911_) {
            return;
        }
        // Verifique se o jogador está no meio de uma mira recente
        long currentTime = System.currentTimeMillis();
        // A shot within 250 ms of the last aim toggle is ignored.
        if (currentTime - aimStartTime < AIM_DURATION) {
            return;  // Se estiver no meio da animação de mira, não atire
        }

        // Trigger shooting animation if the level is a ServerLevel
        if (level instanceof ServerLevel serverLevel) {
            // The animation id always comes from the main-hand stack, whichever hand was passed
            // in.
            triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "shootcontroller", "atirando");
        }

        // Spawn particles if the level is a ServerLevel
        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            spawnSmokeAndFireAndLightParticles(serverLevel, player);
        }

        // Reset the charge state
        setCharged(stack, false);

        // Handle different shooting scenarios based on aiming and movement status
        if (!AimTracker.isPlayerAiming(player) && !isMoving) {
            // Default shooting behavior
            shootProjectile(player, level, stack);
        } else if (AimTracker.isPlayerAiming(player)) {
            // Shooting behavior while aiming
            shootAimingProjectile(player, level, stack);
        }

        // Shooting behavior while walking (not aiming)
        if (!AimTracker.isPlayerAiming(player) && isMoving) {
            shootMovingProjectile(player, level, stack);
        }
    }

    /**
     * This is a single-thread pool that only times the reload steps; each step is handed to the
     * server thread, which runs it between ticks. It is static, so every player's reload timers
     * share it.
     */
    public static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    public static final long MIN_TIME_BETWEEN_SHOT_AND_RELOAD = 350;
    /**
     * The stack each player is reloading, by player UUID.
     */
    private static final Map<UUID, ItemStack> reloadingItems = new ConcurrentHashMap<>();
    private static final UUID RELOAD_SPEED_MODIFIER = UUID.randomUUID();

    /**
     * A reload is refused while the off hand holds any of the three gun types, and within 350 ms
     * of the last shot. It is also refused when the stack is already charged, a reload is running,
     * or no ammo is present.
     */
    public void handleReload(ServerPlayer player, ItemStack stack, Level pLevel) {
        reloadCancelled = false;

        // Check if the level is a ServerLevel

        if (!(player.m_9236_() instanceof ServerLevel)) return;
        if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) return;
        if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof BlunderbussItem)
            return;
        if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof MusketItem)
            return;

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastMusketShotTime >= MIN_TIME_BETWEEN_SHOT_AND_RELOAD) {

                if (!isCharged(stack)) {
                    if (currentReloadUUIDs.containsKey(player.m_20148_())){
                        player.m_5661_(Component.m_237115_("Already reloading!"), true);
                        return;
                    }

                    if (!hasAmmo(player)) {
                        player.m_5661_(Component.m_237115_("No ammo to reload!"), true);
                        return;
                    }
                    if (player.m_9236_().m_5776_()){
                        return;
                    }
                        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadClientMessage(System.currentTimeMillis()));
                        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(true));
                        // MULTIPLY_TOTAL with -0.7 leaves 30% of movement speed. For example, 0.1
                        // becomes 0.03.
                        player.m_21051_(Attributes.f_22279_).m_22118_(new AttributeModifier(RELOAD_SPEED_MODIFIER, "Reload Slowdown", -0.7, AttributeModifier.Operation.MULTIPLY_TOTAL));

                    // Start the reload process
                    reloadingItems.put(player.m_20148_(), stack);
                    MusketItem.reloadMusketStartTime = System.currentTimeMillis();
                    // Each reload gets a fresh UUID, and every scheduled task compares it with the
                    // player's entry in currentReloadUUIDs. A task left over from an older reload,
                    // or one running after the entry is removed, therefore does nothing to the
                    // current reload.
                    UUID reloadUUID = UUID.randomUUID();
                    currentReloadUUIDs.put(player.m_20148_(), reloadUUID);

                    // Schedule checks for item changes; they stop once this reload has ended.
                    ScheduledFuture<?>[] itemCheck = new ScheduledFuture<?>[1];
                    itemCheck[0] = scheduler.scheduleAtFixedRate(() -> player.f_8924_.execute(() -> {
                        if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                            itemCheck[0].cancel(false);
                            return;
                        }
                        ItemStack reloadingItem = reloadingItems.get(player.m_20148_());
                        if ((reloadingItem == null || !player.m_21205_().m_150930_(reloadingItem.m_41720_()))
                                && (!(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem) || player.m_5842_())) {
                            player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);
                            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));
                            reloadCancelled = true;
                            currentReloadUUIDs.remove(player.m_20148_());

                            reloadingItems.remove(player.m_20148_());
                            ClientReloadData.setReloading(false);
                        }
                    }), 0, 10, TimeUnit.MILLISECONDS);

                // Schedule reloading actions
                player.m_5661_(Component.m_237115_("Reloading..."), true);
                playReloadSound(player, ModSounds.RELOADING4.get());

                // Reload timeline in ms after the start: sounds at 225, 1440, 2475 and 2700;
                // animation stages at 1125, 2025 and 2700; completion at 4500. The completion
                // delay must stay equal to RELOAD_DURATION, because the client hand transform
                // measures its stages against that constant.
                long startReloadDelay1 = 225L;
                long startReloadDelay2 = 1440L;
                long midReloadDelay = 2475L;
                long midReloadDelay1 = 2700L;
                long endReloadDelay = RELOAD_DURATION;

                long startReloadAnim = 1125L;
                long midReloadAnim = 2025L;
                long endReloadAnim = 2700L;

                ScheduledFuture<?>[] handCheck = new ScheduledFuture<?>[1];
                handCheck[0] = scheduler.scheduleAtFixedRate(() -> player.f_8924_.execute(() -> {
                    if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                        handCheck[0].cancel(false);
                        return;
                    }
                    // This is an identity comparison. Replacing the main-hand stack object cancels
                    // the reload even if the new stack is another musket.
                    if (player.m_21120_(InteractionHand.MAIN_HAND) != stack) {
                        cancelReload(player, reloadUUID);
                        return; // Exit the task
                    }
                    checkAndCancelReload(player, stack, reloadUUID);
                }), 0, 10, TimeUnit.MILLISECONDS);

                // Schedule different actions based on the reload progress
                scheduler.schedule(() -> player.f_8924_.execute(() -> {
                    if (pLevel instanceof ServerLevel serverLevel) {
                        if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                            triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-1", "recarregar-1");
                        }
                    }
                }), startReloadAnim, TimeUnit.MILLISECONDS);

                scheduler.schedule(() -> player.f_8924_.execute(() -> {
                    if (pLevel instanceof ServerLevel serverLevel) {
                        if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                            triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-2", "recarregar-2");
                        }
                    }
                }), midReloadAnim, TimeUnit.MILLISECONDS);

                scheduler.schedule(() -> player.f_8924_.execute(() -> {
                    if (pLevel instanceof ServerLevel serverLevel) {
                        if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                            triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "reloadcontroller-3", "recarregar-3");
                        }
                    }
                }), endReloadAnim, TimeUnit.MILLISECONDS);

                // Additional scheduling for playing reload sounds and effects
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
                        playReloadSound(player, ModSounds.RELOADING6.get());
                    }
                }), midReloadDelay1, TimeUnit.MILLISECONDS);

                // Final reload actions
                scheduler.schedule(() -> player.f_8924_.execute(() -> {
                    // The final step runs only if this reload is still the player's current one
                    // (not cancelled) and m_5842_() is false. Only then is one ammo item consumed
                    // and the captured stack marked charged.
                    if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                        if (!player.m_5842_()) {
                            playReloadSound(player, ModSounds.NOAMMO.get());
                            removeAmmo(player);
                            setCharged(stack, true);


                            // The slowdown is removed by its fixed UUID, the same one used when it
                            // was added.
                            player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);
                            ClientReloadData.setReloading(false);
                            currentReloadUUIDs.remove(player.m_20148_()); // Reset the UUID after the reload is done
                            if (pLevel instanceof ServerLevel serverLevel) {
                                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), serverLevel), "shootcontroller", "idle");
                            }
                            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));
                        }
                    }
                }), endReloadDelay, TimeUnit.MILLISECONDS);

            }
        } else {
            player.m_5661_(Component.m_237115_("Cannot reload so soon after firing!"), true);
        }
    }

    /**
     * This runs every 10 ms for the reload that scheduled it. Any single failing condition
     * cancels.
     */
    public static void checkAndCancelReload(ServerPlayer player, ItemStack stack, UUID reloadUUID) {
        // Cancel if the reload was replaced, the held item changed, the game is paused (only a client runs a game that pauses), the player is underwater or the musket setup is no longer valid
        ItemStack reloadingItem = reloadingItems.get(player.m_20148_());
        if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_())) || reloadingItem == null || !player.m_21205_().m_150930_(reloadingItem.m_41720_())
                || (FMLEnvironment.dist.isClient() && Minecraft.m_91087_().m_91104_()) || player.m_5842_() || !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem)
                || player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof MusketItem) {
            cancelReload(player, reloadUUID);
        }
    }

    /**
     * This acts only while the player has a reload running and the UUID matches it. A repeated or
     * stale cancel is therefore a no-op.
     */
    public static void cancelReload(ServerPlayer player, UUID reloadUUID) {
        // Verifique se a recarga está em andamento
        if (currentReloadUUIDs.containsKey(player.m_20148_())) {
            // Verifique se o UUID recebido corresponde ao UUID armazenado
            if (reloadUUID != null && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                // Remover modificadores, avisar o cliente e redefinir estado
                player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);
                ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));

                // Marque a recarga como cancelada e redefina a UUID
                reloadCancelled = true;
                currentReloadUUIDs.remove(player.m_20148_());
                reloadingItems.remove(player.m_20148_());
            }
        }
    }

    /**
     * Reload sounds play at half the volume of the shot sound.
     */
    static void playReloadSound(Player player, SoundEvent sound) {
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.5F, 1.0F);
    }

    static void playShootSound(Player player, SoundEvent sound) {
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    /**
     * Nothing is consumed when m_7500_() is true. Otherwise one item is taken from the first ammo
     * slot in index order.
     */
    private static void removeAmmo(Player player) {
        Inventory inventory = player.m_150109_();
        if (player.m_7500_()) {
            return;
        }
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack itemStack = inventory.m_8020_(i);
            if (itemStack.m_41720_() == (ModItem.MusketAmmo.get())) {
                itemStack.m_41774_(1);
                System.out.println("Ammo removed!");
                break;
            }
        }
    }

    /**
     * Yaw and pitch are each shifted uniformly within ±6 degrees. The direction has length 1, so
     * the velocity length is 6.5. For example, yaw 0 and pitch 0 give (0, 0, 6.5).
     */
    public void shootProjectile(Player player, Level level, ItemStack stack) {
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();

        Random random = new Random();
        double speed = 6.5D;
        float spread = 6.0F;  // Spread angle for stationary shooting

        BuckandBallEntity entity = new BuckandBallEntity(level, player, stack);

        float yawVariation = yaw + (random.nextFloat() * spread * 2.0F - spread);
        float pitchVariation = pitch + (random.nextFloat() * spread * 2.0F - spread);

        double x = -Math.sin(Math.toRadians(yawVariation)) * Math.cos(Math.toRadians(pitchVariation)) * speed;
        double y = -Math.sin(Math.toRadians(pitchVariation)) * speed;
        double z = Math.cos(Math.toRadians(yawVariation)) * Math.cos(Math.toRadians(pitchVariation)) * speed;
        entity.m_20334_(x, y, z);

        playShootSound(player, ModSounds.MUSKET_SHOOTING.get());
        level.m_7967_(entity);
        MusketItem.lastMusketShotTime = System.currentTimeMillis();
        float recoilStrength = -6.0F;
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new RecoilPacket(recoilStrength)
        );

        RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
        setCharged(stack, false);
    }

    /**
     * Aimed shots have no spread.
     */
    public void shootAimingProjectile(Player player, Level level, ItemStack stack) {
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();

        double speed = 6.5D;

        BuckandBallEntity entity = new BuckandBallEntity(level, player, stack);

        // Direção do disparo baseada no yaw e pitch atuais
        double x = -Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch)) * speed;
        double y = -Math.sin(Math.toRadians(pitch)) * speed;
        double z = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch)) * speed;
        entity.m_20334_(x, y, z);

        playShootSound(player, ModSounds.MUSKET_SHOOTING.get());
        level.m_7967_(entity);
        MusketItem.lastMusketShotTime = System.currentTimeMillis();
        float recoilStrength = -6.0F;
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new RecoilPacket(recoilStrength)
        );

        RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
        setCharged(stack, false);
    }

    /**
     * Moving shots double the spread to ±12 degrees.
     */
    public void shootMovingProjectile(Player player, Level level, ItemStack stack) {
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();

        Random random = new Random();
        double speed = 6.5D;
        float spreadWalking = 12.0F;  // Spread angle for walking shooting

        BuckandBallEntity entity = new BuckandBallEntity(level, player, stack);

        float yawVariation = yaw + (random.nextFloat() * spreadWalking * 2.0F - spreadWalking);
        float pitchVariation = pitch + (random.nextFloat() * spreadWalking * 2.0F - spreadWalking);

        double x = -Math.sin(Math.toRadians(yawVariation)) * Math.cos(Math.toRadians(pitchVariation)) * speed;
        double y = -Math.sin(Math.toRadians(pitchVariation)) * speed;
        double z = Math.cos(Math.toRadians(yawVariation)) * Math.cos(Math.toRadians(pitchVariation)) * speed;
        entity.m_20334_(x, y, z);

        playShootSound(player, ModSounds.MUSKET_SHOOTING.get());
        level.m_7967_(entity);
        MusketItem.lastMusketShotTime = System.currentTimeMillis();
        float recoilStrength = -6.0F;
        ModNetworking.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> (ServerPlayer) player),
                new RecoilPacket(recoilStrength)
        );

        RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
        setCharged(stack, false);
    }

    /**
     * Only x and z of the normalised vector are used, so the horizontal offset is below 2 when the
     * vector has a vertical part. For example, a vector 60 degrees above horizontal gives an
     * offset of 1.0.
     */
    public static void spawnSmokeAndFireAndLightParticles(Level level, LivingEntity entity) {
        if (level instanceof ServerLevel serverLevel) {
            // Define particle parameters
            int particleCount = 20; // Number of particles to spawn
            double offsetDistance = 2.0; // Distance in front of the player

            // Calculate particle position in front of the player
            Vec3 lookVector = entity.m_20154_().m_82541_();
            double offsetX = entity.m_20185_() + lookVector.f_82479_ * offsetDistance;
            double offsetY = entity.m_20227_(1.0); // Top of the entity's bounding box
            double offsetZ = entity.m_20189_() + lookVector.f_82481_ * offsetDistance;

            // Spawn smoke particles
            for (int i = 0; i < particleCount; i++) {
                double motionX = entity.m_217043_().m_188583_() * 0.3;
                double motionY = entity.m_217043_().m_188583_() * 0.3;
                double motionZ = entity.m_217043_().m_188583_() * 0.3;
                serverLevel.m_8767_(ParticleTypes.f_123759_, offsetX, offsetY, offsetZ, 1, motionX, motionY, motionZ, 0.05);
            }

            // Spawn fire particles
            for (int i = 0; i < particleCount; i++) {
                double motionX = entity.m_217043_().m_188583_() * 0.005;
                double motionY = entity.m_217043_().m_188583_() * 0.005;
                double motionZ = entity.m_217043_().m_188583_() * 0.005;
                serverLevel.m_8767_(ParticleTypes.f_123744_, offsetX, offsetY, offsetZ, 1, motionX, motionY, motionZ, 0.0);
            }
        }
    }

    /**
     * A stack with no tag counts as not charged.
     */
    public static boolean isCharged(ItemStack pMusketStack) {
        CompoundTag compoundtag = pMusketStack.m_41783_();
        return compoundtag != null && compoundtag.m_128471_("Charged");
    }

    public static void setCharged(ItemStack pMusketStack, boolean pIsCharged) {
        pMusketStack.m_41784_().m_128379_("Charged", pIsCharged);
    }

}
