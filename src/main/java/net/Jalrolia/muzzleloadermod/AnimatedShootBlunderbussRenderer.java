/*
 * Renders BlunderbussItem through GeckoLib's item renderer, using a new
 * AnimatedShootBlunderbussModel for geometry, texture and animation.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootBlunderbussRenderer extends GeoItemRenderer<BlunderbussItem> {

    public AnimatedShootBlunderbussRenderer() {
        super(new AnimatedShootBlunderbussModel());
    }

}
