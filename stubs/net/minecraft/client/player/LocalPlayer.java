// Stand-in for the host class net.minecraft.client.player.LocalPlayer: the player of this client.
package net.minecraft.client.player;

import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level) {
        super(level);
    }
}
