package example;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Does the host's part and no more: starts the stand-in game, which loads the mod, and prints what
 * the mod brought into it.
 */
public class MuzzleloaderExample {
    public static void main(String[] args) {
        Minecraft minecraft = Minecraft.launch();
        System.out.println("Loaded mods: " + minecraft.mods.stream().map(mod -> mod.modId()).toList());
        System.out.println("Items: " + BuiltInRegistries.ITEM.getEntries().size());
        System.out.println("Entity types: " + BuiltInRegistries.ENTITY_TYPE.keysInOrder());
        System.out.println("Sound events: " + BuiltInRegistries.SOUND_EVENT.getEntries().size());
        for (ResourceLocation id : BuiltInRegistries.CREATIVE_MODE_TAB.keysInOrder()) {
            CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id);
            System.out.println("Creative tab " + id + ": " + tab.getDisplayItems().size() + " items " + tab.getDisplayItems().stream().map(stack -> stack.getItem().toString()).toList());
        }
        SimpleChannel channel = NetworkRegistry.CHANNELS.get(new ResourceLocation("muzzleloadermod", "main"));
        System.out.println("Channel " + channel.getName() + ": " + channel.getMessageCount() + " messages");
        for (KeyMapping mapping : minecraft.options.keyMappings) {
            System.out.println("Key mapping " + mapping.getName() + " -> " + mapping.getKey());
        }
        System.out.println("Entity renderers: " + minecraft.m_91290_().getRenderers().keySet());
        minecraft.openWorld();
        System.exit(0);
    }
}
