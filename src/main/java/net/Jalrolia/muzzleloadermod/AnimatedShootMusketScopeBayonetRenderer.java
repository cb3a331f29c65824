/*
 * Draws MusketScopeBayonet with GeckoLib's item renderer, using a new
 * AnimatedShootMusketScopeBayonetModel for its resources.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootMusketScopeBayonetRenderer extends GeoItemRenderer<MusketScopeBayonet> {
    public AnimatedShootMusketScopeBayonetRenderer() {
        super(new AnimatedShootMusketScopeBayonetModel());
    }
}
