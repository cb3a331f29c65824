/*
 * Tells GeckoLib where the pistol's geometry, texture and animations are. Each getter ignores the
 * PistolItem it is given and returns a fixed EntityResources constant, so every pistol draws the
 * same.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Pistol geometry, texture and animation, as listed in EntityResources.
 */
public class AnimatedShootPistolModel extends GeoModel<PistolItem> {
    @Override
    public ResourceLocation getModelResource(PistolItem animatable) {
        return EntityResources.PISTOL_MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(PistolItem animatable) {
        return EntityResources.PISTOL_TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(PistolItem animatable) {
        return EntityResources.PISTOL_ANIMATION;
    }
}
