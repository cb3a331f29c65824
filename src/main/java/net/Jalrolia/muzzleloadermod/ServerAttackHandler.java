package net.Jalrolia.muzzleloadermod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side melee for the bayonet weapons, with its own range check, damage and knockback.
 */
public class ServerAttackHandler {

    private static final double ATTACK_RANGE = 6.0; // Alcance da bayonet

    public static void handleMeleeAttack(ServerPlayer player, LivingEntity target) {
        // Missing players or targets end the call without any effect.
        if (player == null || target == null) return;

        // Verifica se o alvo e válido
        if (!target.m_6084_()) return;

        // Verifica o alcance
        if (player.m_20280_(target) > ATTACK_RANGE * ATTACK_RANGE) return;

        ItemStack weapon = player.m_21205_();

        // When m_41519_ is true for the held item, no damage is dealt and no effect is applied.
        if (player.m_36335_().m_41519_(weapon.m_41720_())) return;

        // Obtem o dano base
        float damage = (float) player.m_21133_(Attributes.f_22281_);

// Verifica se a arma eh de musquete
        if (weapon.m_41720_() instanceof MusketBayonetItem || weapon.m_41720_() instanceof BlunderbussBayonetItem || weapon.m_41720_() instanceof MusketScopeBayonet ) {

            // Aplica o efeito de força se o jogador estiver correndo e não estiver com lentidão
            if (player.m_20142_() && !player.m_21023_(MobEffects.f_19597_)) {
                // Duration 10 ticks, amplifier 5. It is only given when m_20142_ is true and
                // f_19597_ is not already present.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 10, 5, true, false)); // Adiciona o efeito de força
            }

            // Aplica lentidão e reduz a fome se o efeito de força estiver ativo
            if (player.m_21023_(MobEffects.f_19600_)) { // Verifica se o efeito de força está ativo
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 3, true, false)); // Lentidão IV por 5 segundos
                player.m_36324_().m_38707_(-2, 0.0F); // Reduz o nível de fome em 2
            }
        }


        // Aplica o dano ao alvo
        DamageSource source = player.m_269291_().m_269075_(player); // Cria uma instancia de DamageSource
        boolean hit = target.m_6469_(source, damage); // Aplica o dano diretamente

        // Knockback is applied only if the damage call reports a hit. The direction comes from the
        // player's angle: 0 gives (0, -1) and 90 gives (1, 0).
        if (hit) {
            // Aplica o efeito de knockback
            target.m_147240_(
                    0.2F,  // Intensidade do recuo
                    Math.sin(Math.toRadians(player.m_146908_())), // Direcao no eixo X
                    -Math.cos(Math.toRadians(player.m_146908_())) // Direcao no eixo Z
            );
        }
    }
}
