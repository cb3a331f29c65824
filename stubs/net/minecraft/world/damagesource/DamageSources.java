// Stand-in for the host class net.minecraft.world.damagesource.DamageSources: builds the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player attacker) {
        return new DamageSource("player", attacker, attacker);
    }

    public DamageSource m_269299_(Entity projectile, Entity owner) {
        return new DamageSource("thrown", projectile, owner);
    }
}
