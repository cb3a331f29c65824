// Stand-in for the host class net.minecraft.world.level.block.Block: a block kind, solid or a fluid.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private static final List<BlockState> STATES = new ArrayList<>();
    private final String name;
    private final boolean solid;
    private final BlockState defaultState;

    public Block(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
        this.defaultState = new BlockState(this);
        synchronized (STATES) {
            STATES.add(defaultState);
        }
    }

    /** The state's number, as level event 2001 (block break particles) carries it. */
    public static int m_49956_(BlockState state) {
        synchronized (STATES) {
            return STATES.indexOf(state);
        }
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public boolean isSolid() {
        return solid;
    }

    @Override
    public String toString() {
        return name;
    }
}
