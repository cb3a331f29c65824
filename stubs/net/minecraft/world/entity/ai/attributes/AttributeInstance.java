// Stand-in for the host class net.minecraft.world.entity.ai.attributes.AttributeInstance: a base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public synchronized boolean m_22109_(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.m_22209_());
    }

    /** As in the game, adding a modifier whose id is already applied is an error. */
    public synchronized void m_22118_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.m_22209_())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.m_22209_(), modifier);
    }

    public synchronized void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    /** base + additions, times (1 + base multipliers), times each (1 + total multiplier). */
    public synchronized double m_22135_() {
        double value = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.ADDITION) value += modifier.getAmount();
        }
        double result = value;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) result += value * modifier.getAmount();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) result *= 1.0 + modifier.getAmount();
        }
        // No clamping to the attribute's range, unlike the game, which sanitizes the result, so
        // totals here can fall outside it.
        return result;
    }
}
