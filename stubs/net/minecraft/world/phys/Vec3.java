// Stand-in for the host class net.minecraft.world.phys.Vec3: an immutable 3D vector.
package net.minecraft.world.phys;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double f_82479_;
    public final double f_82480_;
    public final double f_82481_;

    public Vec3(double x, double y, double z) {
        this.f_82479_ = x;
        this.f_82480_ = y;
        this.f_82481_ = z;
    }

    public Vec3 m_82520_(double x, double y, double z) {
        return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z);
    }

    public Vec3 add(Vec3 other) {
        return m_82520_(other.f_82479_, other.f_82480_, other.f_82481_);
    }

    public Vec3 subtract(Vec3 other) {
        return m_82520_(-other.f_82479_, -other.f_82480_, -other.f_82481_);
    }

    public Vec3 scale(double factor) {
        return new Vec3(f_82479_ * factor, f_82480_ * factor, f_82481_ * factor);
    }

    public double m_82553_() {
        return Math.sqrt(f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_);
    }

    public Vec3 m_82541_() {
        double length = m_82553_();
        return length < 1.0E-4 ? ZERO : scale(1.0 / length);
    }

    public double distanceTo(Vec3 other) {
        return subtract(other).m_82553_();
    }

    @Override
    public String toString() {
        // Rounds to three decimals; the game's Vec3 prints each coordinate's full double value.
        return String.format("(%.3f, %.3f, %.3f)", f_82479_, f_82480_, f_82481_);
    }
}
