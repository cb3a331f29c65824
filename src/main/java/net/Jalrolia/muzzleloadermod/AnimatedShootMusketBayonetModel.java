/*
 * Supplies GeckoLib with the geometry, texture and animation locations for MusketBayonetItem. Each
 * getter returns a constant muzzleloadermod path regardless of which instance is passed.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AnimatedShootMusketBayonetModel extends GeoModel<MusketBayonetItem> {
    @Override
    public ResourceLocation getModelResource(MusketBayonetItem animatable) {
        return new ResourceLocation("muzzleloadermod", "geo/shooting_bayonet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MusketBayonetItem animatable) {
        return new ResourceLocation("muzzleloadermod", "textures/item/mosquete.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MusketBayonetItem animatable) {
        // Both scope models use this animation file too, so the three musket variants share one
        // set of animations.
        return new ResourceLocation("muzzleloadermod", "animations/model.animation.json");
    }
}
