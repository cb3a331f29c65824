package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no payload: receiving it is the whole request, and the server fires whatever firearm the
 * sender is holding.
 */
public class ShootMessage {
    // Encoder
    public static void encode(ShootMessage msg, FriendlyByteBuf buf) {
        // No data to encode, as the message is just a signal to shoot
    }

    // Decoder
    public static ShootMessage decode(FriendlyByteBuf buf) {
        return new ShootMessage(); // No data, just signal
    }

    // Handler
    public static void handle(ShootMessage msg, Supplier<NetworkEvent.Context> context) {
        // The task runs later on the server's main thread, so the sender is read inside it rather
        // than here.
        context.get().enqueueWork(() -> {
            // Retrieve the actual player using getSender()
            ServerPlayer player = context.get().getSender();
            // No sender means the packet did not come from a player, so nothing fires.
            if (player == null) return;

            // Retrieve the item the player is holding

            ItemStack itemInHand = player.m_21120_(InteractionHand.MAIN_HAND);
            ItemStack itemInOffHand = player.m_21120_(InteractionHand.OFF_HAND);
            // Execute shoot logic for the first matching firearm held

            if (itemInHand.m_41720_() instanceof MusketItem musket) {
                // Handle shooting on the server side
                musket.handleShoot(player, player.m_9236_(), InteractionHand.MAIN_HAND);
            } else if (itemInHand.m_41720_() instanceof PistolItem pistol) {
                pistol.handleShoot(player, player.m_9236_(), InteractionHand.MAIN_HAND);
            }else if (itemInOffHand.m_41720_() instanceof PistolItem pistol) {
                // Reached only when the main hand holds neither a musket nor a pistol, so an
                // off-hand pistol wins over a main-hand blunderbuss and only one weapon fires per
                // message.
                pistol.handleShoot(player, player.m_9236_(), InteractionHand.OFF_HAND);
            }
            else if (itemInHand.m_41720_() instanceof BlunderbussItem blunderbuss) {
                blunderbuss.handleShoot(player, player.m_9236_(), InteractionHand.MAIN_HAND);
            }
        });
        // Mark the message as handled
        context.get().setPacketHandled(true);
    }
}
