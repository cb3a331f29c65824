/*
 * Drives aiming with the right mouse button on a fresh world and checks both sides together: the
 * server's AimTracker, the speed modifiers on the client player's attribute, the sensitivity
 * option, and the fov and HUD state of a rendered frame. The base values are fov 70, sensitivity
 * 0.5 and speed 0.1. Letting go of the button, changing slot or holding two pistols has to bring
 * them back. Timed checks use Session.sleep against the 250 ms the aim takes to settle.
 */
package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J10: aiming slows the player, lowers the mouse sensitivity, narrows the view and hides the HUD. */
class AimTest {
    private static final int AIM = GLFW.GLFW_MOUSE_BUTTON_RIGHT;

    /**
     * Reads the live option value, so each assertion sees whatever the mod last wrote there.
     */
    private static double sensitivity(Minecraft minecraft) {
        return minecraft.options.sensitivity().get();
    }

    @Test
    void aimingWithAMusketAndLettingGo() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        Session.hold(player, ModItem.Musket.get());
        minecraft.pressMouse(AIM);
        // The ticks carry the aim state to the server, where AimTracker holds it for
        // isPlayerAiming.
        Session.ticks(minecraft, 2);
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        assertTrue(AimTracker.isPlayerAiming(minecraft.serverPlayer));
        // Only the musket's own modifier is present, since the pistol's is a separate modifier.
        assertTrue(speed.m_22109_(MusketItem.AIM_SPEED_MODIFIER));
        assertFalse(speed.m_22109_(PistolItem.AIM_SPEED_MODIFIER));
        // Aiming halves the base 0.1 that the check after the release expects.
        assertEquals(0.05, speed.m_22135_(), 1.0E-9);
        assertEquals(0.5 / 1.5, sensitivity(minecraft), 1.0E-6, "divided once, not every tick");
        assertFalse(KeyBindings.INSTANCE.aimKey.consumeClick(), "ClientForgeHandler took the aim click");
        Minecraft.Frame frame = minecraft.renderFrame(0);
        assertEquals(52.5, frame.fov(), 1.0E-4);
        assertTrue(frame.hudHidden());

        minecraft.releaseMouse(AIM);
        minecraft.tick();
        // One tick after the release is enough to bring the tracker, the speed and the sensitivity
        // back to their base values.
        assertFalse(AimTracker.isPlayerAiming(minecraft.serverPlayer));
        assertEquals(0.1, speed.m_22135_(), 1.0E-9);
        assertEquals(0.5, sensitivity(minecraft), 1.0E-6);
        frame = minecraft.renderFrame(0);
        assertEquals(70.0, frame.fov(), 1.0E-4);
        assertFalse(frame.hudHidden());

        minecraft.pressMouse(AIM);
        minecraft.tick();
        // Selects slot 1 while the button is still down, so the aim effects have to clear without
        // any release.
        player.m_150109_().selected = 1;
        minecraft.tick();
        assertEquals(0.5, sensitivity(minecraft), 1.0E-6, "the gun let go while aiming");
        assertEquals(0.1, speed.m_22135_(), 1.0E-9);
    }

    @Test
    void eachGunNarrowsTheViewByItsOwnFactor() {
        // Expected fov for each gun: 70 x 0.9 = 63 for the pistol and the blunderbuss, and 70 x
        // 0.35 = 24.5 for the scoped musket.
        Map<Item, Double> fov = Map.of(ModItem.Pistol.get(), 63.0, ModItem.Blunderbuss.get(), 63.0, ModItem.MusketScope.get(), 24.5);
        for (Map.Entry<Item, Double> gun : fov.entrySet()) {
            // A new world for each gun, so no aim state or sensitivity change carries over from
            // the previous gun.
            Minecraft minecraft = Session.newWorld();
            Session.hold(minecraft.player, gun.getKey());
            minecraft.pressMouse(AIM);
            minecraft.tick();
            assertEquals(gun.getValue(), minecraft.renderFrame(0).fov(), 1.0E-4, gun.getKey().toString());
            // Only the scoped musket divides the 0.5 by 3.5; the other guns divide it by 1.5.
            double expected = gun.getKey() == ModItem.MusketScope.get() ? 0.5 / 3.5 : 0.5 / 1.5;
            assertEquals(expected, sensitivity(minecraft), 1.0E-6, gun.getKey().toString());
        }
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.Pistol.get());
        // With a pistol in each hand, aiming leaves the view and the HUD as they were.
        minecraft.player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(ModItem.Pistol.get()));
        minecraft.pressMouse(AIM);
        minecraft.tick();
        Minecraft.Frame frame = minecraft.renderFrame(0);
        assertEquals(70.0, frame.fov(), 1.0E-4, "two pistols");
        assertFalse(frame.hudHidden(), "two pistols keep the HUD");
    }

    @Test
    void viewIsLeftAloneWhileSwingingInThirdPersonOrReloading() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        Session.hold(player, ModItem.MusketBayonet.get());
        player.m_150109_().setItem(5, new ItemStack(ModItem.MusketAmmo.get()));
        Session.melee(minecraft);
        minecraft.pressMouse(AIM);
        assertEquals(70.0, minecraft.renderFrame(0).fov(), 1.0E-4, "swinging");
        Session.play(minecraft, 14);
        minecraft.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        assertEquals(70.0, minecraft.renderFrame(0).fov(), 1.0E-4, "third person");
        minecraft.options.setCameraType(CameraType.FIRST_PERSON);
        assertEquals(52.5, minecraft.renderFrame(0).fov(), 1.0E-4);

        minecraft.releaseMouse(AIM);
        Session.reload(minecraft);
        minecraft.pressMouse(AIM);
        assertEquals(70.0, minecraft.renderFrame(0).fov(), 1.0E-4, "reloading");
    }

    @Test
    void scopedMusketDrawsTheScopeOverlayOnceTheAimHasSettled() {
        Minecraft minecraft = Session.newWorld();
        Session.hold(minecraft.player, ModItem.MusketScope.get());
        minecraft.pressMouse(AIM);
        minecraft.tick();
        minecraft.renderFrame(0);
        assertFalse(ScopeOverlay.isAiming, "not within 250 ms of the aim toggle");
        // 260 ms clears the 250 ms settling window with a small margin for timing.
        Session.sleep(260);
        Minecraft.Frame frame = minecraft.renderFrame(0);
        assertTrue(ScopeOverlay.isAiming);
        assertTrue(frame.hudHidden());
        ResourceLocation scope = new ResourceLocation("muzzleloadermod", "textures/misc/spyglass_scope.png");
        // The four black fills frame a 256x256 scope texture centred on a 480x270 screen: (480 -
        // 256) / 2 = 112 on each side and (270 - 256) / 2 = 7 above and below.
        assertEquals(List.of(new GuiGraphics.Fill(0, 0, 480, 7, 0xFF000000), new GuiGraphics.Fill(0, 263, 480, 270, 0xFF000000),
                new GuiGraphics.Fill(0, 7, 112, 263, 0xFF000000), new GuiGraphics.Fill(368, 7, 480, 263, 0xFF000000),
                new GuiGraphics.Blit(scope, 112, 7, 0, 0, 256, 256)), frame.gui().drawn.subList(0, 5));
        // A second frame with the scope already up must not play the sound again.
        minecraft.renderFrame(0);
        assertEquals(List.of("item.spyglass.use"), Session.sounds(minecraft.level), "once, as the scope comes up");

        // ScopeOverlay.isAiming is a static flag, so it has to be cleared explicitly once the
        // scoped musket is put away.
        Session.hold(minecraft.player, ModItem.Musket.get());
        minecraft.tick();
        assertFalse(ScopeOverlay.isAiming, "cleared once no scoped musket is held");
    }
}
