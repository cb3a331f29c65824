// Stand-in for GeckoLib's AnimatableInstanceCache: the animation managers of an animatable, one per instance id.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animation.AnimatableManager;

public abstract class AnimatableInstanceCache {
    public abstract AnimatableManager<?> getManagerForId(long uniqueId);
}
