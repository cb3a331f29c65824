/*
 * Tells GeckoLib which geometry, texture and animation files to draw for a MusketItem. Each of the
 * three methods ignores its animatable argument, so every musket stack shares the same three files
 * under the muzzleloadermod namespace.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AnimatedShootMusketModel extends GeoModel<MusketItem> {
    @Override
    public ResourceLocation getModelResource(MusketItem animatable) {
        return new ResourceLocation("muzzleloadermod","geo/shooting.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MusketItem animatable) {
        return new ResourceLocation("muzzleloadermod","textures/item/mosquete.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MusketItem animatable) {
        return new ResourceLocation("muzzleloadermod","animations/model.animation.json");
    }
}
