/*
 * On each tick of this client's own player, decides whether it counts as moving and sends
 * MovementStatePacket to the server only when that flag changes, with the map holding the last
 * value sent.
 */
package net.Jalrolia.muzzleloadermod;

import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class PlayerMovementTracker {

    /**
     * Keyed by UUID; a missing entry reads as false, so nothing is sent until the first change to
     * moving.
     */
    private static final HashMap<UUID, Boolean> playerMoving = new HashMap<>();

    /**
     * There is no phase filter, so this runs in both tick phases; the change check stops the
     * second pass from sending the same state again.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Only this client's own player reports: the packet names no player, so the server takes
        // it as the sender's.
        if (player != Minecraft.m_91087_().f_91074_) return;
        Vec3 motion = player.m_20184_();
        // The length of two of the motion components taken together; for example, 0.3 and 0.4 give
        // 0.5. Any nonzero value counts.
        double horizontalSpeed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
        // Holding the aim key forces false even while the player moves.
        boolean isMoving = !KeyBindings.INSTANCE.aimKey.m_90857_() && (horizontalSpeed > 0.0 || player.m_20142_());

        UUID playerUUID = player.m_20148_();
        // Sending only on a change means a player who keeps still or keeps moving sends nothing
        // tick after tick.
        if (playerMoving.getOrDefault(playerUUID, false) != isMoving) {
            playerMoving.put(playerUUID, isMoving);
            // Send to the server the movement status
            ModNetworking.CHANNEL.sendToServer(new MovementStatePacket(isMoving));
        }
    }
}
