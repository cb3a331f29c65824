// Stand-in for the host class net.minecraft.world.entity.player.Inventory: 36 slots, armour and the off hand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 40;
    private final ItemStack[] slots = new ItemStack[41];
    /** The selected hotbar slot (0 to 8), which is the main hand. */
    public int selected;

    public Inventory() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return slots.length;
    }

    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    public ItemStack getSelected() {
        return slots[selected];
    }

    /** True when some slot holds the probe's item. */
    public boolean m_36063_(ItemStack probe) {
        for (ItemStack stack : slots) {
            if (!stack.m_41619_() && stack.m_150930_(probe.m_41720_())) return true;
        }
        return false;
    }

    /** Merges into stacks of the same item, then fills empty main slots; false when some is left over. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            ItemStack held = slots[i];
            if (!held.m_41619_() && held.m_150930_(stack.m_41720_()) && held.m_41783_() == null && stack.m_41783_() == null) {
                int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
                held.setCount(held.getCount() + moved);
                stack.m_41774_(moved);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (slots[i].m_41619_()) {
                slots[i] = stack.m_41777_();
                stack.setCount(0);
            }
        }
        return stack.m_41619_();
    }
}
