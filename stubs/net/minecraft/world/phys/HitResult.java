// Stand-in for the host class net.minecraft.world.phys.HitResult: what a ray or a move vector met.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    public Vec3 getLocation() {
        return location;
    }

    public abstract Type m_6662_();

    public Type getType() {
        return m_6662_();
    }

    public enum Type {
        MISS,
        BLOCK,
        ENTITY
    }
}
