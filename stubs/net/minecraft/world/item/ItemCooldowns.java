// Stand-in for the host class net.minecraft.world.item.ItemCooldowns: items that can't be used for some ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private final Map<Item, Integer> ticksLeft = new HashMap<>();

    public synchronized boolean m_41519_(Item item) {
        return ticksLeft.getOrDefault(item, 0) > 0;
    }

    public boolean isOnCooldown(Item item) {
        return m_41519_(item);
    }

    public synchronized void m_41524_(Item item, int ticks) {
        ticksLeft.put(item, ticks);
    }

    public synchronized void tick() {
        ticksLeft.replaceAll((item, ticks) -> ticks - 1);
        ticksLeft.values().removeIf(ticks -> ticks <= 0);
    }
}
