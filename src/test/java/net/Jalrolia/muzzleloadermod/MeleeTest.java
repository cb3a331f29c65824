package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J8 and J9: the middle-mouse bayonet strike and the gun's own left-click damage. */
class MeleeTest {
    private static final int MIDDLE = GLFW.GLFW_MOUSE_BUTTON_MIDDLE;

    /** Clicks the middle button with the target two blocks ahead and waits out the strike delay. */
    private static void strike(Minecraft minecraft, long waitMillis) {
        // The ticks before and after the click bracket the press; health is read right after the
        // final tick, so a strike that came due during the sleep must be applied by then.
        minecraft.tick();
        minecraft.pressMouse(MIDDLE);
        minecraft.releaseMouse(MIDDLE);
        minecraft.tick();
        Session.sleep(waitMillis);
        minecraft.tick();
    }

    @Test
    void bayonetStrikesAfter420msWithTheAttackDamageAndKnockback() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.MusketBayonet.get());
        Zombie target = Session.target(minecraft, 0, 0, 2, 100);
        minecraft.tick();
        minecraft.pressMouse(MIDDLE);
        minecraft.releaseMouse(MIDDLE);
        // The swing flag is checked straight after the click, before any tick runs.
        assertTrue(SwingListener.isSwinging);
        // 200 ms, then 250 ms more, straddle the 420 ms delay: at 200 nothing may have landed,
        // while at 450 the strike must have.
        Session.sleep(200);
        minecraft.tick();
        assertEquals(100, target.getHealth(), "not before 420 ms");
        Session.sleep(250);
        minecraft.tick();
        assertEquals(95, target.getHealth(), 1.0E-4, "attack damage 1 + bayonet 4");
        assertEquals(0.2, target.m_20184_().f_82481_, 1.0E-6, "knocked back away from the player");
        // 450 + 200 = 650 ms is past the 630 ms window, so the flag must be clear by now.
        Session.sleep(200);
        minecraft.tick();
        assertFalse(SwingListener.isSwinging, "the swing window is 630 ms");
    }

    @Test
    void plainMusketStrikesAfter50msWithASwing() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.Musket.get());
        Zombie target = Session.target(minecraft, 0, 0, 2, 100);
        // 60 ms waits past the 50 ms delay; 100 - 98 = 2 matches the 1 + 1 in the message.
        strike(minecraft, 60);
        assertEquals(98, target.getHealth(), 1.0E-4, "attack damage 1 + musket 1");
        assertTrue(minecraft.player.f_20911_);
    }

    @Test
    void sprintingGivesStrengthThenSlownessAndHunger() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        Session.hold(player, ModItem.BlunderbussBayonet.get());
        Session.target(minecraft, 0, 0, 2, 100);
        player.m_6858_(true);
        minecraft.tick();
        // The first effect is expected from the inventory tick alone, before any strike.
        assertTrue(minecraft.serverPlayer.m_21023_(MobEffects.f_19600_), "inventory tick while sprinting");
        strike(minecraft, 430);
        assertTrue(minecraft.serverPlayer.m_21023_(MobEffects.f_19597_));
        // The exact value 18 is checked, so any other food cost per strike fails this.
        assertEquals(18, minecraft.serverPlayer.m_36324_().m_38702_());
    }

    @Test
    void strikeNeedsRangeNoCooldownAndNoAim() {
        Minecraft minecraft = Session.newWorld();
        Item bayonet = ModItem.MusketBayonetScope.get();
        Session.hold(minecraft.player, bayonet);
        Zombie far = Session.target(minecraft, 0, 0, 7, 100);
        // The message skips the click path and goes straight to the server, so only the server's
        // own checks decide; the zombie at 7 blocks is expected out of reach, the one at 2 blocks
        // in reach.
        ModNetworking.CHANNEL.sendToServer(new MeleeAttackMessage(far.getId()));
        assertEquals(100, far.getHealth(), "out of reach");

        Zombie near = Session.target(minecraft, 0, 0, 2, 100);
        // A 40-tick cooldown on the held item; the 40 ticks played below run it out, so the later
        // aiming check fails only because of the aim.
        minecraft.player.getCooldowns().m_41524_(bayonet, 40);
        ModNetworking.CHANNEL.sendToServer(new MeleeAttackMessage(near.getId()));
        assertEquals(100, near.getHealth(), "on cooldown");

        Session.ticks(minecraft, 40);
        // The right button stays held through the strike, so the player is aiming; releasing it
        // lets the same strike land for 100 - 95 = 5.
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        strike(minecraft, 430);
        assertEquals(100, near.getHealth(), "aiming");
        minecraft.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        strike(minecraft, 430);
        assertEquals(95, near.getHealth(), 1.0E-4);
    }

    @Test
    void gunAttackAddsItsOwnDamageAndIsCancelledWhileAiming() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        Session.hold(player, ModItem.Pistol.get());
        Zombie target = Session.target(minecraft, 0, 0, 2, 100);
        minecraft.tick();
        // Attacking through the game mode tests the gun's left-click damage added on top of the
        // base attack, not the bayonet strike.
        minecraft.gameMode.attack(player, target);
        assertEquals(95, target.getHealth(), 1.0E-4, "pistol: 5 in all");

        Zombie other = Session.target(minecraft, 1, 0, 2, 100);
        Session.hold(player, ModItem.Musket.get());
        // Off the ground with the field below set to 1, the next hit is expected to be critical: 2
        // x 1.5 = 3, leaving 97.
        player.setOnGround(false);
        player.f_19789_ = 1.0F;
        minecraft.tick();
        minecraft.gameMode.attack(player, other);
        assertEquals(97, other.getHealth(), 1.0E-4, "musket critical: 2 x 1.5");
        assertTrue(minecraft.serverPlayer.criticalHits.contains(other));

        Zombie third = Session.target(minecraft, -1, 0, 2, 100);
        Session.hold(player, ModItem.MusketBayonetScope.get());
        // Both values are reset so the third hit is not critical: 5 + 5 = 10, leaving 90.
        player.setOnGround(true);
        player.f_19789_ = 0;
        minecraft.tick();
        minecraft.gameMode.attack(player, third);
        assertEquals(90, third.getHealth(), 1.0E-4, "scoped bayonet: attack damage 5, then its own 5 on top");

        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        Session.ticks(minecraft, 20);
        // The zombie hit earlier is attacked again while aiming; its health staying at 97 shows
        // the hit was cancelled, not merely weaker.
        minecraft.gameMode.attack(player, other);
        assertEquals(97, other.getHealth(), 1.0E-4, "cancelled while aiming");
    }
}
