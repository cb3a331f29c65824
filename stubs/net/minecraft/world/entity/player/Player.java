// Stand-in for the host class net.minecraft.world.entity.player.Player: inventory, food, cooldowns, creative flag, messages, drop and crit.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory;
    private final ItemCooldowns cooldowns;
    private final FoodData foodData = new FoodData();
    private boolean creative;
    /** The action-bar messages shown, in order; the last one is on screen. */
    public final List<Component> actionBarMessages = new CopyOnWriteArrayList<>();
    /** Stacks thrown out of the inventory, in order. */
    public final List<ItemStack> droppedItems = new CopyOnWriteArrayList<>();
    /** Entities this player landed a critical hit on, in order. */
    public final List<Entity> criticalHits = new CopyOnWriteArrayList<>();

    protected Player(Level level, Inventory inventory, ItemCooldowns cooldowns) {
        super(EntityType.PLAYER, level);
        this.inventory = inventory;
        this.cooldowns = cooldowns;
        m_21051_(Attributes.f_22279_).setBaseValue(0.1);
        m_21051_(Attributes.f_22281_).setBaseValue(1.0);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public ItemCooldowns getCooldowns() {
        return m_36335_();
    }

    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public ItemStack m_21205_() {
        return inventory.getSelected();
    }

    @Override
    public ItemStack m_21206_() {
        return inventory.m_8020_(Inventory.OFFHAND_SLOT);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND_SLOT, stack);
    }

    /** Shows a message; on the action bar when the flag is set. */
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) actionBarMessages.add(message);
    }

    public void m_36176_(ItemStack stack, boolean traceItem) {
        droppedItems.add(stack);
    }

    public void m_5704_(Entity target) {
        criticalHits.add(target);
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }
}
