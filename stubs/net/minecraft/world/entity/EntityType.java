// Stand-in for the host class net.minecraft.world.entity.EntityType: makes entities of one kind and holds their size.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = Builder.<Entity>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");
    public static final EntityType<Zombie> ZOMBIE = Builder.<Zombie>of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zombie");
    private final float width;
    private final float height;
    private final String name;

    private EntityType(float width, float height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return name;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private float width = 0.6F;
        private float height = 1.8F;

        /** The factory and category matter to spawning, which this host leaves to the mod's own code. */
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // Both arguments are dropped here, while the game's builder keeps the factory and
            // category in the built type.
            return new Builder<>();
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The range and interval are ignored here, while the game's builder stores both for
         * tracking.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(width, height, name);
        }
    }
}
