/*
 * Gives GeckoLib fixed resource locations for BlunderbussItem's geometry, texture and animations.
 * The argument is never read, so all instances resolve to the same muzzleloadermod files.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AnimatedShootBlunderbussModel extends GeoModel<BlunderbussItem> {
    @Override
    public ResourceLocation getModelResource(BlunderbussItem animatable) {
        return new ResourceLocation("muzzleloadermod", "geo/blunderbuss.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BlunderbussItem animatable) {
        return new ResourceLocation("muzzleloadermod", "textures/item/mosquete.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BlunderbussItem animatable) {
        // The bayonet variant uses this same animation file, so the two items share their
        // animations and differ only in geometry.
        return new ResourceLocation("muzzleloadermod", "animations/blunderbuss.animation.json");
    }
}
