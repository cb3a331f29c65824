/*
 * Carries one boolean, whether the sending player is moving, and on receipt stores it for that
 * player through ServerMovementTracker.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class MovementStatePacket {
    private final boolean isMoving;

    public MovementStatePacket(boolean isMoving) {
        this.isMoving = isMoving;
    }

    public static void encode(MovementStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isMoving);
    }

    public static MovementStatePacket decode(FriendlyByteBuf buf) {
        return new MovementStatePacket(buf.readBoolean());
    }

    public static void handle(MovementStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued onto the main thread rather than run on the network thread. The
        // sender is null unless a client sent the packet, and in that case the update is skipped.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                ServerMovementTracker.setMoving(player, msg.isMoving);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
