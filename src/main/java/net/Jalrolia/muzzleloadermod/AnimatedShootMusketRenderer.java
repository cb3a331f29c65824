/*
 * Renders MusketItem through GeckoLib's item renderer, with file paths supplied by
 * AnimatedShootMusketModel.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootMusketRenderer extends GeoItemRenderer<MusketItem> {

    public AnimatedShootMusketRenderer() {
        super(new AnimatedShootMusketModel());
    }
}
