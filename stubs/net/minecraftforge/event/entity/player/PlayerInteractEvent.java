// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent: a player clicks a block.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's, only the player: no hand, block position, face or level.
 */
public class PlayerInteractEvent extends Event {
    private final Player player;

    protected PlayerInteractEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class LeftClickBlock extends PlayerInteractEvent {
        public LeftClickBlock(Player player) {
            super(player);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(Player player) {
            super(player);
        }
    }
}
