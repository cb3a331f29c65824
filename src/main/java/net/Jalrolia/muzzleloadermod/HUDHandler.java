package net.Jalrolia.muzzleloadermod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered for the client distribution only, so neither handler is loaded on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "muzzleloadermod", value = Dist.CLIENT)
public class HUDHandler
{
    @SubscribeEvent
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event)
    {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null)
        {
            Item itemInHand = player.getMainHandItem().getItem(); // Main Hand Item
            Item itemInOffHand = player.getOffhandItem().getItem();//Offhand Item
            // The pistol is listed here, but the condition below excludes a pistol in both hands,
            // so dual pistols keep the normal HUD while aiming.
            boolean shouldCancelHUD = itemInHand == ModItem.MusketBayonet.get() || itemInHand == ModItem.Musket.get() || itemInHand == ModItem.Pistol.get()
                    || itemInHand == ModItem.Blunderbuss.get() || itemInHand == ModItem.BlunderbussBayonet.get() || itemInHand == ModItem.MusketScope.get() || itemInHand == ModItem.MusketBayonetScope.get();

            // Only cancel the HUD if it's a weapon that should not have any HUD elements, and the aim key is pressed
            if (shouldCancelHUD && KeyBindings.INSTANCE.aimKey.isDown() && !(itemInHand == ModItem.Pistol.get() && itemInOffHand == ModItem.Pistol.get()) && !ClientReloadData.isReloading() && !player.swinging) {
                // Cancelling the Pre event hides the vanilla overlay for this frame; the scope
                // overlay below is drawn in its place.
                event.setCanceled(true);

                 if (ScopeOverlay.isAiming && (itemInHand == ModItem.MusketScope.get() && ScopeOverlay.isAiming) || ScopeOverlay.isAiming && itemInHand == ModItem.MusketBayonetScope.get())
                {
                    // GUI-scaled sizes let the overlay cover the screen at any GUI scale setting.
                    ScopeOverlay.renderScopeOverlay(event.getGuiGraphics(), event.getWindow().getGuiScaledWidth(), event.getWindow().getGuiScaledHeight());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event)
    {
        // Limiting this to the END phase on the client side keeps it from running twice per tick.
        // It can fire for any player in the client world, but the body always reads the local
        // player.
        if (event.phase == TickEvent.Phase.END && event.player.level().isClientSide)
        {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null)
            {
                // Check if the game is paused and there is an ongoing reload
                boolean isPaused = Minecraft.getInstance().isPaused();
                if (isPaused && ClientReloadData.isReloading())
                {
                    // Call the cancelReload method when the pause menu is opened during reloading;
                    // the reload runs on the integrated server, under its copy of this player
                    MinecraftServer server = Minecraft.getInstance().getSingleplayerServer();
                    server.execute(() -> {
                        ServerPlayer serverPlayer = server.getPlayerList().getPlayer(player.getUUID());
                        MusketItem.cancelReload(serverPlayer, MusketItem.currentReloadUUIDs.get(player.getUUID()));
                        PistolItem.cancelReload(serverPlayer, PistolItem.currentReloadUUIDs.get(player.getUUID()));
                        BlunderbussItem.cancelReload(serverPlayer, BlunderbussItem.currentReloadUUIDs.get(player.getUUID()));
                    });
                }

                // Reset aiming state if no longer holding a scoped musket
                Item itemInHand = player.getMainHandItem().getItem(); // Main Hand Item
                // isAiming is cleared whenever the main hand holds neither scoped musket, so
                // switching items while aiming cannot leave the scope overlay armed.
                if (!itemInHand.equals(ModItem.MusketScope.get())&& !itemInHand.equals(ModItem.MusketBayonetScope.get()))
                {
                    ScopeOverlay.isAiming = false;
                }
            }
        }
    }
}
