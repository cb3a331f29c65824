// Stand-in for the host type net.minecraft.network.syncher.EntityDataSerializer: the value type of a synched field.
package net.minecraft.network.syncher;

public class EntityDataSerializer<T> {
}
