// Stand-in for the host class net.minecraft.world.item.CreativeModeTabs: the game's own tab keys the mod compares with.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256797_ = ResourceKey.create(Registries.CREATIVE_MODE_TAB, new ResourceLocation("combat"));
}
