/*
 * Tells GeckoLib where the geometry, texture and animation files for BlunderbussBayonetItem live.
 * Each getter ignores its argument and returns a fixed location in the muzzleloadermod namespace,
 * so every instance of the item shares one set.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AnimatedShootBlunderbussBayonetModel extends GeoModel<BlunderbussBayonetItem> {
    @Override
    public ResourceLocation getModelResource(BlunderbussBayonetItem animatable) {
        return new ResourceLocation("muzzleloadermod", "geo/blunderbuss_bayonet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlunderbussBayonetItem animatable) {
        // Every model in this package uses this same texture.
        return new ResourceLocation("muzzleloadermod", "textures/item/mosquete.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlunderbussBayonetItem animatable) {
        // Reuses the plain blunderbuss animation file rather than a bayonet-specific one.
        return new ResourceLocation("muzzleloadermod", "animations/blunderbuss.animation.json");
    }
}
