// Stand-in for GeckoLib's RenderUtils: the animation clock in ticks.
package software.bernie.geckolib.util;

public class RenderUtils {
    /** Game ticks (20 a second) on the wall clock. */
    public static double getCurrentTick() {
        return System.nanoTime() / 50_000_000.0;
    }
}
