/*
 * Covers the client side: which hands the first-person view draws, the arm and held-item positions
 * at set moments of a melee, a reload and an aim, the arm poses and model angles, which renderer
 * each gun and projectile uses, and how server-to-client packets set the client's static fields.
 * Timed checks measure wall-clock time around Session.sleep and work out the expected positions
 * from it, with a tolerance. drawnArms is cleared before a render so that firstArm finds only that
 * frame's arms.
 */
package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.vertex.PoseStack;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/** J13 to J16: the first-person hands, the held-gun transforms and arm poses, the renderers and the client packets. */
class ClientTest {
    private static final int AIM = GLFW.GLFW_MOUSE_BUTTON_RIGHT;

    private static PlayerRenderer playerRenderer(Minecraft minecraft) {
        // Whichever renderer the game chooses for the local player; the cast expects a
        // PlayerRenderer.
        return (PlayerRenderer) minecraft.m_91290_().m_114382_(minecraft.player);
    }

    private static Vector3f firstArm(Minecraft minecraft, HumanoidArm arm) {
        // Takes the translation of the first drawn arm on the given side. orElseThrow fails the
        // test if that arm was not drawn.
        return playerRenderer(minecraft).drawnArms.stream().filter(draw -> draw.arm() == arm).findFirst().orElseThrow()
                .pose().getTranslation(new Vector3f());
    }

    private static String lastMessage(LocalPlayer player) {
        // Only the newest action-bar message counts, since earlier ones stay in the list.
        return player.actionBarMessages.get(player.actionBarMessages.size() - 1).getString();
    }

    // ---- J13 ----

    @Test
    void otherHandIsHiddenBehindALongGunAndDuringAPistolReload() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        Session.hold(player, ModItem.Musket.get());
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.BREAD));
        // A long gun in the main hand hides the off-hand, even when it holds bread.
        assertEquals(List.of(InteractionHand.MAIN_HAND), minecraft.renderFrame(0).drawnHands());

        Session.hold(player, Items.AIR);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItem.Pistol.get()));
        // A pistol in the off-hand with an empty main hand draws both hands.
        assertEquals(List.of(InteractionHand.MAIN_HAND, InteractionHand.OFF_HAND), minecraft.renderFrame(0).drawnHands());
        player.m_150109_().setItem(5, new ItemStack(ModItem.PistolAmmo.get()));
        Session.reload(minecraft);
        // During the pistol reload, only the hand holding the pistol is drawn.
        assertEquals(List.of(InteractionHand.OFF_HAND), minecraft.renderFrame(0).drawnHands());
    }

    @Test
    void armsFollowTheGunAndItsState() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        PlayerRenderer renderer = playerRenderer(minecraft);
        Session.hold(player, ModItem.MusketBayonet.get());
        Session.melee(minecraft);
        // The time is taken right after the melee, so elapsed below says how far into the thrust
        // the render falls.
        long clicked = System.currentTimeMillis();
        Session.sleep(300);
        // Cleared after the sleep, so that only the next frame's arms are read.
        renderer.drawnArms.clear();
        long elapsed = System.currentTimeMillis() - clicked;
        minecraft.renderFrame(0);
        Vector3f thrust = firstArm(minecraft, HumanoidArm.RIGHT);
        // Stage 2 of the 630 ms thrust (210 to 420 ms) pulls the right hand back from z 0.6 to -0.25.
        assertEquals(0.265F, thrust.x, 1.0E-5F);
        assertEquals(-0.265F, thrust.y, 1.0E-5F);
        // z moves linearly over stage 2. At 300 ms elapsed it is 0.6 - 0.85 x 90 / 210, about
        // 0.236; the 0.03 tolerance absorbs timing slack.
        assertEquals(0.6F - 0.85F * (elapsed - 210) / 210F, thrust.z, 0.03F, "bayonet thrust");

        Session.hold(player, ModItem.Pistol.get());
        player.m_150109_().setItem(5, new ItemStack(ModItem.PistolAmmo.get()));
        Session.reload(minecraft);
        // One second in is past the 700 ms mark, so the fixed holding pose applies.
        Session.sleep(1000);
        renderer.drawnArms.clear();
        minecraft.renderFrame(0);
        // From 700 ms to the end of the pistol reload the right hand holds the gun still.
        Vector3f reloading = firstArm(minecraft, HumanoidArm.RIGHT);
        assertEquals(1.36F, reloading.x, 1.0E-5F, "pistol reload");
        assertEquals(-0.37F, reloading.y, 1.0E-5F);
        assertEquals(-0.32F, reloading.z, 1.0E-5F);
    }

    @Test
    void blunderbussReloadStageTwoRunsOverItsOwn500ms() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.Blunderbuss.get());
        minecraft.player.m_150109_().setItem(5, new ItemStack(ModItem.BlunderbussAmmo.get()));
        long pressed = System.currentTimeMillis();
        Session.reload(minecraft);
        // At most 705 ms in, 405 ms into stage 2 (300 to 800 ms): its last phase, which starts at 675 ms.
        Session.sleep(705 - (System.currentTimeMillis() - pressed));
        playerRenderer(minecraft).drawnArms.clear();
        minecraft.renderFrame(0);
        Vector3f right = firstArm(minecraft, HumanoidArm.RIGHT);
        // In this last phase the right hand is at a fixed place, so a tolerance of 1e-4 is enough.
        assertEquals(1.3F, right.x, 1.0E-4F);
        assertEquals(-0.86F, right.z, 1.0E-4F);
    }

    // ---- J14 ----

    @Test
    void heldMusketEasesIntoTheAimAndShowsItsCharge() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack musket = Session.hold(player, ModItem.Musket.get());
        minecraft.renderFrame(0);
        // The first frame shows the empty ammo text before the musket is charged.
        assertEquals("AMMO 0/1(EMPTY)", lastMessage(player));
        MusketItem.setCharged(musket, true);
        // The time is taken just before aiming, so ramp follows the same 250 ms ease the gun uses.
        long pressed = System.currentTimeMillis();
        minecraft.pressMouse(AIM);
        minecraft.renderFrame(0);
        assertEquals("AMMO 1/1(LOADED)", lastMessage(player));
        Session.sleep(100);
        // ramp goes from 0 to 1 over 250 ms. About 100 ms in it is about 0.4, which puts x near
        // 0.35 - 0.4295 x 0.4, about 0.178.
        float ramp = Math.min((System.currentTimeMillis() - pressed) / 250F, 1F);
        Minecraft.Frame frame = minecraft.renderFrame(0);
        Vector3f at = frame.itemPoses().get(InteractionHand.MAIN_HAND).getTranslation(new Vector3f());
        // Each axis moves linearly from its rest value to its aimed value: x from 0.35 to -0.0795,
        // y from -0.665 to -0.5, z from -0.48 to -0.4.
        assertEquals(0.35F - 0.4295F * ramp, at.x, 0.01F);
        assertEquals(-0.665F + 0.165F * ramp, at.y, 0.01F);
        assertEquals(-0.48F + 0.08F * ramp, at.z, 0.01F);
    }

    @Test
    void armPoseIsLoadedAtRestAndAimWhileAiming() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.Musket.get());
        Minecraft.Frame frame = minecraft.renderFrame(0);
        assertEquals("LOADED1", frame.armPoses().get(InteractionHand.MAIN_HAND).name());
        var model = playerRenderer(minecraft).getModel();
        assertEquals(-0.1F, model.f_102811_.f_104204_, 1.0E-5F);
        assertEquals(0.8F, model.f_102812_.f_104204_, 1.0E-5F);
        assertEquals(-1.5707964F, model.f_102811_.f_104203_, 1.0E-5F);

        minecraft.pressMouse(AIM);
        // The model is the same object read before, so after this frame its angles reflect the aim
        // pose.
        frame = minecraft.renderFrame(0);
        assertEquals("AIM_POSE", frame.armPoses().get(InteractionHand.MAIN_HAND).name());
        assertEquals(0.25F, model.f_102808_.f_104203_, 1.0E-5F, "the head tilts while aiming");
    }

    // ---- J15 ----

    @Test
    void everyGunRendersThroughItsGeoModel() {
        // Maps each of the seven guns to the simple class name its custom renderer must have.
        Map<Item, String> guns = Map.of(ModItem.Musket.get(), "AnimatedShootMusketRenderer", ModItem.MusketBayonet.get(), "AnimatedShootMusketBayonetRenderer",
                ModItem.MusketScope.get(), "AnimatedShootMusketScopeRenderer", ModItem.MusketBayonetScope.get(), "AnimatedShootMusketScopeBayonetRenderer",
                ModItem.Pistol.get(), "AnimatedShootPistolRenderer", ModItem.Blunderbuss.get(), "AnimatedShootBlunderbussRenderer",
                ModItem.BlunderbussBayonet.get(), "AnimatedShootBlunderbussBayonetRenderer");
        for (Map.Entry<Item, String> gun : guns.entrySet()) {
            // A new world for each gun, so no earlier held item affects the frame.
            Minecraft minecraft = Session.newWorld();
            ItemStack stack = Session.hold(minecraft.player, gun.getKey());
            GeoItemRenderer<?> renderer = (GeoItemRenderer<?>) net.minecraftforge.client.extensions.common.IClientItemExtensions.of(stack).getCustomRenderer();
            assertEquals(gun.getValue(), renderer.getClass().getSimpleName());
            Minecraft.Frame frame = minecraft.renderFrame(0);
            // Something textured from textures/item/ has to be drawn, which shows the renderer
            // produced geometry.
            assertTrue(frame.buffers().vertices.keySet().stream().anyMatch(type -> type.texture().getPath().startsWith("textures/item/")), gun.getValue());
        }
    }

    @Test
    void projectileRenderersDrawTheBallFromTheRegisteredLayer() {
        Minecraft minecraft = Session.newWorld();
        ItemStack stack = new ItemStack(ModItem.Pistol.get());
        // All three projectiles are built from a pistol stack; this test checks only how they are
        // drawn.
        List<Entity> projectiles = List.of(new BuckandBallEntity(minecraft.serverLevel, minecraft.serverPlayer, stack),
                new SmallBuckandBallEntity(minecraft.serverLevel, minecraft.serverPlayer, stack),
                new BlunderbussBulletsEntity(minecraft.serverLevel, minecraft.serverPlayer, stack));
        // All three use one render type for the same ball texture, so a single key finds their
        // vertices.
        RenderType ball = RenderType.m_110458_(new ResourceLocation("muzzleloadermod", "textures/entity/buckandballentity.png"));
        for (Entity projectile : projectiles) {
            @SuppressWarnings("unchecked")
            EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) minecraft.m_91290_().m_114382_(projectile);
            MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
            renderer.m_7392_(projectile, 0, 0, new PoseStack(), buffers, Minecraft.FULL_BRIGHT);
            // The 24 vertices are the one cube's six faces of four vertices each.
            assertEquals(24, buffers.vertices.get(ball).size(), projectile.getType().toString());

            // A ball that keeps its heading is drawn the same at every point between two ticks.
            projectile.m_146922_(30);
            projectile.m_146926_(10);
            // These two fields are set to the same 30 and 10 just given, so interpolation between
            // ticks has nothing to move.
            projectile.f_19859_ = 30;
            projectile.f_19860_ = 10;
            MultiBufferSource.BufferSource start = new MultiBufferSource.BufferSource();
            renderer.m_7392_(projectile, 0, 0, new PoseStack(), start, Minecraft.FULL_BRIGHT);
            MultiBufferSource.BufferSource end = new MultiBufferSource.BufferSource();
            renderer.m_7392_(projectile, 0, 1, new PoseStack(), end, Minecraft.FULL_BRIGHT);
            // Partial ticks 0 and 1 must produce identical vertices.
            assertEquals(start.vertices.get(ball), end.vertices.get(ball), projectile.getType().toString());
        }
    }

    // ---- J16 ----

    @Test
    void serverPacketsUpdateTheClient() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.Musket.get());
        // Targets the test's own server player. Each assertion follows its send with no tick in
        // between, so the message must already have been handled.
        PacketDistributor.PacketTarget toPlayer = PacketDistributor.PLAYER.with(() -> minecraft.serverPlayer);
        ModNetworking.CHANNEL.send(toPlayer, new ReloadClientMessage(1234L));
        // The start time is stored in a static field on MusketItem, which is shared by every
        // musket on the client.
        assertEquals(1234L, MusketItem.reloadMusketStartTime);
        ModNetworking.CHANNEL.send(toPlayer, new ReloadStatusMessage(true));
        assertTrue(ClientReloadData.isReloading());
        ModNetworking.CHANNEL.send(toPlayer, new ReloadStatusMessage(false));
        // The false status must clear the flag that the true status set.
        assertFalse(ClientReloadData.isReloading());
        ModNetworking.CHANNEL.send(toPlayer, new PistolShotPacket(5678L));
        assertEquals(5678L, PistolItem.lastPistolShotTime);
    }
}
