package net.Jalrolia.muzzleloadermod;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries the id of the living entity the client struck with a melee attack. The server looks it
 * up in the sender's level and leaves range and cooldown checks to ServerAttackHandler.
 */
public class MeleeAttackMessage {
    private final int entityId;

    public MeleeAttackMessage(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(MeleeAttackMessage msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.entityId);
    }

    public static MeleeAttackMessage decode(FriendlyByteBuf buf) {
        return new MeleeAttackMessage(buf.readInt());
    }

    public static void handle(MeleeAttackMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            Entity target = player.m_9236_().m_6815_(msg.entityId);
            if (target instanceof LivingEntity livingTarget) {
                ServerAttackHandler.handleMeleeAttack(player, livingTarget);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
