package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. ServerEvents sends it while a gun is held with the shoot key down; the server
 * then stops the block the sender was breaking.
 */
public class CancelBlockBreakMessage {

    public static void encode(CancelBlockBreakMessage msg, FriendlyByteBuf buf) {
    }

    public static CancelBlockBreakMessage decode(FriendlyByteBuf buf) {
        return new CancelBlockBreakMessage();
    }

    public static void handle(CancelBlockBreakMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                player.gameMode.abortDestroyBlock();
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
