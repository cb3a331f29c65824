package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J2, J3 and J11: the musket's shot, reload and the movement report, driven by keys and ticks. */
class MusketTest {
    private static final int SHOOT = GLFW.GLFW_MOUSE_BUTTON_LEFT;
    private static final int AIM = GLFW.GLFW_MOUSE_BUTTON_RIGHT;

    /** One shot, level with the horizon; the recoil of the shot before is not waited out. */
    private static Vec3 shootOnce(Minecraft minecraft, ItemStack musket) {
        // With the shot level, the x and z components carry the whole speed and yawOffset measures
        // only the spread.
        minecraft.player.m_146926_(0);
        MusketItem.setCharged(musket, true);
        Session.shoot(minecraft);
        List<BuckandBallEntity> balls = Session.entities(minecraft, BuckandBallEntity.class);
        // Taking the last entry picks this shot's ball even if older balls are still in the world.
        BuckandBallEntity ball = balls.get(balls.size() - 1);
        Vec3 motion = ball.m_20184_();
        ball.m_146870_();
        // The click's swing reaches the server; the next shot waits for it to end.
        Session.ticks(minecraft, 6);
        return motion;
    }

    private static double yawOffset(Vec3 motion) {
        // atan2(-x, z) is zero for motion straight along +z; for example x = -0.68, z = 6.46 gives
        // about 6 degrees, and abs makes left and right spread count alike.
        return Math.abs(Math.toDegrees(Math.atan2(-motion.f_82479_, motion.f_82481_)));
    }

    @Test
    void aimedShotFiresOneBallWithSoundParticlesAnimationAndRecoil() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack musket = Session.hold(player, ModItem.Musket.get());
        MusketItem.setCharged(musket, true);

        Session.aim(minecraft);
        minecraft.pressMouse(SHOOT);
        minecraft.tick();

        assertFalse(MusketItem.isCharged(musket));
        List<BuckandBallEntity> balls = Session.entities(minecraft, BuckandBallEntity.class);
        assertEquals(1, balls.size());
        // Only the x and z components go into the 6.5 speed; any vertical part is ignored here.
        assertEquals(6.5, Math.hypot(balls.get(0).m_20184_().f_82479_, balls.get(0).m_20184_().f_82481_), 1.0E-6);
        assertEquals(0.0, yawOffset(balls.get(0).m_20184_()), 1.0E-6);
        assertEquals(List.of("musket_shooting"), Session.sounds(minecraft.serverLevel));
        List<String> particles = minecraft.serverLevel.particles.stream().map(particle -> particle.options().getType().toString()).toList();
        // Twenty of each type are expected from the one shot; particles of other types are not
        // counted.
        assertEquals(20, particles.stream().filter("large_smoke"::equals).count());
        assertEquals(20, particles.stream().filter("flame"::equals).count());
        assertEquals("atirando", Session.animation(musket, "shootcontroller"));
        // Recoil pushes the value past -5 at once; the 800 ms sleep alone does not bring it back,
        // but the next tick must restore exactly 0.
        assertTrue(player.m_146909_() < -5.0F, "pitch right after the shot: " + player.m_146909_());
        Session.sleep(800);
        assertTrue(player.m_146909_() < -5.0F, "the return is the game thread's, on its next turn");
        minecraft.tick();
        assertEquals(0.0F, player.m_146909_(), 1.0E-4F);
    }

    @Test
    void spreadIsSixDegreesStandingAndTwelveWhenMoving() {
        Minecraft minecraft = Session.newWorld();
        ItemStack musket = Session.hold(minecraft.player, ModItem.Musket.get());
        double standing = 0;
        // Each series keeps only the widest of 20 shots, so one wide shot decides the bound
        // checked below.
        for (int i = 0; i < 20; i++) standing = Math.max(standing, yawOffset(shootOnce(minecraft, musket)));
        // Motion is given only before the second series; moving shots must spread past 6 degrees
        // but stay within 12, while standing shots stay within 6 but reach past 1.
        minecraft.player.m_20334_(0.2, 0, 0);
        double moving = 0;
        for (int i = 0; i < 20; i++) moving = Math.max(moving, yawOffset(shootOnce(minecraft, musket)));
        assertTrue(standing <= 6.0 && standing > 1.0, "standing spread " + standing);
        assertTrue(moving <= 12.0 && moving > 6.0, "moving spread " + moving);
    }

    @Test
    void movementIsReportedOnlyWhenItFlipsAndNeverWhileAiming() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.Musket.get());
        minecraft.tick();
        assertFalse(ServerMovementTracker.isPlayerMoving(minecraft.serverPlayer));
        // Another player this client sees moving, ticked by the client as the game does.
        LocalPlayer other = new LocalPlayer(minecraft.level);
        other.m_20334_(0.3, 0, 0.4);
        // The event carries the other player, so this player's server flag must stay false; only
        // motion of the client's own player may be reported.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, other));
        assertFalse(ServerMovementTracker.isPlayerMoving(minecraft.serverPlayer), "another player's motion");
        minecraft.player.m_20334_(0.3, 0, 0.4);
        minecraft.tick();
        assertTrue(ServerMovementTracker.isPlayerMoving(minecraft.serverPlayer));
        // Holding aim must turn the report false even though the player's motion is unchanged.
        minecraft.pressMouse(AIM);
        minecraft.tick();
        assertFalse(ServerMovementTracker.isPlayerMoving(minecraft.serverPlayer));
        assertTrue(AimTracker.isPlayerAiming(minecraft.serverPlayer));
    }

    @Test
    void refusedShotsLeaveTheMusketCharged() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack musket = Session.hold(player, ModItem.Musket.get());
        MusketItem.setCharged(musket, true);

        // The block containing (0, 1.62, 0) is filled with water for the first attempt only and
        // cleared right after.
        minecraft.serverLevel.m_46597_(BlockPos.containing(0, 1.62, 0), Blocks.WATER.m_49966_());
        Session.shoot(minecraft);
        assertTrue(MusketItem.isCharged(musket), "under water");
        minecraft.serverLevel.m_46597_(BlockPos.containing(0, 1.62, 0), Blocks.AIR.m_49966_());

        // A swing started before the shot refuses it; the six ticks after let it end, so only the
        // aim timing blocks the next attempt.
        player.swing(net.minecraft.world.InteractionHand.MAIN_HAND);
        Session.shoot(minecraft);
        assertTrue(MusketItem.isCharged(musket), "mid-swing");
        Session.ticks(minecraft, 6);

        minecraft.pressMouse(AIM);
        // Only a frame is rendered between the aim press and the shot press, no tick, so the shot
        // falls inside the 250 ms after the aim toggle.
        minecraft.renderFrame(0);
        minecraft.pressMouse(SHOOT);
        minecraft.tick();
        assertTrue(MusketItem.isCharged(musket), "within 250 ms of the aim toggle");
        assertTrue(Session.entities(minecraft, BuckandBallEntity.class).isEmpty());
    }

    @Test
    void reloadRunsItsTimelineAndChargesTheMusket() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack musket = Session.hold(player, ModItem.Musket.get());
        // Slot 5 holds three musket ammo; a finished reload takes one, so 2 remain afterwards.
        player.m_150109_().setItem(5, new ItemStack(ModItem.MusketAmmo.get(), 3));

        Session.reload(minecraft);
        assertEquals("Reloading...", Session.messages(player).get(0));
        assertTrue(ClientReloadData.isReloading());
        // The attribute read here drops to 0.03 for the reload and must be back at 0.1 once it
        // ends.
        assertEquals(0.03, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
        // 70 played ticks cover all three animation steps, yet the charge is still not given.
        Session.play(minecraft, 70);
        assertEquals("recarregar-1", Session.animation(musket, "reloadcontroller-1"));
        assertEquals("recarregar-2", Session.animation(musket, "reloadcontroller-2"));
        assertEquals("recarregar-3", Session.animation(musket, "reloadcontroller-3"));
        assertFalse(MusketItem.isCharged(musket));
        Session.sleep(1200);
        assertFalse(MusketItem.isCharged(musket), "the last step is the server's, on its next turn");
        minecraft.tick();

        assertTrue(MusketItem.isCharged(musket));
        assertEquals(2, player.m_150109_().m_8020_(5).getCount());
        // The sound list must match in both order and length, including the trailing noammo.
        assertEquals(List.of("reloading4", "reloading5", "reloading10", "reloading2", "reloading6", "noammo"), Session.sounds(minecraft.serverLevel));
        assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
        assertFalse(ClientReloadData.isReloading());
        assertEquals("idle", Session.animation(musket, "shootcontroller"));
    }

    /** Another player on the same server, holding the gun with ammo for it. */
    private static ServerPlayer otherPlayer(Minecraft minecraft, Item gun, Item ammo) {
        ServerPlayer other = new ServerPlayer(minecraft.getSingleplayerServer(), minecraft.serverLevel, new LocalPlayer(minecraft.level));
        // The gun goes in the selected slot and three ammo in slot 5, the same layout the local
        // player gets, before the player is added to the level.
        other.m_150109_().setItem(other.m_150109_().selected, new ItemStack(gun));
        other.m_150109_().setItem(5, new ItemStack(ammo, 3));
        minecraft.serverLevel.m_7967_(other);
        return other;
    }

    @Test
    void reloadsOfPlayersSharingAServerRunSideBySide() {
        Minecraft minecraft = Session.newWorld();
        ItemStack musket = Session.hold(minecraft.player, ModItem.Musket.get());
        minecraft.player.m_150109_().setItem(5, new ItemStack(ModItem.MusketAmmo.get(), 3));
        // Five other players holding musket, blunderbuss and pistol share the server, so reload
        // state must be kept per player and per gun.
        List<ServerPlayer> others = List.of(otherPlayer(minecraft, ModItem.Musket.get(), ModItem.MusketAmmo.get()),
                otherPlayer(minecraft, ModItem.Blunderbuss.get(), ModItem.BlunderbussAmmo.get()),
                otherPlayer(minecraft, ModItem.Blunderbuss.get(), ModItem.BlunderbussAmmo.get()),
                otherPlayer(minecraft, ModItem.Pistol.get(), ModItem.PistolAmmo.get()),
                otherPlayer(minecraft, ModItem.Pistol.get(), ModItem.PistolAmmo.get()));
        Session.reload(minecraft);
        Session.play(minecraft, 10);
        // Their reload messages reach the server while this player reloads.
        for (ServerPlayer other : others) {
            NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, other);
            // handle is called directly with a server-bound context naming the other player, as if
            // its packet had arrived; the supplier returns that same context.
            ReloadMessage.handle(new ReloadMessage(), () -> context);
        }
        // 116 more ticks, 126 in all, must finish every timeline, including those started 10 ticks
        // after this player's.
        Session.play(minecraft, 116);

        assertTrue(MusketItem.isCharged(musket));
        for (ServerPlayer other : others) {
            // Every gun keeps its charge in the stack's "Charged" tag.
            assertTrue(MusketItem.isCharged(other.m_21205_()), other.m_21205_().m_41720_().toString());
            // Each speed being back at 0.1 shows that no reload's slowdown stays behind on any
            // player.
            assertEquals(0.1, other.m_21133_(Attributes.f_22279_), 1.0E-6);
        }
        assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
    }

    @Test
    void reloadRefusalsSayWhy() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack musket = Session.hold(player, ModItem.Musket.get());
        ItemStack pistol = new ItemStack(ModItem.Pistol.get());

        minecraft.pressKey(GLFW.GLFW_KEY_R);
        minecraft.tick();
        // Holding R for a tick may send the request more than once; distinct collapses repeated
        // messages to one.
        assertEquals(List.of("No ammo to reload!"), Session.messages(player).stream().distinct().toList());

        minecraft.releaseKey(GLFW.GLFW_KEY_R);
        player.m_150109_().setItem(5, new ItemStack(ModItem.MusketAmmo.get(), 3));
        player.m_21008_(net.minecraft.world.InteractionHand.OFF_HAND, pistol);
        player.actionBarMessages.clear();
        // Sent straight away: within a tick the server moves the off-hand stack into the inventory.
        ModNetworking.CHANNEL.sendToServer(new ReloadMessage());
        // This refusal sends no message at all.
        assertTrue(Session.messages(player).isEmpty(), "gun in the off hand");

        player.m_21008_(net.minecraft.world.InteractionHand.OFF_HAND, ItemStack.f_41583_);
        MusketItem.setCharged(musket, true);
        Session.reload(minecraft);
        // Reloading a gun that is already charged is also refused without a message.
        assertTrue(Session.messages(player).isEmpty(), "already charged");

        Session.shoot(minecraft);
        assertFalse(MusketItem.isCharged(musket));
        Session.reload(minecraft);
        // Right after a shot the refusal gives a message and no reload starts.
        assertEquals("Cannot reload so soon after firing!", Session.messages(player).get(0));
        assertFalse(ClientReloadData.isReloading());
    }

    @Test
    void reloadIsCancelledBySwitchingItemsGoingUnderWaterOrPausing() {
        // Each cause gets a fresh world, so one cancellation cannot carry into the next run.
        for (String cause : List.of("switch", "water", "pause")) {
            Minecraft minecraft = Session.newWorld();
            LocalPlayer player = minecraft.player;
            ItemStack musket = Session.hold(player, ModItem.Musket.get());
            player.m_150109_().setItem(5, new ItemStack(ModItem.MusketAmmo.get(), 3));
            Session.reload(minecraft);
            assertTrue(ClientReloadData.isReloading());

            switch (cause) {
                case "switch" -> player.m_150109_().selected = 1;
                case "water" -> minecraft.serverLevel.m_46597_(BlockPos.containing(0, 1.62, 0), Blocks.WATER.m_49966_());
                default -> minecraft.setPaused(true);
            }
            Session.play(minecraft, 2);
            // Unpausing matters only for the pause run; the checks then run with the game
            // unpaused.
            minecraft.setPaused(false);
            assertFalse(ClientReloadData.isReloading(), cause);
            // A cancelled reload must undo all of its effects: the player's UUID leaves the static
            // map, speed returns to 0.1, the gun stays uncharged and all three ammo remain.
            assertFalse(MusketItem.currentReloadUUIDs.containsKey(player.m_20148_()), cause);
            assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6, cause);
            assertFalse(MusketItem.isCharged(musket), cause);
            assertEquals(3, player.m_150109_().m_8020_(5).getCount(), cause);
        }
    }
}
