/*
 * Carries one long timestamp to the client, where it becomes RenderHandEventHandler's last
 * pistol-shot time. encode writes the long and decode reads it back, so the two must stay in step.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PistolShotPacket {
    private final long timestamp;

    public PistolShotPacket(long timestamp) {
        this.timestamp = timestamp;
    }

    public static void encode(PistolShotPacket msg, FriendlyByteBuf buf) {
        buf.writeLong(msg.timestamp);
    }

    public static PistolShotPacket decode(FriendlyByteBuf buf) {
        return new PistolShotPacket(buf.readLong());
    }

    public static void handle(PistolShotPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The update runs on the main thread and is skipped when there is no local player yet.
            if (Minecraft.m_91087_().f_91074_ != null) {
                RenderHandEventHandler.setLastPistolShotTime(msg.timestamp);
            }
        });
        // Marked handled right away; the queued work still runs afterwards.
        ctx.get().setPacketHandled(true);
    }
}
