// Stand-in for GeckoLib's AnimationController: a named controller with triggerable animations and a state handler.
package software.bernie.geckolib.core.animation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private final Map<String, RawAnimation> triggerableAnimations = new ConcurrentHashMap<>();
    private volatile String currentAnimation;

    @FunctionalInterface
    public interface AnimationStateHandler<A> {
        PlayState handle(AnimationState<A> state);
    }

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> stateHandler) {
        this.animatable = animatable;
        this.name = name;
        this.stateHandler = stateHandler;
    }

    public String getName() {
        return name;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerableAnimations.put(animName, animation);
        return this;
    }

    /** Starts the triggerable animation of that name; false when the controller has none such. */
    public boolean tryTriggerAnimation(String animName) {
        if (!triggerableAnimations.containsKey(animName)) return false;
        currentAnimation = animName;
        return true;
    }

    /** The playing animation's name, or null. */
    public String getCurrentAnimation() {
        return currentAnimation;
    }

    /** One animation tick: the state handler says whether the animation goes on. */
    public void process() {
        if (stateHandler.handle(new AnimationState<>(animatable, this)) == PlayState.STOP) {
            currentAnimation = null;
        }
    }
}
