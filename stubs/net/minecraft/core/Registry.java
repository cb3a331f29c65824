// Stand-in for the host class net.minecraft.core.Registry: named entries of one kind, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }

    /**
     * Registries here are never frozen, while the game's registries throw on a registration made
     * after they are frozen.
     */
    public synchronized void register(ResourceLocation id, T value) {
        if (entries.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        entries.put(id, value);
    }

    @Override
    public synchronized T getValue(ResourceLocation id) {
        return entries.get(id);
    }

    public synchronized ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    @Override
    public synchronized Map<ResourceLocation, T> getEntries() {
        return Map.copyOf(entries);
    }

    public synchronized java.util.List<ResourceLocation> keysInOrder() {
        return java.util.List.copyOf(entries.keySet());
    }
}
