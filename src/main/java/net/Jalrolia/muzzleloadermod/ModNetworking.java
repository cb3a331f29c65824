/*
 * Sets up one Forge SimpleChannel for the mod and binds each packet class to a numeric
 * discriminator together with its encoder, decoder and handler. register() must run on both sides
 * before any packet is sent. Both sides must also register the packets in this same order so the
 * ids match.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModNetworking {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * The two predicates accept a remote side only when it reports exactly the same version
     * string, so changing PROTOCOL_VERSION makes peers with the old value refuse the connection.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("muzzleloadermod", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
            );

        public static void register() {
            // Ids come from post-increment in call order, so ShootMessage gets 0 and
            // PistolShotPacket gets 9. Inserting or reordering a line shifts every later id.
            int id = 0;
            CHANNEL.registerMessage(id++, ShootMessage.class, ShootMessage::encode,
                    ShootMessage::decode, ShootMessage::handle);
            CHANNEL.registerMessage(id++, ReloadMessage.class, ReloadMessage::encode,
                    ReloadMessage::decode, ReloadMessage::handle);
            CHANNEL.registerMessage(id++, RecoilPacket.class, RecoilPacket::encode,
                    RecoilPacket::decode, RecoilPacket::handle);
            CHANNEL.registerMessage(id++, ReloadClientMessage.class, ReloadClientMessage::encode,
                    ReloadClientMessage::decode, ReloadClientMessage::handle);
            CHANNEL.registerMessage(id++, CancelBlockBreakMessage.class, CancelBlockBreakMessage::encode,
                    CancelBlockBreakMessage::decode, CancelBlockBreakMessage::handle);
            // Only ReloadStatusMessage and MeleeAttackMessage fix a direction here; the other
            // eight registrations leave the direction open.
            CHANNEL.registerMessage(id++, ReloadStatusMessage.class, ReloadStatusMessage::encode,
                    ReloadStatusMessage::decode, ReloadStatusMessage::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
            CHANNEL.registerMessage(id++, AimStatePacket.class, AimStatePacket::encode, AimStatePacket::decode, AimStatePacket::handle);
            CHANNEL.registerMessage(id++, MeleeAttackMessage.class, MeleeAttackMessage::encode, MeleeAttackMessage::decode,
                    MeleeAttackMessage::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
            CHANNEL.registerMessage(id++, MovementStatePacket.class, MovementStatePacket::encode, MovementStatePacket::decode, MovementStatePacket::handle);
            CHANNEL.registerMessage(id++, PistolShotPacket.class, PistolShotPacket::encode, PistolShotPacket::decode, PistolShotPacket::handle);

        }
    }
