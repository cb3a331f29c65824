// Stand-in for GeckoLib's AnimationState: what a controller's state handler is asked about.
package software.bernie.geckolib.core.animation;

public class AnimationState<T> {
    private final T animatable;
    private final AnimationController<T> controller;

    public AnimationState(T animatable, AnimationController<T> controller) {
        this.animatable = animatable;
        this.controller = controller;
    }
}
