// Stand-in for the host class net.minecraft.core.particles.ParticleTypes: the particle kinds the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType("flame");
    public static final SimpleParticleType f_123759_ = new SimpleParticleType("large_smoke");
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("block");
    public static final SimpleParticleType f_123795_ = new SimpleParticleType("bubble");
}
