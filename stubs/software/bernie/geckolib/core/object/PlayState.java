// Stand-in for GeckoLib's PlayState: a controller goes on or stops.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
