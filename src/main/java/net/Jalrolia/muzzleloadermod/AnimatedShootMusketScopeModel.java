/*
 * Maps MusketScope to fixed GeckoLib geometry, texture and animation locations. No getter reads
 * its argument, so all instances use the same files.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AnimatedShootMusketScopeModel extends GeoModel<MusketScope> {
    @Override
    public ResourceLocation getModelResource(MusketScope animatable) {
        return new ResourceLocation("muzzleloadermod", "geo/shooting_scope.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MusketScope animatable) {
        return new ResourceLocation("muzzleloadermod", "textures/item/mosquete.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MusketScope animatable) {
        // Shared with the musket bayonet models, so only the geometry sets this variant apart.
        return new ResourceLocation("muzzleloadermod", "animations/model.animation.json");
    }
}
