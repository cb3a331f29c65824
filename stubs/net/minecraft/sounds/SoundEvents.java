// Stand-in for the host class net.minecraft.sounds.SoundEvents: the game's own sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12313_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.crit"));
    public static final SoundEvent f_144231_ = SoundEvent.m_262824_(new ResourceLocation("item.spyglass.use"));
}
