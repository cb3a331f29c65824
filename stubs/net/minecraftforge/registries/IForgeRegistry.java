// Stand-in for Forge's net.minecraftforge.registries.IForgeRegistry: a registry as Forge hands it out.
package net.minecraftforge.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    ResourceKey<Registry<T>> getRegistryKey();

    T getValue(ResourceLocation id);

    Map<ResourceLocation, T> getEntries();
}
