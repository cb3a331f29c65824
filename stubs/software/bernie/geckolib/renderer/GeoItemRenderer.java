// Stand-in for GeckoLib's GeoItemRenderer: runs the stack's animation tick and draws with its model's resources, which must exist.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

/**
 * Checks that the item's model, animation and texture resources exist on the classpath, else
 * throws IllegalStateException, then ticks each controller of the stack's manager once.
 */
public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        T animatable = (T) stack.m_41720_();
        requireResource(model.getModelResource(animatable));
        requireResource(model.getAnimationResource(animatable));
        ResourceLocation texture = requireResource(model.getTextureResource(animatable));
        AnimatableManager<?> manager = animatable.getAnimatableInstanceCache().getManagerForId(GeoItem.getId(stack));
        for (AnimationController<?> controller : manager.getAnimationControllers().values()) {
            controller.process();
        }
        // Unlike GeckoLib, which draws the model's geometry, this stub only fetches the buffer.
        buffers.getBuffer(RenderType.m_110458_(texture));
    }

    private static ResourceLocation requireResource(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = GeoItemRenderer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing resource " + location);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable resource " + location, e);
        }
        return location;
    }
}
