package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Narrows FOV while the aim key is held, scaled by the weapon in hand.
 */
@Mod.EventBusSubscriber(modid = "muzzleloadermod", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class ZoomHandler {

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeFov event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // No zoom while reloading or during a bayonet swing; the FOV then stays as computed.
        if (player == null || ClientReloadData.isReloading() || !Minecraft.m_91087_().f_91066_.m_92176_().m_90612_() || SwingListener.isSwinging) return;
        if (!KeyBindings.INSTANCE.aimKey.m_90857_()) return;
        ItemStack mainHandItem = player.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHandItem = player.m_21120_(InteractionHand.OFF_HAND);
        // Original FOV value from the player's settings
        float playerFov = (float) event.getFOV(); // Cast (double) to float
        // Define modified FOV values for different items
        float modifiedMusketFov = playerFov * 0.75f; // Adjust for the musket item
        // With a base FOV of 70: musket 52.5, pistol and blunderbuss 63, scope 24.5.
        float modifiedPistolFov = playerFov * 0.9f;  // Adjust for the pistol item
        float modifiedBlunderbussFov = playerFov * 0.9f;  // Adjust for the blunderbuss item
        float modifiedScopeFov = playerFov * 0.35f;  // Adjust for the musket scope item

        // Pick the FOV for the held weapon

        if (mainHandItem.m_41720_() instanceof MusketItem && !(mainHandItem.m_41720_() instanceof MusketScope)) {
            event.setFOV(modifiedMusketFov); // Set modified FOV for Musket
        }else if (mainHandItem.m_41720_() instanceof BlunderbussItem) {
            event.setFOV(modifiedBlunderbussFov); // Set modified FOV for Blunderbuss
        }else if (mainHandItem.m_41720_() instanceof PistolItem && !(offHandItem.m_41720_() instanceof PistolItem)) {
            event.setFOV(modifiedPistolFov); // Set modified FOV for Pistol
        } else if (mainHandItem.m_41720_() instanceof MusketScope) {
            event.setFOV(modifiedScopeFov); // Set modified FOV for Musket Scope
        }
    }
}
