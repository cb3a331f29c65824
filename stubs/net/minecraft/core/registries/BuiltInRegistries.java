// Stand-in for the host class net.minecraft.core.registries.BuiltInRegistries: the registries, in the order they are filled.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(Registries.SOUND_EVENT);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    /**
     * The game's BuiltInRegistries has no such list; this one exists only in the stub.
     */
    public static final List<Registry<?>> ALL = List.of(SOUND_EVENT, ENTITY_TYPE, ITEM, CREATIVE_MODE_TAB);
}
