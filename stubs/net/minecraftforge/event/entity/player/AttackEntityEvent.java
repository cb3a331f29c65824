// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent: a player attacks an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, there is no getTarget for the target.
 */
public class AttackEntityEvent extends Event {
    private final Player player;
    private final Entity target;

    public AttackEntityEvent(Player player, Entity target) {
        this.player = player;
        this.target = target;
    }

    public Player getEntity() {
        return player;
    }
}
