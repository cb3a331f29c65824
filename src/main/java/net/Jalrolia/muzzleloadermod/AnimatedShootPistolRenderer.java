/*
 * Renders PistolItem through GeckoLib's item renderer, using a new AnimatedShootPistolModel for
 * its files.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootPistolRenderer extends GeoItemRenderer<PistolItem> {

    public AnimatedShootPistolRenderer() {
        super(new AnimatedShootPistolModel());
    }

}
