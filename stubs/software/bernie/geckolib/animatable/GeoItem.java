// Stand-in for GeckoLib's GeoItem: an animated item whose stacks carry a stable animation id in their tag.
package software.bernie.geckolib.animatable;

import java.util.concurrent.atomic.AtomicLong;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public interface GeoItem extends SingletonGeoAnimatable {
    String ID_NBT_KEY = "GeckoLibID";
    AtomicLong NEXT_ID = new AtomicLong();

    /** The stack's id, given it on first use and kept in its tag. */
    static long getOrAssignId(ItemStack stack, ServerLevel level) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_(ID_NBT_KEY)) tag.m_128356_(ID_NBT_KEY, NEXT_ID.getAndIncrement());
        return tag.m_128454_(ID_NBT_KEY);
    }

    /** The id a client reads; Long.MAX_VALUE when the stack has none yet. */
    static long getId(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_(ID_NBT_KEY) ? tag.m_128454_(ID_NBT_KEY) : Long.MAX_VALUE;
    }
}
