// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: the spawn packet of a mod entity.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    /** The packet that tells a client which entity of which type appeared where. */
    public record SpawnEntity(int id, String type, double x, double y, double z) implements Packet<ClientGamePacketListener> {
    }

    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new SpawnEntity(entity.getId(), entity.getType().toString(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }
}
