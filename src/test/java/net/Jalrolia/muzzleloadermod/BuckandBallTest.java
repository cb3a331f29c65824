/*
 * Each test opens a fresh world, puts zombies, water or stone along the +z line and fires a
 * charged, aimed musket. It then ticks the server and reads target health, the ball's velocity and
 * removal, and the particles and level events recorded by the server level. fire returns the first
 * ball found after the shot, so each test expects one shot per world.
 */
package net.Jalrolia.muzzleloadermod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J4: the musket ball's flight and hits, fired by an aimed shot straight along +z. */
class BuckandBallTest {
    /**
     * The musket is charged directly and aimed before the click, so the shot goes straight and
     * needs no reload; releasing the button stops later ticks from firing again.
     */
    private static BuckandBallEntity fire(Minecraft minecraft) {
        ItemStack musket = Session.hold(minecraft.player, ModItem.Musket.get());
        MusketItem.setCharged(musket, true);
        Session.aim(minecraft);
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        minecraft.tick();
        minecraft.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        return Session.entities(minecraft, BuckandBallEntity.class).get(0);
    }

    private static long particles(Level level, String type) {
        // Counts particles by the string form of their type, such as "bubble" or "block".
        return level.particles.stream().filter(particle -> particle.options().getType().toString().equals(type)).count();
    }

    @Test
    void ballPassesThroughTheFirstTargetAndIsDiscardedAtTheSecond() {
        Minecraft minecraft = Session.newWorld();
        Zombie first = Session.target(minecraft, 0, 0, 8, 100);
        Zombie second = Session.target(minecraft, 0, 0, 16, 100);
        BuckandBallEntity ball = fire(minecraft);
        Session.ticks(minecraft, 3);

        for (Zombie target : List.of(first, second)) {
            float damage = 100 - target.getHealth();
            // Both targets must take between 24 and 27 x 1.1 = 29.7, so passing through the first
            // costs the ball no damage at the second.
            assertTrue(damage >= 24 && damage <= 27 * 1.1F, "damage " + damage);
        }
        assertTrue(ball.m_213877_());
    }

    @Test
    void ballFallsOnceItFliesFarAndSlowsInWater() {
        Minecraft minecraft = Session.newWorld();
        BuckandBallEntity ball = fire(minecraft);
        // This is the vertical velocity just after firing; it must already be negative and grow
        // more negative on the next tick.
        double firstDrop = ball.m_20184_().f_82480_;
        Session.ticks(minecraft, 1);
        assertTrue(firstDrop < 0 && ball.m_20184_().f_82480_ < firstDrop, "gravity grows with distance");

        // The water goes where the ball will be after one more step: its position plus its
        // velocity.
        Vec3 at = ball.position().add(ball.m_20184_());
        minecraft.serverLevel.m_46597_(BlockPos.containing(at.f_82479_, at.f_82480_, at.f_82481_), Blocks.WATER.m_49966_());
        double speed = Math.hypot(ball.m_20184_().f_82479_, ball.m_20184_().f_82481_);
        Session.ticks(minecraft, 2);
        // After two ticks in water, the vertical speed is -0.07 and the horizontal speed is 1% of
        // what it was before the water.
        assertEquals(-0.07, ball.m_20184_().f_82480_, 1.0E-9);
        assertEquals(speed * 0.01, Math.hypot(ball.m_20184_().f_82479_, ball.m_20184_().f_82481_), 1.0E-6);
        assertTrue(particles(minecraft.serverLevel, "bubble") > 0);
    }

    @Test
    void waterCutsOnlyForTheWaterTheBallCrossed() {
        Minecraft minecraft = Session.newWorld();
        // A pool the ball enters just before a zombie standing in it, after 13 blocks of air.
        for (int z = 13; z <= 15; z++) minecraft.serverLevel.m_46597_(new BlockPos(0, 1, z), Blocks.WATER.m_49966_());
        Zombie target = Session.target(minecraft, 0, 0, 14, 100);
        fire(minecraft);
        Session.ticks(minecraft, 3);
        float damage = 100 - target.getHealth();
        // The damage range is the same as in open air, so the 13 blocks of air before the pool do
        // not weaken the hit.
        assertTrue(damage >= 24 && damage <= 27 * 1.1F, "damage " + damage);
    }

    @Test
    void blockHitDiscardsTheBallWithBreakParticles() {
        Minecraft minecraft = Session.newWorld();
        minecraft.serverLevel.m_46597_(new BlockPos(0, 1, 10), Blocks.STONE.m_49966_());
        BuckandBallEntity ball = fire(minecraft);
        Session.ticks(minecraft, 2);
        // The stone ten blocks out stops the ball within two ticks.
        assertTrue(ball.m_213877_());
        assertEquals(2001, minecraft.serverLevel.levelEvents.get(0).type());
        assertEquals(25, particles(minecraft.serverLevel, "block"));
    }
}
