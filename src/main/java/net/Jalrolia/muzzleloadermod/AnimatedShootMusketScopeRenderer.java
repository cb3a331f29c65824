/*
 * Draws MusketScope with GeckoLib's item renderer, using a new AnimatedShootMusketScopeModel for
 * its resources.
 */
package net.Jalrolia.muzzleloadermod;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AnimatedShootMusketScopeRenderer extends GeoItemRenderer<MusketScope> {
    public AnimatedShootMusketScopeRenderer() {
        super(new AnimatedShootMusketScopeModel());
    }
}
