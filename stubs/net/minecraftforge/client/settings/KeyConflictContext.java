// Stand-in for Forge's net.minecraftforge.client.settings.KeyConflictContext: key mappings active anywhere or in game.
package net.minecraftforge.client.settings;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL,
    IN_GAME;

    @Override
    public boolean isActive() {
        return true;
    }
}
