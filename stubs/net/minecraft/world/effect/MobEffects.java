// Stand-in for the host class net.minecraft.world.effect.MobEffects: the effects the mod gives and tests.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19600_ = new MobEffect("strength");
    public static final MobEffect f_19610_ = new MobEffect("blindness");
}
