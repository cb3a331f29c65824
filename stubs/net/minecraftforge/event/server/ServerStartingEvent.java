// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent: the integrated server starts.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
