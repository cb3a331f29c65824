package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries one boolean from server to client. It sets the flag that ReloadClientMessage and
 * ScopeOverlay read from ClientReloadData.
 */
public class ReloadStatusMessage {
    private final boolean isReloading;

    // Construtor
    public ReloadStatusMessage(boolean isReloading) {
        this.isReloading = isReloading;
    }

    // Método estático para codificar o pacote
    public static void encode(ReloadStatusMessage message, FriendlyByteBuf buffer) {
        buffer.writeBoolean(message.isReloading); // Escreve o estado de recarregamento
    }

    // Método estático para decodificar o pacote
    public static ReloadStatusMessage decode(FriendlyByteBuf buffer) {
        return new ReloadStatusMessage(buffer.readBoolean()); // Lê o estado de recarregamento
    }

    // Método estático para lidar com o pacote
    public static void handle(ReloadStatusMessage message, Supplier<NetworkEvent.Context> ctx) {
        // The flag is written on the main thread, where the render and packet handlers read it.
        ctx.get().enqueueWork(() -> ClientReloadData.setReloading(message.isReloading));
        ctx.get().setPacketHandled(true);
    }
}
