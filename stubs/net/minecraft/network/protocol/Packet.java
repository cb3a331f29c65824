// Stand-in for the host type net.minecraft.network.protocol.Packet: a game packet for a listener.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
