/*
 * Server-to-client reply holding the server's reload timestamp. On the client it sets the reload
 * start time for one gun type's hand animation, and it does nothing while ClientReloadData reports
 * a reload already running.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ReloadClientMessage {
    /**
     * Filled in by ReloadMessage with System.currentTimeMillis() on the server.
     */
    private final long reloadTime;

    // Construtor
    public ReloadClientMessage(long reloadTime) {
        this.reloadTime = reloadTime;
    }

    // Serialização
    public static void encode(ReloadClientMessage msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.reloadTime); // Serializa o tempo
    }

    // Desserialização
    public static ReloadClientMessage decode(FriendlyByteBuf buf) {
        return new ReloadClientMessage(buf.readLong()); // Recria o objeto
    }

    // Lógica para lidar com a mensagem
    public static void handle(ReloadClientMessage msg, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                ItemStack itemInHand = player.m_21120_(InteractionHand.MAIN_HAND);
                ItemStack itemInOffHand = player.m_21120_(InteractionHand.OFF_HAND); // Verifica a mão esquerda

                // Verifica se o jogador está na main hand e é um musquete
                if (itemInHand.m_41720_() instanceof MusketItem && !ClientReloadData.isReloading()) {
                    RenderHandEventHandler.setLastMusketReloadingTime(msg.reloadTime);
                }
                else if ((itemInHand.m_41720_() instanceof PistolItem && !ClientReloadData.isReloading()) || (itemInOffHand.m_41720_() instanceof PistolItem) && !ClientReloadData.isReloading()) {
                    // Reached only when the main hand holds no musket; a pistol in the off hand
                    // qualifies whatever the main hand holds.
                    RenderHandEventHandler.setLastPistolReloadingTime(msg.reloadTime);
                }
                else if (itemInHand.m_41720_() instanceof BlunderbussItem && !ClientReloadData.isReloading()){
                    // Reached only if neither hand holds a pistol. With a blunderbuss in the main
                    // hand and a pistol in the off hand, the pistol time is set and this branch is
                    // skipped.
                    RenderHandEventHandler.setLastBlunderbussReloadingTime(msg.reloadTime);
                }
            }
        });
        // Marked handled at once; the queued work runs on the main thread later.
        context.get().setPacketHandled(true);
    }
}
