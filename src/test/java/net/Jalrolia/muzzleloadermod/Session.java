package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Starts the stand-in game once (the mod loads then) and opens a fresh world for each test, with
 * every key released and the mod's client-wide state back at rest.
 */
final class Session {
    private Session() {
    }

    static Minecraft newWorld() {
        Minecraft minecraft = Minecraft.launch();
        minecraft.options.keyMappings.forEach(mapping -> mapping.setDown(false));
        minecraft.options.keyMappings.forEach(mapping -> { while (mapping.consumeClick()) { } });
        ClientReloadData.setReloading(false);
        MusketItem.lastMusketShotTime = 0;
        MusketItem.aimStartTime = 0;
        minecraft.openWorld();
        return minecraft;
    }

    static ItemStack hold(LocalPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        player.m_150109_().setItem(player.m_150109_().selected, stack);
        return stack;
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
