// Stand-in for the host class net.minecraft.world.level.block.Blocks: the block kinds the host's worlds are built of.
package net.minecraft.world.level.block;

import net.minecraft.world.MenuProvider;

public class Blocks {
    public static final Block AIR = new Block("air", false);
    public static final Block STONE = new Block("stone", true);
    public static final Block WATER = new Block("water", false);
    public static final Block LAVA = new Block("lava", false);
    public static final Block CRAFTING_TABLE = new CraftingTable();

    /** A block that opens a menu when used. */
    private static class CraftingTable extends Block implements MenuProvider {
        CraftingTable() {
            super("crafting_table", true);
        }
    }
}
