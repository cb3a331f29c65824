/*
 * Draws the first-person arms for the mod's musket, pistol and blunderbuss items on each client
 * RenderHandEvent. It picks a pose from the aim key, the held items, ClientReloadData's reload
 * flag and timestamps stored as statics on MusketItem, PistolItem and BlunderbussItem.
 * onRenderHand first updates the aim and release flags, then may draw a bayonet thrust, a reload
 * stage and an aim ramp, and finally walks one if/else chain of shot recoils whose last branch
 * clears shooting and draws a release or idle pose. Each pose method builds its transforms either
 * from lerp between fixed start and end values or from keyframe tables read through
 * interpolatePhases, then hands them to the PlayerRenderer. The public setters at the bottom
 * record shot, reload and aim times and raise the matching flags, which later frames read, so all
 * of this state is static and shared across frames.
 */
package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the client distribution only, through the
 * EventBusSubscriber annotation, so onRenderHand runs only in a client. Every field and method of
 * the class itself is static, so the animation state lives in class fields that the setters at the
 * bottom and onRenderHand share from frame to frame; only the nested Keyframe and AnimationPhase
 * holders have instance fields.
 */
@SuppressWarnings("removal")
@Mod.EventBusSubscriber(modid = "muzzleloadermod", value = Dist.CLIENT)
public class RenderHandEventHandler {

    /**
     * Time of the last blunderbuss aim release, written on the key-up edge and by
     * setLastBlunderbussAimTime. The -1 start makes currentTime minus it equal to currentTime + 1,
     * so every elapsed-time test against it reads as long ago until a real time is stored.
     */
    private static long lastBlunderbussAimTime = -1L;
    /**
     * Time the musket aim key was released, which drives the 230 ms renderReleaseAimingHands ramp;
     * the hip-fired musket recoil also waits until more than RELEASE_AIM_DURATION_MS has passed
     * since it. The -1 start means that wait is already met before any release.
     */
    private static long lastReleaseAimTime = -1L;
    /**
     * Pistol counterpart of lastReleaseAimTime: it times the 200 ms renderReleaseAimingPistolHands
     * ramp and gates the unaimed single-pistol recoil branch, which needs more than
     * RELEASE_AIM_PISTOL_DURATION_MS since it.
     */
    private static long lastPistolReleaseAimTime = -1L;
    /**
     * Raised by the three shot setters and cleared only by the last else of the recoil chain in
     * onRenderHand. Every recoil branch needs one of the three shot times to be under 250 ms old,
     * so the flag is cleared in the first frame after that, or sooner if no branch matches the
     * held items and key.
     */
    public static boolean shooting = false;
    // Variable globale per tenere traccia dello stato di mira
    public static boolean aiming = false;
    public static boolean attackingamob = false;
    /**
     * Pistol aim flag, raised while the key is held with a PistolItem in the main hand and by
     * setLastPistolAimTime; its true-to-false edge stamps lastPistolReleaseAimTime.
     */
    public static boolean Pistolaiming = false;
    /**
     * Blunderbuss aim flag, following the same key edges as Pistolaiming and also raised by
     * setLastBlunderbussAimTime; its key-up edge stamps lastBlunderbussAimTime.
     */
    public static boolean Blunderbussaiming = false;
    /**
     * Starts at 0, so currentTime minus it is far above SWITCH_COOLDOWN_MS and the cooldown tests
     * in the release branches fail unless it holds a recent time.
     */
    private static long lastSwitchTime = 0L;
    /**
     * Window after lastSwitchTime in which the release branches drop a release.
     */
    private static final long SWITCH_COOLDOWN_MS = 500L;
    /**
     * Raised on the musket key-up edge together with lastReleaseAimTime; the musket release branch
     * draws only while it is set and the 230 ms window after that time is still open.
     */
    public static boolean releasingAim = false;
    /**
     * Pistol and blunderbuss release flags, raised on their key-up edges. Apart from the cooldown
     * branches they are not cleared when the window closes, so the elapsed-time test alone ends
     * the ramp.
     */
    private static boolean releasingPistolAim = false;
    private static boolean releasingBlunderbussAim = false;
    /**
     * Accumulator changed only by updateProgress and held at most at 1.0. The locals named
     * progress inside onRenderHand and the pose methods shadow it, so none of those reads this
     * field.
     */
    private static float progress = 0.0f;
    /**
     * Length of one bayonet thrust, split into three equal 210 ms stages. The musket and
     * blunderbuss release ramps also wait until the last swing is more than SWING_MS + 250 = 880
     * ms old.
     */
    private static final long SWING_MS = 630;   // durata totale
    /**
     * 250 ms serves as the musket and blunderbuss aim-in length and as the length of every recoil
     * animation in the shot chain, each of which maps a shot age of 0 to 250 ms onto progress 0 to
     * 1.
     */
    private static final long AIM_DURATION_MS = 250;
    /**
     * Length of the musket and blunderbuss release ramps; a release 115 ms old draws at progress
     * 115 / 230 = 0.5.
     */
    private static final long RELEASE_AIM_DURATION_MS = 230;
    /**
     * Pistol release length, also used as the pistol aim-in length when aimPistolProgress is
     * computed, so a pistol aims in 50 ms faster than a musket.
     */
    private static final long RELEASE_AIM_PISTOL_DURATION_MS = 200;

    /**
     * May draw several poses in one call, because the bayonet, reload and aim blocks are separate
     * if statements; only the final recoil chain takes exactly one of its branches. The order
     * matters: the aim flags are updated before any drawing, and the swing local can be cleared by
     * a bayonet block before the idle branches test it.
     */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        AbstractClientPlayer player = Minecraft.m_91087_().f_91074_;
        // The buffer source, pose stack and packed light from the event are passed unchanged to
        // every pose method called below.
        MultiBufferSource source = event.getMultiBufferSource();
        PoseStack poseStack = event.getPoseStack();
        int combinedLight = event.getPackedLight();
        // The object returned for the player is cast to PlayerRenderer; any other renderer type
        // would make this cast throw ClassCastException before anything is drawn.
        PlayerRenderer renderer = (PlayerRenderer) Minecraft.m_91087_().m_91290_().m_114382_(player);
        // One wall-clock read shared by every elapsed-time test in this call, so all branches
        // compare against the same instant; the times stored by the setters have to come from the
        // same millisecond clock for the differences to mean milliseconds.
        long currentTime = System.currentTimeMillis();

        // Main-hand item read once and used by the first aim-state updates, the bayonet gates and
        // the cooldown tests; most later checks call m_21120_ again instead of using it.
        Item currentItem = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_();

        // Musket aim state: holding the key sets aiming, but not during a reload or while a recoil
        // is running. The else branch fires once on the key-up edge, because it needs aiming still
        // true, and then clears it, raises releasingAim and stamps the release time.
        if (KeyBindings.INSTANCE.aimKey.m_90857_() && currentItem instanceof MusketItem && !ClientReloadData.isReloading() && !shooting) {
            aiming = true;
        } else if (aiming && !KeyBindings.INSTANCE.aimKey.m_90857_() && currentItem instanceof MusketItem && !ClientReloadData.isReloading() && !shooting) {
            aiming = false;
            releasingAim = true;
            lastReleaseAimTime = currentTime;
        }

        // Pistol aim state follows the same edge pattern, but holding the key sets Pistolaiming
        // even during a reload or a recoil; only the key-up edge checks the reload flag, so a
        // key-up during a reload is not taken in this block.
        if (KeyBindings.INSTANCE.aimKey.m_90857_() && currentItem instanceof PistolItem) {
            Pistolaiming = true;
        } else if (Pistolaiming && !KeyBindings.INSTANCE.aimKey.m_90857_() && currentItem instanceof PistolItem && !ClientReloadData.isReloading()) {
            Pistolaiming = false;
            releasingPistolAim = true;
            lastPistolReleaseAimTime = currentTime;
        }

        // Blunderbuss aim state: here the reload flag gates raising the flag, while the key-up
        // edge is taken whether or not a reload is running.
        if (KeyBindings.INSTANCE.aimKey.m_90857_() && currentItem instanceof BlunderbussItem && !ClientReloadData.isReloading()) {
            Blunderbussaiming = true;
        } else if (Blunderbussaiming && !KeyBindings.INSTANCE.aimKey.m_90857_() && currentItem instanceof BlunderbussItem) {
            Blunderbussaiming = false;
            releasingBlunderbussAim = true;
            lastBlunderbussAimTime = currentTime;
        }

        // Swing timing comes from SwingListener; isSwinging is a local copy that the bayonet
        // blocks may clear for the rest of this call.
        long lastSwingTime = SwingListener.getLastSwingTime();
        boolean isSwinging = SwingListener.isSwinging();

        // Musket bayonet thrust. The elapsed-time comparison reduces to lastSwingTime >
        // MusketItem.lastAimTime, so a thrust plays only for a swing newer than the last aim.
        // Example: 300 ms after the swing, progress = 300 / 630 = 0.476, which lies in stage 2
        // with local (0.476 - 0.333) * 3 = 0.43.
        if ((currentItem instanceof MusketBayonetItem || currentItem instanceof MusketScopeBayonet) && isSwinging && (currentTime - lastSwingTime) < (currentTime - MusketItem.lastAimTime) && !ClientReloadData.isReloading()) {
            float progress = (float)(currentTime - lastSwingTime) / (float)SWING_MS;
            // Each stage takes a third of the progress rescaled back to 0 to 1, so each stage
            // method runs its own lerps from start to end within its 210 ms; no stage draws once
            // progress reaches 1.
            if (progress < 1.0F / 3.0F) {
                float stage1progress = progress / (1.0F / 3.0F);
                renderBayonetAttack(renderer, poseStack, source, combinedLight, player, stage1progress);
            } else if (progress < 2.0F / 3.0F) {
                float stage2progress = (progress - 1.0F / 3.0F) / (1.0F / 3.0F);
                renderBayonet1Attack(renderer, poseStack, source, combinedLight, player, stage2progress);
            } else if (progress < 1.0F) {
                float stage3progress = (progress - 2.0F / 3.0F) / (1.0F / 3.0F);
                renderBayonet2Attack(renderer, poseStack, source, combinedLight, player, stage3progress);
            }
            // Clearing the local after the thrust ends lets the release and idle branches later in
            // this call, which require !isSwinging, draw in the same frame; SwingListener's own
            // state is not touched.
            if (progress >= 1.0F) {
                isSwinging = false;
            }
        }

        // The same three-stage thrust for the blunderbuss bayonet. It is gated against
        // lastBlunderbussAimTime, which is written both on blunderbuss aim release and by
        // setLastBlunderbussAimTime.
        if (currentItem instanceof BlunderbussBayonetItem && isSwinging && (currentTime - lastSwingTime) < (currentTime - lastBlunderbussAimTime) && !ClientReloadData.isReloading()) {
            // Same split as the musket thrust, with boundaries at 210 and 420 ms; a swing 500 ms
            // old gives 0.794, stage 3, local (0.794 - 0.667) * 3 = 0.38.
            float progress = (float)(currentTime - lastSwingTime) / (float)SWING_MS;
            if (progress < 1.0F / 3.0F) {
                float stage1progress = progress / (1.0F / 3.0F);
                renderBlunderbussBayonetAttack(renderer, poseStack, source, combinedLight, player, stage1progress);
            } else if (progress < 2.0F / 3.0F) {
                float stage2progress = (progress - 1.0F / 3.0F) / (1.0F / 3.0F);
                renderBlunderbussBayonet1Attack(renderer, poseStack, source, combinedLight, player, stage2progress);
            } else if (progress < 1.0F) {
                float stage3progress = (progress - 2.0F / 3.0F) / (1.0F / 3.0F);
                renderBlunderbussBayonet2Attack(renderer, poseStack, source, combinedLight, player, stage3progress);
            }
            // As in the musket block, only the local flag changes here.
            if (progress >= 1.0F) {
                isSwinging = false;
            }
        }

        // Musket reload over 4500 ms from MusketItem.reloadMusketStartTime. The thresholds are the
        // running sums of STAGE_1_DURATION to STAGE_6_DURATION over 4500: 300, 800, 1200, 2300,
        // 2600 and 4500 ms. Example at 1000 ms: 0.222 lies in stage 3, local (0.222 - 0.178) /
        // 0.0889 = 0.5, scaled by 1.5 to 0.75.
        if (ClientReloadData.isReloading() && !player.m_5842_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem) {
            // A totalProgress of 1.0 or more matches no stage, so once 4500 ms have passed this
            // block draws nothing even while the reload flag is still set.
            float totalProgress = (currentTime - MusketItem.reloadMusketStartTime) / 4500.0f;
            if (totalProgress < 0.06666667f) {
                float stage1Progress = totalProgress / 0.06666667f;
                // The factor 8 makes stage 1 reach its end pose after 300 / 8 = 37.5 ms;
                // renderReloadingHands caps its input at 1 and holds that pose for the rest of the
                // stage.
                renderReloadingHands(renderer, poseStack, source, combinedLight, player, stage1Progress * 8.0F);
            } else if (totalProgress < 0.17777778f) {
                float stage2Progress = (totalProgress - 0.06666667f) / 0.11111111f;
                // Stage 2 uses its whole 500 ms: the factor 1.0 leaves the local progress as is,
                // so each quarter of rightHandPhases gets 125 ms.
                renderReloadingHands2(renderer, poseStack, source, combinedLight, player, stage2Progress * 1.0f);
            } else if (totalProgress < 0.26666668f) {
                float stage3Progress = (totalProgress - 0.17777778f) / 0.08888889f;
                // The factor 1.5 finishes the 400 ms stage 3 motion after about 267 ms; the
                // callee's cap holds the end pose until 1200 ms.
                renderReloadingHands3(renderer, poseStack, source, combinedLight, player, stage3Progress * 1.5f);
            } else if (totalProgress < 0.51111114f) {
                float stage4Progress = (totalProgress - 0.26666668f) / 0.24444444f;
                // The factor 6.5 finishes the 1100 ms stage 4 motion after about 169 ms; the
                // callee's cap holds the end pose for the remaining time.
                renderReloadingHands4(renderer, poseStack, source, combinedLight, player, stage4Progress * 6.5f);
            } else if (totalProgress < 0.5777778f) {
                float stage5Progress = (totalProgress - 0.51111114f) / 0.06666667f;
                // The factor 1.5 ends stage 5's motion 200 ms into its 300 ms.
                renderReloadingHands5(renderer, poseStack, source, combinedLight, player, stage5Progress * 1.5f);
            } else if (totalProgress < 1.0f) {
                float stage6Progress = (totalProgress - 0.5777778f) / 0.42222223f;
                // The factor 1.25 ends stage 6's motion 1520 ms into its 1900 ms, after which the
                // left arm holds the last keyframe.
                renderReloadingHands6(renderer, poseStack, source, combinedLight, player, stage6Progress * 1.25f);
            }
        } else if (ClientReloadData.isReloading() && !player.m_5842_() && (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem || player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem)) {
            // The pistol reload is measured against RELOAD_PISTOL_DURATION, 2500 ms. The
            // thresholds 0.28 and 0.5 are 700 and 1250 ms. The last
            // threshold, 1.04, is 2600 ms, so the final stage keeps drawing 100 ms past the
            // divisor. Example at 1000 ms: 0.4 falls in stage 2, with local (0.4 - 0.28) / 0.22 =
            // 0.545.
            float totalProgress = (currentTime - PistolItem.reloadPistolStartTime) / (float)RELOAD_PISTOL_DURATION;
            // Stage 1 divides by 0.0667 and then scales by 0.25, so the value passed is
            // totalProgress * 3.75. It reaches 1 at about 667 ms and is 1.05 at the 700 ms
            // boundary; renderPistolReloadingHands caps it at 1, so the pose holds for the last 33
            // ms.
            if (totalProgress < 0.28f) {
                float stage1Progress = totalProgress / 0.06666667f;
                renderPistolReloadingHands(renderer, poseStack, source, combinedLight, player, stage1Progress * 0.25f);
            } else if (totalProgress < 0.5f) {
                float stage2Progress = (totalProgress - 0.28f) / 0.22f;
                // The factor 1.25 ends stage 2's motion 440 ms into its 550 ms.
                renderPistolReloadingHands2(renderer, poseStack, source, combinedLight, player, stage2Progress * 1.25f);
            } else if (totalProgress < 1.04f) {
                float stage3Progress = (totalProgress - 0.5f) / 0.54f;
                // Stage 3 divides by 0.54, which is 1350 / 2500; with the factor 1.075 its motion
                // ends about 1256 ms into the stage, 2506 ms after the reload start.
                renderPistolReloadingHands3(renderer, poseStack, source, combinedLight, player, stage3Progress * 1.075f);
            }
        } else if (ClientReloadData.isReloading() && !player.m_5842_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
            // Blunderbuss reload over a 5150 ms divisor. The thresholds are 300, 800, 1200, 2100,
            // 2950 and 5200 ms over 5150, the running sums of the STAGE_BLUNDERBUSS durations, so
            // the last stage runs 50 ms past the divisor. Example at 2500 ms: 0.485 lies in stage
            // 5, local (0.485 - 0.408) / 0.165 = 0.47, scaled by 1.25 to 0.59.
            float totalProgress = (currentTime - BlunderbussItem.reloadBlunderbussStartTime) / 5150.0f;
            if (totalProgress < 0.058252428f) {
                float stage1Progress = totalProgress / 0.058252428f;
                // As for the musket, the factor 8 finishes stage 1's motion after 37.5 ms of its
                // 300 ms.
                renderBlunderbussReloadingHands(renderer, poseStack, source, combinedLight, player, stage1Progress * 8.0F);
            } else if (totalProgress < 0.1553398f) {
                // 0.0971 is 500 / 5150, the length of stage 2.
                float stage2Progress = (totalProgress - 0.058252428f) / 0.0970874f;
                // Stage 2 runs its full 500 ms unscaled, 125 ms for each quarter of
                // rightBlunderbussHandPhases.
                renderBlunderbussReloadingHands2(renderer, poseStack, source, combinedLight, player, stage2Progress * 1.0f);
            } else if (totalProgress < 0.23300971f) {
                float stage3Progress = (totalProgress - 0.1553398f) / 0.0776699f;
                // 0.0776699 is 400 / 5150; with the factor 1.5 the motion ends about 267 ms into
                // the stage.
                renderBlunderbussReloadingHands3(renderer, poseStack, source, combinedLight, player, stage3Progress * 1.5f);
            } else if (totalProgress < 0.407767f) {
                float stage4Progress = (totalProgress - 0.23300971f) / 0.17475729f;
                // 0.17475729 is 900 / 5150; with the factor 6.5 the motion ends about 138 ms into
                // the stage.
                renderBlunderbussReloadingHands4(renderer, poseStack, source, combinedLight, player, stage4Progress * 6.5f);
            } else if (totalProgress < 0.57281554f) {
                float stage5Progress = (totalProgress - 0.407767f) / 0.16504854f;
                // 0.16504854 is 850 / 5150; with the factor 1.25 the motion ends 680 ms into the
                // stage.
                renderBlunderbussReloadingHands5(renderer, poseStack, source, combinedLight, player, stage5Progress * 1.25f);
            } else if (totalProgress < 1.0097088f) {
                float stage6Progress = (totalProgress - 0.57281554f) / 0.4368932f;
                // 0.4368932 is 2250 / 5150; with the factor 1.45 the motion ends about 1552 ms
                // into the stage.
                renderBlunderbussReloadingHands6(renderer, poseStack, source, combinedLight, player, stage6Progress * 1.45f);
            }
        }

        // Aim-in ramps, capped at 1 but not bounded below. The musket and blunderbuss use 250 ms;
        // for example 100 ms after MusketItem.aimStartTime, aimProgress is 0.4.
        float aimProgress = Math.min((currentTime - MusketItem.aimStartTime) / (float)AIM_DURATION_MS, 1.0f);
        // The pistol ramp divides by RELEASE_AIM_PISTOL_DURATION_MS, 200 ms, so 100 ms gives 0.5.
        float aimPistolProgress = Math.min((currentTime - PistolItem.aimPistolStartTime) / (float)RELEASE_AIM_PISTOL_DURATION_MS, 1.0f);
        float aimBlunderbussProgress = Math.min((currentTime - BlunderbussItem.aimBlunderbussStartTime) / (float)AIM_DURATION_MS, 1.0f);

        // Musket aim pose while the key is held with no reload, while player.f_20911_ is false and
        // more than 600 ms after the last swing, just under the 630 ms thrust.
        if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem && !ClientReloadData.isReloading() && KeyBindings.INSTANCE.aimKey.m_90857_() && !player.f_20911_ && (currentTime - lastSwingTime) > 600L) {
            boolean isMusketScope = player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketScope;
            // When MusketItem.isAiming is false the ramp runs backwards: 100 ms after aimStartTime
            // it draws at 1 - 0.4 = 0.6 and heads to the rest pose at 0.
            if (!MusketItem.isAiming) {
                aimProgress = 1.0f - aimProgress;
            }
            // A MusketScope draws arms here only while the ramp is below 1, so at full aim this
            // block draws nothing for it; any other musket keeps drawing the aimed pose at 1.
            if (aimProgress < 1.0f || !isMusketScope) {
                renderAnimAimingHands(renderer, poseStack, source, combinedLight, player, aimProgress);
            }
        }

        // Single-pistol aim: skipped when the off hand also holds a PistolItem, during a reload,
        // while a recoil runs and while player.f_20911_ is true.
        if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem && KeyBindings.INSTANCE.aimKey.m_90857_() && !player.f_20911_ && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) && !ClientReloadData.isReloading() && !shooting) {
            if (!PistolItem.isPistolAiming) {
                aimPistolProgress = 1.0f - aimPistolProgress;
            }
            // renderAimingPistolHands does not cap its input itself; aimPistolProgress was already
            // capped at 1 above.
            renderAimingPistolHands(renderer, poseStack, source, combinedLight, player, aimPistolProgress);
        }

        // Same ramp and reversal as the musket, driven by BlunderbussItem.aimBlunderbussStartTime
        // and BlunderbussItem.isBlunderbussAiming; unlike the musket block there is no swing-age
        // test.
        if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem && !ClientReloadData.isReloading() && KeyBindings.INSTANCE.aimKey.m_90857_() && !player.f_20911_) {
            if (!BlunderbussItem.isBlunderbussAiming) {
                aimBlunderbussProgress = 1.0f - aimBlunderbussProgress;
            }
            renderBlunderbussAimingHands(renderer, poseStack, source, combinedLight, player, aimBlunderbussProgress);
        }

        // Off-hand pistol pose while player.f_20911_ is true and m_6117_ is false, when the main
        // hand holds no musket, blunderbuss or crossbow, outside a recoil and a reload.
        if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem &&
         player.f_20911_ && !player.m_6117_() && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem) && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) && player.f_20911_ && !shooting && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof CrossbowItem) && !ClientReloadData.isReloading()) {
            renderLeftPistolHands(renderer, poseStack, source, combinedLight, player);
        }

        // Recoil chain: the first matching branch draws and the rest are skipped, so the branch
        // order decides which pose wins. Each branch needs shooting and a shot under 250 ms old
        // and maps that age onto 0 to 1; a shot 125 ms ago draws at 0.5. This hip-fired musket
        // branch also waits until more than 230 ms after lastReleaseAimTime, past the release
        // ramp.
        if (shooting && (currentTime - MusketItem.lastMusketShotTime) < AIM_DURATION_MS && !KeyBindings.INSTANCE.aimKey.m_90857_() && (currentTime - lastReleaseAimTime) > RELEASE_AIM_DURATION_MS && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem && !aiming && !player.f_20911_) {
            float progress = (float)(currentTime - MusketItem.lastMusketShotTime) / (float)AIM_DURATION_MS;
            renderShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - PistolItem.lastPistolShotTime) < AIM_DURATION_MS && !KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) && (currentTime - lastPistolReleaseAimTime) > RELEASE_AIM_PISTOL_DURATION_MS) {
            // Unaimed single pistol: the off hand must not hold a pistol, and the 200 ms pistol
            // release ramp must be over.
            float progress = (float)(currentTime - PistolItem.lastPistolShotTime) / (float)AIM_DURATION_MS;
            renderPistolShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - BlunderbussItem.lastBlunderbussShotTime) < AIM_DURATION_MS && KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
            // Aimed blunderbuss shot, chosen because the key is held; the unaimed blunderbuss
            // branch at the end of the chain takes the key-up case.
            float progress = (float)(currentTime - BlunderbussItem.lastBlunderbussShotTime) / (float)AIM_DURATION_MS;
            renderAimBlunderbussShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - MusketItem.lastMusketShotTime) < AIM_DURATION_MS && KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketScope) && (currentTime - MusketItem.lastAimTime) > AIM_DURATION_MS) {
            // Aimed musket shot, skipped for MusketScope and until 250 ms after
            // MusketItem.lastAimTime, so a shot fired during the aim-in falls through this branch.
            float progress = (float)(currentTime - MusketItem.lastMusketShotTime) / (float)AIM_DURATION_MS;
            renderAimShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - PistolItem.lastPistolShotTime) < AIM_DURATION_MS && player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem) && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem)) {
            // Off-hand pistol shot when the main hand holds neither a pistol nor a musket.
            float progress = (float)(currentTime - PistolItem.lastPistolShotTime) / (float)AIM_DURATION_MS;
            renderPistolShootingLeftHand(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - PistolItem.lastPistolShotTime) < AIM_DURATION_MS && KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) && (currentTime - PistolItem.lastPistolAimTime) > RELEASE_AIM_PISTOL_DURATION_MS) {
            // Aimed single pistol, which waits until more than 200 ms after
            // PistolItem.lastPistolAimTime.
            float progress = (float)(currentTime - PistolItem.lastPistolShotTime) / (float)AIM_DURATION_MS;
            renderAimPistolShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - PistolItem.lastPistolShotTime) < AIM_DURATION_MS && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem && player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) {
            // Pistols in both hands share PistolItem.lastPistolShotTime, so both arms recoil
            // together.
            float progress = (float)(currentTime - PistolItem.lastPistolShotTime) / (float)AIM_DURATION_MS;
            renderDoublePistolShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else if (shooting && (currentTime - BlunderbussItem.lastBlunderbussShotTime) < AIM_DURATION_MS && !KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
            // Unaimed blunderbuss shot, reached only when the aim key is up.
            float progress = (float)(currentTime - BlunderbussItem.lastBlunderbussShotTime) / (float)AIM_DURATION_MS;
            renderBlunderbussShootingHands(renderer, poseStack, source, combinedLight, player, progress);
        } else {
            // No recoil is active, so shooting is cleared here, the only place in this class that
            // resets it. The aim edges are then run again without the reload and shooting
            // conditions the first pass used, so a key-up that pass skipped is taken here.
            shooting = false;
            if (KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem) {
                aiming = true;
            } else if (aiming && !KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem) {
                aiming = false;
                releasingAim = true;
                lastReleaseAimTime = currentTime;
            }

            if (KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem) {
                Pistolaiming = true;
            } else if (Pistolaiming && !KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem) {
                Pistolaiming = false;
                releasingPistolAim = true;
                lastPistolReleaseAimTime = currentTime;
            }

            if (KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
                Blunderbussaiming = true;
            } else if (Blunderbussaiming && !KeyBindings.INSTANCE.aimKey.m_90857_() && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) {
                Blunderbussaiming = false;
                releasingBlunderbussAim = true;
                lastBlunderbussAimTime = currentTime;
            }

            // Pistol release ramp, first in this idle chain so it wins over the idle poses. It
            // draws for 200 ms after key-up unless Pistolaiming is set again, m_6117_ is true, the
            // off hand holds a pistol, a reload is running or the swing local is set.
            if (releasingPistolAim && (currentTime - lastPistolReleaseAimTime) < RELEASE_AIM_PISTOL_DURATION_MS && !Pistolaiming && !player.m_6117_() && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) && !ClientReloadData.isReloading() && !isSwinging) {
                // A pistol release within SWITCH_COOLDOWN_MS (500 ms) of lastSwitchTime is
                // dropped rather than drawn.
                if (currentItem instanceof PistolItem && (currentTime - lastSwitchTime) < SWITCH_COOLDOWN_MS) {
                    releasingPistolAim = false;
                } else {
                    // Example: 100 ms after key-up, progress is 100 / 200 = 0.5.
                    float progress = (float)(currentTime - lastPistolReleaseAimTime) / (float)RELEASE_AIM_PISTOL_DURATION_MS;
                    renderReleaseAimingPistolHands(renderer, poseStack, source, combinedLight, player, progress);
                }
            } else if (releasingBlunderbussAim && (currentTime - lastBlunderbussAimTime) < RELEASE_AIM_DURATION_MS && !Blunderbussaiming && !player.m_6117_() && !ClientReloadData.isReloading() &&  (currentTime - lastSwingTime) > SWING_MS + 250L) {
                // Same cooldown rule as the pistol: a release within SWITCH_COOLDOWN_MS of
                // lastSwitchTime with a blunderbuss in hand clears the flag without drawing.
                if (currentItem instanceof BlunderbussItem && (currentTime - lastSwitchTime) < SWITCH_COOLDOWN_MS) {
                    releasingBlunderbussAim = false;
                } else {
                    // This branch only runs once the last swing is more than 880 ms old; a release
                    // inside that time skips it and the later branches are tried instead. A
                    // release 115 ms old draws at 115 / 230 = 0.5.
                    float progress = (float)(currentTime - lastBlunderbussAimTime) / (float)RELEASE_AIM_DURATION_MS;
                    renderBlunderbussReleaseAimingHands(renderer, poseStack, source, combinedLight, player, progress);
                }
            } else if (releasingAim && (currentTime - lastReleaseAimTime) < RELEASE_AIM_DURATION_MS && !aiming && !ClientReloadData.isReloading() && !player.f_20911_ && !shooting && !isSwinging &&  (currentTime - lastSwingTime) > SWING_MS + 250L) {
                // Same cooldown rule for the musket release.
                if (currentItem instanceof MusketItem && (currentTime - lastSwitchTime) < SWITCH_COOLDOWN_MS) {
                    releasingAim = false;
                } else {
                    // The outer test keeps the release under 230 ms old, so progress stays below 1
                    // here; 115 ms gives 0.5.
                    float progress = (float)(currentTime - lastReleaseAimTime) / (float)RELEASE_AIM_DURATION_MS;
                    renderReleaseAimingHands(renderer, poseStack, source, combinedLight, player, progress);
                    if (progress >= 1.0f) {
                        releasingAim = false;
                    }
                }
            } else if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem && !player.m_6117_() && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging && !player.f_20911_ && !shooting && !ClientReloadData.isReloading()&& !aiming) {
                // Idle musket pose when nothing else claims the arms: key up, not swinging, not
                // shooting, not reloading, not aiming, and player.f_20911_ and m_6117_ both false.
                renderDefaultHands(renderer, poseStack, source, combinedLight, player);
            } else if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem && !player.m_6117_() && !KeyBindings.INSTANCE.aimKey.m_90857_() && !isSwinging && !shooting && !ClientReloadData.isReloading()&& !Blunderbussaiming) {
                // Idle blunderbuss pose; unlike the musket it does not test player.f_20911_.
                renderBlunderbussDefaultHands(renderer, poseStack, source, combinedLight, player);
            } else if (player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem && !(player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem) && !player.m_6117_() && !KeyBindings.INSTANCE.aimKey.m_90857_() && !player.f_20911_ && !shooting && !ClientReloadData.isReloading()) {
                // Idle single pistol, drawing only the right-arm transform.
                renderPistolHands(renderer, poseStack, source, combinedLight, player);
            } else if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem) && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof MusketItem) && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof BlunderbussItem) && !player.f_20911_ && !shooting && !(player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof CrossbowItem) && !ClientReloadData.isReloading()) {
                // Idle off-hand pistol, drawing only the left-arm transform, when the main hand
                // holds no pistol, musket, blunderbuss or crossbow.
                renderLeftPistolHands(renderer, poseStack, source, combinedLight, player);
            } else if (player.m_21120_(InteractionHand.OFF_HAND).m_41720_() instanceof PistolItem && player.m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof PistolItem && !player.m_6117_() && !player.f_20911_ && !ClientReloadData.isReloading()) {
                // Idle pistols in both hands; this branch has no aim-key or shooting test.
                renderDoublePistolHands(renderer, poseStack, source, combinedLight, player);
            }
        }
    }

    /**
     * Adds delta to the static progress and clamps it at 1.0; once it reaches 1.0 further calls
     * change nothing, while a negative delta lowers it as long as it is below 1. Example: at 0.9 a
     * delta of 0.25 gives 1.15, stored as 1.0.
     */
    public static void updateProgress(float delta) {
        if (progress < 1.0f) {
            progress += delta;
            if (progress > 1.0f) {
                progress = 1.0f;
            }
        }
    }

    /**
     * Aimed musket recoil: scales and rotations stay fixed, since each of those lerps has equal
     * ends, while the right arm slides on Z from 0.08 to -0.02 and the left from 0.05 to -0.05.
     * The end values match the aimed pose renderAnimAimingHands draws at 1, so the arms settle
     * onto it. progress is capped at 1 first.
     */
    private static void renderAimShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);

        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(-0.0645f, -0.0645f, progress);
        float interpTranslateYRight = lerp(-0.1275f, -0.135f, progress);
        float interpTranslateZRight = lerp(0.08f, -0.02f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);

        // Translation first, then the three rotations in the fixed order f_252436_, f_252529_,
        // f_252403_, then the scale; every pose method keeps this order, and changing it would
        // change the pose because rotations do not commute.
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        // Each arm's transform sits between its own m_85836_ and m_85849_ pair; m_117770_ receives
        // the transform built from the right-arm values and m_117813_ below receives the left.
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.05f, 0.05f, progress);
        float interpTranslateYLeft = lerp(-0.0425f, -0.06f, progress);
        float interpTranslateZLeft = lerp(0.05f, -0.05f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-95.0f, -95.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Aim-in ramp from the musket rest pose to the aimed pose. The caller caps progress and may
     * reverse it. At 0, the right hand matches renderDefaultHands.
     */
    private static void renderAnimAimingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);

        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        // This method does not cap progress itself; its input is the already capped aimProgress.
        // Example at 0.5: right X = 0.265 + 0.5 * (-0.0645 - 0.265) = 0.10025 and yaw = -90.
        float interpTranslateXRight = lerp(0.265f, -0.0645f, progress);
        float interpTranslateYRight = lerp(-0.265f, -0.135f, progress);
        float interpTranslateZRight = lerp(-0.1f, -0.02f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-95.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        // The left arm starts at (0.42, -0.235, -0.07), 0.07 off renderDefaultHands on Z, and ends
        // at (0.05, -0.06, -0.05) with yaw -95; at 0.5 its X is 0.235.
        float interpTranslateXLeft = lerp(0.42f, 0.05f, progress);
        float interpTranslateYLeft = lerp(-0.235f, -0.06f, progress);
        float interpTranslateZLeft = lerp(-0.07f, -0.05f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-105.0f, -95.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Reverse of the aim-in: it starts at the aimed right-hand pose and ends exactly on
     * renderDefaultHands for both hands.
     */
    private static void renderReleaseAimingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0F);

        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);

        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        // At progress 0.5 the right arm sits at X 0.10025, Y -0.2, Z -0.06 with yaw -90.
        float interpTranslateXRight = lerp(-0.0645f, 0.265f, progress);
        float interpTranslateYRight = lerp(-0.135f, -0.265f, progress);
        float interpTranslateZRight = lerp(-0.02f, -0.1f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -95.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        // The left arm starts at (-0.095, -0.07, -0.07) and ends at renderDefaultHands' (0.42,
        // -0.235, -0.14), with yaw held at -105 throughout.
        float interpTranslateXLeft = lerp(-0.095f, 0.42f, progress);
        float interpTranslateYLeft = lerp(-0.07f, -0.235f, progress);
        float interpTranslateZLeft = lerp(-0.07f, -0.14f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-105.0f, -105.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Static musket rest pose: right arm at (0.265, -0.265, -0.10) with scale 0.5, 1, 0.5, left
     * arm at (0.42, -0.235, -0.14) with scale 1, 1.5, 1. The release ramp, the bayonet thrust and
     * the left arm of the hip-fired recoil end on these values, so changing them without changing
     * those lerp ends makes the arms jump at the handover.
     */
    private static void renderDefaultHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        poseStack.m_85836_();
        poseStack.m_85837_(0.265, -0.265, -0.10);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-95.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(85.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_85837_(0.42, -0.235, -0.14);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-105.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(130.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(100.0F));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 1 of the musket thrust, 0 to 210 ms: both arms start on renderDefaultHands and push
     * forward on Z, the right from -0.1 to 0.6 and the left from -0.14 to 0.56, with rotation and
     * scale unchanged. progress is not capped here; onRenderHand passes only values below 1.
     */
    private static void renderBayonetAttack(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        float interpTranslateX = lerp(0.265f, 0.265f, progress);
        float interpTranslateY = lerp(-0.265f, -0.265f, progress);
        // Example at 0.5: right Z = -0.1 + 0.5 * 0.7 = 0.25.
        float interpTranslateZ = lerp(-0.1f, 0.6f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-95.0F, -95.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.42f, 0.42f, progress);
        interpTranslateY = lerp(-0.235f, -0.235f, progress);
        interpTranslateZ = lerp(-0.14f, 0.56f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-105.0F, -105.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 130.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 2, 210 to 420 ms: both arms pull back past the rest pose, the right from Z 0.6 to
     * -0.25 and the left from 0.56 to -0.3, starting where stage 1 ends.
     */
    private static void renderBayonet1Attack(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        float interpTranslateX = lerp(0.265f, 0.265f, progress);
        float interpTranslateY = lerp(-0.265f, -0.265f, progress);
        float interpTranslateZ = lerp(0.6f, -0.25f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-95.0F, -95.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.42f, 0.42f, progress);
        interpTranslateY = lerp(-0.235f, -0.235f, progress);
        interpTranslateZ = lerp(0.56f, -0.3f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-105.0F, -105.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 130.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 3, 420 to 630 ms: both arms return to renderDefaultHands, the right from Z -0.25 to
     * -0.1 with Y easing from -0.3 to -0.265, the left from Z -0.265 to -0.14, so the thrust ends
     * on the rest pose.
     */
    private static void renderBayonet2Attack(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        float interpTranslateX = lerp(0.265f, 0.265f, progress);
        float interpTranslateY = lerp(-0.3f, -0.265f, progress);
        float interpTranslateZ = lerp(-0.25f, -0.1f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-95.0F, -95.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.42f, 0.42f, progress);
        interpTranslateY = lerp(-0.235f, -0.235f, progress);
        interpTranslateZ = lerp(-0.265f, -0.14f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-105.0F, -105.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 130.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Hip-fired musket recoil over 250 ms: both arms start pushed forward, the right at Z 0.15 and
     * the left at 0.11, slightly raised, then settle back. The left arm ends exactly on
     * renderDefaultHands; the right ends at X 0.275, 0.01 off the rest X. progress is not capped
     * here and relies on the caller's under-250 ms guard.
     */
    private static void renderShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        float interpTranslateX = lerp(0.275f, 0.275f, progress);
        float interpTranslateY = lerp(-0.2575f, -0.265f, progress);
        float interpTranslateZ = lerp(0.15f, -0.1f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-95.0F, -95.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.42f, 0.42f, progress);
        interpTranslateY = lerp(-0.2275f, -0.235f, progress);
        interpTranslateZ = lerp(0.11f, -0.14f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-105.0F, -105.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 130.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 1 of the musket reload: both arms lerp into the reload stance, the right to (0.85,
     * -0.58, -0.66) with yaw 0 and pitch 180, the left to (0.45, -0.65, -1.0) with yaw 0, pitch
     * 210 and roll 140. That left end equals leftHandKeyframesPhase1, the left pose stage 2 holds.
     * The right arm keeps scale 1, 1.2, 1 throughout.
     */
    private static void renderReloadingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 1.0f;
        progress = Math.min(progress, 1.0f);

        float interpTranslateX = lerp(0.265f, 0.85f, progress);
        float interpTranslateY = lerp(-0.265f, -0.58f, progress);
        float interpTranslateZ = lerp(-0.1f, -0.66f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-95.0F, 0.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 180.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.2f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.42f, 0.45f, progress);
        interpTranslateY = lerp(-0.2275f, -0.65f, progress);
        interpTranslateZ = lerp(0.11f, -1.0f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-105.0F, 0.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 210.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 140.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Stage 2 of the musket reload, 500 ms: the right arm follows rightHandPhases, yaw 0 to 20 and
     * back over the first half, then X 1.0 to 1.85 and back over the second, while the left holds
     * leftHandKeyframesPhase1. Example at 0.6: the third phase, 0.5 to 0.75, gives local 0.4 and X
     * = 1.0 + 0.4 * 0.85 = 1.34.
     */
    private static void renderReloadingHands2(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightHandPhases, progress);
        Keyframe leftHand = interpolatePhases(leftHandPhases, progress);

        poseStack.m_85836_();
        // Keyframe values are applied in the same order as the lerp-based methods: translation,
        // yaw to f_252436_, pitch to f_252529_, roll to f_252403_, then scale.
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 3, 400 ms: the right arm yaws from 0 to 20 and back through rightHandPhases2 while the
     * left keeps the stage 2 pose; with the caller's factor 1.5 the swing is over after about 267
     * ms.
     */
    private static void renderReloadingHands3(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightHandPhases2, progress);
        Keyframe leftHand = interpolatePhases(leftHandPhases, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 4, 1100 ms: the right arm moves from (1.0, -0.58, -0.66) to (1.6, -0.35, -0.5) with
     * pitch 90 and roll 85 over the first half of its progress, then holds; the left moves to
     * (-1.25, 0.8, -0.6) with pitch 50, roll -90 and scale Y 2.8 over the first quarter. With the
     * caller's factor 6.5 those points fall about 85 ms and 42 ms into the stage.
     */
    private static void renderReloadingHands4(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightHandPhases3, progress);
        // leftHandPhases2 ends at 0.5; above that interpolatePhases falls back to the last phase's
        // final frame, which is the same single-frame pose.
        Keyframe leftHand = interpolatePhases(leftHandPhases2, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }



    /**
     * Stage 5, 300 ms: the right arm holds (1.6, -0.35, -0.5) through the single-phase
     * rightHandPhases4 while the left moves on Y from 0.85 down to 0.6 over the first half and
     * back to 0.85 over the second; the factor 1.5 ends this after 200 ms.
     */
    private static void renderReloadingHands5(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightHandPhases4, progress);
        Keyframe leftHand = interpolatePhases(leftHandPhases3, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Stage 6, 1900 ms: the right arm keeps the stage 5 pose while the left runs four quarters on
     * Y: 0.85 to 0.6, 0.6 to 0.85, 0.8 to 0.6 and 0.6 to 0.8. The factor 1.25 ends the motion at
     * 1520 ms, holding Y 0.8.
     */
    private static void renderReloadingHands6(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightHandPhases4, progress);
        Keyframe leftHand = interpolatePhases(leftHandPhases4, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss reload stage 1: identical to the musket's first stage except that the left arm
     * starts lower, at Y -0.3275, and ends at (0.45, -0.88, -1.0), the pose in
     * leftHandBlunderbussKeyframesPhase1.
     */
    private static void renderBlunderbussReloadingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 1.0f;
        progress = Math.min(progress, 1.0f);

        float interpTranslateX = lerp(0.265f, 0.85f, progress);
        float interpTranslateY = lerp(-0.265f, -0.58f, progress);
        float interpTranslateZ = lerp(-0.1f, -0.66f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-95.0F, 0.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 180.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.2f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.42f, 0.45f, progress);
        interpTranslateY = lerp(-0.3275f, -0.88f, progress);
        interpTranslateZ = lerp(0.11f, -1.0f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-105.0F, 0.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 210.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 140.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Blunderbuss stage 2, 500 ms: the right arm yaws 0 to 20 and back at (1.4, -0.63, -0.76),
     * moves X from 1.4 to 1.3 in the third quarter, and holds (1.3, -0.63, -0.86) in the last. The
     * left arm stays at (0.45, -0.88, -1.0), because the first phase of leftBlunderbussHandPhases
     * already spans 0 to 1 and its frames are equal.
     */
    private static void renderBlunderbussReloadingHands2(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightBlunderbussHandPhases, progress);
        Keyframe leftHand = interpolatePhases(leftBlunderbussHandPhases, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Blunderbuss stage 3, 400 ms: the right arm yaws 0 to 20 and back at (1.3, -0.63, -0.86)
     * while the left keeps the stage 2 pose; the factor 1.5 ends the swing after about 267 ms.
     */
    private static void renderBlunderbussReloadingHands3(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightBlunderbussHandPhases2, progress);
        Keyframe leftHand = interpolatePhases(leftBlunderbussHandPhases, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss stage 4, 900 ms: the right arm switches to pitch 90 and roll 85 and rises on Y
     * from -0.63 to -0.35 at X 1.3, Z -0.56, then holds. The left moves to (-1.25, 0.8, -0.6) over
     * the first quarter; from 0.25 on, and in the fallback above 0.5, it holds the single frame at
     * Y 0.5.
     */
    private static void renderBlunderbussReloadingHands4(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightBlunderbussHandPhases3, progress);
        Keyframe leftHand = interpolatePhases(leftBlunderbussHandPhases2, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss stage 5, 850 ms: the right arm holds (1.3, -0.35, -0.56) while the left runs
     * leftBlunderbussHandPhases3, whose quarters give Y 0.65 to 0.4, 0.4 to 0.65, 0.65 to 0.4 and
     * 0.4 to 0.65; the factor 1.25 ends this 680 ms into the stage.
     */
    private static void renderBlunderbussReloadingHands5(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightBlunderbussHandPhases4, progress);
        Keyframe leftHand = interpolatePhases(leftBlunderbussHandPhases3, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss stage 6, 2250 ms: the right arm keeps its pose while the left runs four quarters
     * on Y between 0.75 and 0.4, ending at 0.75; the factor 1.45 ends the motion about 1552 ms
     * into the stage.
     */
    private static void renderBlunderbussReloadingHands6(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(rightBlunderbussHandPhases4, progress);
        Keyframe leftHand = interpolatePhases(leftBlunderbussHandPhases4, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Pistol reload stage 1: the right arm holds (1.3, -0.6, -0.64) with yaw -10, pitch 183 and
     * roll 85, while the left, scaled 0.6, 2.0, 0.6, moves on Y from -0.05 to -0.15 and back twice
     * over four quarters.
     */
    private static void renderPistolReloadingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(pistolRightHandPhases, progress);
        Keyframe leftHand = interpolatePhases(pistolLeftHandPhases, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Pistol reload stage 2: both arms hold single poses, the right at (1.36, -0.37, -0.32) with
     * pitch 90 and roll 90 and the left at (-1.25, 0.6, -0.4) with scale Y 2.8, so the progress
     * value changes nothing visible.
     */
    private static void renderPistolReloadingHands2(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(pistolRightHandPhases2, progress);
        Keyframe leftHand = interpolatePhases(pistolLeftHandPhases2, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Pistol reload stage 3: the right arm keeps the stage 2 pose while the left, at Z -0.45, runs
     * six phases of about a sixth each, alternating on Y between 0.7 and 0.5 and ending at 0.7.
     */
    private static void renderPistolReloadingHands3(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        Keyframe rightHand = interpolatePhases(pistolRightHandPhases2, progress);
        Keyframe leftHand = interpolatePhases(pistolLeftHandPhases3, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(rightHand.translateX, rightHand.translateY, rightHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rightHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(rightHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rightHand.rotationRoll));
        poseStack.m_85841_(rightHand.scaleX, rightHand.scaleY, rightHand.scaleZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_252880_(leftHand.translateX, leftHand.translateY, leftHand.translateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(leftHand.rotationYaw));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(leftHand.rotationPitch));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(leftHand.rotationRoll));
        poseStack.m_85841_(leftHand.scaleX, leftHand.scaleY, leftHand.scaleZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * One pose sample: translation, yaw, pitch and roll, and a per-axis scale. The constructor
     * takes its arguments in field order, so every table row reads translate X, Y, Z, yaw, pitch,
     * roll, scale X, Y, Z. interpolateKeyframes builds a new Keyframe instead of changing a table
     * entry, so the static tables keep their values across frames.
     */
    private static class Keyframe {
        public float translateX, translateY, translateZ;
        public float rotationYaw, rotationPitch, rotationRoll;
        public float scaleX, scaleY, scaleZ;
        public Keyframe(float translateX, float translateY, float translateZ,
                        float rotationYaw, float rotationPitch, float rotationRoll,
                        float scaleX, float scaleY, float scaleZ) {
            this.translateX = translateX;
            this.translateY = translateY;
            this.translateZ = translateZ;
            this.rotationYaw = rotationYaw;
            this.rotationPitch = rotationPitch;
            this.rotationRoll = rotationRoll;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.scaleZ = scaleZ;
        }
    }


    /**
     * Musket reload right-arm tables: phases 1 to 4 run in stage 2 through rightHandPhases, 5 and
     * 6 in stage 3 through rightHandPhases2, 7 and 8 in stage 4 through rightHandPhases3, and 9 in
     * stages 5 and 6 through rightHandPhases4. Each holds a start and an end frame that
     * interpolateKeyframes lerps between.
     */
    private static final Keyframe[] rightHandKeyframesPhase1 = {
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.0f, -0.58f, -0.66f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase2 = {
            new Keyframe(1.0f, -0.58f, -0.66f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase3 = {
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.85f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase4 = {
            new Keyframe(1.85f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase5 = {
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.0f, -0.58f, -0.66f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase6 = {
            new Keyframe(1.0f, -0.58f, -0.66f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase7 = {
            new Keyframe(1.0f, -0.58f, -0.66f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.6f, -0.35f, -0.5f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase8 = {
            new Keyframe(1.6f, -0.35f, -0.5f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.6f, -0.35f, -0.5f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandKeyframesPhase9 = {
            new Keyframe(1.6f, -0.35f, -0.5f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.6f, -0.35f, -0.5f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    /**
     * Musket reload left-arm tables: phase 1 is the held pose of stages 2 and 3, phases 3 and 4
     * run in stage 4, 5 and 6 in stage 5, and 7 to 10 in stage 6.
     */
    private static final Keyframe[] leftHandKeyframesPhase1 = {
            new Keyframe(0.45f, -0.65f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(0.45f, -0.65f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase2 = {
            new Keyframe(0.45f, -0.65f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(0.45f, -0.65f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase3 = {
            new Keyframe(0.45f, -0.65f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(-1.25f, 0.8f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    /**
     * A single frame: interpolateKeyframes gets an interval of 1 / 0, which is infinity in float
     * arithmetic, so the frame index and the local progress both come out 0 and this pose is
     * returned unchanged for any finite progress.
     */
    private static final Keyframe[] leftHandKeyframesPhase4 = {
            new Keyframe(-1.25f, 0.8f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase5 = {
            new Keyframe(-1.25f, 0.85f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.6f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase6 = {
            new Keyframe(-1.25f, 0.6f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.85f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase7 = {
            new Keyframe(-1.25f, 0.85f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.6f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase8 = {
            new Keyframe(-1.25f, 0.6f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.85f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase9 = {
            new Keyframe(-1.25f, 0.8f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.6f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandKeyframesPhase10 = {
            new Keyframe(-1.25f, 0.6f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.8f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };


    /**
     * Blunderbuss reload right-arm tables, used like the musket ones: phases 1 to 4 in stage 2, 5
     * and 6 in stage 3, 7 and 8 in stage 4, and 9 in stages 5 and 6; they sit further out than the
     * musket's, around X 1.3 to 1.4.
     */
    private static final Keyframe[] rightHandBlunderbussKeyframesPhase1 = {
            new Keyframe(1.4f, -0.63f, -0.76f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.4f, -0.63f, -0.76f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase2 = {
            new Keyframe(1.4f, -0.63f, -0.76f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.4f, -0.63f, -0.76f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase3 = {
            new Keyframe(1.4f, -0.63f, -0.76f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.63f, -0.76f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase4 = {
            new Keyframe(1.3f, -0.63f, -0.86f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.63f, -0.86f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase5 = {
            new Keyframe(1.3f, -0.63f, -0.86f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.63f, -0.86f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase6 = {
            new Keyframe(1.3f, -0.63f, -0.86f, 20.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.63f, -0.86f, 0.0f, 180.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase7 = {
            new Keyframe(1.3f, -0.63f, -0.56f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.35f, -0.56f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase8 = {
            new Keyframe(1.3f, -0.35f, -0.56f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.35f, -0.56f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] rightHandBlunderbussKeyframesPhase9 = {
            new Keyframe(1.3f, -0.35f, -0.56f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.35f, -0.56f, 0.0f, 90.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    /**
     * Blunderbuss reload left-arm tables: phase 1 is held in stages 2 and 3, phases 3 and 4 run in
     * stage 4, 5 and 6 twice each in stage 5, and 7 to 10 in stage 6.
     */
    private static final Keyframe[] leftHandBlunderbussKeyframesPhase1 = {
            new Keyframe(0.45f, -0.88f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(0.45f, -0.88f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase2 = {
            new Keyframe(0.45f, -0.88f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(0.45f, -0.85f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase3 = {
            new Keyframe(0.45f, -0.88f, -1.0f, 0.0f, 210.0f, 140.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(-1.25f, 0.8f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    /**
     * Single frame, held for every progress by the rule described at leftHandKeyframesPhase4.
     */
    private static final Keyframe[] leftHandBlunderbussKeyframesPhase4 = {
            new Keyframe(-1.25f, 0.5f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase5 = {
            new Keyframe(-1.25f, 0.65f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.4f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase6 = {
            new Keyframe(-1.25f, 0.4f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.65f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase7 = {
            new Keyframe(-1.25f, 0.75f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.4f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase8 = {
            new Keyframe(-1.25f, 0.4f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.75f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase9 = {
            new Keyframe(-1.25f, 0.75f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.4f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] leftHandBlunderbussKeyframesPhase10 = {
            new Keyframe(-1.25f, 0.4f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.75f, -0.6f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };


    /**
     * Pistol reload right-arm poses: each table holds two equal frames, so phase 1 is the fixed
     * stage 1 pose and phase 2 the fixed pose of stages 2 and 3.
     */
    private static final Keyframe[] PistolRightHandPhase1 = {
            new Keyframe(1.3f, -0.6f, -0.64f, -10f, 183.0f, 85.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.3f, -0.6f, -0.64f, -10f, 183.0f, 85.0f, 1.0f, 1.5f, 1.0f),
    };

    private static final Keyframe[] PistolRightHandPhase2 = {
            new Keyframe(1.36f, -0.37f, -0.32f, 0.0f, 90.0f, 90.0f, 1.0f, 1.5f, 1.0f),
            new Keyframe(1.36f, -0.37f, -0.32f, 0.0f, 90.0f, 90.0f, 1.0f, 1.5f, 1.0f),
    };

    /**
     * Pistol stage 1 left-arm tables, run one per quarter by pistolLeftHandPhases; they alternate
     * Y between -0.05 and -0.15 at a scale of 0.6, 2.0, 0.6.
     */
    private static final Keyframe[] PistolLeftHandPhase = {
            new Keyframe(-1.15f, -0.05f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
            new Keyframe(-1.15f, -0.15f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
    };

    private static final Keyframe[] PistolLeftHandPhase0 = {
            new Keyframe(-1.15f, -0.15f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
            new Keyframe(-1.15f, -0.05f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
    };

    private static final Keyframe[] PistolLeftHandPhase1 = {
            new Keyframe(-1.15f, -0.05f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
            new Keyframe(-1.15f, -0.15f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
    };

    private static final Keyframe[] PistolLeftHandPhase2 = {
            new Keyframe(-1.15f, -0.15f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
            new Keyframe(-1.15f, -0.05f, -0.45f, 0.0f, 50.0f, -90.0f, 0.6f, 2.0f, 0.6f),
    };


    /**
     * Two equal frames, so stage 2 of the pistol reload holds the left arm still at (-1.25, 0.6,
     * -0.4).
     */
    private static final Keyframe[] PistolLeftHandPhase3 = {
            new Keyframe(-1.25f, 0.6f, -0.4f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.6f, -0.4f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f)
    };

    /**
     * Pistol stage 3 left-arm tables, run in order by pistolLeftHandPhases3; each swings Y between
     * 0.7 and 0.5 at Z -0.45.
     */
    private static final Keyframe[] PistolLeftHandPhase4 = {
            new Keyframe(-1.25f, 0.7f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.5f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] PistolLeftHandPhase5 = {
            new Keyframe(-1.25f, 0.5f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.7f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] PistolLeftHandPhase6 = {
            new Keyframe(-1.25f, 0.7f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.5f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] PistolLeftHandPhase7 = {
            new Keyframe(-1.25f, 0.5f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.7f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] PistolLeftHandPhase8 = {
            new Keyframe(-1.25f, 0.7f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.5f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };

    private static final Keyframe[] PistolLeftHandPhase9 = {
            new Keyframe(-1.25f, 0.5f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
            new Keyframe(-1.25f, 0.7f, -0.45f, 0.0f, 50.0f, -90.0f, 1.0f, 2.8f, 1.0f),
    };


    /**
     * Ties a keyframe array to a sub-range from startTime to endTime of the 0 to 1 progress given
     * to interpolatePhases. endTime has to be greater than startTime, since interpolatePhases
     * divides by their difference. The array is held by reference, so phases that name the same
     * table share it.
     */
    private static class AnimationPhase {
        public Keyframe[] keyframes;
        public float startTime;
        public float endTime;

        public AnimationPhase(Keyframe[] keyframes, float startTime, float endTime) {
            this.keyframes = keyframes;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Every progress from 0 to 1 resolves through leftHandKeyframesPhase1, whose two frames are
     * equal, so the left arm holds still for musket stages 2 and 3.
     */
    private static final AnimationPhase[] leftHandPhases = {
            new AnimationPhase(leftHandKeyframesPhase1, 0.0f, 1.0f),
            new AnimationPhase(leftHandKeyframesPhase2, 0.5f, 1.0f),
    };

    /**
     * Covers only 0 to 0.5: the move in the first quarter, then a hold. Progress above 0.5 falls
     * to interpolatePhases' fallback, which returns the same held pose.
     */
    private static final AnimationPhase[] leftHandPhases2 = {
            new AnimationPhase(leftHandKeyframesPhase3, 0.0f, 0.25f),
            new AnimationPhase(leftHandKeyframesPhase4, 0.25f, 0.5f),
    };

    /**
     * Two halves: Y down from 0.85 to 0.6, then back up.
     */
    private static final AnimationPhase[] leftHandPhases3 = {
            new AnimationPhase(leftHandKeyframesPhase5, 0.0f, 0.5f),
            new AnimationPhase(leftHandKeyframesPhase6, 0.5f, 1.0f),
    };

    /**
     * Four quarters of the musket stage 6 left-arm motion.
     */
    private static final AnimationPhase[] leftHandPhases4 = {
            new AnimationPhase(leftHandKeyframesPhase7, 0.0f, 0.25f),
            new AnimationPhase(leftHandKeyframesPhase8, 0.25f, 0.5f),
            new AnimationPhase(leftHandKeyframesPhase9, 0.5f, 0.75f),
            new AnimationPhase(leftHandKeyframesPhase10, 0.75f, 1.0f)
    };

    /**
     * Four quarters: a yaw out and back, then an X push out to 1.85 and back.
     */
    private static final AnimationPhase[] rightHandPhases = {
            new AnimationPhase(rightHandKeyframesPhase1, 0.0f, 0.25f),
            new AnimationPhase(rightHandKeyframesPhase2, 0.25f, 0.5f),
            new AnimationPhase(rightHandKeyframesPhase3, 0.5f, 0.75f),
            new AnimationPhase(rightHandKeyframesPhase4, 0.75f, 1.0f)
    };

    /**
     * Two halves: a yaw from 0 to 20 and back to 0.
     */
    private static final AnimationPhase[] rightHandPhases2 = {
            new AnimationPhase(rightHandKeyframesPhase5, 0.0f, 0.5f),
            new AnimationPhase(rightHandKeyframesPhase6, 0.5f, 1.0f)
    };

    /**
     * Two halves: the move to pitch 90 and roll 85, then a hold at (1.6, -0.35, -0.5).
     */
    private static final AnimationPhase[] rightHandPhases3 = {
            new AnimationPhase(rightHandKeyframesPhase7, 0.0f, 0.5f),
            new AnimationPhase(rightHandKeyframesPhase8, 0.5f, 1.0f)
    };

    /**
     * The first entry spans 0 to 1, so every progress resolves through the equal frames of
     * leftHandBlunderbussKeyframesPhase1 and the arm holds still.
     */
    private static final AnimationPhase[] leftBlunderbussHandPhases = {
            new AnimationPhase(leftHandBlunderbussKeyframesPhase1, 0.0f, 1.0f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase2, 0.5f, 1.0f),
    };

    /**
     * Covers 0 to 0.5 like leftHandPhases2; above 0.5 the fallback returns the held single frame
     * at Y 0.5.
     */
    private static final AnimationPhase[] leftBlunderbussHandPhases2 = {
            new AnimationPhase(leftHandBlunderbussKeyframesPhase3, 0.0f, 0.25f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase4, 0.25f, 0.5f),
    };

    /**
     * Lists the Phase5 and Phase6 arrays twice, so the same down-and-up motion plays once per
     * half.
     */
    private static final AnimationPhase[] leftBlunderbussHandPhases3 = {
            new AnimationPhase(leftHandBlunderbussKeyframesPhase5, 0.0f, 0.25f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase6, 0.25f, 0.5f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase5, 0.5f, 0.75f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase6, 0.75f, 1.0f)
    };

    /**
     * Four quarters between Y 0.75 and 0.4 for blunderbuss stage 6.
     */
    private static final AnimationPhase[] leftBlunderbussHandPhases4 = {
            new AnimationPhase(leftHandBlunderbussKeyframesPhase7, 0.0f, 0.25f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase8, 0.25f, 0.5f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase9, 0.5f, 0.75f),
            new AnimationPhase(leftHandBlunderbussKeyframesPhase10, 0.75f, 1.0f)
    };


    /**
     * Four quarters: yaw out and back, an X step from 1.4 to 1.3, then a hold.
     */
    private static final AnimationPhase[] rightBlunderbussHandPhases = {
            new AnimationPhase(rightHandBlunderbussKeyframesPhase1, 0.0f, 0.25f),
            new AnimationPhase(rightHandBlunderbussKeyframesPhase2, 0.25f, 0.5f),
            new AnimationPhase(rightHandBlunderbussKeyframesPhase3, 0.5f, 0.75f),
            new AnimationPhase(rightHandBlunderbussKeyframesPhase4, 0.75f, 1.0f)
    };

    /**
     * Two halves: a yaw from 0 to 20 and back at X 1.3.
     */
    private static final AnimationPhase[] rightBlunderbussHandPhases2 = {
            new AnimationPhase(rightHandBlunderbussKeyframesPhase5, 0.0f, 0.5f),
            new AnimationPhase(rightHandBlunderbussKeyframesPhase6, 0.5f, 1.0f)
    };

    /**
     * Two halves: the rise to Y -0.35 with pitch 90, then a hold.
     */
    private static final AnimationPhase[] rightBlunderbussHandPhases3 = {
            new AnimationPhase(rightHandBlunderbussKeyframesPhase7, 0.0f, 0.5f),
            new AnimationPhase(rightHandBlunderbussKeyframesPhase8, 0.5f, 1.0f)
    };

    /**
     * One phase over the full range; its two equal frames hold the right arm for blunderbuss
     * stages 5 and 6.
     */
    private static final AnimationPhase[] rightBlunderbussHandPhases4 = {
            new AnimationPhase(rightHandBlunderbussKeyframesPhase9, 0.0f, 1.0f)
    };

    /**
     * One phase over the full range; its two equal frames hold the right arm for musket stages 5
     * and 6.
     */
    private static final AnimationPhase[] rightHandPhases4 = {
            new AnimationPhase(rightHandKeyframesPhase9, 0.0f, 1.0f)
    };

    /**
     * Fixed right-arm pose for pistol stage 1.
     */
    private static final AnimationPhase[] pistolRightHandPhases = {
            new AnimationPhase(PistolRightHandPhase1, 0.0f, 1.0f)
    };

    /**
     * Fixed right-arm pose for pistol stages 2 and 3.
     */
    private static final AnimationPhase[] pistolRightHandPhases2 = {
            new AnimationPhase(PistolRightHandPhase2, 0.0f, 1.0f)
    };

    /**
     * Four quarter phases for the left arm in pistol stage 1.
     */
    private static final AnimationPhase[] pistolLeftHandPhases = {
            new AnimationPhase(PistolLeftHandPhase, 0.0f, 0.25f),
            new AnimationPhase(PistolLeftHandPhase0, 0.25f, 0.5f),
            new AnimationPhase(PistolLeftHandPhase1, 0.5f, 0.75f),
            new AnimationPhase(PistolLeftHandPhase2, 0.75f, 1.0f)
    };

    /**
     * Fixed left-arm pose for pistol stage 2.
     */
    private static final AnimationPhase[] pistolLeftHandPhases2 = {
            new AnimationPhase(PistolLeftHandPhase3, 0.0f, 1.0f)
    };

    /**
     * Six phases of unequal length, 0.166, 0.156, 0.166, 0.176, 0.169 and 0.167, so each swing
     * runs at a slightly different speed.
     */
    private static final AnimationPhase[] pistolLeftHandPhases3 = {
            new AnimationPhase(PistolLeftHandPhase4, 0.000f, 0.166f),
            new AnimationPhase(PistolLeftHandPhase5, 0.166f, 0.322f),
            new AnimationPhase(PistolLeftHandPhase6, 0.322f, 0.488f),
            new AnimationPhase(PistolLeftHandPhase7, 0.488f, 0.664f),
            new AnimationPhase(PistolLeftHandPhase8, 0.664f, 0.833f),
            new AnimationPhase(PistolLeftHandPhase9, 0.833f, 1.0f)
    };

    /**
     * Spreads the frames evenly over 0 to 1 and lerps between the two around progress. With n
     * frames the interval is 1 / (n - 1); for two frames at 0.4 that gives frame 0, next frame 1
     * and local 0.4. progress has to stay within 0 to 1: with two frames a value of 2.0 would
     * index past the array. interpolatePhases passes only local values in that range.
     */
    private static Keyframe interpolateKeyframes(Keyframe[] keyframes, float progress) {
        int keyframeCount = keyframes.length;
        // An empty array gives an identity pose: no translation or rotation and a scale of 1 on
        // each axis.
        if (keyframeCount == 0) {
            return new Keyframe(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        }

        float interval = 1.0f / (keyframeCount - 1);
        int currentFrame = (int) (progress / interval);
        // At exactly 1.0 the frame index is n - 1, the next index is clamped to the same frame and
        // the local progress is 0, so the last frame comes back unchanged.
        int nextFrame = Math.min(currentFrame + 1, keyframeCount - 1);
        // Example with three frames at 0.75: the interval is 0.5, the frame is 1 and the local
        // progress is (0.75 % 0.5) / 0.5 = 0.5.
        float localProgress = (progress % interval) / interval;

        Keyframe start = keyframes[currentFrame];
        Keyframe end = keyframes[nextFrame];

        return new Keyframe(
                lerp(start.translateX, end.translateX, localProgress),
                lerp(start.translateY, end.translateY, localProgress),
                lerp(start.translateZ, end.translateZ, localProgress),
                lerp(start.rotationYaw, end.rotationYaw, localProgress),
                lerp(start.rotationPitch, end.rotationPitch, localProgress),
                lerp(start.rotationRoll, end.rotationRoll, localProgress),
                lerp(start.scaleX, end.scaleX, localProgress),
                lerp(start.scaleY, end.scaleY, localProgress),
                lerp(start.scaleZ, end.scaleZ, localProgress)
        );
    }
    /**
     * Picks the first phase whose closed range contains progress, rescales progress into that
     * phase and interpolates its frames. Shared boundaries go to the earlier phase: with quarter
     * phases, 0.25 resolves to the first phase at local 1. If no phase matches, it returns the
     * final frame of the last phase; an empty phases array would throw
     * ArrayIndexOutOfBoundsException there.
     */
    private static Keyframe interpolatePhases(AnimationPhase[] phases, float progress) {
        for (AnimationPhase phase : phases) {
            if (progress >= phase.startTime && progress <= phase.endTime) {
                float localProgress = (progress - phase.startTime) / (phase.endTime - phase.startTime);
                return interpolateKeyframes(phase.keyframes, localProgress);
            }
        }
        return interpolateKeyframes(phases[phases.length - 1].keyframes, 1.0f);
    }


    /**
     * Aimed blunderbuss recoil: the right arm slides on Z from 0.13 to -0.02 and ends on the aimed
     * pose renderBlunderbussAimingHands reaches at 1, (-0.03, -0.135, -0.02); the left goes on Z
     * from 0.04 to -0.11 at X 0.1 with yaw -92.
     */
    private static void renderAimBlunderbussShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);
        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(-0.03f, -0.03f, progress);
        float interpTranslateYRight = lerp(-0.1225f, -0.135f, progress);
        float interpTranslateZRight = lerp(0.13f, -0.02f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.1f, 0.1f, progress);
        float interpTranslateYLeft = lerp(-0.0375f, -0.05f, progress);
        float interpTranslateZLeft = lerp(0.04f, -0.11f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-92.0f, -92.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Unaimed blunderbuss recoil that ends exactly on renderBlunderbussDefaultHands for both arms:
     * the right moves on Z from 0.2 to 0.1 and the left from -0.04 to -0.14. progress is not
     * capped here and relies on the caller's under-250 ms guard.
     */
    private static void renderBlunderbussShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        float interpTranslateX = lerp(0.245f, 0.245f, progress);
        float interpTranslateY = lerp(-0.3025f, -0.295f, progress);
        float interpTranslateZ = lerp(0.2f, 0.1f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-85.0F, -85.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(0.3f, 0.3f, progress);
        interpTranslateY = lerp(-0.3325f, -0.325f, progress);
        interpTranslateZ = lerp(-0.04f, -0.14f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-100.0F, -100.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(130.0F, 130.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss thrust stage 1: both arms start on renderBlunderbussDefaultHands and push
     * forward on Z, the right from 0.1 to 0.8 and the left from -0.14 to 0.56.
     */
    private static void renderBlunderbussBayonetAttack(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);
        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);
        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(0.245f, 0.245f, progress);
        float interpTranslateYRight = lerp(-0.295f, -0.295f, progress);
        float interpTranslateZRight = lerp(0.1f, 0.8f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.3f, 0.3f, progress);
        float interpTranslateYLeft = lerp(-0.325f, -0.325f, progress);
        float interpTranslateZLeft = lerp(-0.14f, 0.56f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-100.0f, -100.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss thrust stage 2: the arms pull back from the stage 1 ends, the right to Z -0.05
     * and the left to -0.3.
     */
    private static void renderBlunderbussBayonet1Attack(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);
        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);
        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(0.245f, 0.245f, progress);
        float interpTranslateYRight = lerp(-0.295f, -0.295f, progress);
        float interpTranslateZRight = lerp(0.8f, -0.05f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.3f, 0.3f, progress);
        float interpTranslateYLeft = lerp(-0.325f, -0.325f, progress);
        float interpTranslateZLeft = lerp(0.56f, -0.3f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-100.0f, -100.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss thrust stage 3: the right arm returns on Z from -0.05 to 0.1 and the left from
     * -0.3 to -0.14, ending on the blunderbuss rest pose.
     */
    private static void renderBlunderbussBayonet2Attack(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);
        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);
        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(0.245f, 0.245f, progress);
        float interpTranslateYRight = lerp(-0.295f, -0.295f, progress);
        float interpTranslateZRight = lerp(-0.05f, 0.1f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.3f, 0.3f, progress);
        float interpTranslateYLeft = lerp(-0.325f, -0.325f, progress);
        float interpTranslateZLeft = lerp(-0.3f, -0.14f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-100.0f, -100.0f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss rest pose: right arm at (0.245, -0.295, 0.10) with yaw -85 and left at (0.30,
     * -0.325, -0.14) with yaw -100. The aim ramp starts here, and the release, the unaimed recoil
     * and the thrust end here, so their lerp ends have to change together with these values.
     */
    private static void renderBlunderbussDefaultHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player) {
        float scaleFactorLEFT = 1.5f;
        float scaleFactorRIGHT = 0.5f;

        poseStack.m_85836_();
        poseStack.m_85837_(0.245, -0.295, 0.10);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-85.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(85.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_85841_(scaleFactorRIGHT, 1.0f, scaleFactorRIGHT);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_85837_(0.30, -0.325, -0.14);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-100.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(130.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(100.0F));
        poseStack.m_85841_(1.0f, scaleFactorLEFT, 1.0f);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Blunderbuss aim ramp from the rest pose to the aimed pose: right arm to (-0.03, -0.135,
     * -0.02), left to (0.1, -0.05, -0.05) with yaw -100 turning to -92. Example at 0.5: right X =
     * 0.245 + 0.5 * (-0.275) = 0.1075.
     */
    private static void renderBlunderbussAimingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);
        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(0.245f, -0.03f, progress);
        float interpTranslateYRight = lerp(-0.295f, -0.135f, progress);
        float interpTranslateZRight = lerp(0.1f, -0.02f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.3f, 0.1f, progress);
        float interpTranslateYLeft = lerp(-0.325f, -0.05f, progress);
        float interpTranslateZLeft = lerp(-0.14f, -0.05f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-100f, -92f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Blunderbuss release over 230 ms: the right arm goes from the aimed pose back to the rest
     * pose, and the left from (0.11, -0.05, -0.05) with yaw -92 to (0.3, -0.325, -0.14) with yaw
     * -100.
     */
    private static void renderBlunderbussReleaseAimingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        float scaleFactorRIGHTX = lerp(0.5f, 0.5f, progress);
        float scaleFactorRIGHTY = lerp(1.0f, 1.0f, progress);
        float scaleFactorRIGHTZ = lerp(0.5f, 0.5f, progress);
        float scaleFactorLEFTX = lerp(1.0f, 1.0f, progress);
        float scaleFactorLEFTY = lerp(1.5f, 1.5f, progress);
        float scaleFactorLEFTZ = lerp(1.0f, 1.0f, progress);

        float interpTranslateXRight = lerp(-0.03f, 0.245f, progress);
        float interpTranslateYRight = lerp(-0.135f, -0.295f, progress);
        float interpTranslateZRight = lerp(-0.02f, 0.1f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        poseStack.m_85841_(scaleFactorRIGHTX, scaleFactorRIGHTY, scaleFactorRIGHTZ);
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        float interpTranslateXLeft = lerp(0.11f, 0.3f, progress);
        float interpTranslateYLeft = lerp(-0.05f, -0.325f, progress);
        float interpTranslateZLeft = lerp(-0.05f, -0.14f, progress);
        float interpRotateXLeft = lerp(130.0f, 130.0f, progress);
        float interpRotateYLeft = lerp(-92f, -100f, progress);
        float interpRotateZLeft = lerp(100.0f, 100.0f, progress);

        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXLeft, interpTranslateYLeft, interpTranslateZLeft);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYLeft));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXLeft));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZLeft));
        poseStack.m_85841_(scaleFactorLEFTX, scaleFactorLEFTY, scaleFactorLEFTZ);
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }


    /**
     * Idle single-pistol pose: only the right-arm transform, at (0.15, -0.26, -0.16), with no
     * scale call.
     */
    private static void renderPistolHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.15, -0.26, -0.16);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-85.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(85.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Pistol release over 200 ms from (-0.32, -0.155, 0) to the renderPistolHands pose at (0.15,
     * -0.26, -0.16), with rotation unchanged.
     */
    private static void renderReleaseAimingPistolHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        progress = Math.min(progress, 1.0f);

        float interpTranslateXRight = lerp(-0.32f, 0.15f, progress);
        float interpTranslateYRight = lerp(-0.155f, -0.26f, progress);
        float interpTranslateZRight = lerp(-0.0f, -0.16f, progress);
        float interpRotateXRight = lerp(85.0f, 85.0f, progress);
        float interpRotateYRight = lerp(-85.0f, -85.0f, progress);
        float interpRotateZRight = lerp(90.0f, 90.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Aimed pistol recoil: at X -0.335 the arm moves from Y -0.13 and Z 0.15 to Y -0.155 and Z 0,
     * the end pose of renderAimingPistolHands. progress is not capped here; the caller's guard
     * keeps it below 1.
     */
    private static void renderAimPistolShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float interpTranslateX = lerp(-0.335f, -0.335f, progress);
        float interpTranslateY = lerp(-0.13f, -0.155f, progress);
        float interpTranslateZ = lerp(0.15f, -0.0f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-85.0F, -85.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Pistol aim ramp: the right arm moves from (0.09, -0.26, -0.16) to (-0.335, -0.155, 0) with
     * fixed rotation; at 0.5 X is 0.09 + 0.5 * (-0.425) = -0.1225.
     */
    private static void renderAimingPistolHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float interpTranslateXRight = lerp(0.09f, -0.335f, progress);
        float interpTranslateYRight = lerp(-0.26f, -0.155f, progress);
        float interpTranslateZRight = lerp(-0.16f, -0.0f, progress);
        float interpRotateXRight = lerp(85f, 85f, progress);
        float interpRotateYRight = lerp(-85f, -85f, progress);
        float interpRotateZRight = lerp(90f, 90f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateXRight, interpTranslateYRight, interpTranslateZRight);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(interpRotateYRight));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(interpRotateXRight));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(interpRotateZRight));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Unaimed pistol recoil from (0.15, -0.235, -0.01) to the renderPistolHands pose at (0.15,
     * -0.26, -0.16).
     */
    private static void renderPistolShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float interpTranslateX = lerp(0.15f, 0.15f, progress);
        float interpTranslateY = lerp(-0.235f, -0.26f, progress);
        float interpTranslateZ = lerp(-0.01f, -0.16f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-85.0F, -85.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(85.0F, 85.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Double-pistol recoil: both arms drop on Y from -0.265 to -0.29 and move back on Z from -0.01
     * to -0.16, ending on renderDoublePistolHands' offsets when player.m_6134_() is 1.
     */
    private static void renderDoublePistolShootingHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float interpTranslateX = lerp(0.08f, 0.08f, progress);
        float interpTranslateY = lerp(-0.265f, -0.290f, progress);
        float interpTranslateZ = lerp(-0.01f, -0.16f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-90.0F, -90.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(90.0F, 90.0F, progress)));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        interpTranslateX = lerp(-0.2f, -0.2f, progress);
        interpTranslateY = lerp(-0.265f, -0.290f, progress);
        interpTranslateZ = lerp(-0.01f, -0.16f, progress);
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-90.0F, -90.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Off-hand pistol recoil using the left-arm values of the double-pistol recoil, ending on the
     * renderLeftPistolHands pose.
     */
    private static void renderPistolShootingLeftHand(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player, float progress) {
        float interpTranslateX = lerp(-0.2f, -0.2f, progress);
        float interpTranslateY = lerp(-0.265f, -0.290f, progress);
        float interpTranslateZ = lerp(-0.01f, -0.16f, progress);
        poseStack.m_85836_();
        poseStack.m_252880_(interpTranslateX, interpTranslateY, interpTranslateZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(lerp(-90.0F, -90.0F, progress)));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(lerp(90.0F, 90.0F, progress)));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(lerp(100.0F, 100.0F, progress)));
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Idle pose for pistols in both hands; its offsets are multiplied by player.m_6134_(), so at
     * 1.0 they equal the double recoil's end pose and at 0.5 the right arm sits at (0.04, -0.145,
     * -0.08). The rotations are not scaled.
     */
    private static void renderDoublePistolHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player) {
        float playerScale = player.m_6134_();
        poseStack.m_85836_();
        poseStack.m_85837_(0.08 * playerScale, -0.29 * playerScale, -0.16 * playerScale);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        renderer.m_117770_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();

        poseStack.m_85836_();
        poseStack.m_85837_(-0.20 * playerScale, -0.29 * playerScale, -0.16 * playerScale);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(100.0F));
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Idle off-hand pistol pose, the left arm alone at (-0.20, -0.29, -0.16) with roll 100, not
     * scaled by player.m_6134_().
     */
    private static void renderLeftPistolHands(PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource source, int combinedLight, AbstractClientPlayer player) {
        poseStack.m_85836_();
        poseStack.m_85837_(-0.20, -0.29, -0.16);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(100.0F));
        renderer.m_117813_(poseStack, source, combinedLight, player);
        poseStack.m_85849_();
    }

    /**
     * Linear interpolation with no clamp: 0 gives start, 1 gives end, and values outside
     * extrapolate, so lerp(0.1, 0.8, 1.2) = 0.94. Equal ends give a constant, which is how the
     * pose methods keep a value fixed.
     */
    private static float lerp(float start, float end, float progress) {
        return start + progress * (end - start);
    }

    /**
     * Records the shot time in MusketItem's static field and raises shooting, which lets the
     * recoil chain draw for the 250 ms after that time; the time has to come from the millisecond
     * clock onRenderHand reads.
     */
    public static void setLastMusketShotTime(long time) {
        MusketItem.lastMusketShotTime = time;
        shooting = true;
    }

    /**
     * Pistol shot setter; the value is shared by the single, off-hand and double-pistol recoil
     * branches.
     */
    public static void setLastPistolShotTime(long time) {
        PistolItem.lastPistolShotTime = time;
        shooting = true;
    }

    /**
     * Blunderbuss shot setter; the aim key decides between the aimed and unaimed recoil.
     */
    public static void setLastBlunderbussShotTime(long time) {
        BlunderbussItem.lastBlunderbussShotTime = time;
        shooting = true;
    }

    /**
     * Reload setters store the start time that onRenderHand subtracts from currentTime to place
     * the reload stage; the stage drawing itself is gated by ClientReloadData.isReloading(), not
     * by reloading.
     */
    public static void setLastMusketReloadingTime(long time) {
        MusketItem.reloadMusketStartTime = time;
        reloading = true;
    }

    public static void setLastBlunderbussReloadingTime(long time) {
        BlunderbussItem.reloadBlunderbussStartTime = time;
        reloading = true;
    }

    public static void setLastPistolReloadingTime(long time) {
        PistolItem.reloadPistolStartTime = time;
        reloading = true;
    }

    /**
     * MusketItem.lastAimTime is what the bayonet gate and the aimed-shot branch compare against.
     */
    public static void setLastAimTime(long time) {
        MusketItem.lastAimTime = time;
        aiming = true;
    }

    /**
     * PistolItem.lastPistolAimTime gates the aimed pistol recoil, which waits until more than 200
     * ms after it.
     */
    public static void setLastPistolAimTime(long time) {
        PistolItem.lastPistolAimTime = time;
        Pistolaiming = true;
    }

    /**
     * Because this also raises Blunderbussaiming, the next key-up with a blunderbuss in hand takes
     * the release edge and stamps lastBlunderbussAimTime again.
     */
    public static void setLastBlunderbussAimTime(long time) {
        lastBlunderbussAimTime = time;
        Blunderbussaiming = true;
    }

    /**
     * Set to true by the three reload setters.
     */
    static boolean reloading = false;
    /**
     * Each bayonet stage lasts 630 / 3 = 210 ms in integer division, the same split onRenderHand
     * makes with its 1/3 and 2/3 boundaries.
     */
    private static final long STAGE_1_BAYONETDURATION = SWING_MS / 3;
    private static final long STAGE_2_BAYONETDURATION = SWING_MS / 3;
    private static final long STAGE_3_BAYONETDURATION = SWING_MS / 3;


    /**
     * Equal to AIM_DURATION_MS, the 250 ms every recoil branch measures against.
     */
    private static final long SHOOT_DURATION_MS = 250;


    /**
     * The six musket stage lengths sum to 4500 ms, the divisor of the musket reload in
     * onRenderHand, and their running sums give its thresholds.
     */
    private static final long STAGE_1_DURATION = 300;
    private static final long STAGE_2_DURATION = 500;
    private static final long STAGE_3_DURATION = 400;
    private static final long STAGE_4_DURATION = 1100;
    private static final long STAGE_5_DURATION = 300;
    private static final long STAGE_6_DURATION = 1900;

    /**
     * The six blunderbuss stage lengths sum to 5200 ms, 50 ms more than the 5150 divisor, which is
     * why the last threshold is 5200 / 5150 = 1.0097088.
     */
    private static final long STAGE_BLUNDERBUSS_1_DURATION = 300;
    private static final long STAGE_BLUNDERBUSS_2_DURATION = 500;
    private static final long STAGE_BLUNDERBUSS_3_DURATION = 400;
    private static final long STAGE_BLUNDERBUSS_4_DURATION = 900;
    private static final long STAGE_BLUNDERBUSS_5_DURATION = 850;
    private static final long STAGE_BLUNDERBUSS_6_DURATION = 2250;

    private static final long RELOAD_PISTOL_DURATION = 2500;
    /**
     * The three pistol stage lengths sum to 2600 ms; stage 3's 1350 ms over 2500 is the 0.54
     * divisor of the last pistol stage.
     */
    private static final long STAGE_1_PISTOL_DURATION = 700;
    private static final long STAGE_2_PISTOL_DURATION = 550;
    private static final long STAGE_3_PISTOL_DURATION = 1350;

}
