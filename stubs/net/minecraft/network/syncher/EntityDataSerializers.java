// Stand-in for the host class net.minecraft.network.syncher.EntityDataSerializers: the value types the mod syncs.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Float> f_135029_ = new EntityDataSerializer<>();
}
