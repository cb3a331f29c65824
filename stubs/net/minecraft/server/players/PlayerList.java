// Stand-in for the host class net.minecraft.server.players.PlayerList: the players on the integrated server.
package net.minecraft.server.players;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Finds a player by scanning the entities of the one level it was given, while the game's
 * PlayerList looks the UUID up among its joined players.
 */
public class PlayerList {
    private final ServerLevel level;

    public PlayerList(ServerLevel level) {
        this.level = level;
    }

    public ServerPlayer getPlayer(UUID uuid) {
        for (Entity entity : level.getAllEntities()) {
            if (entity instanceof ServerPlayer player && player.m_20148_().equals(uuid)) return player;
        }
        return null;
    }
}
