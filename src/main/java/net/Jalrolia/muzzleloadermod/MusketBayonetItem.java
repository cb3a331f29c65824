/*
 * Adds a bayonet-equipped musket on top of MusketItem: main-hand damage and attack-speed
 * modifiers, a server-side sprint effect, a melee hit with critical and effect-boosted damage, and
 * client-side hand posing. No animation progress is stored here. Each frame the first-person
 * transform recomputes it from timestamps in static fields of MusketItem and SwingListener, the
 * key states in KeyBindings and the flag in ClientReloadData. Within that transform, a swing under
 * 600 ms old takes precedence over a reload, which takes precedence over the aim blend, and the
 * recoil offset is applied in every case.
 */
package net.Jalrolia.muzzleloadermod;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoItem;

public class MusketBayonetItem extends MusketItem implements GeoItem {

    /**
     * Amount of the ADDITION modifier put on Attributes.f_22281_ in the constructor; m_7579_
     * separately passes its own fixed damage (5, 7.5 or 21) to the target.
     */
    private static final int BAYONET_DAMAGE = 4;
    /**
     * Amount of the ADDITION modifier put on Attributes.f_22283_, which m_7167_ returns only for
     * the main hand.
     */
    private static final float BAYONET_SPEED = -2.8f;
    /**
     * attackProgress is the time elapsed since SwingListener.lastSwingTime divided by this value,
     * and the aim toggle waits until SWING_DURATION + 100 = 730 ms have passed.
     */
    public static final long SWING_DURATION = 630; // Total Swingduration in milliseconds

    /**
     * Each third is 630 / 3 = 210 ms, matching the render code's split of attackProgress at 1/3
     * and 2/3.
     */
    protected static final float STAGE_1_ATTACKDURATION = SWING_DURATION / 3f; // Ausholen
    protected static final float STAGE_2_ATTACKDURATION = SWING_DURATION / 3f; // Stechen
    protected static final float STAGE_3_ATTACKDURATION = SWING_DURATION / 3f; // Zurückziehen

    /**
     * Built once in the constructor as an immutable map, so every main-hand query returns the same
     * instance.
     */
    private final Multimap<Attribute, AttributeModifier> bayonetAttributeModifiers;

    /**
     * Registers the client extension that supplies the item renderer, the third-person arm poses
     * and the first-person hand transform; apart from the isCharged checks, all of it reads static
     * client state rather than the ItemStack.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // Renderer
            private AnimatedShootMusketBayonetRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // Created on first request and cached in the extension, so each extension instance
                // builds at most one renderer.
                if (renderer == null) {
                    renderer = new AnimatedShootMusketBayonetRenderer();
                }
                return renderer;
            }

            // Das ist die Loadedpose
            public static void animateLoadedPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                // Both arms are offset by the head's current angles so the musket follows the
                // view. Example, right-handed with head Y 0.5: main arm Y = -0.3 + 0.5 + 0.2 =
                // 0.4; other arm 0.6 + 0.5 + 0.2 = 1.3, which is clamped to 1.2.
                ModelPart armPart = pRightHanded ? pRightArm : pLeftArm;
                ModelPart otherArmPart = pRightHanded ? pLeftArm : pRightArm;

                armPart.f_104204_ = (pRightHanded ? -0.3f : 0.3f) + pHead.f_104204_ + 0.2F; // Y-Rotation
                armPart.f_104203_ = -1.5707964f + pHead.f_104203_; // X-Rotation

                float minYRot = -0.4f;
                float maxYRot = 1.2f;
                // The clamp keeps the supporting arm between -0.4 and 1.2 however far the head
                // turns; animateAimPose has no such clamp.
                otherArmPart.f_104204_ = Math.max(minYRot, Math.min((pRightHanded ? 0.6f : -0.6f) + pHead.f_104204_ + 0.2F, maxYRot));
                otherArmPart.f_104203_ = -1.5f + pHead.f_104203_;

                pHead.f_104204_ += 0.0f; // Y-Rotation (Seite)
                pHead.f_104203_ += 0.0f; // X-Rotation (nach vorne) -- Positiv = Nach Unten
            }

            // The lambda picks the main side from entity.m_5737_() and passes model.f_102811_,
            // f_102812_ and f_102808_ as the right-arm, left-arm and head parameters.
            private static final HumanoidModel.ArmPose MUSKETLOADED = HumanoidModel.ArmPose.create("LOADED", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            // Uses the same arm angles as animateLoadedPose but without the clamp; the head is
            // tilted by 0.25 on each axis only after both arms have read its angles, so the arms
            // follow the untilted head.
            public static void animateAimPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart armPart = pRightHanded ? pRightArm : pLeftArm;
                ModelPart otherArmPart = pRightHanded ? pLeftArm : pRightArm;

                armPart.f_104204_ = (pRightHanded ? -0.3f : 0.3f) + pHead.f_104204_ + 0.2F; // Y-Rotation
                armPart.f_104203_ = -1.5707964f + pHead.f_104203_; // X-Rotation

                otherArmPart.f_104204_ = (pRightHanded ? 0.6f : -0.6f) + pHead.f_104204_ + 0.2F;
                otherArmPart.f_104203_ = -1.5f + pHead.f_104203_;

                pHead.f_104204_ += 0.25f; // Y-Rotation (Seite)
                pHead.f_104203_ += 0.25f; // X-Rotation (nach vorne) -- Positiv = Nach Unten
            }

            // Returned only while the aim key is held, no reload is running and f_20913_ is not
            // above zero.
            private static final HumanoidModel.ArmPose AIM_POSE = HumanoidModel.ArmPose.create("AIM_POSE", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            // Reduces to this: f_20913_ above zero gives MUSKETLOADED; otherwise AIM_POSE when the
            // aim key is down and no reload runs, and MUSKETLOADED in every other case, since both
            // earlier branches require the aim key to be up.
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                boolean isSwinging = entityLiving.f_20913_ > 0;

                if (isSwinging) {
                    return MUSKETLOADED;
                }

                if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof MusketItem && !MusketItem.isCharged(itemStack) && (!KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging)) {
                    return MUSKETLOADED;
                } else if (MusketItem.isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_()) {
                    return MUSKETLOADED;
                } else if (KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()) {
                    return AIM_POSE;
                }
                // Return MUSKETLOADED if no other conditions match
                return MUSKETLOADED;
            }

            // Builds the transform from wall-clock time in a fixed order: a base offset mirrored
            // by armSign, an optional use offset, the aim-state update, the recoil offset, then
            // exactly one of the swing, reload or aim branches. Every path returns true.
            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                int armSign = arm == HumanoidArm.RIGHT ? 1 : -1;
                // Recoil progress runs from 0 at MusketItem.lastMusketShotTime to 1 after
                // RECOIL_DURATION and then stays at 1, which removes the recoil offset below.
                float progress = Math.min((System.currentTimeMillis() - MusketItem.lastMusketShotTime) / RECOIL_DURATION, 1.0f);
                long currentTime = System.currentTimeMillis();
                // Example: 500 ms after SwingListener.lastSwingTime this is 500 / 630 ≈ 0.794,
                // which falls in the final third.
                float attackProgress = Math.min((currentTime - SwingListener.lastSwingTime) / (float) SWING_DURATION, 1.0f);

                // normal view
                float normalX = 0.35F;
                float normalY = -0.665F;
                float normalZ = -0.48F;
                // armSign mirrors only the X offset, so the left arm sits at -0.35 while Y and Z
                // stay the same.
                poseStack.m_252880_(armSign * normalX, normalY, normalZ);

                // Animation wenn das Item benutzt wird
                if (player.m_21211_() == itemInHand && player.m_6117_() && !isCharged(itemInHand)) {
                    // Applied only when m_21211_() is this exact stack instance (reference
                    // comparison), m_6117_() is true and the musket is not charged.
                    poseStack.m_85837_(0.1, -0.2, -0.1);
                    poseStack.m_252781_(new Quaternionf(-0.2f, 0.5f, 0.5f, 1.0f));
                }

                // AIMING ANIMATION
                boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();
                // The stored aim state changes only when the key state differs from it. It does
                // not change during a reload, while f_20911_ is set, or within 730 ms of the last
                // swing, so a thrust is not cut into by the aim blend. Resetting aimStartTime
                // restarts the 250 ms blend below.
                if (shouldAim != MusketItem.isAiming && !ClientReloadData.isReloading() && !player.f_20911_ && currentTime - SwingListener.lastSwingTime > SWING_DURATION + 100) {
                    MusketItem.isAiming = shouldAim;
                    MusketItem.aimStartTime = System.currentTimeMillis();
                    RenderHandEventHandler.setLastAimTime(System.currentTimeMillis());
                    MusketItem.lastAimTime = System.currentTimeMillis();
                }

                // Interpolation nach dem letzten Schuss
                if (!KeyBindings.INSTANCE.aimKey.m_90857_()) {
                    // With recoil progress at 0 the offset is 0.25 on Z (0.1 while the aim key is
                    // held) and 0.0075 on Y; it shrinks to nothing as progress reaches 1.
                    float interpTranslateZ = MusketItem.lerp(0.25f, 0.0f, progress, 1.0f);
                    float interpTranslateY = MusketItem.lerp(0.0075f, 0.0f, progress, 1.0f);

                    poseStack.m_252880_(0.0f, interpTranslateY, interpTranslateZ);
                } else {
                    float interpTranslateZ = MusketItem.lerp(0.1f, 0.0f, progress, 1.0f);
                    float interpTranslateY = MusketItem.lerp(0.0075f, 0.0f, progress, 1.0f);

                    poseStack.m_252880_(0.0f, interpTranslateY, interpTranslateZ);
                }

                // A swing younger than 600 ms plays the three-stage thrust unless the
                // player.m_36335_() check on this item is true. Each stage maps its third to 0..1;
                // at 500 ms, attackProgress 0.794 gives stage3Progress (0.794 - 0.667) / 0.333 ≈
                // 0.38.
                if (currentTime - SwingListener.lastSwingTime < SWING_DURATION - 30 && !player.m_36335_().m_41519_(itemInHand.m_41720_())) {
                    if (attackProgress < 1.0f / 3.0f) {
                        // First third: Ausholen
                        float stage1Progress = attackProgress / (1.0f / 3.0f);
                        applyFirstStageAttackTransform(poseStack, stage1Progress);
                    } else if (attackProgress < 2.0f / 3.0f) {
                        // Second third: Stechen
                        float stage2Progress = (attackProgress - 1.0f / 3.0f) / (1.0f / 3.0f);
                        applySecondStageAttackTransform(poseStack, stage2Progress);
                    } else if (attackProgress < 1.0f) {
                        // Final third: Zurückziehen
                        float stage3Progress = (attackProgress - 2.0f / 3.0f) / (1.0f / 3.0f);
                        applyThirdStageAttackTransform(poseStack, stage3Progress);
                    }

                    if (attackProgress >= 1.0f) {
                        SwingListener.isSwinging = false;
                    }

                    return true;
                } else {
                    // Holding the shoot key with a charged musket restarts the recoil timer
                    // through RenderHandEventHandler on each call while the condition holds.
                    if (MusketItem.isCharged(itemInHand) && KeyBindings.INSTANCE.shootKey.m_90857_()) {
                        RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
                    }

                    if (ClientReloadData.isReloading()) {
                        // Gesamte Animationszeit für den Nachladevorgang
                        float totalProgress = (currentTime - MusketItem.reloadMusketStartTime) / 4500.0f;

                        // Definiere die Verhältnisse für jede Phase (normiert mit 4500 als Gesamtlänge)
                        float firstStageTimeFraction = STAGE_1_DURATION / 4500.0f;
                        // The stages total 1200 + 1450 + 1350 = 4000 ms of the 4500 ms window,
                        // giving fractions of about 0.267, 0.322 and 0.3. After that, the third
                        // branch keeps running with stage3Progress above 1, reaching about 1.37 at
                        // 4500 ms.
                        float secondStageTimeFraction = STAGE_2_DURATION / 4500.0f;
                        float thirdStageTimeFraction = STAGE_3_DURATION / 4500.0f;

                        // Berechne den aktuellen Fortschritt innerhalb jeder Phase
                        if (totalProgress < firstStageTimeFraction) {
                            // Erste Phase
                            float stage1Progress = totalProgress / firstStageTimeFraction;
                            // The stage progress is scaled by 15.5 before fastLerp, so the value
                            // passed reaches 1.0 after 1200 / 15.5 ≈ 77 ms; the second stage's
                            // factor of 10.5 does the same after about 138 ms.
                            applyFirstStageTransform(poseStack, stage1Progress * 15.5f);
                        } else if (totalProgress < firstStageTimeFraction + secondStageTimeFraction) {
                            // Zweite Phase
                            float stage2Progress = (totalProgress - firstStageTimeFraction) / secondStageTimeFraction;
                            applySecondStageTransform(poseStack, armSign, stage2Progress * 10.5f);
                        } else {
                            // Dritte Phase
                            float stage3Progress = (totalProgress - firstStageTimeFraction - secondStageTimeFraction) / thirdStageTimeFraction;
                            applyThirdStageTransform(poseStack, armSign, stage3Progress);
                        }

                        if (totalProgress >= 1.0f) {
                            // Clears the flag once 4500 ms have passed since
                            // MusketItem.reloadMusketStartTime; until then this branch returns
                            // early, skipping the ammo text and the aim blend.
                            ClientReloadData.setReloading(false);
                        }

                        return true;
                    }

                    if (MusketItem.isCharged(itemInHand)) {
                        // The literal text goes to player.m_5661_ with true on every call while
                        // the musket is charged; the empty text is sent only when m_6117_() is
                        // false.
                        player.m_5661_(Component.m_237115_("AMMO 1/1(LOADED)"), true);
                    } else if (!MusketItem.isCharged(itemInHand) && !player.m_6117_()) {
                        player.m_5661_(Component.m_237115_("AMMO 0/1(EMPTY)"), true);
                    }

                    // Übergang zwischen normaler Ansicht und Zielen
                    if (!ClientReloadData.isReloading() && currentTime - SwingListener.lastSwingTime > SWING_DURATION - 30) {
                        // Blends over 250 ms from aimStartTime and runs backwards when not aiming.
                        // Example: 100 ms after aiming stops, 100 / 250 = 0.4 becomes 0.6, the
                        // value used for the aimX, aimY, aimZ and rotation lerps.
                        float aimProgress = Math.min((currentTime - MusketItem.aimStartTime) / 250.0F, 1.0f);
                        aimProgress = MusketItem.isAiming ? aimProgress : 1.0f - aimProgress;

                        float aimX = MusketItem.lerp(0.0f, -0.4295f * 1.0f, aimProgress, 1.0f);
                        float aimY = MusketItem.lerp(0.0f, 0.1650f * 1f, aimProgress, 1.0f);
                        float aimZ = MusketItem.lerp(0.0f, 0.08f * 1f, aimProgress, 1.0f);

                        Quaternionf aimRotation = new Quaternionf(
                                0.0f,
                                MusketItem.lerp(0.0f, 0.087f, aimProgress, 1.0f),
                                0.0f,
                                1.0f
                        );

                        poseStack.m_252880_(aimX, aimY, aimZ);
                        poseStack.m_252781_(aimRotation);
                    }

                    return true;
                }
            }
        });
    }

    // Attack Stages
    private void applyFirstStageAttackTransform(PoseStack poseStack, float progress) {
        // In the first thrust third only Z changes, from 0 to 0.7; every rotation is lerped
        // between zeros and applied in Y, X, Z order, as in the reload stages.
        float translateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float translateY = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float translateZ = MusketItem.lerp(0.0f, 0.7f, progress, 1.0f);

        float rotateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float rotateY = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float rotateZ = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Y-axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // X-axis
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Z-axis
    }

    private void applySecondStageAttackTransform(PoseStack poseStack, float progress) {
        float translateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float translateY = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        // The second third moves Z from 0.7 to -0.15, starting where the first stage ends so there
        // is no jump at 210 ms.
        float translateZ = MusketItem.lerp(0.7f, -0.15f, progress, 1.0f);

        float rotateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float rotateY = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float rotateZ = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Y-axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // X-axis
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Z-axis
    }

    private void applyThirdStageAttackTransform(PoseStack poseStack, float progress) {
        float translateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float translateY = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        // The final third starts at -0.151, just past the second stage's -0.15 end, and brings Z
        // back to 0, leaving only the earlier translations.
        float translateZ = MusketItem.lerp(-0.151f, 0.0f, progress, 1.0f);

        float rotateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float rotateY = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float rotateZ = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Y-axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // X-axis
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Z-axis
    }

    // Reload Stages
    private static final long STAGE_1_DURATION = 1200;
    /**
     * Reload stage lengths in ms, read by the render code as shares of a fixed 4500 ms window
     * rather than of their own 4000 ms sum.
     */
    private static final long STAGE_2_DURATION = 1450;
    private static final long STAGE_3_DURATION = 1350;

    /**
     * First reload stage. It moves to translation (-0.35, 0.22, -0.5) with Y and Z rotations of 90
     * and 80. The render method divides the STAGE_*_DURATION constants by 4500 to get each
     * stage's share of the reload.
     */
    private void applyFirstStageTransform(PoseStack poseStack, float progress) {
        // The end translation equals the start values hard-coded in applySecondStageTransform, so
        // editing one needs the matching edit in the other to keep the handoff at 1200 ms
        // continuous.
        float startTranslateX = 0.0f;
        float endTranslateX = -0.35f;
        float translateX = fastLerp(startTranslateX, endTranslateX, progress, 1.0f);

        float startTranslateY = 0.0f;
        float endTranslateY = 0.22f;
        float translateY = fastLerp(startTranslateY, endTranslateY, progress, 1.0f);

        float startTranslateZ = 0.0f;
        float endTranslateZ = -0.5f;
        float translateZ = fastLerp(startTranslateZ, endTranslateZ, progress, 1.0f);

        float startRotateX = 0.0f;
        float endRotateX = 5.0f;
        float rotateX = fastLerp(startRotateX, endRotateX, progress, 1.0f);

        float startRotateY = 0.0f;
        float endRotateY = 90.0f;
        float rotateY = fastLerp(startRotateY, endRotateY, progress, 1.0f);

        float startRotateZ = 0.0f;
        float endRotateZ = 80.0f;
        float rotateZ = fastLerp(startRotateZ, endRotateZ, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Y-axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // X-axis
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Z-axis
    }

    private void applySecondStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float startTranslateX = -0.35f;
        float endTranslateX = 0f;
        // Moves from the first stage's end translation to (0, -0.875, -0.75) while holding the
        // rotations at 85, 90 and 80.
        float translateX = MusketItem.lerp(startTranslateX, endTranslateX, progress, 1.0f);

        float startTranslateY = 0.22f;
        float endTranslateY = -0.875f;
        float translateY = MusketItem.lerp(startTranslateY, endTranslateY, progress, 1.0f);

        float startTranslateZ = -0.5f;
        float endTranslateZ = -0.75f;
        float translateZ = MusketItem.lerp(startTranslateZ, endTranslateZ, progress, 1.0f);

        float rotateX = MusketItem.lerp(85.0f, 85.0f, progress, 1.0f);

        float rotateY = MusketItem.lerp(90.0f, 90.0f, progress, 1.0f);

        float rotateZ = MusketItem.lerp(80.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Y-axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // X-axis
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Z-axis
    }

    private void applyThirdStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        // Holds the second stage's end pose, (0, -0.875, -0.75) with rotations 85, 90 and 80, for
        // the rest of the reload window.
        float translateX = MusketItem.lerp(0.0f, 0.0f, progress, 1.0f);
        float translateY = MusketItem.lerp(-0.875f, -0.875f, progress, 1.0f);
        float translateZ = MusketItem.lerp(-0.75f, -0.75f, progress, 1.0f);

        float rotateX = MusketItem.lerp(85.0f, 85.0f, progress, 1.0f);

        float rotateY = MusketItem.lerp(90.0f, 90.0f, progress, 1.0f);

        float rotateZ = MusketItem.lerp(80.0f, 80.0f, progress, 1.0f);
        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY)); // Y-axis
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX)); // X-axis
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ)); // Z-axis
    }

    public MusketBayonetItem(Item.Properties pProperties) {
        // The modifier map is assigned only after super(...) returns; until then the field is
        // null, which m_7167_ checks for.
        super(pProperties);
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        // Both entries use ADDITION, the inherited UUID fields f_41374_ and f_41375_, and the
        // shared name "Weapon modifier".
        builder.put(Attributes.f_22281_, new AttributeModifier(MusketBayonetItem.f_41374_, "Weapon modifier", BAYONET_DAMAGE, AttributeModifier.Operation.ADDITION));
        builder.put(Attributes.f_22283_, new AttributeModifier(MusketBayonetItem.f_41375_, "Weapon modifier", BAYONET_SPEED, AttributeModifier.Operation.ADDITION));
        this.bayonetAttributeModifiers = builder.build();
    }

    /**
     * Acts only when level.f_46443_ is false. For a player with this stack selected and m_20142_()
     * true, it applies MobEffects.f_19600_ for 10 ticks at amplifier 5 (ambient true, visible
     * false), unless the player has MobEffects.f_19597_. Since a strong hit in m_7579_ gives
     * f_19597_ for 100 ticks, that hit blocks renewal for that time.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        if (level.f_46443_) return;

        if (entity instanceof Player player) {
            // Check if the player is sprinting while holding the bayonet
            if (isSelected && player.m_20142_()) {
                // Check if the player already has the slowness effect
                if (!player.m_21023_(MobEffects.f_19597_)) {
                    // Apply a short strength effect while sprinting
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 10, 5, true, false));
                }
            }
        }
    }

    /**
     * Damage is 5, or 7.5 when every critical condition holds, or a flat 21 when the player has
     * MobEffects.f_19600_, which overrides the critical value. That strong hit adds f_19597_ at
     * amplifier 3 for 100 ticks and calls m_38707_(-2, 0.0F) on m_36324_(). Only player attackers
     * deal damage here and get true back.
     */
    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = target.m_9236_();

        if (attacker instanceof Player player) {
            // A critical needs f_19789_ above zero and every other listed check false, including
            // not having MobEffects.f_19610_ and m_20142_() being false.
            boolean isCritical = player.f_19789_ > 0.0F && !player.m_20096_() && !player.m_6147_() && !player.m_20069_() && !player.m_20077_() && !player.m_20159_() && !player.m_21023_(MobEffects.f_19610_) && !player.m_20142_();

            float damage = 5.0F;
            if (isCritical) {
                damage *= 1.5F;
            }

            if (player.m_21023_(MobEffects.f_19600_)) {
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, true, false));
                damage = 21.0F;
                player.m_36324_().m_38707_(-2, 0.0F);
            }

            // The damage source is built from the player through
            // level.m_269111_().m_269075_(player).
            target.m_6469_(level.m_269111_().m_269075_(player), damage);

            if (isCritical) {
                // The sound and the m_5704_ call run after the damage call and only for critical
                // hits, played at the player's position.
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);
                player.m_5704_(target);
            }

            return true;
        }

        return false;
    }

    /**
     * Only the main hand gets the bayonet map; every other slot, or a call made before the
     * constructor sets the map, falls back to the superclass result.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND && this.bayonetAttributeModifiers != null ? this.bayonetAttributeModifiers : super.m_7167_(slot);
    }
}
