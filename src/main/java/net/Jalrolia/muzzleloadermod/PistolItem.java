package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Map;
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CrossbowItem;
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

/**
 * Pistol state such as shot time, aim state and reload state is kept in static fields, so it is
 * shared by every PistolItem stack and every player in the process.
 */
public class  PistolItem extends Item implements GeoItem {

    /**
     * 2500 ms is the sum of the three stage durations (650 + 750 + 1100). Client stage timing and
     * the server end delay both use it.
     */
    public static final long RELOAD_DURATION = 2500;
    public AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public static final RawAnimation SHOOT_ANIM = RawAnimation.begin().thenPlay("atirando");
    public static final RawAnimation IDLE_ANIM = RawAnimation.begin().thenPlay("idle");


    public static final RawAnimation RELOAD_ANIM = RawAnimation.begin().thenPlay("recarregar-1");
    public static final RawAnimation RELOAD_ANIM1 = RawAnimation.begin().thenPlay("recarregar-2");

    public static final RawAnimation RELOAD_ANIM2 = RawAnimation.begin().thenPlay("recarregar-3");



    // Other variables
    public static long lastPistolShotTime = 0;
    /**
     * Aim timing is written by the hand-transform code each time the aim key state is taken over.
     */
    public static long aimPistolStartTime = 0;
    public static long lastPistolAimTime = 0;
    public static boolean isPistolAiming = false;

    // Constants for timing
    public static final float RECOIL_DURATION = 250;  // 250ms for the recoil effect duration
    public static final float INTERPOLATION_DURATION = 550;  // 550ms for interpolation duration
    public static final long AIM_PISTOL_DURATION = 200;  // Duration in ms for aiming interpolation

    public static long reloadPistolStartTime = 0;
    /**
     * The UUID of each player's running reload, by player UUID; a player with no entry is not
     * reloading.
     */
    public static final Map<UUID, UUID> currentReloadUUIDs = new ConcurrentHashMap<>();
    /**
     * A single flag for all pistols. It is reset to false at the start of every reload, which lets
     * the controllers play again. The server's reload steps check the player's own reload UUID
     * instead.
     */
    private static boolean reloadCancelled = false;
    private static final long STAGE_1_DURATION = 650;
    private static final long STAGE_2_DURATION = 750;   // 750ms

    private static final long STAGE_3_DURATION = 1100;   // 1100ms



    public PistolItem(Properties pProperties) {
        super(pProperties);
        // Registration lets the server-side triggerAnim calls below reach this item's controllers.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controlador para a animação de tiro
        controllers.add(new AnimationController<>(this, "shootcontroller", 0,
                (state) -> {
                    // All four controllers stop whenever reloadCancelled is set. Shooting and idle
                    // stop too, not only the reload stages.
                    if (reloadCancelled) {
                        return PlayState.STOP;  // Interrompe a animação de recarga
                    }
                    return PlayState.CONTINUE;
                })
                .triggerableAnim("atirando", SHOOT_ANIM)
                .triggerableAnim("idle", IDLE_ANIM)
        );

// Controlador para a animação de recarga da pistola - Parte 1
        controllers.add(new AnimationController<>(this, "reloadcontroller-1", 0,
                (state) -> {
                    if (reloadCancelled) {
                        return PlayState.STOP;  // Interrompe a animação de recarga
                    }
                    return PlayState.CONTINUE;
                })
                .triggerableAnim("recarregar-1", RELOAD_ANIM)
        );

// Controlador para a animação de recarga da pistola - Parte 2
        controllers.add(new AnimationController<>(this, "reloadcontroller-2", 0,     (state) -> {
            if (reloadCancelled) {
                return PlayState.STOP;  // Interrompe a animação de recarga
            }

            return PlayState.CONTINUE;
        })
                .triggerableAnim("recarregar-2", RELOAD_ANIM1)
        );

        // Controlador para a animação de recarga da pistola - Parte 3
        controllers.add(new AnimationController<>(this, "reloadcontroller-3", 0,     (state) -> {
            if (reloadCancelled) {
                return PlayState.STOP;  // Interrompe a animação de recarga
            }

            return PlayState.CONTINUE;
        })
                .triggerableAnim("recarregar-3", RELOAD_ANIM2)
        );

    }


    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public double getTick(Object itemStack) {
        // Every stack uses the same render tick, so the stack argument is ignored.
        return RenderUtils.getCurrentTick();
    }

    @Override
    public boolean m_7579_(ItemStack pStack, LivingEntity pTarget, LivingEntity pAttacker) {
        // Only player attackers deal damage here. Any other attacker returns false and does
        // nothing.
        Level level = pTarget.m_9236_();

        // Verifica se o atacante é um jogador
        if (pAttacker instanceof Player) {
            Player player = (Player) pAttacker;

            // Define os pré-requisitos para um ataque crítico
            boolean isCritical = player.f_19789_ > 0.0F
                    && !player.m_20096_()
                    && !player.m_6147_()
                    && !player.m_20069_()
                    && !player.m_20077_()
                    && !player.m_20159_()
                    && !player.m_21023_(MobEffects.f_19610_)
                    && !player.m_20142_();

            // Define o dano base
            float damage = 5f;

            // Base damage is 5. When every isCritical condition holds it becomes 7.5.
            if (isCritical) {
                damage *= 1.5F;
            }

            // Aplica o dano ao alvo
            pTarget.m_6469_(level.m_269111_().m_269075_(player), damage);

            // The sound and m_5704_ run only on a critical hit.
            if (isCritical) {

                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        SoundEvents.f_12313_, player.m_5720_(), 1.0F, 1.0F);

                player.m_5704_(pTarget);
            }

            return true;
        }
        return false;
    }




    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            private AnimatedShootPistolRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on first request and then reused for every later call.
                if (this.renderer == null)
                    this.renderer = new AnimatedShootPistolRenderer();

                return this.renderer;
            }

            private static final HumanoidModel.ArmPose DUALGUN_POSE = HumanoidModel.ArmPose.create("EXAMPLE1",true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateDualGunPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            private static final HumanoidModel.ArmPose LOADED = HumanoidModel.ArmPose.create("LOADEDPISTOL",true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateLoadedPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            private static final HumanoidModel.ArmPose LOADEDLEFT = HumanoidModel.ArmPose.create("LOADEDLEFT",true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateLoadedPose1(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            private static final HumanoidModel.ArmPose RELOADING = HumanoidModel.ArmPose.create("RELOADING",true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                float time = (System.currentTimeMillis() / 1000.0F);  // Tempo atual em segundos
                animateReloadingPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded, time);
            });

            private static final HumanoidModel.ArmPose RELOADING1 = HumanoidModel.ArmPose.create("RELOADING1",true, (model, entity, arm) -> {
                boolean leftHanded = entity.m_5737_() == HumanoidArm.LEFT;
                float time = (System.currentTimeMillis() / 1000.0F);  // Tempo atual em segundos
                animateReloadingPose1(model.f_102811_, model.f_102812_, model.f_102808_, leftHanded, time);
            });



            private static final HumanoidModel.ArmPose AIM_POSE = HumanoidModel.ArmPose.create("AIM_POSE",true, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPose(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });

            private static final HumanoidModel.ArmPose AIM_POSE_LEFT = HumanoidModel.ArmPose.create("AIM_POSE_LEFT",false, (model, entity, arm) -> {
                boolean rightHanded = entity.m_5737_() == HumanoidArm.RIGHT;
                animateAimPoseLeft(model.f_102811_, model.f_102812_, model.f_102808_, rightHanded);
            });


            public static void animateLoadedPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm;
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_+0.2F;
                float minYRot = -0.4F; // Valor mínimo para a rotação Y
                float maxYRot = 1.2F;  // Novo valor máximo para a rotação Y
                // The support-arm yaw is clamped to [-0.4, 1.2]. For example, right-handed with
                // head yaw 0.5 gives 0.6 + 0.5 + 0.2 = 1.3, which is clamped to 1.2.
                otherArm.f_104204_ = Math.max(minYRot, Math.min((pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_+0.2F, maxYRot));
                // The main arm pitch is -π/2 plus head pitch, so it follows the view. The other
                // arm uses -1.5, about 4° less raised.
                mainArm.f_104203_ = -((float)Math.PI / 2F) + pHead.f_104203_;
                otherArm.f_104203_ = -1.5F + pHead.f_104203_;
            }

            public static void animateLoadedPose1(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm;
                mainArm.f_104204_ = (pRightHanded ? -0.6F : 0.6F) + pHead.f_104204_-0.08F;
                otherArm.f_104204_ = (pRightHanded ? 0.3F : -0.3F) + pHead.f_104204_-0.22F;
                mainArm.f_104203_ = -((float)Math.PI / 2F) + pHead.f_104203_;
                otherArm.f_104203_ = -1.5F + pHead.f_104203_;
            }

            public static void animateReloadingPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded, float time) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;  // Selecting the arm for the animation
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm; // Selecting the other arm

                // Initial pose: turn the arm around the Y axis following the head
                mainArm.f_104204_ = (pRightHanded ? -1.2F : 0.3F) + pHead.f_104204_+0.2F;

                // Pose 1: Extend the arms forward
                mainArm.f_104203_ = (-(float)Math.PI / 3F) + pHead.f_104203_; // Apply -60 degrees rotation for forward extension
                otherArm.f_104203_ = (pHead.f_104203_);

            }

            public static void animateReloadingPose1(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded, float time) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;  // Selecting the arm for the animation
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm; // Selecting the other arm

                // Initial pose: turn the arm around the Y axis following the head
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_+0.2F;

                // Pose 1: Extend the arms forward
                mainArm.f_104203_ = (-(float)Math.PI / 3F) + pHead.f_104203_; // Apply -60 degrees rotation for forward extension

            }



            public static void animateAimPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm;

                // Adjust the right arm position
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_ + 0.2F;

                // Adjust the left arm position
                otherArm.f_104204_ = (pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ + 0.2F;

                // Both arms read the head rotation before the 0.25 head offsets below are added.
                // Moving those additions above would shift the arms as well.
                mainArm.f_104203_ = -((float)Math.PI / 2F) + pHead.f_104203_;
                otherArm.f_104203_ = -1.5F + pHead.f_104203_;

                // Adjust the head rotation
                pHead.f_104204_ += 0.25F; // Adjust this value to set the Y rotation angle
                pHead.f_104203_ += 0.25F; // Adjust this value to set the X rotation angle
            }

            public static void animateAimPoseLeft(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm;

                // Adjust the right arm position
                mainArm.f_104204_ = (pRightHanded ? 0.3F : -0.3F) + pHead.f_104204_ + 0.2F;

                // Adjust the left arm position
                otherArm.f_104204_ = (pRightHanded ? -0.6F : 0.6F) + pHead.f_104204_ + 0.2F;

                mainArm.f_104203_ = -((float)Math.PI / 2F) + pHead.f_104203_;
                otherArm.f_104203_ = -1.5F + pHead.f_104203_;

                // Adjust the head rotation
                pHead.f_104204_ += 0.25F; // Adjust this value to set the Y rotation angle
                pHead.f_104203_ += 0.25F; // Adjust this value to set the X rotation angle
            }


            // The off arm yaw is offset by 0.6 - 0.47 = 0.13 when right-handed, so it stays nearer
            // the body than in the aim pose.
            public static void animateDualGunPose(ModelPart pRightArm, ModelPart pLeftArm, ModelPart pHead, boolean pRightHanded) {
                ModelPart mainArm = pRightHanded ? pRightArm : pLeftArm;  // Seleciona o braço principal (main hand)
                ModelPart otherArm = pRightHanded ? pLeftArm : pRightArm; // Seleciona o braço secundário (off hand)

                // Ajusta a posição do braço principal
                mainArm.f_104204_ = (pRightHanded ? -0.3F : 0.3F) + pHead.f_104204_ + 0.2F;

                // Ajusta a posição do braço secundário
                otherArm.f_104204_ = (pRightHanded ? 0.6F : -0.6F) + pHead.f_104204_ - 0.47F;

                // Ajusta a rotação de ambos os braços
                mainArm.f_104203_ = -((float)Math.PI / 2F) + pHead.f_104203_;
                otherArm.f_104203_ = -1.5F + pHead.f_104203_;
            }

            @Override
            public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
                // Main-hand pistol only: LOADED, or AIM_POSE while the aim key is held and no
                // reload runs. Off-hand pistol only: DUALGUN_POSE. Both hands: DUALGUN_POSE, or
                // LOADED while reloading. Everything else falls through to LOADED.
                ItemStack offHandStack = entityLiving.m_21120_(InteractionHand.OFF_HAND);
                ItemStack mainHandStack = entityLiving.m_21120_(InteractionHand.MAIN_HAND);

                if (mainHandStack.m_41720_() instanceof PistolItem && !(offHandStack.m_41720_() instanceof PistolItem)) {
                    if (!KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()){
                        return LOADED;}
                    else if (KeyBindings.INSTANCE.aimKey.m_90857_() && !ClientReloadData.isReloading()){
                        return AIM_POSE;}
                }
                else if (offHandStack.m_41720_() instanceof PistolItem && !(mainHandStack.m_41720_() instanceof PistolItem)) {
                    // Both branches return DUALGUN_POSE, so the aim key makes no difference with
                    // an off-hand-only pistol.
                    if (!KeyBindings.INSTANCE.aimKey.m_90857_()){
                        return DUALGUN_POSE;}

                    else if (KeyBindings.INSTANCE.aimKey.m_90857_()){
                        return DUALGUN_POSE;}
                } else if (offHandStack.m_41720_() instanceof PistolItem && mainHandStack.m_41720_() instanceof PistolItem) {
                    if (!ClientReloadData.isReloading()){
                        return DUALGUN_POSE;}

                    else if (ClientReloadData.isReloading()){
                        return LOADED; }
                }

                return LOADED;
            }


            @Override
            public boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm, ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                int armMultiplier = arm == HumanoidArm.RIGHT ? 1 : -1;

                ItemStack mainHandItemStack = player.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack offHandItemStack = player.m_21120_(InteractionHand.OFF_HAND);

                long currentTime = System.currentTimeMillis();

                // Interpolação para o efeito de recuo e retorno suave
                float progress = Math.min((System.currentTimeMillis() - lastPistolShotTime) / RECOIL_DURATION, 1f);
                // Recoil decays linearly over 250 ms. At 125 ms the offset is Y 0.0125 and Z
                // 0.075, and from 250 ms on it is zero.
                float interpTranslateY = lerp(0.025f, 0f, progress, 1f);
                float interpTranslateZ = lerp(0.15f, 0f, progress, 1f);  // Velocidade do recuo

                // Movimento de ativação e retorno suave ao estado normal
                poseStack.m_252880_(0f, interpTranslateY, interpTranslateZ);
                poseStack.m_85837_(armMultiplier * 0.45f, -0.475, -1);

                // Verifica se o estado de mira mudou
                boolean shouldAim = KeyBindings.INSTANCE.aimKey.m_90857_();
                // The aim state never changes while the off hand holds a pistol. When m_6117_ is
                // true it only follows the key if the held pistol is charged.
                if (shouldAim != isPistolAiming && !player.m_6117_() && !(offHandItemStack.m_41720_() instanceof PistolItem)) {
                    isPistolAiming = shouldAim;
                    aimPistolStartTime = System.currentTimeMillis();

                    // Registra o momento da mudança de mira
                    RenderHandEventHandler.setLastPistolAimTime(System.currentTimeMillis());
                    lastPistolAimTime = System.currentTimeMillis();
                }
                else if (shouldAim != isPistolAiming && player.m_6117_() && !(offHandItemStack.m_41720_() instanceof PistolItem)) {
                    if (isCharged(itemInHand)) { // Verifica se a pistola está carregada
                        isPistolAiming = shouldAim;
                        aimPistolStartTime = System.currentTimeMillis();

                        // Registra o momento da mudança de mira
                        RenderHandEventHandler.setLastPistolAimTime(System.currentTimeMillis());
                        lastPistolAimTime = System.currentTimeMillis();
                    }
                }


                if (ClientReloadData.isReloading()) {
                    // Progress runs over RELOAD_DURATION, so the cut points 0.26 and 0.56 fall at
                    // 650 ms and 1400 ms. That gives stage windows of 650, 750 and 1100 ms,
                    // matching the STAGE_*_DURATION constants.
                    float totalProgress = (float) (currentTime - reloadPistolStartTime) / RELOAD_DURATION;

                    // The right arm always gets the reload transform. The left-arm branch runs
                    // only when the main hand holds no PistolItem.
                    if (arm == HumanoidArm.RIGHT) {
                        if (totalProgress < 0.26f) {
                            // Primeira progressão da animação
                            float stage1Progress = totalProgress / 0.26f;
                            // The progress is multiplied by 15 before fastLerp, which snaps to 1
                            // once its input reaches 0.22. The hand therefore jumps to the stage-1
                            // pose after about 10 ms (0.22 / 15 * 0.26 * 2500).
                            applyFirstStageRightHandTransform(poseStack, stage1Progress * 15f);
                        } else if (totalProgress < 0.56f) {
                            // Segunda progressão da animação
                            float stage2Progress = (totalProgress - 0.26f) / 0.3f;
                            // The ×10 saturates lerp after a tenth of stage 2, so the translation
                            // settles about 75 ms into its 750 ms window. Its rotations are
                            // constant.
                            applySecondStageRightHandTransform(poseStack, armMultiplier, stage2Progress * 10f);
                        } else {
                            // Terceira progressão da animação
                            float stage3Progress = (totalProgress - 0.56f) / 0.44f;
                            // Stage 3 start and end values are equal, so the hand holds the
                            // stage-2 end pose until the reload finishes.
                            applyThirdStageRightHandTransform(poseStack, armMultiplier, stage3Progress);
                        }
                    } else if (arm == HumanoidArm.LEFT && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem)) {
                        if (totalProgress < 0.26f) {
                            // Primeira progressão da animação
                            float stage1Progress = totalProgress / 0.26f;
                            applyFirstStageLeftHandTransform(poseStack, stage1Progress * 15f);
                        }
                        else if (totalProgress < 0.56f) {
                            // Segunda progressão da animação
                            float stage2Progress = (totalProgress - 0.26f) / 0.3f;
                            applySecondStageLeftHandTransform(poseStack, armMultiplier, stage2Progress * 10f);
                        } else {
                            // Terceira progressão da animação
                            float stage3Progress = (totalProgress - 0.56f) / 0.44f;
                            applyThirdStageLeftHandTransform(poseStack, armMultiplier, stage3Progress);
                        }
                    }

                    // This clears the client flag once 2500 ms have passed, without waiting for
                    // any server message.
                    if (totalProgress >= 1.0) {
                        // A animação de recarga acabou, podemos finalizar a recarga
                        ClientReloadData.setReloading(false);
                    }
                    // Returning here skips the ammo status text and the aim offsets below for as
                    // long as the reload runs.
                    return true;
                }


                if (!ClientReloadData.isReloading()) {
                    if (mainHandItemStack.m_41720_() instanceof PistolItem && offHandItemStack.m_41720_() instanceof PistolItem) {

                        if (isCharged(mainHandItemStack) && isCharged(offHandItemStack)) {
                            // While not reloading, this status text is re-sent on every call.
                            player.m_5661_(Component.m_237115_("AMMO 2/2 (BOTH LOADED)"), true);
                        } else if (isCharged(mainHandItemStack)) {
                            player.m_5661_(Component.m_237115_("AMMO 1/2 (MAIN LOADED)"), true);
                        } else if (isCharged(offHandItemStack)) {
                            player.m_5661_(Component.m_237115_("AMMO 1/2 (OFFHAND LOADED)"), true);
                        } else {
                            player.m_5661_(Component.m_237115_("AMMO 0/2 (BOTH EMPTY)"), true);
                        }
                    } else if (mainHandItemStack.m_41720_() instanceof PistolItem) {
                        if (isCharged(mainHandItemStack)) {
                            player.m_5661_(Component.m_237115_("AMMO 1/1 (LOADED)"), true);
                        } else {
                            player.m_5661_(Component.m_237115_("AMMO 0/1 (EMPTY)"), true);
                        }
                    } else if (offHandItemStack.m_41720_() instanceof PistolItem) {
                        if (isCharged(offHandItemStack)) {
                            player.m_5661_(Component.m_237115_("AMMO 1/1 (LOADED)"), true);
                        } else {
                            player.m_5661_(Component.m_237115_("AMMO 0/1 (EMPTY)"), true);
                        }
                    }

                }


                // Aim eases over 200 ms. At 100 ms into aiming the progress is 0.5, giving aimX
                // -0.26 and aimY 0.04. When leaving aim it runs back from 1 to 0.
                float aimPistolProgress = Math.min((currentTime - aimPistolStartTime) / (float) AIM_PISTOL_DURATION, 1.0f);
                if (!isPistolAiming) {
                    aimPistolProgress = 1f - aimPistolProgress; // Inverte para sair do estado de mira
                }




                // Aim offsets apply only when no reload runs and the off hand holds no pistol.
                if (!ClientReloadData.isReloading() && !(player.m_21206_().m_41720_() instanceof PistolItem)) {

                    float aimX = lerp(0f, -0.52f, aimPistolProgress, 1f);
                    float aimY = lerp(0f, 0.08f, aimPistolProgress, 1f);
                    float aimZ = lerp(0f, 0f, aimPistolProgress, 1f);

                    Quaternionf aimRotation = new Quaternionf(0f, lerp(0f, 0.095f, aimPistolProgress, 1f), 0f, 1f);

                    poseStack.m_252880_(aimX, aimY, aimZ); // Ajuste na posição da arma ao mirar
                    poseStack.m_252781_(aimRotation); // Ajuste na rotação ao mirar

                }



                if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem || player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem && player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem|| player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof CrossbowItem) {
                    poseStack.m_85837_(-0.522, 1000, 0);
                }
                return true;
            }
        });
    }



    /**
     * Below 0.22 this behaves like lerp. At 0.22 and above it jumps straight to end, so an input
     * of 0.21 gives 21% and 0.22 gives 100%.
     */
    public float fastLerp(float start, float end, float progress, float speedFactor) {
        float interpolatedProgress = Math.min(progress * speedFactor, 1.0f);
        if (progress >= 0.22f) {
            interpolatedProgress = 1.0f; // Garante que o progresso seja 1.0 quando o tempo de aplicação da transformação acabar
        }
        return start + interpolatedProgress * (end - start);
    }


    // Estágio 1 - Mão direita
    private void applyFirstStageRightHandTransform(PoseStack poseStack, float progress) {
        float translateX = fastLerp(0.0f, -0.35f, progress, 1.0f);
        float translateY = fastLerp(0.0f, 0.15f, progress, 1.0f);
        float translateZ = fastLerp(0.0f, 0.0f, progress, 1.0f);

        float rotateX = fastLerp(0.0f, -7.0f, progress, 1.0f);
        float rotateY = fastLerp(0.0f, 90.0f, progress, 1.0f);
        float rotateZ = fastLerp(0.0f, 100.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    // Estágio 1 - Mão esquerda
    private void applyFirstStageLeftHandTransform(PoseStack poseStack, float progress) {
        float translateX = fastLerp(0.0f, 0.55f, progress, 1.0f);
        float translateY = fastLerp(0.0f, 0.25f, progress, 1.0f);
        float translateZ = fastLerp(0.0f, 0.0f, progress, 1.0f);

        float rotateX = fastLerp(0.0f, 0.0f, progress, 1.0f);
        float rotateY = fastLerp(0.0f, 90.0f, progress, 1.0f);
        float rotateZ = fastLerp(0.0f, 100.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    // Estágio 2 - Mão direita
    private void applySecondStageRightHandTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(-0.35f, -0.15f, progress, 1.0f);
        float translateY = lerp(0.15f, 0.25f, progress, 1.0f);
        float translateZ = lerp(0.0f, 0.0f, progress, 1.0f);

        float rotateX = lerp(85.0f, 85.0f, progress, 1.0f);
        float rotateY = lerp(90.0f, 90.0f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    // Estágio 2 - Mão esquerda
    private void applySecondStageLeftHandTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(0.55f, 0.8f, progress, 1.0f);
        float translateY = lerp(0.15f, 0.25f, progress, 1.0f);
        float translateZ = lerp(0.0f, 0.0f, progress, 1.0f);

        float rotateX = lerp(90.0f, 90.0f, progress, 1.0f);
        float rotateY = lerp(90.0f, 90.0f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    // Estágio 3 - Mão direita
    private void applyThirdStageRightHandTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(-0.15f, -0.15f, progress, 1.0f);
        float translateY = lerp(0.25f, 0.25f, progress, 1.0f);
        float translateZ = lerp(-0.0f, -0.0f, progress, 1.0f);

        float rotateX = lerp(85.0f,85.0f, progress, 1.0f);
        float rotateY = lerp(90.0f, 90.0f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    // Estágio 3 - Mão esquerda
    private void applyThirdStageLeftHandTransform(PoseStack poseStack, int armMultiplier, float progress) {
        float translateX = lerp(0.8f, 0.8f, progress, 1.0f);
        float translateY = lerp(0.25f, 0.25f, progress, 1.0f);
        float translateZ = lerp(-0.0f, -0.0f, progress, 1.0f);

        float rotateX = lerp(90.0f, 90.0f, progress, 1.0f);
        float rotateY = lerp(90.0f, 90.0f, progress, 1.0f);
        float rotateZ = lerp(80.0f, 80.0f, progress, 1.0f);

        poseStack.m_252880_(translateX, translateY, translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rotateY));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rotateX));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rotateZ));
    }

    // Função para interpolação linear
    public static float lerp(float start, float end, float progress, float speedFactor) {
        // Only the upper end is clamped. A negative progress extrapolates past start, for example
        // lerp(0, 1, -0.5, 1) = -0.5.
        float adjustedProgress = progress * speedFactor;
        return start + Math.min(adjustedProgress, 1.0f) * (end - start);
    }


/**
 * The random UUID is fixed for the run. MULTIPLY_TOTAL -0.25 scales the final speed by 0.75.
 */
public static final AttributeModifier AIM_SPEED_MODIFIER = new AttributeModifier(
        UUID.randomUUID(), // UUID

        "Aim speed reduction", // Nome

        -0.25, // Valor
        AttributeModifier.Operation.MULTIPLY_TOTAL // Tipo de operação
);

    /**
     * This is also the minimum gap between any two shots, because lastPistolShotTime is shared.
     */
    private static final long DUAL_WIELD_COOLDOWN = 260; // O cooldown em ms

    /**
     * Aplica o modificador de velocidade ao jogador.
     */
    public static void applyAimSpeedModifier(Player player) {
        AttributeInstance attribute =
                player.m_21051_(Attributes.f_22279_
                );
        // The presence check keeps the modifier from being added twice. It is not added while
        // reloading or while the off hand holds a pistol.
        if (attribute != null && !attribute.m_22109_(AIM_SPEED_MODIFIER) && !ClientReloadData.isReloading()
                && !(player.m_21206_().m_41720_() instanceof PistolItem)) {
            attribute.m_22118_(AIM_SPEED_MODIFIER);
        }

    }


    /**
     * Remove o modificador de velocidade do jogador.
     */
    public static void removeAimSpeedModifier(Player player) {
        AttributeInstance attribute =
                player.m_21051_(Attributes.f_22279_
                );
        // Removal is by the modifier's UUID and only when it is present.
        if (attribute != null && attribute.m_22109_(AIM_SPEED_MODIFIER)) {
            attribute.m_22120_(AIM_SPEED_MODIFIER.m_22209_());
        }
    }


    @Override
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity) {
        // On the dedicated server side the default swing always applies.
        if (!FMLEnvironment.dist.isClient()) {
            return super.onEntitySwing(stack, entity);
        }

        // Obtém o jogador local no cliente
        LocalPlayer player = Minecraft.m_91087_().f_91074_;

        if (player != null) {
            // Verifica se a pistola está na mão principal ou off-hand
            // Usamos o método 'equals' para comparar os itens das mãos com o stack fornecido
            boolean isItemInMainHand = player.m_21205_().equals(stack);
            boolean isItemInOffHand = player.m_21206_().equals(stack);

            // Checa se o jogador está mirando em um MenuProvider (baú ou objeto interativo)
            HitResult hitResult = player.m_19907_(5.0, 0.0f, false);
            // A block within 5 blocks whose block is a MenuProvider suppresses the swing.
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                BlockPos blockPos = ((BlockHitResult) hitResult).m_82425_();
                BlockState blockState = player.m_9236_().m_8055_(blockPos);

                if (blockState.m_60734_() instanceof MenuProvider) {
                    return true;
                }
            }

            // Verifica se a tecla de mira está pressionada
            if (KeyBindings.INSTANCE.aimKey.m_90857_()) {
                return true;  // Impede o comportamento de swing
            }

            // Verifica se a pistola está em uma das mãos e se a tecla de tiro está apertada
            if ((isItemInMainHand || isItemInOffHand) && KeyBindings.INSTANCE.shootKey.m_90857_()) {
                return true;  // Impede o comportamento de swing
            }
        }

        // Se não atender às condições, aplica o comportamento padrão
        return super.onEntitySwing(stack, entity);
    }





    public static boolean hasAmmo(Player player) {
        Inventory inventory = player.m_150109_();
        // A one-item stack of PistolAmmo is passed as the probe to m_36063_.
        ItemStack ammoStack = new ItemStack(ModItem.PistolAmmo.get()); // Munição procurada no inventário

        return inventory.m_36063_(ammoStack);
    }

    public void handleShoot(ServerPlayer player, Level level, InteractionHand hand) {

        ItemStack mainHandStack = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHandStack = player.m_21120_(InteractionHand.OFF_HAND);

        // This is checked before the charge state, so nothing fires while m_5842_ is true.
        if (player.m_5842_()) {
            return; // Player está sob a água, não permitir ações
        }

        // Verifica se a pistola está carregada
        boolean isMainHandCharged = isCharged(mainHandStack);
        boolean isOffHandCharged = isCharged(offHandStack);

        // isCharged only reads the "Charged" tag. The PistolItem checks further down keep any
        // other held item that carries that tag from firing.
        if (!isMainHandCharged && !isOffHandCharged) {
            return; // Nenhuma pistola carregada, não permite o tiro
        }

        // Verifica se o item na mão principal é um mosquete ou blunderbuss
        if (mainHandStack.m_41720_() instanceof MusketItem || mainHandStack.m_41720_() instanceof BlunderbussItem) {
            return; // Não permite o tiro
        } else if (mainHandStack.m_41720_() instanceof CrossbowItem) {
            return; // Não permite o tiro de crossbow
        }

        if (player.f_20911_) {
            return; // Jogador está balançando o item, ação cancelada
        }

        long currentTime = System.currentTimeMillis();

        // Criar partículas de fumaça e fogo (somente no servidor)
        if (!level.f_46443_ && level instanceof ServerLevel) {
            spawnSmokeAndFireAndLightParticles(level, player); // Cria partículas
        }

        // Atira com a mão principal, se estiver carregada
        if (isMainHandCharged && mainHandStack.m_41720_() instanceof PistolItem) {
            // shootProjectile sets lastPistolShotTime to now, so when the main hand fires here the
            // off-hand check below returns. One call fires at most one pistol. The other fires on
            // a later call at least 260 ms after.
            if (currentTime - lastPistolShotTime < DUAL_WIELD_COOLDOWN) {
                return; // Ainda em cooldown, não permite o tiro
            }

            if (level instanceof ServerLevel) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), (ServerLevel) level), "shootcontroller", "atirando");
            }

            setCharged(mainHandStack, false); // Descarrega a pistola

            shootProjectile(player, level, mainHandStack);

        }

        // Atira com a off-hand, se estiver carregada
        if (isOffHandCharged && offHandStack.m_41720_() instanceof PistolItem) {
            if (currentTime - lastPistolShotTime < DUAL_WIELD_COOLDOWN) {
                return; // Ainda em cooldown, não permite o tiro
            }

            // Unlike the main hand, the off-hand pistol is only discharged and fired when level is
            // a ServerLevel.
            if (level instanceof ServerLevel) {
                System.out.println("deu certo");
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.OFF_HAND), (ServerLevel) level), "shootcontroller", "atirando");

                setCharged(offHandStack, false); // Descarrega a pistola
                shootProjectile(player, level, offHandStack);

            }

        }
    }




    public void shootProjectile(Player player, Level level, ItemStack stack) {
        // The player is cast to ServerPlayer for the packets below, so this must only be called
        // with a ServerPlayer. lastPistolShotTime is static and is shared by every player and
        // pistol in the process.
        float yaw = player.m_146908_();
        float pitch = player.m_146909_();

        // Calcular a velocidade com base no movimento do jogador
        double speedX = player.m_20184_().f_82479_;
        double speedZ = player.m_20184_().f_82481_;
        double movementSpeed = Math.sqrt(speedX * speedX + speedZ * speedZ);

        // Aumentar a dispersão com base na velocidade (controlável)
        double dispersionFactor = 0.02500; // Ajuste conforme necessário
        // Only horizontal motion widens the spread. At 0.2 blocks per tick the dispersion is
        // 0.005, so each axis shifts by up to ±0.0025. Standing still gives no spread.
        double dispersion = movementSpeed * dispersionFactor;

        SmallBuckandBallEntity entity = new SmallBuckandBallEntity(level, player, stack);

        // Velocidade da bala
        double speed = 4.5;
        // Yaw and pitch in degrees give a vector of length 4.5. For example, yaw 0 and pitch 0
        // give (0, 0, 4.5), yaw 90 gives x = -4.5, and pitch -90 gives y = 4.5.
        double x = -Math.sin(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch)) * speed;
        double y = -Math.sin(Math.toRadians(pitch)) * speed;
        double z = Math.cos(Math.toRadians(yaw)) * Math.cos(Math.toRadians(pitch)) * speed;

        // Adicionar dispersão baseado na velocidade
        x += (Math.random() - 0.5) * dispersion;
        y += (Math.random() - 0.5) * dispersion;
        z += (Math.random() - 0.5) * dispersion;

        // Enviar pacote de recuo e o som de disparo para o cliente
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), new RecoilPacket(-4f));
        playShootSound(player, ModSounds.PISTOL_SHOOTING.get());

        // Definir a velocidade do projétil
        entity.m_20334_(x, y, z);
        level.m_7967_(entity);

        // Registrar o tempo do tiro
        lastPistolShotTime = System.currentTimeMillis();

        // Enviar pacote para sincronizar tempo de tiro no cliente
        if (!level.f_46443_) {
            ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> (ServerPlayer) player), new PistolShotPacket(System.currentTimeMillis()));
        }

        // Descarregar arma
        setCharged(stack, false);
    }



    static void playShootSound(Player player, SoundEvent sound) {
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 1f, 1f);
    }





    /**
     * This is a single worker thread that only times the reload tasks; each task is handed to the
     * server thread, which runs it between ticks.
     */
    private static ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public static final long MIN_TIME_BETWEEN_SHOT_AND_RELOAD = 260;
    /**
     * The stack each player is reloading, by player UUID.
     */
    private static final Map<UUID, ItemStack> reloadingItems = new ConcurrentHashMap<>();

    /**
     * One fixed UUID per run lets every removal below match the modifier that was added at reload
     * start.
     */
    private static final UUID RELOAD_SPEED_MODIFIER = UUID.randomUUID();

    public void handlePistolReload(ServerPlayer player, ItemStack stack, Level pLevel) {

        // Verificações iniciais
        reloadCancelled = false;


        // Runs the checks below in order. Any failed check returns before packets are sent, timers
        // are scheduled, or the slowdown is applied.
        if (!(player.m_9236_() instanceof ServerLevel)) {
            return;
        }
        InteractionHand activeHand;

        // Hands are matched by reference (==), so only the exact stack instance passed in counts.
        if (player.m_21205_() == stack) {
            activeHand = InteractionHand.MAIN_HAND;
        } else if (player.m_21206_() == stack) {
            activeHand = InteractionHand.OFF_HAND;
        } else {
            activeHand = null;
        } // O item não está em nenhuma das mãos, algo está errado


        if (activeHand == null) {
            return;
        }



        if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem || player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
            return;
        } else if (stack.m_41720_() instanceof CrossbowItem) {
            return; // Não permite o tiro de crossbow
        }

        // A reload is refused within 260 ms of the last shot by any player, because
        // lastPistolShotTime is static.
        long currentTime = System.currentTimeMillis();

        // Verifica o tempo após o último tiro, impedindo recarregar se muito próximo
        if (currentTime - lastPistolShotTime < MIN_TIME_BETWEEN_SHOT_AND_RELOAD) {
            return; // Cancela o carregamento
        }

        // Se a pistola já está carregada, não precisa recarregar
        if (isCharged(stack)) {
            return;
        }

        // Se estiver em processo de recarga, ignora
        if (currentReloadUUIDs.containsKey(player.m_20148_())) {
            return;
        }

        // Verificar munição no inventário
        if (!hasAmmo(player)) {
            return;  // Retorna se o jogador não tiver munição
        }

        if (currentReloadUUIDs.get(player.m_20148_()) != null) {
            return;
        }

        // The client is told the start time and status first, so its hand animation timing begins
        // before the server-side timers.
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadClientMessage(System.currentTimeMillis()));
        ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(true));

        // Inicializa a recarga
        reloadingItems.put(player.m_20148_(), stack);
        // reloadPistolStartTime is static; a reload by any player overwrites it.
        reloadPistolStartTime = System.currentTimeMillis();

        // Gera um novo UUID para a recarga
        UUID reloadUUID = UUID.randomUUID();
        currentReloadUUIDs.put(player.m_20148_(), reloadUUID);

        // This runs every 10 ms from time 0 until this reload ends. When its condition holds, it
        // removes the reload slowdown, sets reloadCancelled, and clears the reload state.
        ScheduledFuture<?>[] itemCheck = new ScheduledFuture<?>[1];
        itemCheck[0] = scheduler.scheduleAtFixedRate(() -> player.f_8924_.execute(() -> {
            if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                itemCheck[0].cancel(false);
                return;
            }
            // Verifica se houve uma mudança no item durante a recarga
            ItemStack reloadingItem = reloadingItems.get(player.m_20148_());
            if ((reloadingItem == null || !player.m_21205_().m_150930_(reloadingItem.m_41720_()) || !player.m_21206_().m_150930_(reloadingItem.m_41720_())) && (!(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem) && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) || player.m_5842_())) {
                // Se o item mudou ou o player está sob a água, cancela a recarga
                player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);
                ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));
                reloadCancelled = true;  // Cancela a animação
                currentReloadUUIDs.remove(player.m_20148_());
                reloadingItems.remove(player.m_20148_());
                ClientReloadData.setReloading(false);
            }
        }), 0, 10, TimeUnit.MILLISECONDS);  // Verifica a cada 10ms


        // Toca o som de recarga
        playReloadSound(player, ModSounds.RELOADING4.get());

        // Adiciona o modificador de velocidade
        player.m_21051_(Attributes.f_22279_).m_22118_(new AttributeModifier(RELOAD_SPEED_MODIFIER, "Reload Slowdown", -0.7, AttributeModifier.Operation.MULTIPLY_TOTAL));



        // Recarregamento
        // Definir os atrasos baseados em tempos reais
        long startReloadDelay1 = 25; // Atraso inicial de 25ms
        long startReloadDelay2 = 625; // Atraso para segundo som de recarga
        long midReloadDelay1 = 1475;
        // endReloadDelay equals RELOAD_DURATION (2500), so the server completes the reload when
        // the client's three hand stages end.
        long endReloadDelay = RELOAD_DURATION;
        long startReloadAnim = 625;
        long midReloadAnim = 1475;
        long endReloadAnim = 1500;
        // This re-checks the cancel conditions every 100 ms, starting 100 ms in, until this reload
        // ends.
        ScheduledFuture<?>[] cancelCheck = new ScheduledFuture<?>[1];
        cancelCheck[0] = scheduler.scheduleAtFixedRate(() -> player.f_8924_.execute(() -> {
            if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                cancelCheck[0].cancel(false);
                return;
            }
            checkAndCancelReload(player, stack, reloadUUID);
        }), 100, 100, TimeUnit.MILLISECONDS);



        // Stage animations are triggered on both hands at 625 ms and 1475 ms. Each trigger uses
        // whatever stack is in that hand when it fires.
        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (pLevel instanceof ServerLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), (ServerLevel) pLevel), "reloadcontroller-1", "recarregar-1");
            }
        }), startReloadAnim, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (pLevel instanceof ServerLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.OFF_HAND), (ServerLevel) pLevel), "reloadcontroller-1", "recarregar-1");
            }
        }), startReloadAnim, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (pLevel instanceof ServerLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), (ServerLevel) pLevel), "reloadcontroller-2", "recarregar-2");
            }
        }), midReloadAnim, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (pLevel instanceof ServerLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.OFF_HAND), (ServerLevel) pLevel), "reloadcontroller-2", "recarregar-2");
            }
        }), midReloadAnim, TimeUnit.MILLISECONDS);

        // The third stage plays at 1500 ms on the hand that reloads.
        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (pLevel instanceof ServerLevel && reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(activeHand), (ServerLevel) pLevel), "reloadcontroller-3", "recarregar-3");
            }
        }), endReloadAnim, TimeUnit.MILLISECONDS);



        // Agendar o som de recarga com base em tempos reais
        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            // The sound timeline is 25 ms, 625 ms, 1475 ms, and the closing sound at 2500 ms. Each
            // plays only while this reload's UUID is still the player's current one, so a
            // cancelled reload plays none.
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING5.get());
            }
        }), startReloadDelay1, TimeUnit.MILLISECONDS);

        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING10.get());
            }
        }), startReloadDelay2, TimeUnit.MILLISECONDS);

        // Terceiro som de recarga aos 1475ms
        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
                playReloadSound(player, ModSounds.RELOADING6PISTOL.get());

            }
        }), midReloadDelay1, TimeUnit.MILLISECONDS);

        // Finalizar a recarga após o atraso de término (2500ms = 2.5s)
        scheduler.schedule(() -> player.f_8924_.execute(() -> {
            // Verifica se a recarga ainda está ativa e se o player não está sob a água
            if (reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_())) && !player.m_5842_()) {


                // Reproduz som de recarga quando a animação termina
                playReloadSound(player, ModSounds.NOAMMO.get());

                // Remove a munição
                removeAmmo(player);

                // Marca a pistola como carregada
                setCharged(stack, true);

                // Remove o modificador de velocidade
                player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);

                // Finaliza a recarga
                ClientReloadData.setReloading(false);

                // activeHand was captured when the reload began, so idle is triggered on that
                // hand's current stack.
                if (pLevel instanceof ServerLevel) {

                    if (activeHand == InteractionHand.MAIN_HAND) {
                        triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.MAIN_HAND), (ServerLevel) pLevel), "shootcontroller", "idle");
                    } else if (activeHand == InteractionHand.OFF_HAND) {
                        triggerAnim(player, GeoItem.getOrAssignId(player.m_21120_(InteractionHand.OFF_HAND), (ServerLevel) pLevel), "shootcontroller", "idle");
                    }
                }

                // Reseta o UUID da recarga e notifica o cliente
                currentReloadUUIDs.remove(player.m_20148_());
                ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadStatusMessage(false));

            }
        }), endReloadDelay, TimeUnit.MILLISECONDS);
    }



    /**
     * This cancels when any of the following holds: the reload UUID changed, no item is recorded,
     * the recorded stack is no longer in either hand by reference, m_91104_ is true (only a client
     * runs a game that pauses), m_5842_ is true, or a musket or blunderbuss is in the main hand.
     */
    public static void checkAndCancelReload(ServerPlayer player, ItemStack stack, UUID reloadUUID) {
        // Verifica se o item ou a recarga foi alterada durante a contagem regressiva, ou se o jogador está sob a água
        ItemStack reloadingItem = reloadingItems.get(player.m_20148_());
        if (!reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_())) || reloadingItem == null
                || (reloadingItem != player.m_21205_() && reloadingItem != player.m_21206_())
                || (FMLEnvironment.dist.isClient() && Minecraft.m_91087_().m_91104_()) || player.m_5842_() || player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem || player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
            // Se a recarga foi cancelada, informa via HUD
            cancelReload(player, reloadUUID);
        }
    }


    /**
     * The guard makes repeated calls harmless. Only the first call for a live, matching reload
     * changes state.
     */
    public static void cancelReload(ServerPlayer player, UUID reloadUUID) {
        // Verifica se a recarga ainda está em andamento para antes de cancelar
        if (!currentReloadUUIDs.containsKey(player.m_20148_()) || reloadUUID == null || !reloadUUID.equals(currentReloadUUIDs.get(player.m_20148_()))) {
            return; // A recarga já foi concluída ou cancelada anteriormente
        }

        System.out.println("Reload cancelado");

        player.m_5661_(Component.m_237115_("Reload canceled!"), true);  // Notifica o player via HUD

        // Removal is by RELOAD_SPEED_MODIFIER, the same UUID added at reload start.
        player.m_21051_(Attributes.f_22279_).m_22120_(RELOAD_SPEED_MODIFIER);  // Remove o modificador
        ClientReloadData.setReloading(false);
        currentReloadUUIDs.remove(player.m_20148_());  // Reseta o UUID
        reloadCancelled = true;
        reloadingItems.remove(player.m_20148_());
    }




    /**
     * Função para reproduzir o som de recarga.
     */
    private static void playReloadSound(Player player, SoundEvent sound) {
        // Reload sounds play at half the volume of the shot sound.
        player.m_9236_().m_5594_(null, player.m_20183_(), sound, SoundSource.PLAYERS, 0.5f, 1.0f);
    }



    /**
     * Remove munição do inventário do jogador.
     */
    private static void removeAmmo(Player player) {
        Inventory inventory = player.m_150109_();
        // The m_7500_ check returns before the scan, so no ammo is taken in that case.
        if (player.m_7500_()) return; // Verifica se o jogador está no modo criativo

        // Percorre o inventário procurando pela munição
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack itemStack = inventory.m_8020_(i);

            // Se o item for munição, reduz a quantidade em 1
            if (itemStack.m_41720_() == ModItem.PistolAmmo.get()) {
                itemStack.m_41774_(1);
                break;  // Sai do loop após remover uma munição
            }
        }
    }



    /**
     * This only acts on a ServerLevel. It spawns 20 smoke particles and 20 flame particles at one
     * point 2 blocks ahead of the entity.
     */
    public static void spawnSmokeAndFireAndLightParticles(Level level, LivingEntity entity) {

        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;

            // Definindo parâmetros para o número de partículas e spread
            int particleCount = 20;  // Mais partículas para melhor visibilidade
            double spreadConeSize = 0.3;
            double offsetDistance = 2.0;  // Posiciona as partículas na frente do jogador

            // Obtém o vetor de olhar do jogador
            Vec3 lookVector = entity.m_20154_().m_82541_();

            // Centro inicial das partículas (movendo para a frente do jogador)
            double offsetX = entity.m_20185_() + lookVector.f_82479_ * offsetDistance;
            // Height does not follow the look vector, so aiming up or down does not move the
            // particle centre vertically.
            double offsetY = entity.m_20227_(1.0f);  // Altura do topo da entidade
            double offsetZ = entity.m_20189_() + lookVector.f_82481_ * offsetDistance;

            // Gerar partículas de fumaça
            for (int i = 0; i < particleCount; i++) {
                // Cálculo de spread para fumaça
                double spreadFactorX = entity.m_217043_().m_188583_() * spreadConeSize;
                double spreadFactorY = entity.m_217043_().m_188583_() * spreadConeSize;
                double spreadFactorZ = entity.m_217043_().m_188583_() * spreadConeSize;

                // Smoke offsets are random values scaled by 0.3, with particle speed 0.05.
                serverLevel.m_8767_(ParticleTypes.f_123759_, offsetX, offsetY, offsetZ, 1, spreadFactorX, spreadFactorY, spreadFactorZ, 0.05);
            }

            // Gerar partículas de chama na frente do jogador
            for (int i = 0; i < particleCount; i++) {
                // Pequenas variações para chamas
                double spreadFactorX = entity.m_217043_().m_188583_() * 0.005;
                double spreadFactorY = entity.m_217043_().m_188583_() * 0.005;
                double spreadFactorZ = entity.m_217043_().m_188583_() * 0.005;

                // Partículas se mantêm quase paradas
                serverLevel.m_8767_(ParticleTypes.f_123744_, offsetX, offsetY, offsetZ, 1, spreadFactorX, spreadFactorY, spreadFactorZ, 0.0);
            }
        }
    }

    /**
     * Pistol is charged.
     */
    public static boolean isCharged(ItemStack pStack) {
        // A stack with no tag reads as uncharged.
        CompoundTag compoundtag = pStack.m_41783_();
        return compoundtag != null && compoundtag.m_128471_("Charged");
    }

    /**
     * Sets whether the pistol is charged.
     */
    public static void setCharged(ItemStack pStack, boolean pIsCharged) {
        // The same "Charged" key is what isCharged reads back.
        pStack.m_41784_().m_128379_("Charged", pIsCharged);
    }


}
