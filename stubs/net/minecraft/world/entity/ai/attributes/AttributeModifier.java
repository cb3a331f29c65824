// Stand-in for the host class net.minecraft.world.entity.ai.attributes.AttributeModifier: an id, an amount and how it applies.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/**
 * Defines no equals, so two modifiers are equal only if they are the same object, while the game's
 * AttributeModifier counts modifiers with the same id as equal.
 */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID m_22209_() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    @Override
    public String toString() {
        return name + " " + operation + " " + amount;
    }

    public enum Operation {
        ADDITION,
        MULTIPLY_BASE,
        MULTIPLY_TOTAL
    }
}
