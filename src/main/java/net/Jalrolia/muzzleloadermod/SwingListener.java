package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side bayonet swing tracking. isSwinging stays true for 630 ms, and ZoomHandler reads it
 * to block zoom.
 */
@Mod.EventBusSubscriber(Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class SwingListener {
    public static long lastSwingTime = 0; // Track the last swing time
    public static boolean isSwinging = false; // Track if the mainhand is swinging

    /**
     * A swing starts only when the key goes from released to pressed between mouse-button events.
     */
    private static boolean attackKeyWasPressed = false; // Track previous state of the attack key
    private static final long ATTACK_COOLDOWN_MS = 630;
    private static long lastAttackTime = 0; // Track last attack time

    @SubscribeEvent
    public static void onPlayerSwing(InputEvent.MouseButton event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        // Get the current state of the attack key
        boolean attackKeyPressedNow = KeyBindings.INSTANCE.AttackKey.m_90857_();

        // Check if the attack key was just pressed and aiming is false
        if (!attackKeyWasPressed && attackKeyPressedNow && !RenderHandEventHandler.aiming && !ClientReloadData.isReloading()) {
            long now = System.currentTimeMillis();
            // Check if enough time has passed since the last swing
            if (now - lastAttackTime < ATTACK_COOLDOWN_MS) {
                // These early returns leave attackKeyWasPressed unchanged, so a later event with
                // the key still held counts as a fresh press.
                return; // Exit if still in cooldown
            }

            ItemStack stack = player.m_21205_();

            // Only run the swing logic if item is not on cooldown
            if (player.m_36335_().m_41519_(stack.m_41720_())) {
                return;
            }
            // Check if the player is holding a bayonet weapon
            ItemStack mainHandItem = player.m_21120_(InteractionHand.MAIN_HAND);
            // Only bayonet weapons set lastAttackTime, so other items never start the cooldown.
            if (mainHandItem.m_41720_() instanceof MusketBayonetItem || mainHandItem.m_41720_() instanceof MusketScopeBayonet || mainHandItem.m_41720_() instanceof BlunderbussBayonetItem) {
                lastAttackTime = now; // Update attack time
                startSwinging();
            }
        }

        // Update the previous state of the attack key
        attackKeyWasPressed = attackKeyPressedNow;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Update the swinging state
        if (isSwinging) {
            long now = System.currentTimeMillis();
            // The check runs only at the end of a client tick, so swings end on tick boundaries.
            if (now - lastSwingTime >= ATTACK_COOLDOWN_MS) {
                isSwinging = false;
            }
        }
    }

    public static void startSwinging() {
        lastSwingTime = System.currentTimeMillis();
        isSwinging = true;
    }

    public static long getLastSwingTime() {
        return lastSwingTime;
    }

    public static boolean isSwinging() {
        return isSwinging;
    }

    /**
     * lastSwingTime is left unchanged here.
     */
    public static void setSwinging(boolean swinging) {
        isSwinging = swinging;
    }
}
