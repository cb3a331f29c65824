/*
 * Empty client-to-server reload request. The server looks at the sender's hands, calls each held
 * gun's reload handler, then replies to that player alone with a ReloadClientMessage carrying the
 * server's current time.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Has no fields: encode writes nothing and decode returns a new instance, so the packet's arrival
 * is its whole content.
 */
public class ReloadMessage {

    // Método para serializar a mensagem (se houver dados a serem enviados)
    public static void encode(ReloadMessage msg, FriendlyByteBuf buf) {
    }

    // Método para desserializar a mensagem (recriação do objeto)
    public static ReloadMessage decode(FriendlyByteBuf buf) {
        return new ReloadMessage();
    }


    public static void handle(ReloadMessage msg, Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // Acts only where the packet is received on the server; a copy that reaches a client
            // is ignored.
            if (context.get().getDirection().getReceptionSide().isServer()) {
                ServerPlayer player = context.get().getSender(); // Pega o jogador do lado do servidor
                Level level = player.m_9236_();

                if (player != null) {
                    ItemStack itemInMainHand = player.m_21120_(InteractionHand.MAIN_HAND);
                    ItemStack itemInOffHand = player.m_21120_(InteractionHand.OFF_HAND);

                    // A musket in the main hand wins, and pistols are then not checked, not even
                    // one in the off hand.
                    if (itemInMainHand.m_41720_() instanceof MusketItem) {
                        MusketItem musketItem = (MusketItem) itemInMainHand.m_41720_();

                        // Agora chamando o handleReload usando a instância do musketItem
                        musketItem.handleReload(player, itemInMainHand, level);
                    } else if (itemInMainHand.m_41720_() instanceof PistolItem || itemInOffHand.m_41720_() instanceof PistolItem) {

                        // Each hand is resolved on its own, so a player holding two pistols gets
                        // both of them reloaded by one message.
                        PistolItem pistolItemMain = (itemInMainHand.m_41720_() instanceof PistolItem) ? (PistolItem) itemInMainHand.m_41720_() : null;
                        PistolItem pistolItemOff = (itemInOffHand.m_41720_() instanceof PistolItem) ? (PistolItem) itemInOffHand.m_41720_() : null;



                        if (pistolItemMain != null) {
                            // Chama o handlePistolReload da main hand
                            pistolItemMain.handlePistolReload(player, itemInMainHand, level);
                        }

                        if (pistolItemOff != null) {
                            // Chama o handlePistolReload da off hand
                            pistolItemOff.handlePistolReload(player, itemInOffHand, level);
                        }
                    }

                    // Outside the chain above, so a blunderbuss in the main hand reloads even
                    // after an off-hand pistol has been handled in the same message.
                    if (itemInMainHand.m_41720_() instanceof BlunderbussItem) {
                        BlunderbussItem blunderbussItem = (BlunderbussItem) itemInMainHand.m_41720_();

                        blunderbussItem.handleBlunderbussReload(player, itemInMainHand, level);

                    }

                    // Enviar para o cliente a informação de recarregamento
                    ModNetworking.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ReloadClientMessage(System.currentTimeMillis()));
                }
            }
        });
        // Marks the packet handled straight away; the queued work does the reload and the reply
        // later.
        context.get().setPacketHandled(true);
    }
}
