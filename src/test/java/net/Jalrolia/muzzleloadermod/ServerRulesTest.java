/*
 * Checks the server-side rules for the mod's guns by driving the game through Session. Each test
 * opens a fresh world and sets up items, blocks or a zombie, then presses mouse buttons and ticks.
 * The off-hand test reads the client inventory and the server player's dropped items. The block
 * tests read the server's dig state and the block itself. The aiming test posts Forge events for a
 * second server player, whose aim changes only through an AimStatePacket handled as if that player
 * sent it.
 */
package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J12 and J17: the off-hand rule, block clicks with a gun, and the melee helper. */
class ServerRulesTest {
    /**
     * Stone goes here in several tests. It is two blocks along z, inside the 4.5-block reach that
     * Minecraft.pick uses for blocks. The melee test's check that the dig position equals this
     * block shows that a fresh player's crosshair lands on it.
     */
    private static final BlockPos AHEAD = new BlockPos(0, 1, 2);

    @Test
    void offHandStackMovesIntoTheInventoryOrIsDroppedWhenFull() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        Session.hold(player, ModItem.Blunderbuss.get());
        ItemStack bread = new ItemStack(Items.BREAD, 3);
        player.m_21008_(InteractionHand.OFF_HAND, bread);
        // One tick is enough for the off-hand rule to run.
        minecraft.tick();
        assertTrue(player.m_21206_().m_41619_());
        // All three breads move as one stack into slot 1, so the count is kept whole.
        assertEquals(3, player.m_150109_().m_8020_(1).getCount());

        // Together with the gun's slot this fills the 36 main slots, leaving no room for the next
        // off-hand stack, so the rule has to drop it.
        for (int slot = 1; slot < 36; slot++) player.m_150109_().setItem(slot, new ItemStack(ModItem.Stock.get()));
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.BREAD, 2));
        minecraft.tick();
        assertTrue(player.m_21206_().m_41619_());
        // The drop shows up on the server player as a single entry carrying the whole stack of
        // two.
        assertEquals(1, minecraft.serverPlayer.droppedItems.size());
        assertEquals(2, minecraft.serverPlayer.droppedItems.get(0).getCount());
    }

    @Test
    void leftClickOnABlockWithAGunBreaksNothingAndStopsTheBlockBeingBroken() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        minecraft.serverLevel.m_46597_(AHEAD, Blocks.STONE.m_49966_());
        // The musket goes into slot 1 without selecting it, so the first click is made with an
        // empty hand.
        player.m_150109_().setItem(1, new ItemStack(ModItem.Musket.get()));
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        minecraft.tick();
        assertTrue(minecraft.serverPlayer.gameMode.isDestroyingBlock(), "bare hand digs");

        player.m_150109_().selected = 1;
        // The left button is never released, so Minecraft.handleKeybinds never aborts the dig. A
        // false result below can therefore only come from the mod cancelling it.
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        minecraft.tick();
        assertFalse(minecraft.serverPlayer.gameMode.isDestroyingBlock(), "CancelBlockBreakMessage stopped the dig");
        // Twelve more ticks with the button still down confirm the stone was not mined in the
        // meantime.
        Session.ticks(minecraft, 12);
        assertSame(Blocks.STONE, minecraft.serverLevel.m_8055_(AHEAD).m_60734_());
    }

    @Test
    void rightClickOnABlockWithAGunIsCancelledWhileAiming() {
        Minecraft minecraft = Session.newWorld();
        minecraft.serverLevel.m_46597_(AHEAD, Blocks.STONE.m_49966_());
        Session.hold(minecraft.player, ModItem.Pistol.get());
        // The tick runs pick, which fills hitResult; without it hitResult stays null and the cast
        // below yields null.
        minecraft.tick();
        BlockHitResult hit = (BlockHitResult) minecraft.hitResult;
        // Before aiming, using the pistol on the stone is accepted.
        assertTrue(minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND, hit));
        // No tick follows the press, so the aim must be picked up from the key state or the mouse
        // event that pressMouse posts at once.
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        assertFalse(minecraft.gameMode.useItemOn(minecraft.player, InteractionHand.MAIN_HAND, hit));
    }

    @Test
    void anotherPlayersGunClicksFollowTheirOwnAimNotThisMachinesKeys() {
        Minecraft minecraft = Session.newWorld();
        // A second server player in the same level stands for another person on the server.
        ServerPlayer other = new ServerPlayer(minecraft.getSingleplayerServer(), minecraft.serverLevel, new LocalPlayer(minecraft.level));
        other.m_150109_().setItem(other.m_150109_().selected, new ItemStack(ModItem.Pistol.get()));
        minecraft.serverLevel.m_7967_(other);
        Zombie target = Session.target(minecraft, 0, 0, 2, 100);
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        // EVENT_BUS.post returns true only when a listener cancels the event, so false means the
        // other player's attack goes through even though this machine holds the aim button.
        assertFalse(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(other, target)), "this machine aims, not the attacker");
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(other)));

        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, other);
        // The context is PLAY_TO_SERVER with the other player as sender, so only that player's aim
        // state changes.
        AimStatePacket.handle(new AimStatePacket(true), () -> context);
        assertTrue(MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(other, target)), "the attacker aims");
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(other)));
    }

    @Test
    void meleeHelperSwingsAndStartsBreakingTheBlockUnderTheCrosshair() {
        Minecraft minecraft = Session.newWorld();
        minecraft.serverLevel.m_46597_(AHEAD, Blocks.STONE.m_49966_());
        // The tick runs pick, so the helper finds the stone under the crosshair.
        minecraft.tick();
        KeyBindings.doMeleeAttack(minecraft.player);
        assertTrue(minecraft.player.swinging);
        assertTrue(minecraft.serverPlayer.gameMode.isDestroyingBlock());
        assertEquals(AHEAD, minecraft.serverPlayer.gameMode.getDestroyPos());

        // This ends the dig the helper started, with the same arguments Minecraft.handleKeybinds
        // sends on release. No tick runs, so the swing from the first call is still going.
        minecraft.serverPlayer.gameMode.handleBlockBreakAction(AHEAD, ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK, Direction.DOWN, 320, 0);
        KeyBindings.doMeleeAttack(minecraft.player);
        // With the first swing unfinished, the second call must neither swing again nor start a
        // new dig.
        assertFalse(minecraft.serverPlayer.gameMode.isDestroyingBlock(), "nothing while already swinging");
    }
}
