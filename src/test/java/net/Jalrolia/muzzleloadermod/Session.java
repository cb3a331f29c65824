package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.lwjgl.glfw.GLFW;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/**
 * Starts the stand-in game once (the mod loads then) and opens a fresh world for each test, with
 * every key released and the mod's client-wide state back at rest.
 */
final class Session {
    private Session() {
    }

    static Minecraft newWorld() {
        Minecraft minecraft = Minecraft.launch();
        if (minecraft.player != null) {
            // The player lets go of every key in the old world first, so the mod restores what it changed.
            for (KeyMapping mapping : minecraft.options.keyMappings) {
                if (mapping.isDown()) KeyMapping.set(mapping.getKey(), false);
            }
            minecraft.setPaused(false);
            minecraft.tick();
            // Emptying the hands then cancels a reload still in progress, as switching items does,
            // and the server's reload checks stop on its next turn.
            minecraft.player.m_150109_().setItem(minecraft.player.m_150109_().selected, ItemStack.f_41583_);
            minecraft.player.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
            for (int i = 0; i < 50 && ClientReloadData.isReloading(); i++) play(minecraft, 1);
            play(minecraft, 3);
        }
        minecraft.options.keyMappings.forEach(mapping -> { while (mapping.consumeClick()) { } });
        ClientReloadData.setReloading(false);
        MusketItem.lastMusketShotTime = 0;
        MusketItem.aimStartTime = 0;
        MusketItem.isAiming = false;
        ScopeOverlay.isAiming = false;
        PistolItem.lastPistolShotTime = 0;
        BlunderbussItem.lastBlunderbussShotTime = 0;
        BlunderbussItem.aimBlunderbussStartTime = 0;
        BlunderbussItem.isBlunderbussAiming = false;
        // A reload cancelled in an earlier world would stop the next shot's animation at the first frame.
        for (Class<?> gun : List.of(MusketItem.class, PistolItem.class, BlunderbussItem.class)) {
            try {
                Field cancelled = gun.getDeclaredField("reloadCancelled");
                cancelled.setAccessible(true);
                cancelled.setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        minecraft.openWorld();
        return minecraft;
    }

    static ItemStack hold(LocalPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        player.m_150109_().setItem(player.m_150109_().selected, stack);
        return stack;
    }

    /** A zombie standing at the position, given the health (and as much maximum health). */
    static Zombie target(Minecraft minecraft, double x, double y, double z, float health) {
        Zombie zombie = new Zombie(minecraft.serverLevel);
        zombie.m_6034_(x, y, z);
        zombie.m_21051_(Attributes.MAX_HEALTH).setBaseValue(health);
        zombie.setHealth(health);
        minecraft.serverLevel.m_7967_(zombie);
        return zombie;
    }

    static <T> List<T> entities(Minecraft minecraft, Class<T> type) {
        return minecraft.serverLevel.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static List<String> sounds(Level level) {
        return level.sounds.stream().map(sound -> sound.sound().getLocation().getPath()).toList();
    }

    /** The action-bar messages, less the held gun's ammo line that every frame shows. */
    static List<String> messages(Player player) {
        return player.actionBarMessages.stream().map(Component::getString).filter(message -> !message.startsWith("AMMO ")).toList();
    }

    /** The animation now playing on the named controller of the stack's animation instance. */
    static String animation(ItemStack stack, String controller) {
        GeoAnimatable item = (GeoAnimatable) stack.getItem();
        return item.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(stack)).getAnimationControllers().get(controller).getCurrentAnimation();
    }

    /** Ticks in real time, 20 ticks a second, as the game does (the time a tick takes counts). */
    static void play(Minecraft minecraft, int ticks) {
        long start = System.currentTimeMillis();
        for (int i = 0; i < ticks; i++) {
            minecraft.tick();
            sleep(Math.max(0, start + 50L * (i + 1) - System.currentTimeMillis()));
        }
    }

    /** Presses the aim button and holds it past the 250 ms the gun takes to settle from the first frame. */
    static void aim(Minecraft minecraft) {
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        minecraft.tick();
        play(minecraft, 6);
    }

    /** Presses the shoot button for one tick. */
    static void shoot(Minecraft minecraft) {
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        minecraft.tick();
        minecraft.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** Clicks the middle button once the 630 ms cooldown of an earlier bayonet click has passed. */
    static void melee(Minecraft minecraft) {
        sleep(Math.max(0, 640 - (System.currentTimeMillis() - SwingListener.lastSwingTime)));
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        minecraft.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
    }

    /** Presses R for one tick. */
    static void reload(Minecraft minecraft) {
        minecraft.pressKey(GLFW.GLFW_KEY_R);
        minecraft.tick();
        minecraft.releaseKey(GLFW.GLFW_KEY_R);
    }

    static void ticks(Minecraft minecraft, int count) {
        for (int i = 0; i < count; i++) minecraft.tick();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static boolean isMapped(Minecraft minecraft, KeyMapping mapping) {
        return minecraft.options.keyMappings.contains(mapping);
    }
}
