// Stand-in for the host class net.minecraft.world.item.CrossbowItem, which the mod only tests for.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
