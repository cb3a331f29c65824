/*
 * Maps MusketScopeBayonet to fixed GeckoLib geometry, texture and animation locations. Each getter
 * ignores the instance it is given, so every copy renders from the same muzzleloadermod files.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AnimatedShootMusketScopeBayonetModel extends GeoModel<MusketScopeBayonet> {
    @Override
    public ResourceLocation getModelResource(MusketScopeBayonet animatable) {
        return new ResourceLocation("muzzleloadermod", "geo/shooting_scope_bayonet.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MusketScopeBayonet animatable) {
        return new ResourceLocation("muzzleloadermod", "textures/item/mosquete.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MusketScopeBayonet animatable) {
        // Shared with the other musket models, so changing it changes their animations as well.
        return new ResourceLocation("muzzleloadermod", "animations/model.animation.json");
    }
}
