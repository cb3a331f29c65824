// Stand-in for the older Forge net.minecraftforge.event.CreativeModeTabEvent: tabs registered by name on the mod bus.
package net.minecraftforge.event;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.eventbus.api.Event;

public class CreativeModeTabEvent extends Event {
    public static class Register extends CreativeModeTabEvent {
        public CreativeModeTab registerCreativeModeTab(ResourceLocation name, Consumer<CreativeModeTab.Builder> configurator) {
            CreativeModeTab.Builder builder = CreativeModeTab.builder();
            configurator.accept(builder);
            CreativeModeTab tab = builder.build();
            BuiltInRegistries.CREATIVE_MODE_TAB.register(name, tab);
            return tab;
        }
    }
}
