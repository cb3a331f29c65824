/*
 * Defines a scoped musket item whose client extension sets its third-person arm poses and places
 * it in first-person view. getArmPose picks one of two static arm poses from the aim key, the
 * charge state and the reload flag. On each hand render, applyForgeHandTransform stacks transforms
 * on one PoseStack in a fixed order: recoil offset, swing or held offset, the reload stages, the
 * aim offset, then the scope hide. State is shared through ClientReloadData,
 * RenderHandEventHandler and the static ScopeOverlay.isAiming flag, and this method itself clears
 * the reload flag once the elapsed reload fraction reaches 1.
 */
package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.core.animation.RawAnimation;

public class MusketScope extends MusketItem implements GeoItem {

    public MusketScope(Item.Properties pProperties) {
        super(pProperties);}

    private AnimatableInstanceCache cache =
            new SingletonAnimatableInstanceCache(this);

    //NOVO ANIMADOR
    private static final RawAnimation SHOOT_ANIM =
            RawAnimation.begin().
                    thenPlay("atirando");
    private static final long STAGE_1_DURATION = 1200L;
    private static final long STAGE_2_DURATION = 1450L;
    private static final long STAGE_3_DURATION = 1350L;

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // One extensions object is registered. Its renderer is built lazily on the first
        // getCustomRenderer call and then reused for every later call.
        consumer.accept(new IClientItemExtensions() {
            private AnimatedShootMusketScopeRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    renderer = new AnimatedShootMusketScopeRenderer();
                }
                return renderer;
            }
            @SuppressWarnings("deprecation")
            public static void animateLoadedPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart offArm = pRightHanded ? pLeftArm : pRightArm;
                // Main arm yaw follows the head yaw with a fixed offset. For a right-handed entity
                // with head yaw 0.5, this gives -0.3 + 0.5 + 0.2 = 0.4.
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_+0.2f;
                // Limit the rotation between -0.4F and 1.2F
                float minYRot = -0.4F;
                float maxYRot = 1.2F;
                // Only the off arm is clamped. For a right-handed entity with head yaw 0.5, the
                // raw value 0.6 + 0.5 + 0.2 = 1.3 is cut to 1.2. With head yaw -1.5, the raw value
                // -0.7 is raised to -0.4.
                offArm.f_104204_ = Math.max(minYRot, Math.min((pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F, maxYRot));
                mainArm.f_104203_ = (-(float)Math.PI / 2F) + pHead.f_104203_;
                offArm.f_104203_ = -1.5F + pHead.f_104203_;
                pHead.f_104204_ += 0F;
                pHead.f_104203_ += 0F;
            }
            // The pose is built once when the class loads. Its callback reads m_5737_ on each
            // call, so the main and off arms follow the entity's handedness.
            private static final HumanoidModel.ArmPose MUSKETLOADED = HumanoidModel.ArmPose.create("LOADED", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            // Same arm math as animateLoadedPose, but the off arm yaw is not clamped and the head
            // gets an extra 0.25 on both rotations.
            public static void animateAimPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart offArm = pRightHanded ? pLeftArm : pRightArm;
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_+0.2f;
                offArm.f_104204_ = (pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F;
                mainArm.f_104203_ = (-(float)Math.PI / 2F) + pHead.f_104203_;
                offArm.f_104203_ = -1.5F + pHead.f_104203_;
                pHead.f_104204_ += 0.25F;
                pHead.f_104203_ += 0.25F;
            }
            private static final HumanoidModel.ArmPose AIM_POSE = HumanoidModel.ArmPose.create("AIM_POSE", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            // Every path without the aim key returns MUSKETLOADED. AIM_POSE is returned only when
            // the aim key is down, f_20913_ is not positive, and ClientReloadData reports no
            // reload.
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                boolean isSwingingArm = entityLiving.f_20913_ > 0;

                if (isSwingingArm) {
                    // Aplicar a pose carregada enquanto o braço está balançando
                    return MUSKETLOADED;
                }

                // The empty-stack and MusketItem checks guard only this branch; the isCharged
                // check below runs for any stack.
                if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof MusketItem) {
                    if (!isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwingingArm) {
                        // Se o item não está carregado, o botão de mira não está pressionado e o braço não está se movendo, usar a pose carregada
                        return MUSKETLOADED;
                    }
                }

                if (isCharged(itemStack)) {
                    if (!KeyBindings.INSTANCE.aimKey.m_90857_()) {
                        // Se o item está carregado e o botão de mira não está pressionado, apontar o braço para frente (nenhuma alteração)
                        return MUSKETLOADED;
                    }
                }

                if (KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()) {
                    // Se o botão de mira está pressionado e não está recarregando, apontar o braço para frente
                    return AIM_POSE;
                }
                // Se não está carregado, recarregando e o botão de mira não está pressionado, manter o braço para frente (nenhuma alteração)
                return MUSKETLOADED;
            }

            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                int armMultiplier = (arm == HumanoidArm.RIGHT ? 1 : -1);
                // Recoil progress is time since lastMusketShotTime over RECOIL_DURATION, capped at
                // 1.0. The offsets below move from their start values toward 0 as it rises. For
                // example, at progress 0 with the aim key up, Z starts at 0.25.
                float progress = Math.min((System.currentTimeMillis() - lastMusketShotTime) / RECOIL_DURATION, 1.0F);
                long currentTime = System.currentTimeMillis();
                boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();

                //TRAVAR AIMING SE ESTIVER RECARREGANDO
                if (shouldAim != isAiming && !ClientReloadData.isReloading() && !player.f_20911_) {
                    isAiming = shouldAim;
                    aimStartTime = System.currentTimeMillis();
                    RenderHandEventHandler.setLastAimTime(System.currentTimeMillis());
                    lastAimTime = System.currentTimeMillis(); // Registrar o tempo da mudança do estado de mira
                }
                //Aiming model
                if (!KeyBindings.INSTANCE.aimKey.m_90857_()) {
                    float interpTranslateZ = lerp(0.25F, 0.0F, progress, 1.0F);
                    float interpTranslateY = lerp(0.0075F, 0.0F, progress, 1.0F);
                    // Aplicar as transformações com os valores interpolados
                    poseStack.m_252880_(0F, interpTranslateY, interpTranslateZ);
                } else {
                    float interpTranslateZ = lerp(0.1F, 0.0F, progress, 1.0F);
                    float interpTranslateY = lerp(0.0075F, 0.0F, progress, 1.0F);
                    // Aplicar as transformações com os valores interpolados
                    poseStack.m_252880_(0F, interpTranslateY, interpTranslateZ);
                }

                // During a swing, swingSharp is Mth.m_14031_ of swingProcess squared times π. At
                // swingProcess 0.5, the argument is 0.25π. The translation and the X-axis rotation
                // both scale with swingSharp.
                if (swingProcess > 0) {
                    float swingSharp = Mth.m_14031_(swingProcess * swingProcess * (float) Math.PI);
                    poseStack.m_85837_(0.5D, 0, 0.05D - (2 * (swingSharp)));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(180 - 20F * (1 - swingSharp)));
                } else {

                    // Base hand placement, mirrored by armMultiplier so the left arm gets -0.35 on
                    // X.
                    poseStack.m_252880_(armMultiplier * 0.35F, -0.665F, -0.48F);
                    // Extra lowering and tilt apply only while this exact stack is the one
                    // reported by m_21211_, m_6117_ is true and the stack is uncharged.
                    if (player.m_21211_() == itemInHand && player.m_6117_() && !isCharged(itemInHand)) {

                        poseStack.m_85837_(0, -1.97, -1.15);
                        Quaternionf rotation = new Quaternionf(0.8, 0, 0, 1.0);
                        poseStack.m_252781_(rotation);

                    }
                }
                // The shot time is stamped only for a charged stack. A held shoot key therefore
                // keeps resetting the recoil progress above on each frame.
                if (isCharged(itemInHand) && KeyBindings.INSTANCE.shootKey.m_90857_()) {
                    // Registrar o tempo em que o jogador dispara
                    RenderHandEventHandler.setLastMusketShotTime(System.currentTimeMillis());
                }

                if (ClientReloadData.isReloading()) {
                    // Elapsed reload time as a fraction of RELOAD_DURATION. The stage transforms
                    // are pushed on top of the base hand offset already applied.
                    float totalProgress = (currentTime - reloadMusketStartTime) / (float) RELOAD_DURATION;

                    if (totalProgress < 0.26666668F) {
                        // Stage 1 covers fractions below 0.26666668. At 0.13333334, stage1Progress
                        // is 0.5, and fastLerp receives 0.5 × 15.5 = 7.75.
                        float stage1Progress = totalProgress / 0.26666668F;
                        applyFirstStageTransform(poseStack, stage1Progress * 15.5F);
                    } else if (totalProgress < 0.5888889F) {
                        // Stage 2 is 0.32222223 wide. At 0.4277778, the value is (0.4277778 −
                        // 0.26666668) / 0.32222223 = 0.5, scaled to 5.25.
                        float stage2Progress = (totalProgress - 0.26666668F) / 0.32222223F;
                        applySecondStageTransform(poseStack, armMultiplier, stage2Progress * 10.5F);
                    } else {
                        // Stage 3 divides by 0.3, so stage3Progress reaches 1 at 0.8888889 and
                        // about 1.37 at 1.0. Its start and end values are identical, so the pose
                        // holds steady.
                        float stage3Progress = (totalProgress - 0.5888889F) / 0.3F;
                        applyThirdStageTransform(poseStack, armMultiplier, stage3Progress);
                    }

                    // The reload ends here, on the frame its fraction reaches 1. The next frame
                    // then takes the normal path below.
                    if (totalProgress >= 1.0F) {
                        ClientReloadData.setReloading(false);
                    }

                    // Returning early skips the ammo message, the aim offset and the scope check,
                    // and leaves ScopeOverlay.isAiming unchanged for the whole reload.
                    return true;
                }
                //AMMO 0/1 DISPLAY
                if (isCharged(itemInHand)) {
                    // The message is sent through m_5661_ on every non-reload frame. The empty
                    // message is skipped while m_6117_ is true.
                    player.m_5661_(Component.m_237115_("AMMO 1/1(LOADED)"), true);
                } else if (!(MusketItem.isCharged(itemInHand)) && !player.m_6117_()) {
                    player.m_5661_(Component.m_237115_("AMMO 0/1(EMPTY)"), true);
                }

                //Aiming model
                if (!ClientReloadData.isReloading()) {
                    // aimProgress counts up from aimStartTime when aiming and is reversed when
                    // not. Toggling aim therefore eases the hand in or out over AIM_DURATION
                    // instead of jumping.
                    float aimProgress = Math.min((currentTime - aimStartTime) / (float) AIM_DURATION, 1.0F);
                    if (!isAiming) {
                        aimProgress = 1.0F - aimProgress;
                    }
                    // At aimProgress 1, the full offset of (-0.4295, 0.165, 0.080) and a small Y
                    // quaternion term of 0.087 are applied; at 0, the lerp starts from 0.
                    float aimX = lerp(0, -0.4295F, aimProgress, 1);
                    float aimY = lerp(0, 0.165F, aimProgress, 1);
                    float aimZ = lerp(0, 0.080F, aimProgress, 1);
                    Quaternionf aimRotation = new Quaternionf(0, lerp(0, 0.087F, aimProgress, 1), 0, 1.0);

                    poseStack.m_252880_(aimX, aimY, aimZ);
                    poseStack.m_252781_(aimRotation);
                }

                // The scope appears only after more than AIM_DURATION has passed since
                // lastAimTime, so the aim-in movement finishes first. It needs a MusketScope in
                // the main hand, not just this stack.
                if (KeyBindings.INSTANCE.aimKey.m_90857_() &&
                        (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketScope)&&
                        !ClientReloadData.isReloading() &&
                        currentTime - lastAimTime > AIM_DURATION &&
                        !player.f_20911_) {
                    // O jogador está segurando o botão de mira e o tempo de espera já passou, pode realizar a mira
                    Quaternionf rotation = new Quaternionf(0, 0.087, 0, 1.0);

                    // Moving the hand down 1000 units pushes the gun model out of view while
                    // ScopeOverlay draws the scope.
                    poseStack.m_252880_(0, -1000, 0);
                    poseStack.m_252781_(rotation);
                    // The scope sound plays once, on the frame the scope comes up, for this player.
                    if (!ScopeOverlay.isAiming) {
                        player.m_9236_().m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_144231_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    ScopeOverlay.isAiming = true;
                } else {
                    // Any failed condition drops the overlay flag, so the scope sound will play
                    // again on the next entry.
                    ScopeOverlay.isAiming = false;
                }
                return true;
            }
        });
    }

    // MÉTODOS PARA APLICAÇÃO DE TRANSFORMAÇÕES NO RECARREGAMENTO:
    private void applyFirstStageTransform(PoseStack poseStack, float progress) {
        // Stage 1 uses fastLerp and receives progress already scaled by 15.5 in the caller.
        float translateX = fastLerp(0.0F, -0.35F, progress, 1);
        float translateY = fastLerp(0.0F, 0.22F, progress, 1);
        float translateZ = fastLerp(0.0F, -0.5F, progress, 1);
        float rotateX = fastLerp(0.0F, 5.0F, progress, 1);
        float rotateY = fastLerp(0.0F, 90.0F, progress, 1);
        float rotateZ = fastLerp(0.0F, 80.0F, progress, 1);

        // Rotations are applied in Y, X, Z order. Rotations compose, so changing the order changes
        // the final pose.
        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    private void applySecondStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(-0.35F, 0.0F, progress, 1);
        float translateY = lerp(0.22F, -0.875F, progress, 1);
        float translateZ = lerp(-0.5F, -0.75F, progress, 1);
        // Rotation start and end values are equal, so only the translation moves during this
        // stage.
        float rotateX = lerp(85.0F, 85.0F, progress, 1);
        float rotateY = lerp(90.0F, 90.0F, progress, 1);
        float rotateZ = lerp(80.0F, 80.0F, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    private void applyThirdStageTransform(PoseStack poseStack, int armMultiplier, float progress) {
        // Every pair has equal start and end values, so this stage holds the end pose of stage 2
        // until the reload flag clears.
        float translateX = lerp(0.0F, 0.0F, progress, 1);
        float translateY = lerp(-0.875F, -0.875F, progress, 1);
        float translateZ = lerp(-0.75F, -0.75F, progress, 1);
        float rotateX = lerp(85.0F, 85.0F, progress, 1);
        float rotateY = lerp(90.0F, 90.0F, progress, 1);
        float rotateZ = lerp(80.0F, 80.0F, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }
}
