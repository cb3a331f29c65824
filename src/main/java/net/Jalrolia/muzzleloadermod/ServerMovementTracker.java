/*
 * Server-side map from each player's UUID to a moving flag: setMoving overwrites the entry, and
 * isPlayerMoving reads it, returning false for a player never set.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class ServerMovementTracker {
    private static final HashMap<UUID, Boolean> playerMoving = new HashMap<>();

    public static void setMoving(Player player, boolean isMoving) {
        playerMoving.put(player.m_20148_(), isMoving);
    }

    public static boolean isPlayerMoving(Player player) {
        return playerMoving.getOrDefault(player.m_20148_(), false);
    }
}
