// Stand-in for the host class net.minecraft.server.level.ServerPlayerGameMode: the server side of block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.level.block.Blocks;

public class ServerPlayerGameMode {
    /** Ticks of digging a block takes before it breaks. */
    public static final int BREAK_TICKS = 10;
    private final ServerPlayer player;
    private BlockPos destroyPos;
    private int destroyTicks;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public boolean isDestroyingBlock() {
        return destroyPos != null;
    }

    public BlockPos getDestroyPos() {
        return destroyPos;
    }

    /** A dig action reported by the client: START begins breaking the block, ABORT drops it and the block stays. */
    public void handleBlockBreakAction(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face, int maxBuildHeight, int sequence) {
        if (pos.m_123342_() >= maxBuildHeight) return;
        destroyPos = action == ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK ? pos : null;
        destroyTicks = 0;
    }

    public void tick() {
        if (destroyPos != null && ++destroyTicks >= BREAK_TICKS) {
            player.m_9236_().m_46597_(destroyPos, Blocks.AIR.m_49966_());
            destroyPos = null;
        }
    }
}
