// Stand-in for the host class net.minecraft.world.item.Items: the game's own items a session needs.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item BREAD = new Item(new Item.Properties());
}
