/*
 * Draws the small buck-and-ball projectile entity. The constructor builds its model from the
 * buck-and-ball model layer. Each draw call rotates the pose stack to the entity's orientation,
 * then renders that model with the texture that this class's texture lookup returns, which is
 * always the single shared TEXTURE.
 */
package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

@SuppressWarnings("removal")
public class SmallBuckandBallRenderer extends EntityRenderer<SmallBuckandBallEntity> {
    protected SmallBuckandBallModel model;
    /**
     * One texture is shared by every entity instance; the draw call reaches it through the
     * texture-lookup method rather than reading this field directly.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("muzzleloadermod", "textures/entity/buckandballentity.png");

    public SmallBuckandBallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.model = new SmallBuckandBallModel<>(context.m_174023_(ModModelLayers.BUCKANDBALL_LAYER));
        this.f_114477_ = 0.5f;
    }

    @Override
    public void m_7392_(SmallBuckandBallEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
        poseStack.m_85836_();
        // Each of the two turns blends the entity's earlier and current angle by partialTick. The
        // first is offset by -90 degrees and the second by +90 degrees.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()) - 90.0f));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_()) + 90.0f));
        VertexConsumer vertexConsumer = ItemRenderer.m_115222_(multiBufferSource, this.model.m_103119_(this.m_5478_(entity)), false, false);
        // Colour and alpha factors are all 1.0, so the texture is drawn untinted with the incoming
        // light level.
        this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(SmallBuckandBallEntity entity) {
        return TEXTURE;
    }
}
