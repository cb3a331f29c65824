/*
 * Draws MusketBayonetItem with GeckoLib's item renderer, using a new
 * AnimatedShootMusketBayonetModel for its resource locations.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootMusketBayonetRenderer extends GeoItemRenderer<MusketBayonetItem> {
    public AnimatedShootMusketBayonetRenderer() {
        super(new AnimatedShootMusketBayonetModel());
    }
}
