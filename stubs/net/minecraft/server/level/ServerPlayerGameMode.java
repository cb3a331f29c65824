// Stand-in for the host class net.minecraft.server.level.ServerPlayerGameMode: the server side of block breaking.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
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

    public void startDestroyBlock(BlockPos pos) {
        destroyPos = pos;
        destroyTicks = 0;
    }

    /** Drops the block being broken; it stays as it is. */
    public void abortDestroyBlock() {
        destroyPos = null;
        destroyTicks = 0;
    }

    public void tick() {
        if (destroyPos != null && ++destroyTicks >= BREAK_TICKS) {
            player.m_9236_().m_46597_(destroyPos, Blocks.AIR.m_49966_());
            abortDestroyBlock();
        }
    }
}
