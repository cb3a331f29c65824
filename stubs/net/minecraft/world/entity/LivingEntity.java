// Stand-in for the host class net.minecraft.world.entity.LivingEntity: health, hurt, effects, attributes, hands and swing.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public boolean f_20911_;
    public boolean swinging;
    public int f_20913_;
    private float health;
    private float lastHurt;
    private ItemStack mainHand = ItemStack.f_41583_;
    private ItemStack offHand = ItemStack.f_41583_;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    /** The held stack whose attribute modifiers are applied now. */
    private ItemStack equippedMainHand = ItemStack.f_41583_;

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(Attributes.MAX_HEALTH, Attributes.MAX_HEALTH.getDefaultValue()));
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_, Attributes.f_22279_.getDefaultValue()));
        attributes.put(Attributes.f_22281_, new AttributeInstance(Attributes.f_22281_, Attributes.f_22281_.getDefaultValue()));
        attributes.put(Attributes.f_22283_, new AttributeInstance(Attributes.f_22283_, Attributes.f_22283_.getDefaultValue()));
        this.health = 20.0F;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, (float) m_21133_(Attributes.MAX_HEALTH)));
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike the game, no armour, enchantment or effect reduction, knockback or death handling
        // is applied: only health and the invulnerable time change.
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (f_19802_ > 10) {
            // Within the invulnerable time only the part above the last hit lands.
            if (amount <= lastHurt) return false;
            setHealth(health - (amount - lastHurt));
        } else {
            // A hurt of 0 or less takes no health and gives none.
            setHealth(health - Math.max(0.0F, amount));
            f_19802_ = 20;
        }
        lastHurt = amount;
        return true;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        updateHeldModifiers();
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        return m_21051_(attribute).m_22135_();
    }

    /** The main-hand item's modifiers count while it is held, as the game applies them on an equipment change. */
    private synchronized void updateHeldModifiers() {
        ItemStack held = m_21205_();
        if (held == equippedMainHand) return;
        apply(equippedMainHand, false);
        apply(held, true);
        equippedMainHand = held;
    }

    private void apply(ItemStack stack, boolean add) {
        Multimap<Attribute, AttributeModifier> modifiers = stack.m_41720_().m_7167_(EquipmentSlot.MAINHAND);
        modifiers.forEach((attribute, modifier) -> {
            AttributeInstance instance = attributes.get(attribute);
            if (instance == null) return;
            instance.m_22120_(modifier.m_22209_());
            if (add) instance.m_22118_(modifier);
        });
    }

    public synchronized boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public synchronized boolean m_7292_(MobEffectInstance instance) {
        // Replaces any effect of the same kind outright and always reports success, whereas the
        // game merges with an existing effect and can refuse it.
        effects.put(instance.getEffect(), instance);
        return true;
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack;
        else offHand = stack;
    }

    public ItemStack m_21205_() {
        return mainHand;
    }

    public ItemStack getMainHandItem() {
        return m_21205_();
    }

    public ItemStack m_21206_() {
        return offHand;
    }

    public ItemStack getOffhandItem() {
        return m_21206_();
    }

    public HumanoidArm m_5737_() {
        // Always the right arm here, while in the game each kind of entity decides.
        return HumanoidArm.RIGHT;
    }

    /**
     * Never using an item, with an always empty use stack, unlike the game, which tracks the item
     * in use.
     */
    public boolean m_6117_() {
        return false;
    }

    public ItemStack m_21211_() {
        return ItemStack.f_41583_;
    }

    /** Starts a swing unless the held item's onEntitySwing cancels it. */
    public void swing(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && stack.m_41720_().onEntitySwing(stack, this)) return;
        // The game also restarts a swing once half its duration has passed and records which arm
        // swings; this stub does neither.
        if (!f_20911_ || f_20913_ < 0) {
            f_20913_ = -1;
            setSwinging(true);
        }
    }

    public void setSwinging(boolean swinging) {
        this.f_20911_ = swinging;
        this.swinging = swinging;
    }

    /** Pushes the entity away from the direction (x, z) with the given strength. */
    public void m_147240_(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().scale(strength);
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_, motion.f_82481_ / 2.0 - push.f_82481_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        updateHeldModifiers();
        if (f_19802_ > 0) f_19802_--;
        synchronized (this) {
            effects.values().removeIf(effect -> !effect.tick());
        }
        if (f_20911_) {
            if (++f_20913_ >= 6) {
                f_20913_ = 0;
                setSwinging(false);
            }
        } else {
            f_20913_ = 0;
        }
    }
}
