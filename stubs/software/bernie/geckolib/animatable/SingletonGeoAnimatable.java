// Stand-in for GeckoLib's SingletonGeoAnimatable: one animatable object (an item) with an animation instance per id.
package software.bernie.geckolib.animatable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface SingletonGeoAnimatable extends GeoAnimatable {
    Set<SingletonGeoAnimatable> SYNCED = ConcurrentHashMap.newKeySet();
    Logger LOGGER = LoggerFactory.getLogger(SingletonGeoAnimatable.class);

    /** Lets the server trigger this animatable's animations on clients. */
    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add((SingletonGeoAnimatable) animatable);
    }

    /** Starts a triggerable animation on the named controller of the instance with this id. */
    default void triggerAnim(Entity relatedEntity, long instanceId, String controllerName, String animName) {
        if (!SYNCED.contains(this)) {
            LOGGER.error("Synced animatable {} was not registered; can't trigger {}", getClass().getName(), animName);
            return;
        }
        getAnimatableInstanceCache().getManagerForId(instanceId).tryTriggerAnimation(controllerName, animName);
    }
}
