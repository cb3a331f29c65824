/*
 * Registers the mod's three projectile entity types under the mod id through a deferred register,
 * which register() attaches to the mod event bus. Each uses a 0.7 by 0.7 block hitbox and the MISC
 * category. They differ only in how far clients track them and how often position updates are
 * sent, and each build id matches its registry name.
 */
package net.Jalrolia.muzzleloadermod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities
{


    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "muzzleloadermod");

    /**
     * Tracked up to 256 chunks away with updates every 5 ticks, twice as often as the two types
     * below and at double their 128-chunk range.
     */
    public static final RegistryObject<EntityType<BuckandBallEntity>> BuckandBall =
            ENTITY_TYPES.register("buck_and_ball", () -> EntityType.Builder.<BuckandBallEntity>of(BuckandBallEntity::new, MobCategory.MISC)
                    .sized(0.7f, 0.7f)
                    .clientTrackingRange(256)
                    .updateInterval(5)
                    .build("buck_and_ball"));

    public static final RegistryObject<EntityType<SmallBuckandBallEntity>> SBuckandBall =
            ENTITY_TYPES.register("sbuck_and_ball", () -> EntityType.Builder.<SmallBuckandBallEntity>of(SmallBuckandBallEntity::new, MobCategory.MISC)
                    .sized(0.7f, 0.7f)
                    .clientTrackingRange(128)
                    .updateInterval(10)
                    .build("sbuck_and_ball"));

    public static final RegistryObject<EntityType<BlunderbussBulletsEntity>> BlunderBussBullets =
            ENTITY_TYPES.register("blunderbuss_bullets", () -> EntityType.Builder.<BlunderbussBulletsEntity>of(BlunderbussBulletsEntity::new, MobCategory.MISC)
                    .sized(0.7f, 0.7f)
                    .clientTrackingRange(128)
                    .updateInterval(10)
                    .build("blunderbuss_bullets"));

    /**
     * The suppliers above run only once this deferred register is attached and the entity registry
     * fires.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);

    }
}
