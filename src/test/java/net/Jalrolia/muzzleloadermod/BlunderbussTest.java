/*
 * Tests the blunderbuss through the shoot and reload inputs on a fresh world each time. It covers
 * one charged shot, the spread of the pellets, the reload's ammo use and stages, the cases that
 * refuse or cancel a reload, and how pellet hits deal damage. The helpers charge the gun directly
 * with setCharged, so a shot never waits on a reload. Several checks depend on real elapsed time
 * through Session.sleep and Session.play, as well as on ticks.
 */
package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J7: the blunderbuss's nine pellets, its reload, and the pellets' shard hits. */
class BlunderbussTest {
    private static final int SHOOT = GLFW.GLFW_MOUSE_BUTTON_LEFT;

    /** One shot level with the horizon; the largest yaw offset of its pellets, in degrees. */
    private static double shootOnce(Minecraft minecraft, ItemStack gun) {
        // Pitch 0 keeps every pellet's heading level, so the yaw taken from x and z alone measures
        // its spread.
        minecraft.player.m_146926_(0);
        BlunderbussItem.setCharged(gun, true);
        Session.shoot(minecraft);
        List<BlunderbussBulletsEntity> pellets = Session.entities(minecraft, BlunderbussBulletsEntity.class);
        double widest = 0;
        for (BlunderbussBulletsEntity pellet : pellets) {
            // The yaw offset from +z is atan2(-x, z) in degrees. A velocity of (0.1, 0, 1) gives
            // about 5.7.
            widest = Math.max(widest, Math.abs(Math.toDegrees(Math.atan2(-pellet.m_20184_().f_82479_, pellet.m_20184_().f_82481_))));
            // Each pellet is discarded and the level ticked, so the next shot counts only its own
            // pellets.
            pellet.m_146870_();
        }
        minecraft.serverLevel.tickEntities();
        return widest;
    }

    /** Charges the blunderbuss and fires its nine pellets with the shoot key. */
    private static void fire(Minecraft minecraft, ItemStack gun) {
        BlunderbussItem.setCharged(gun, true);
        Session.shoot(minecraft);
    }

    @Test
    void shotFiresNinePelletsAndNineRecoils() {
        Minecraft minecraft = Session.newWorld();
        ItemStack gun = Session.hold(minecraft.player, ModItem.Blunderbuss.get());
        BlunderbussItem.setCharged(gun, true);
        minecraft.pressMouse(SHOOT);
        // One tick is enough for the click to become a shot.
        minecraft.tick();

        assertFalse(BlunderbussItem.isCharged(gun));
        List<BlunderbussBulletsEntity> pellets = Session.entities(minecraft, BlunderbussBulletsEntity.class);
        assertEquals(9, pellets.size());
        // Nine recoils of -2 add up to -18, so a start at pitch 0 has to end below -16.
        assertTrue(minecraft.player.m_146909_() < -16.0F, "nine recoils of -2: " + minecraft.player.m_146909_());
        assertEquals("atirando", Session.animation(gun, "shootcontroller"));
        assertEquals("blunderbuss_shooting", Session.sounds(minecraft.serverLevel).get(0));
        assertTrue(RenderHandEventHandler.shooting);
    }

    @Test
    void spreadIsFourAndAHalfDegreesAimingAndSixOtherwise() {
        Minecraft minecraft = Session.newWorld();
        ItemStack gun = Session.hold(minecraft.player, ModItem.Blunderbuss.get());
        double hip = 0;
        // Three shots per mode, keeping the widest, give the random spread a chance to exceed 4.5
        // degrees from the hip.
        for (int i = 0; i < 3; i++) hip = Math.max(hip, shootOnce(minecraft, gun));
        Session.aim(minecraft);
        double aimed = 0;
        for (int i = 0; i < 3; i++) aimed = Math.max(aimed, shootOnce(minecraft, gun));
        // The two ranges meet at 4.5: hip spread must be above it and at most 6, aimed spread
        // above 1 and at most 4.5.
        assertTrue(hip > 4.5 && hip <= 6.0, "hip " + hip);
        assertTrue(aimed > 1.0 && aimed <= 4.5, "aimed " + aimed);
    }

    @Test
    void reloadTakesOneAmmoAndChargesAfterItsStages() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack gun = Session.hold(player, ModItem.BlunderbussBayonet.get());
        player.m_150109_().setItem(5, new ItemStack(ModItem.BlunderbussAmmo.get(), 2));
        Session.reload(minecraft);
        assertTrue(ClientReloadData.isReloading());
        // The speed is 0.01 while reloading, against the 0.1 restored at the end.
        assertEquals(0.01, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
        // 100 ticks of 50 ms is five seconds, enough to reach the last two animation stages, each
        // read from its own controller.
        Session.play(minecraft, 100);
        assertFalse(BlunderbussItem.isCharged(gun));
        assertEquals("recarregar-2.5", Session.animation(gun, "reloadcontroller-2.5"));
        assertEquals("recarregar-3", Session.animation(gun, "reloadcontroller-3"));
        // Wall time passes here without any tick, which shows that the charge needs a server tick
        // and not just elapsed time.
        Session.sleep(400);
        assertFalse(BlunderbussItem.isCharged(gun), "the last step is the server's, on its next turn");
        minecraft.tick();

        assertTrue(BlunderbussItem.isCharged(gun));
        // Slot 5 started with two rounds, and the reload used one of them.
        assertEquals(1, player.m_150109_().m_8020_(5).getCount());
        assertFalse(ClientReloadData.isReloading());
        // The sounds are compared in order, so any change to the order of the stages fails here.
        assertEquals(List.of("reloading4", "reloading5", "reloading10", "reloading2", "reloading2", "reloading6", "noammo"), Session.sounds(minecraft.serverLevel));
        assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
    }

    @Test
    void reloadRefusalsAndCancellation() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack gun = Session.hold(player, ModItem.Blunderbuss.get());
        Session.reload(minecraft);
        assertEquals("No ammo to reload!", Session.messages(player).get(0));

        player.m_150109_().setItem(5, new ItemStack(ModItem.BlunderbussAmmo.get(), 2));
        fire(minecraft, gun);
        Session.reload(minecraft);
        // The last message is read because earlier ones stay in the list.
        assertEquals("Cannot reload so soon after firing!", Session.messages(player).get(Session.messages(player).size() - 1));

        // After 360 ms the same request is accepted, so the lockout that follows a shot ends
        // within that time.
        Session.sleep(360);
        Session.reload(minecraft);
        assertTrue(ClientReloadData.isReloading());
        // Changing slot in the middle of the reload has to cancel it within two ticks and put the
        // speed back to 0.1.
        player.m_150109_().selected = 1;
        Session.play(minecraft, 2);
        assertFalse(ClientReloadData.isReloading());
        assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
    }

    @Test
    void pelletHitLandsFiveShardsOncePerSecondAndEndsThePellet() {
        Minecraft minecraft = Session.newWorld();
        ItemStack gun = Session.hold(minecraft.player, ModItem.Blunderbuss.get());
        // Four blocks ahead the whole spread of nine pellets meets the target.
        Zombie target = Session.target(minecraft, 0.5, 0, 4, 1000);
        fire(minecraft, gun);
        Session.ticks(minecraft, 2);
        // The 1000 health means no pellet damage can kill the target, so all of the lost health
        // can be read.
        float damage = 1000 - target.getHealth();
        // Five shards of 4.5 to 7.5 give 22.5 to 37.5. Only one pellet's worth lands, because the
        // other pellets of the same shot are held back by the once-per-second rule.
        assertTrue(damage >= 5 * 4.5F && damage <= 5 * 7.5F, "one pellet's five shards: " + damage);
        assertTrue(Session.entities(minecraft, BlunderbussBulletsEntity.class).isEmpty(), "every pellet that hit is gone");

        // 20 ticks of 50 ms is the 1000 ms after which a pellet may land on the same target again.
        Session.play(minecraft, 20);
        fire(minecraft, gun);
        Session.ticks(minecraft, 2);
        // At least another 22.5 must be lost, which is five shards at the lowest damage.
        assertTrue(target.getHealth() <= 1000 - damage - 5 * 4.5F, "a pellet lands again after 1000 ms");
    }

    @Test
    void shardsAreWeakerPastThirtyBlocks() {
        Minecraft minecraft = Session.newWorld();
        ItemStack gun = Session.hold(minecraft.player, ModItem.Blunderbuss.get());
        List<Zombie> wall = new ArrayList<>();
        for (int column = -2; column <= 2; column++) {
            // A 5 by 6 wall at z 32, with columns 1.2 apart from -2.4 to 2.4 and rows 2 apart from
            // y 1 down to -9, so pellets past 30 blocks hit something whatever their spread.
            for (int row = 0; row < 6; row++) wall.add(Session.target(minecraft, 1.2 * column, 1 - 2 * row, 32, 100));
        }
        fire(minecraft, gun);
        Session.ticks(minecraft, 10);
        // Records where sounds of this one type were played. A target at exactly one of these
        // positions gets the larger damage cap below.
        List<Vec3> criticals = minecraft.serverLevel.sounds.stream().filter(sound -> sound.sound() == SoundEvents.f_12313_).map(Level.Sound::position).toList();
        int landed = 0;
        for (Zombie target : wall) {
            float damage = 100 - target.getHealth();
            // Zombies that no pellet reached are skipped; landed counts the others.
            if (damage == 0) continue;
            landed++;
            // Five shards of 2.1 +- 1.5 (x1.35 on a critical); 22 to 30 blocks would give 3.6 +- 1.5.
            boolean critical = criticals.stream().anyMatch(at -> at.distanceTo(target.position()) == 0);
            // The caps are 5 x 3.6 = 18, or 18 x 1.35 = 24.3 when that sound was played at the
            // target.
            float most = critical ? 5 * 3.6F * 1.35F : 5 * 3.6F;
            // The lower bound is 5 x 0.6 = 3.0, from the lowest shard value 2.1 - 1.5.
            assertTrue(damage >= 5 * 0.6F && damage < most, "one pellet past 30 blocks: " + damage);
        }
        // Makes sure the loop checked at least one hit, so the test cannot pass with no hits at
        // all.
        assertTrue(landed > 0);
    }
}
