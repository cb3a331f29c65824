/*
 * Defines a bayonet-equipped blunderbuss item that adds fixed main-hand attribute modifiers and a
 * sprint-triggered effect that a landed hit trades for a penalty effect. On the client, it
 * supplies arm poses and first-person hand animation. initializeClient hands Forge an extension
 * object. Its getArmPose chooses between a loaded pose and an aim pose from the aim key, swing and
 * reload state. Its applyForgeHandTransform builds the held-item pose each frame from timestamps
 * and flags read from BlunderbussItem, SwingListener, ClientReloadData and RenderHandEventHandler.
 * That transform applies a base offset and recoil easing, then exactly one of a 630 ms three-stage
 * bayonet thrust, a three-stage reload or the aim offset, and the stage helpers turn a 0-to-1
 * stage progress into translations and Y, X, Z rotations.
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
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.joml.Quaternionf;

import software.bernie.geckolib.animatable.GeoItem;

public class BlunderbussBayonetItem extends BlunderbussItem implements GeoItem
{

    /**
     * Flat amount added with ADDITION through the first modifier built in the constructor.
     */
    public static final int BAYONET_DAMAGE = 4;
    /**
     * Added with ADDITION through the second modifier, so it lowers that attribute by 2.4.
     */
    public static final float BAYONET_SPEED = -2.4F;

    /**
     * Built once in the constructor and returned by m_7167_ for the main hand only.
     */
    public final Multimap<Attribute, AttributeModifier> bayonetAttributeModifiers;

    /**
     * Reload stage lengths in milliseconds; the reload thresholds in applyForgeHandTransform match
     * these over 5150, e.g. 1200/5150 = 0.23300971.
     */
    private static final long STAGE_1_DURATION = 1200L;
    private static final long STAGE_2_DURATION = 1450L;
    private static final long STAGE_3_DURATION = 3600L;


    public BlunderbussBayonetItem(Item.Properties pProperties)
    {
        super(pProperties);

        // An immutable multimap lets m_7167_ hand out the same instance on every call without
        // callers altering it.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();

        // Both modifiers use the identifiers f_41374_ and f_41375_, which this class does not
        // declare, with the shared name "Weapon modifier".
        builder.put(Attributes.f_22281_, new AttributeModifier(f_41374_, "Weapon modifier",
                        BAYONET_DAMAGE,
                        AttributeModifier.Operation.ADDITION)); //apply the bayonets attack damage

        builder.put(Attributes.f_22283_, new AttributeModifier(f_41375_, "Weapon modifier",
                        BAYONET_SPEED,
                        AttributeModifier.Operation.ADDITION)); //apply the bayonets attack Speed

        // Assigned only after super returns, so during the super constructor this final field
        // still reads null.
        bayonetAttributeModifiers = builder.build();
    }


    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        // Forge receives a single extension object; the lazily built renderer and both custom arm
        // poses live inside it.
        consumer.accept(new IClientItemExtensions()
        {
            // Created on the first getCustomRenderer call and reused for every later call on this
            // extension object.
            private AnimatedShootBlunderbussBayonetRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer()
            {
                if(renderer == null)
                    renderer = new AnimatedShootBlunderbussBayonetRenderer();

                return renderer;
            }

            // Sets both arms from the head's angles: for a right-handed entity with head yaw 0 and
            // pitch 0, the main arm gets yaw -0.1 and pitch -π/2, and the off arm gets yaw 0.8 and
            // pitch -1.5.
            public static void animateLoadedPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded)
            {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm; // Determine the arm used as the primary hand (right or left).
                ModelPart offArm = pRightHanded ? pLeftArm : pRightArm; // Determine the arm not used as the primary hand.

                // Adjust the y-rotation of the primary arm to align it with the player's head position.
                // Additional factors account for the arm position relative to the head and give a natural loading pose.
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_ + 0.2F;

                // Set the range for the y-rotation of the secondary arm (not used as the primary hand).
                float minYRot = -0.4F;
                float maxYRot = 1.2F;

                // Calculate the adjusted y-rotation for the secondary arm, ensuring it stays within the specified range.
                float calculatedYRot = Math.min((pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F, maxYRot);
                // Clamps the off-arm yaw to [-0.4, 1.2]: a right-handed head yaw of 0.6 gives 1.4,
                // cut to 1.2; a left-handed head yaw of -0.5 gives -0.9, raised to -0.4.
                offArm.f_104204_ = Math.max(minYRot, calculatedYRot);

                // Pitch adds the head pitch directly, so both arms tilt as the head looks up or
                // down.
                mainArm.f_104203_ = -(float)Math.PI / 2F + pHead.f_104203_;
                offArm.f_104203_ = -1.5F + pHead.f_104203_;
            }

            // Forge pose created with the two-handed flag set. Its lambda compares the entity's
            // m_5737_ value with HumanoidArm.RIGHT and passes f_102811_, f_102812_ and f_102808_
            // as the right arm, left arm and head.
            private static final HumanoidModel.ArmPose BLUNDERBUSSLOADED = HumanoidModel.ArmPose.create("LOADEDBLUNDERBUSS",
                    true, (model, entity, arm) -> {
                        boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                        animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });


            // Uses the same arm math as animateLoadedPose, then turns the head by 0.25 on both
            // axes.
            public static void animateAimPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded)
            {
                ModelPart mainArm = (pRightHanded ? pRightArm : pLeftArm);
                ModelPart offArm = (pRightHanded ? pLeftArm : pRightArm);

                // Adjust the y-rotation of the primary arm to align it with the player's head position.
                // Additional factors account for the arm position relative to the head and give a natural loading pose.
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_ + 0.2F;

                // Set the range for the y-rotation of the secondary arm (not used as the primary hand).
                float minYRot = -0.4F;
                float maxYRot = 1.2F;

                // Calculate the adjusted y-rotation for the secondary arm, ensuring it stays within the specified range.
                float calculatedYRot = Math.min((pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F, maxYRot);
                offArm.f_104204_ = Math.max(minYRot, calculatedYRot);

                mainArm.f_104203_ = -(float)Math.PI / 2F + pHead.f_104203_;
                offArm.f_104203_ = -1.5F + pHead.f_104203_;

                // Rotate the head to align with the aim pose.
                pHead.f_104204_ += 0.25F;
                // The head offset comes after the arm rotations, so the arms follow the unshifted
                // head angles; moving it earlier would also add 0.25 to every arm angle.
                pHead.f_104203_ += 0.25F;
            }

            // Aim pose, built the same way as the loaded pose; getArmPose is its only user here.
            private static final HumanoidModel.ArmPose AIM_POSE = HumanoidModel.ArmPose.create("AIM_POSE", true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });



            // Checks run in order, and every path returns BLUNDERBUSSLOADED except one: no swing,
            // aim key down and no reload, which gives AIM_POSE. A stack whose item is not a
            // BlunderbussItem also ends at BLUNDERBUSSLOADED.
            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack)
            {
                // Any f_20913_ above zero forces the loaded pose before the key checks, even while
                // the aim key is held.
                boolean isSwinging = entityLiving.f_20913_ > 0;

                if (isSwinging)
                    return BLUNDERBUSSLOADED;

                // The aim key is read from the client's own key binding, not from the entity being
                // posed.
                if (!itemStack.m_41619_() && itemStack.m_41720_() instanceof BlunderbussItem && !((BlunderbussItem) itemStack.m_41720_()).isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging)
                    return BLUNDERBUSSLOADED;

                if (itemStack.m_41720_() instanceof BlunderbussItem && ((BlunderbussItem) itemStack.m_41720_()).isCharged(itemStack) && !KeyBindings.INSTANCE.aimKey.m_90857_())
                    return BLUNDERBUSSLOADED;

                if( KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading())
                    return AIM_POSE;

                return BLUNDERBUSSLOADED;
            }


            // Builds the first-person item pose every frame. Returning true tells Forge to use
            // this transform in place of the vanilla hand transform, and every path here returns
            // true.
            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess)
            {
                //#region Animation setup
                int armSign = arm == HumanoidArm.RIGHT ? 1 : -1;
                // Recoil progress is 0 at the shot and 1 once RECOIL_DURATION ms have passed; the
                // cap holds it at 1 after that.
                float progress = Math.min((float) (System.currentTimeMillis() - BlunderbussItem.lastBlunderbussShotTime) / BlunderbussItem.RECOIL_DURATION, 1.0f);
                long currentTime = System.currentTimeMillis();
                // Attack progress over a fixed 630 ms swing: 315 ms after
                // SwingListener.lastSwingTime it is 0.5.
                float attackProgress = Math.min((float) (currentTime - SwingListener.lastSwingTime) / 630.0F, 1.0f);

                // Records a new shot time when a charged stack is held, the shoot key is down and
                // m_6117_ is false; this frame's recoil progress was computed before this update.
                if (BlunderbussItem.isCharged(itemInHand) && KeyBindings.INSTANCE.shootKey.m_90857_() && !player.m_6117_())
                    RenderHandEventHandler.setLastBlunderbussShotTime(System.currentTimeMillis());  // Updating the time of the last shot

                // Adjust position by half of the arm length
                poseStack.m_252880_(armSign * 0.35f, -0.665f, -0.48f);

                // Shift and tilt the item while the player is using it and it is not charged
                if(player.m_21211_() == itemInHand && player.m_6117_() && !BlunderbussItem.isCharged(itemInHand))
                {
                    poseStack.m_85837_(0.0, -1.97, -1.15);
                    Quaternionf rotation = new Quaternionf(0.8f, 0.0f, 0.0f, 1.0f);
                    poseStack.m_252781_(rotation);
                }

                // Aiming mechanics
                boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();
                // Aim changes are latched only when not reloading and f_20911_ is false. A key
                // change during either is picked up on a later frame once both clear, and the aim
                // ease restarts from that moment.
                if (shouldAim != BlunderbussItem.isBlunderbussAiming && !ClientReloadData.isReloading() && !player.f_20911_)  // Aim state changed while not reloading and not swinging
                {
                    BlunderbussItem.isBlunderbussAiming = shouldAim;
                    BlunderbussItem.aimBlunderbussStartTime = System.currentTimeMillis();  // Update start aim time
                    // The same moment is written to three places: aimBlunderbussStartTime drives
                    // the aim ease below, and the other two copies are kept by
                    // RenderHandEventHandler and BlunderbussItem.
                    RenderHandEventHandler.setLastBlunderbussAimTime(System.currentTimeMillis());  // Updating the time of the last aim
                    BlunderbussItem.lastBlunderbussAimTime = System.currentTimeMillis();  // Updating the time of the last aim
                }

                // Smooth recoil interpolation after a shot
                if(!KeyBindings.INSTANCE.aimKey.m_90857_())
                {
                    // Without the aim key, recoil offsets Z by 0.25 at the shot and eases to 0 as
                    // progress reaches 1; while aiming, the kick is the smaller 0.1 below.
                    float interpTranslateZ = BlunderbussItem.lerp(0.25f, 0f, progress, 1f);  // Linear interpolation for Z translation
                    float interpTranslateY = BlunderbussItem.lerp(0.0075f, 0f, progress, 1f);  // Linear interpolation for Y translation

                    // Apply interpolated translation
                    poseStack.m_252880_(0.0f, interpTranslateY, interpTranslateZ);
                }
                else
                {
                    float interpTranslateZ = BlunderbussItem.lerp(0.1f, 0f, progress, 1f);  // Linear interpolation for Z translation
                    float interpTranslateY = BlunderbussItem.lerp(0.0075f, 0f, progress, 1f);  // Linear interpolation for Y translation

                    // Apply interpolated translation
                    poseStack.m_252880_(0.0f, interpTranslateY, interpTranslateZ);
                }

                // Check if Attack animation plays
                if (currentTime - SwingListener.lastSwingTime < 630L && !player.m_36335_().m_41519_(itemInHand.m_41720_()))
                {
                    //#region Attack Pose transforms

                    // Apply three-stage smooth animation for the attack
                    if (attackProgress < (1.0f / 3.0f))
                    {
                        // Each stage gets 210 ms, and the stage progress is rescaled to 0..1. At
                        // 105 ms, attackProgress is 0.1667, stage 1 runs at 0.5 and Z is about
                        // 0.35.
                        float stage1Progress = attackProgress / (1.0f / 3.0f);
                        applyFirstStageAttackTransform(poseStack, stage1Progress);
                    }
                    else if (attackProgress < (2.0f / 3.0f))
                    {
                        // Worked example at 300 ms: attackProgress is about 0.476, so stage 2 runs
                        // at about 0.43, and Z lies about 43% of the way from 0.7 to -0.15, near
                        // 0.335.
                        float stage2Progress = (attackProgress - (1.0f / 3.0f)) / (1.0f / 3.0f);
                        applySecondStageAttackTransform(poseStack, stage2Progress);
                    }
                    else if (attackProgress < 1.0f)
                    {

                        // Stage 3 brings Z from -0.151 back to 0, ending the thrust at the
                        // starting offset.
                        float stage3Progress = (attackProgress - (2.0f / 3.0f)) / (1.0f / 3.0f);
                        applyThirdStageAttackTransform(poseStack, stage3Progress);
                    }
                    if (attackProgress >= 1.0)
                    {
                        SwingListener.isSwinging = false;
                    }
                    // Returning here skips the reload, action bar and aim steps for the whole
                    // swing, so a swing overrides both the reload and aim animations.
                    return true; // Transformation completed, no need for further changes
                }//#endregion

                if(ClientReloadData.isReloading())
                {
                    // Reload animation runs over 5150 ms in three stages
                    float totalProgress = (float) (currentTime - reloadBlunderbussStartTime) / RELOAD_BLUNDERBUSS_DURATION;
                    // The thresholds split the 5150 ms: 0.23300971 is 1200/5150 and 0.5145631 is
                    // (1200+1450)/5150, so stage 1 ends at 1200 ms and stage 2 at 2650 ms.
                    if (totalProgress < 0.23300971F)
                    {
                        float stage1Progress = totalProgress / 0.23300971F;
                        // Stage progress is multiplied by 15.5 before fastLerp, which snaps to the
                        // end once its input reaches 0.14563107. The stage 1 pose is therefore
                        // complete after about 0.94% of the stage, near 11 ms.
                        applyFirstStageTransform(poseStack, stage1Progress * 15.5f);
                    }
                    else if (totalProgress < 0.5145631F)
                    {
                        // 0.2815534 is 1450/5150, so stage2Progress runs 0 to 1 across the second
                        // stage before the 10.5 factor scales it.
                        float stage2Progress = (totalProgress - 0.23300971F) / 0.2815534F;
                        applySecondStageTransform(poseStack, armSign, stage2Progress * 10.5f);
                    }
                    else
                    {
                        // The divisor 0.69902915 is 3600/5150 over a remaining span of 0.4854, so
                        // stage3Progress tops out near 0.69. The third-stage pose has equal start
                        // and end values, so the drawn pose is the same either way.
                        float stage3Progress = (totalProgress - 0.5145631F) / 0.69902915F;
                        applyThirdStageTransform(poseStack, armSign, stage3Progress);
                    }

                    // The reload is ended from this render path: once the elapsed time passes the
                    // duration, the flag clears and the next frame falls through to the ammo
                    // message and aim easing.
                    if (totalProgress >= 1.0)
                        ClientReloadData.setReloading(false);
                    return true;
                }

                // Check what is in the hand and display in the Action Bar informative message
                if (BlunderbussItem.isCharged(itemInHand))
                {
                    player.m_5661_(Component.m_237115_("AMMO 1/1(LOADED)"), true);
                }
                else if(!BlunderbussItem.isCharged(itemInHand) && !player.m_6117_())
                {
                    // No message is sent for an uncharged stack while m_6117_ is true; otherwise
                    // one of the two messages is re-sent on each frame that reaches this point.
                    player.m_5661_(Component.m_237115_("AMMO 0/1(EMPTY)"), true);
                }

                if(!ClientReloadData.isReloading())
                {
                    // The aim ease runs 0 to 1 over AIM_DURATION from the last aim change. When
                    // not aiming, it is flipped, so a release starts at the full offset and eases
                    // back to none.
                    float aimProgress = Math.min((float) (currentTime - aimBlunderbussStartTime) / AIM_DURATION, 1.0f);
                    if (!BlunderbussItem.isBlunderbussAiming)
                        aimProgress = 1.0f - aimProgress;

                    // At aimProgress 1, the item is shifted by (-0.34, 0.215, 0.08) on top of the
                    // earlier translations; at 0, it adds nothing.
                    float aimX = BlunderbussItem.lerp(0.0f, -0.34f, aimProgress, 1.0f);
                    float aimY = BlunderbussItem.lerp(0.0f, 0.215f, aimProgress, 1.0f);
                    float aimZ = BlunderbussItem.lerp(0.0f, 0.08f, aimProgress, 1.0f);
                    // Both ends of the Y lerp are zero, so this quaternion stays (0, 0, 0, 1), the
                    // identity rotation.
                    Quaternionf aimRotation = new Quaternionf(0.0f, BlunderbussItem.lerp(0.0f, -0.0f, aimProgress, 1.0f), 0.0f, 1.0f);

                    // Apply aiming transform with smooth animation
                    poseStack.m_252880_(aimX, aimY, aimZ);
                    poseStack.m_252781_(aimRotation);
                }

                return true;
            }// END applyForgeHandTransform
        });
    }

    //#region Attack Transform
    private void applyFirstStageAttackTransform(PoseStack poseStack, float progress)
    {
        // Only Z moves in stage 1, from 0 to 0.7; the other lerps have equal ends and leave zero
        // offsets and rotations.
        float translateX = BlunderbussItem.lerp(0.0F, 0, progress, 1);
        float translateY = BlunderbussItem.lerp(0.0f, 0f, progress, 1);
        float translateZ = BlunderbussItem.lerp(0.0f, 0.7f, progress, 1);

        float rotateX = BlunderbussItem.lerp(0F, 0f, progress, 1);
        float rotateY = BlunderbussItem.lerp(0F, 0f, progress, 1);
        float rotateZ = BlunderbussItem.lerp(0F, 0f, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        // Rotations go Y, then X, then Z about the Axis constants. The order matters because
        // rotations do not commute, and every stage helper uses the same order.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }
    /**
     * Stage 2 starts Z at 0.7, where stage 1 ends, and drives it to -0.15, past the rest position.
     */
    private void applySecondStageAttackTransform(PoseStack poseStack, float progress)
    {
        float translateX = BlunderbussItem.lerp(0.0F, 0.0f, progress, 1);
        float translateY = BlunderbussItem.lerp(0.0f, 0.0f, progress, 1);
        float translateZ = BlunderbussItem.lerp(0.7f, -0.15f, progress, 1);

        float rotateX = BlunderbussItem.lerp(0F, 0f, progress, 1);
        float rotateY = BlunderbussItem.lerp(0F, 0f, progress, 1);
        float rotateZ = BlunderbussItem.lerp(0F, 0f, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }
    /**
     * Only Z changes here; the translation and rotation calls mirror the other two stages.
     */
    private void applyThirdStageAttackTransform(PoseStack poseStack, float progress)
    {
        float translateX = BlunderbussItem.lerp(0.0F, 0.0f, progress, 1);
        float translateY = BlunderbussItem.lerp(0.0f, 0.0f, progress, 1);
        float translateZ = BlunderbussItem.lerp(-0.151f, 0.0f, progress, 1);

        float rotateX = BlunderbussItem.lerp(0.0f, 0.0f, progress, 1);
        float rotateY = BlunderbussItem.lerp(0.0f, 0.0f, progress, 1);
        float rotateZ = BlunderbussItem.lerp(0.0f, 0.0f, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }
    //#endregion

    // fast lerp for the first reload stage
    @Override
    public float fastLerp(float start, float end, float progress, float speedFactor)
    {
        // Scales progress by speedFactor and caps it at 1: with speedFactor 1 and progress 0.1, a
        // 0-to-0.22 lerp gives 0.022.
        float interpolatedProgress = Math.min(progress * speedFactor, 1.0f);

        // Any progress of 0.14563107 or more forces the end value, so with the caller's 15.5
        // scaling, stage 1 jumps to its final pose almost at once.
        if(progress >= 0.14563107F)
            interpolatedProgress = 1.0f;

        return start + interpolatedProgress * (end - start);
    }

    //#region Reload Transform
    private void applyFirstStageTransform(PoseStack poseStack, float progress)
    {
        // Stage 1 moves from rest to Y 0.22 and Z -0.5, with rotations 5, 90 and 80 about X, Y and
        // Z.
        float translateX = fastLerp(0.0f, 0.0f, progress, 1);
        float translateY = fastLerp(0.0f, 0.22f, progress, 1);
        float translateZ = fastLerp(0.0f, -0.5f, progress, 1);

        float rotateX = fastLerp(0.0f, 5f, progress, 1);
        float rotateY = fastLerp(0.0f, 90f, progress, 1);
        float rotateZ = fastLerp(0.0f, 80f, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }
    /**
     * Stage 2 eases X from -0.35 to 0, Y from 0.22 to -0.375, Z from -0.5 to -0.75 and the X
     * rotation from 85 to 90, holding Y at 90 and Z at 80.
     */
    private void applySecondStageTransform(PoseStack poseStack, int armMultiplier, float progress)
    {
        float translateX = BlunderbussItem.lerp(-0.35f, 0.0f, progress, 1);
        float translateY = BlunderbussItem.lerp(0.22f, -0.375f, progress, 1);
        float translateZ = BlunderbussItem.lerp(-0.5f, -0.75f, progress, 1);

        float rotateX = BlunderbussItem.lerp(85f, 90f, progress, 1);
        float rotateY = BlunderbussItem.lerp(90f, 90f, progress, 1);
        float rotateZ = BlunderbussItem.lerp(80f, 80f, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    /**
     * Every lerp here has equal ends, so stage 3 holds Y -0.375, Z -0.75 and rotations 90, 90 and
     * 80 whatever the progress.
     */
    private void applyThirdStageTransform(PoseStack poseStack, int armMultiplier, float progress)
    {
        float translateX = BlunderbussItem.lerp(0.0f, 0.0f, progress, 1);
        float translateY = BlunderbussItem.lerp(-0.375f, -0.375f, progress, 1);
        float translateZ = BlunderbussItem.lerp(-0.75f, -0.75f, progress, 1);

        float rotateX = BlunderbussItem.lerp(90f, 90f, progress, 1);
        float rotateY = BlunderbussItem.lerp(90f, 90f, progress, 1);
        float rotateZ = BlunderbussItem.lerp(80f, 80f, progress, 1);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }//#endregion




    /**
     * Runs super first. The f_19600_ effect lasts only 10 ticks, so it stays active only while the
     * stack remains selected and m_20142_ keeps returning true.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected)
    {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);

        // Sprinting with the bayonet selected grants a short strength boost
        if(entity instanceof Player playerIn && isSelected)
        {
            if (playerIn.m_20142_())
            {
                // Links to m_7579_: a hit landed while f_19600_ is active gives f_19597_ for 100
                // ticks, which blocks this grant until it ends. The grant uses amplifier 5,
                // ambient true and visible false.
                if (!playerIn.m_21023_(MobEffects.f_19597_)) // unless the player is slowed
                    playerIn.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 10, 5, true, false));

            }
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker)
    {
        var superAttack = super.m_7579_(stack, target, attacker);
        // The penalty applies only to players who carry f_19600_ at the moment of the hit; super's
        // result is returned unchanged either way.
        if (attacker instanceof Player && attacker.m_21023_(MobEffects.f_19600_))
        {
            // Amplifier 3 for 100 ticks, ambient and not visible. The cast on the next line relies
            // on the instanceof Player check above.
            attacker.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, true, false));
            ((Player) attacker).m_36324_().m_38707_(-2, 0);
        }
        return superAttack;
    }


    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot)
    {
        // Any slot other than MAINHAND, or a call made before the constructor has assigned the
        // field, falls back to super's modifiers.
        return slot == EquipmentSlot.MAINHAND && this.bayonetAttributeModifiers != null ? this.bayonetAttributeModifiers : super.m_7167_(slot);
    }

    @Override
    public boolean m_245993_(FeatureFlagSet pEnabledFeatures)
    {
        return super.m_245993_(pEnabledFeatures);
    }
}
