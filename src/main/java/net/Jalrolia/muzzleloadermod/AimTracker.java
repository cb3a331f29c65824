/*
 * Keeps a static per-UUID aiming flag: setAiming records it, and isPlayerAiming reads it back
 * keyed by player.m_20148_(), giving false for anyone never recorded.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

public class AimTracker {
    private static final HashMap<UUID, Boolean> aimingPlayers = new HashMap<>();

    public static void setAiming(UUID playerUUID, boolean isAiming) {
        aimingPlayers.put(playerUUID, isAiming);
    }

    public static boolean isPlayerAiming(Player player) {
        return aimingPlayers.getOrDefault(player.m_20148_(), false);
    }
}
