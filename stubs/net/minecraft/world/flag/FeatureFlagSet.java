// Stand-in for the host class net.minecraft.world.flag.FeatureFlagSet: the enabled feature flags (none are switched off here).
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
