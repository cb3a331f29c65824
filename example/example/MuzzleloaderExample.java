/*
 * Launches the game, prints what the mod registered (items, entity types, sounds, creative tabs
 * with their contents, the channel's message count, key mappings and entity renderers), then opens
 * a world and plays one session through pressed keys, mouse buttons and ticks. The session runs in
 * order: reload, wait the reload out, aim, shoot. Each stage prints the gun's charge, the ammo
 * left, the zombie's health, the view pitch and the sounds heard. play is the only thing that
 * advances the game, so an input only takes effect once a play call follows it.
 */
package example;

import net.Jalrolia.muzzleloadermod.ModItem;
import net.Jalrolia.muzzleloadermod.MusketItem;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.lwjgl.glfw.GLFW;

/**
 * Does the host's part and no more: starts the stand-in game, which loads the mod, then plays a
 * short session (reload a musket, aim and shoot a zombie) through the game's own input and ticks, printing
 * what came of it.
 */
public class MuzzleloaderExample {
    public static void main(String[] args) throws InterruptedException {
        // Launch has to come first, because the registries, the channel and the key mappings read
        // below are filled while the game loads the mod.
        Minecraft minecraft = Minecraft.launch();
        System.out.println("Loaded mods: " + minecraft.mods.stream().map(mod -> mod.modId()).toList());
        System.out.println("Items: " + BuiltInRegistries.ITEM.getEntries().size());
        System.out.println("Entity types: " + BuiltInRegistries.ENTITY_TYPE.keysInOrder());
        System.out.println("Sound events: " + BuiltInRegistries.SOUND_EVENT.getEntries().size());
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keysInOrder()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            System.out.println("Creative tab " + id + ": " + tab.getDisplayItems().size() + " items "
                    + tab.getDisplayItems().stream().map(stack -> stack.getItem().toString()).toList());
        }
        // The channel is found by the id muzzleloadermod:main, which is the mod's own channel.
        SimpleChannel channel = NetworkRegistry.CHANNELS.get(new ResourceLocation("muzzleloadermod", "main"));
        System.out.println("Channel " + channel.getName() + ": " + channel.getMessageCount() + " messages");
        for (KeyMapping mapping : minecraft.options.keyMappings) {
            System.out.println("Key mapping " + mapping.getName() + " -> " + mapping.getKey());
        }
        System.out.println("Entity renderers: " + minecraft.m_91290_().getRenderers().keySet());

        // The world has to be open before player and serverLevel are read on the lines below.
        minecraft.openWorld();
        LocalPlayer player = minecraft.player;
        // The same musket stack is kept so that isCharged can be asked of it after the reload and
        // after the shot.
        ItemStack musket = new ItemStack(ModItem.Musket.get());
        player.m_150109_().setItem(0, musket);
        player.m_150109_().setItem(1, new ItemStack(ModItem.MusketAmmo.get(), 2));
        Zombie zombie = new Zombie(minecraft.serverLevel);
        // The zombie is ten blocks straight ahead along +z, on the line the shot travels.
        zombie.m_6034_(0, 0, 10);
        minecraft.serverLevel.m_7967_(zombie);

        // The reload key is held for exactly one tick, so the press is seen once.
        minecraft.pressKey(GLFW.GLFW_KEY_R);
        play(minecraft, 1);
        minecraft.releaseKey(GLFW.GLFW_KEY_R);
        System.out.println("Reload pressed: " + player.actionBarMessages + ", movement speed " + minecraft.serverPlayer.m_21133_(Attributes.f_22279_));
        // 95 ticks of 50 ms is 4.75 s, and with the earlier tick that makes the 4.8 s the next
        // line reports.
        play(minecraft, 95);
        System.out.println("After 4.8 s: charged " + MusketItem.isCharged(musket) + ", ammo left " + player.m_150109_().m_8020_(1).getCount());

        // Aim, and hold it past the 250 ms the gun takes to settle before shooting.
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        play(minecraft, 6);
        // The trigger goes down while aim is still held, and both buttons are released only after
        // the shot's tick.
        minecraft.pressMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        play(minecraft, 1);
        minecraft.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        minecraft.releaseMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        // These three ticks give the ball time to cover the ten blocks before health and sounds
        // are read.
        play(minecraft, 3);
        System.out.println("Shot: charged " + MusketItem.isCharged(musket) + ", zombie health " + zombie.getHealth() + ", pitch " + player.m_146909_());
        System.out.println("Sounds: " + minecraft.serverLevel.sounds.stream().map(sound -> sound.sound().toString()).toList());
        System.exit(0);
    }

    /** Ticks the game in real time, 20 ticks a second. */
    private static void play(Minecraft minecraft, int ticks) throws InterruptedException {
        // Each tick is followed by a 50 ms sleep so that the mod's wall-clock timings line up with
        // the tick count.
        for (int i = 0; i < ticks; i++) {
            minecraft.tick();
            Thread.sleep(50);
        }
    }
}
