package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the aim key state as one boolean. KeyBindings sends it every tick while a gun is held;
 * the server keeps it in AimTracker, which the shoot handlers read.
 */
public class AimStatePacket {
    private final boolean isAiming;

    public AimStatePacket(boolean isAiming) {
        this.isAiming = isAiming;
    }

    public static void encode(AimStatePacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.isAiming);
    }

    public static AimStatePacket decode(FriendlyByteBuf buf) {
        return new AimStatePacket(buf.readBoolean());
    }

    public static void handle(AimStatePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                AimTracker.setAiming(player.m_20148_(), msg.isAiming);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
