/*
 * Draws BlunderbussBayonetItem with GeckoLib's item renderer, which takes its geometry, texture
 * and animations from a fresh AnimatedShootBlunderbussBayonetModel.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootBlunderbussBayonetRenderer extends GeoItemRenderer<BlunderbussBayonetItem> {
    public AnimatedShootBlunderbussBayonetRenderer() {
        super(new AnimatedShootBlunderbussBayonetModel());
    }
}
