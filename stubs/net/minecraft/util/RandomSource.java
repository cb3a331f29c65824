// Stand-in for the host type net.minecraft.util.RandomSource: an unseeded java.util.Random, as the game's sources are.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    public RandomSource() {
        this.random = new Random();
    }

    public double m_188500_() {
        return random.nextDouble();
    }

    public float m_188501_() {
        return random.nextFloat();
    }

    public double m_188583_() {
        return random.nextGaussian();
    }
}
