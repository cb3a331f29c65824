package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkEvent;

/**
 * Has no payload. ServerEvents sends it while a gun is held with the shoot key down; the server
 * then aborts the dig on the block under the sender's crosshair, as the game does when a client
 * reports that it stopped digging.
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
            if (player != null && player.m_19907_(5.0, 1.0F, false) instanceof BlockHitResult hit) {
                player.gameMode.handleBlockBreakAction(hit.getBlockPos(), ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK,
                        hit.getDirection(), player.level().getMaxBuildHeight(), 0);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
