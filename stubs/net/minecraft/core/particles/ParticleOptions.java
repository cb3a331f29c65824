// Stand-in for the host type net.minecraft.core.particles.ParticleOptions: what a particle is.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
