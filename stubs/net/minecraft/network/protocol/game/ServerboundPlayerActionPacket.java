// Stand-in for the host class net.minecraft.network.protocol.game.ServerboundPlayerActionPacket: the actions a client reports on a block it digs.
package net.minecraft.network.protocol.game;

public class ServerboundPlayerActionPacket {
    public enum Action {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK
    }
}
