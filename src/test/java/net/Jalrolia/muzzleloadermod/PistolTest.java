package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J5 and J6: pistol shots, dual wield, reload, and the small ball's hits. */
class PistolTest {
    private static final int SHOOT = GLFW.GLFW_MOUSE_BUTTON_LEFT;

    /**
     * Returns the same stack it placed, so the caller can read that stack's charge afterwards.
     */
    private static ItemStack offHand(LocalPlayer player, ItemStack stack) {
        player.m_21008_(InteractionHand.OFF_HAND, stack);
        return stack;
    }

    @Test
    void shotFiresASmallBallWithRecoilSoundAndShotTime() {
        Minecraft minecraft = Session.newWorld();
        ItemStack pistol = Session.hold(minecraft.player, ModItem.Pistol.get());
        PistolItem.setCharged(pistol, true);
        minecraft.pressMouse(SHOOT);
        minecraft.tick();

        assertFalse(PistolItem.isCharged(pistol));
        List<SmallBuckandBallEntity> balls = Session.entities(minecraft, SmallBuckandBallEntity.class);
        assertEquals(1, balls.size());
        // 4.5 is the horizontal speed, lower than the musket ball's 6.5.
        assertEquals(4.5, Math.hypot(balls.get(0).m_20184_().f_82479_, balls.get(0).m_20184_().f_82481_), 1.0E-6);
        assertEquals(0.0, balls.get(0).m_20184_().f_82479_, 1.0E-9, "no spread standing still");
        assertTrue(minecraft.player.m_146909_() < -3.5F, "recoil " + minecraft.player.m_146909_());
        assertTrue(RenderHandEventHandler.shooting);
        // lastPistolShotTime is read as wall-clock milliseconds, so the shot must have set it
        // within the last second.
        assertTrue(System.currentTimeMillis() - PistolItem.lastPistolShotTime < 1000);
        assertEquals("pistol_shooting", Session.sounds(minecraft.serverLevel).get(0));
        assertEquals("atirando", Session.animation(pistol, "shootcontroller"));
    }

    @Test
    void dualPistolsFireMainHandFirstAndTheOffHandAtLeast260msLater() {
        Minecraft minecraft = Session.newWorld();
        ItemStack main = Session.hold(minecraft.player, ModItem.Pistol.get());
        ItemStack off = offHand(minecraft.player, new ItemStack(ModItem.Pistol.get()));
        PistolItem.setCharged(main, true);
        PistolItem.setCharged(off, true);
        minecraft.pressMouse(SHOOT);
        minecraft.tick();
        assertFalse(PistolItem.isCharged(main));
        assertTrue(PistolItem.isCharged(off));
        // 100 ms is inside the 260 ms gap and 100 + 200 = 300 ms is past it, so the off-hand
        // charge may clear only on the third tick.
        Session.sleep(100);
        minecraft.tick();
        assertTrue(PistolItem.isCharged(off), "within 260 ms");
        Session.sleep(200);
        minecraft.tick();
        assertFalse(PistolItem.isCharged(off));
        assertEquals(2, Session.entities(minecraft, SmallBuckandBallEntity.class).size());
    }

    @Test
    void aMusketOrBlunderbussInTheMainHandBlocksTheOffHandPistol() {
        // Each long gun gets a fresh world so the runs do not share state.
        for (RegistryObject<Item> longGun : List.of(ModItem.Musket, ModItem.Blunderbuss)) {
            Minecraft minecraft = Session.newWorld();
            Session.hold(minecraft.player, longGun.get());
            ItemStack off = offHand(minecraft.player, new ItemStack(ModItem.Pistol.get()));
            PistolItem.setCharged(off, true);
            // Session.shoot fires while the long gun is held, yet neither the off-hand pistol's
            // charge nor the small ball count may change.
            Session.shoot(minecraft);
            assertTrue(PistolItem.isCharged(off), longGun.get().toString());
            assertTrue(Session.entities(minecraft, SmallBuckandBallEntity.class).isEmpty(), longGun.get().toString());
        }
    }

    @Test
    void reloadChargesEachPistolInTurnForOneAmmoEach() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack main = Session.hold(player, ModItem.Pistol.get());
        ItemStack off = offHand(player, new ItemStack(ModItem.Pistol.get()));
        player.m_150109_().setItem(5, new ItemStack(ModItem.PistolAmmo.get(), 3));

        Session.reload(minecraft);
        assertTrue(ClientReloadData.isReloading());
        assertEquals(0.03, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
        // 40 ticks plus 700 ms finish the main-hand timeline; its charge lands only on the tick
        // after.
        Session.play(minecraft, 40);
        Session.sleep(700);
        assertFalse(PistolItem.isCharged(main), "the last step is the server's, on its next turn");
        minecraft.tick();
        assertTrue(PistolItem.isCharged(main));
        // One reload charges only the main-hand pistol and takes one ammo, 3 to 2; the off hand
        // needs a second run.
        assertFalse(PistolItem.isCharged(off));
        assertEquals(2, player.m_150109_().m_8020_(5).getCount());
        assertEquals("recarregar-3", Session.animation(main, "reloadcontroller-3"));
        // The pistol's list differs from the musket's: reloading6pistol in place of reloading6,
        // and no reloading2.
        assertEquals(List.of("reloading4", "reloading5", "reloading10", "reloading6pistol", "noammo"), Session.sounds(minecraft.serverLevel));

        // With the main pistol charged, the second reload goes to the off hand; 56 ticks finish it
        // and leave 1 ammo.
        Session.reload(minecraft);
        Session.play(minecraft, 56);
        assertTrue(PistolItem.isCharged(off));
        assertEquals("recarregar-3", Session.animation(off, "reloadcontroller-3"));
        assertEquals(1, player.m_150109_().m_8020_(5).getCount());
        assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
    }

    @Test
    void reloadIsRefusedWithoutAmmoOrRightAfterAShotAndCancelledByGoingUnderWater() {
        Minecraft minecraft = Session.newWorld();
        LocalPlayer player = minecraft.player;
        ItemStack pistol = Session.hold(player, ModItem.Pistol.get());
        Session.reload(minecraft);
        assertFalse(ClientReloadData.isReloading(), "no ammo");

        player.m_150109_().setItem(5, new ItemStack(ModItem.PistolAmmo.get(), 3));
        PistolItem.setCharged(pistol, true);
        Session.shoot(minecraft);
        Session.reload(minecraft);
        assertFalse(ClientReloadData.isReloading(), "right after a shot");

        // 300 ms after the shot the same request is accepted, so the block after firing lasts less
        // than that.
        Session.sleep(300);
        Session.reload(minecraft);
        assertTrue(ClientReloadData.isReloading());
        minecraft.serverLevel.m_46597_(BlockPos.containing(0, 1.62, 0), Blocks.WATER.m_49966_());
        Session.play(minecraft, 5);
        assertFalse(ClientReloadData.isReloading());
        assertFalse(PistolItem.currentReloadUUIDs.containsKey(player.m_20148_()));
        assertEquals(0.1, minecraft.serverPlayer.m_21133_(Attributes.f_22279_), 1.0E-6);
        // 48 more ticks show that the cancelled timeline never charges the pistol or takes ammo
        // later.
        Session.play(minecraft, 48);
        assertFalse(PistolItem.isCharged(pistol));
        assertEquals(3, player.m_150109_().m_8020_(5).getCount());
    }

    @Test
    void smallBallStopsInItsTargetHitsWeakerBeyondThirtyBlocksAndEndsOnAWall() {
        Minecraft minecraft = Session.newWorld();
        // One zombie 10 blocks ahead, then eight at 40 blocks stacked 2 apart in height from 1
        // down to -13, with a stone column at z 48 from y -20 to 2 behind them.
        Zombie near = Session.target(minecraft, 0.5, 0, 10, 100);
        Zombie[] far = new Zombie[8];
        for (int i = 0; i < far.length; i++) far[i] = Session.target(minecraft, 0.5, 1 - 2 * i, 40, 100);
        for (int y = -20; y <= 2; y++) minecraft.serverLevel.m_46597_(new BlockPos(0, y, 48), Blocks.STONE.m_49966_());
        ItemStack pistol = Session.hold(minecraft.player, ModItem.Pistol.get());
        Runnable fire = () -> {
            PistolItem.setCharged(pistol, true);
            Session.shoot(minecraft);
            // 14 ticks must be enough for the ball to hit or end, since none may remain
            // afterwards.
            Session.play(minecraft, 14);
            assertTrue(Session.entities(minecraft, SmallBuckandBallEntity.class).isEmpty(), "discarded");
        };

        fire.run();
        float nearDamage = 100 - near.getHealth();
        // Near damage must lie between 12 and 14 x 1.1 = 15.4.
        assertTrue(nearDamage >= 12 && nearDamage <= 14 * 1.1F, "near " + nearDamage);
        for (Zombie target : far) assertEquals(100, target.getHealth(), "the ball stops in the near target");

        near.m_146870_();
        fire.run();
        float farDamage = 0;
        for (Zombie target : far) farDamage += 100 - target.getHealth();
        // Damage is summed over all eight zombies since the ball may strike any of them; it must
        // lie between 7.2 and 8.4 x 1.1 = 9.24, below the near range.
        assertTrue(farDamage >= 7.2F && farDamage <= 8.4F * 1.1F, "far " + farDamage);

        for (Zombie target : far) target.m_146870_();
        fire.run();
        // With every target gone the ball reaches the stone, and the first recorded level event
        // must be of type 2001.
        assertEquals(2001, minecraft.serverLevel.levelEvents.get(0).type());
    }
}
