// Stand-in for the host class net.minecraft.client.player.LocalPlayer: the player of this client.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level) {
        super(level);
    }

    /** Swings here and sends the swing to the server, which swings its player when it arrives. */
    @Override
    public void swing(InteractionHand hand) {
        super.swing(hand);
        Minecraft.getInstance().serverPlayer.swing(hand);
    }
}
