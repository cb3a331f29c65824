// Stand-in for the host class net.minecraft.server.level.ServerPlayer: the integrated server's copy of the player.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public final MinecraftServer f_8924_;
    private final Player clientCopy;

    public ServerPlayer(MinecraftServer server, ServerLevel level, Player clientCopy) {
        super(level, clientCopy.m_150109_(), clientCopy.m_36335_());
        this.f_8924_ = server;
        this.clientCopy = clientCopy;
        copyIdentity(clientCopy);
    }

    /** A message from the server is shown on the player's client. */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        clientCopy.m_5661_(message, actionBar);
    }
}
