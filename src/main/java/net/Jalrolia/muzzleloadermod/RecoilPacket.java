package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries one float, written as 4 bytes. The client applies it through RecoilPacketHandler.
 */
public class RecoilPacket {
    private final float recoilAmount;

    public RecoilPacket(float recoilAmount) {
        this.recoilAmount = recoilAmount;
    }

    public float getRecoilAmount() {
        return recoilAmount;
    }

    // Método para serializar o pacote
    public static void encode(RecoilPacket packet, FriendlyByteBuf buf) {
        buf.writeFloat(packet.recoilAmount);
    }

    // Método para desserializar o pacote
    public static RecoilPacket decode(FriendlyByteBuf buf) {
        return new RecoilPacket(buf.readFloat());
    }

    // Método para processar o pacote
    public static void handle(RecoilPacket packet, Supplier<NetworkEvent.Context> context) {
        // Cria uma instância do handler e passa a quantidade de recuo para ele
        // Each packet gets its own handler instance, which holds that packet's amount.
        new RecoilPacketHandler(packet.getRecoilAmount()).handle(context);
    }
}
