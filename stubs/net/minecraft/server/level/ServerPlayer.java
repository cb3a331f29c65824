// Stand-in for the host class net.minecraft.server.level.ServerPlayer: the integrated server's copy of the player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level, Player clientCopy) {
        super(level, clientCopy.m_150109_(), clientCopy.m_36335_());
        copyIdentity(clientCopy);
    }
}
