/*
 * Draws each BlunderbussBulletsEntity with one BlunderbussBulletsModel, turned to match the
 * entity's yaw and pitch for the frame being drawn. The constructor builds the model once from the
 * renderer context. Each draw call rotates pPoseStack, gets a vertex consumer for the model's
 * render type of TEXTURE, and draws the model with the caller's light value.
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

public class BlunderbussBulletsRenderer extends EntityRenderer<BlunderbussBulletsEntity> {
    /**
     * Same path as BuckandBallRenderer.TEXTURE, so both bullet entities share one texture file.
     */
    public static final ResourceLocation TEXTURE = new ResourceLocation("muzzleloadermod", "textures/entity/buckandballentity.png");

    protected BlunderbussBulletsModel model;

    public BlunderbussBulletsRenderer(EntityRendererProvider.Context pContext) {
        super(pContext);
        // Built once from the BUCKANDBALL_LAYER part, the same layer BuckandBallRenderer uses, and
        // reused for every entity this renderer draws.
        this.model = new BlunderbussBulletsModel(pContext.m_174023_(ModModelLayers.BUCKANDBALL_LAYER));
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(BlunderbussBulletsEntity pEntity, float pEntityYaw, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        pPoseStack.m_85836_();
        // Yaw and pitch are interpolated by pPartialTick, then offset by -90 and +90; changing the
        // offsets reorients the model.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(pPartialTick, pEntity.f_19859_, pEntity.m_146908_()) - 90.0F));
        // Applied after the yaw turn, so the pitch turns about the already-yawed axes; swapping
        // the two calls changes the final orientation.
        pPoseStack.m_252781_(Axis.f_252403_.m_252977_(Mth.m_14179_(pPartialTick, pEntity.f_19860_, pEntity.m_146909_()) + 90.0F));
        // The render type comes from the model given this renderer's texture, and the two false
        // flags are passed straight to ItemRenderer.m_115222_.
        VertexConsumer vertexconsumer = ItemRenderer.m_115222_(pBuffer, this.model.m_103119_(this.m_5478_(pEntity)), false, false);
        // Uses the caller's pPackedLight together with the constant OverlayTexture.f_118083_ and
        // four 1.0F factors.
        this.model.m_7695_(pPoseStack, vertexconsumer, pPackedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        pPoseStack.m_85849_();
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    public ResourceLocation m_5478_(BlunderbussBulletsEntity pEntity) {
        // Ignores pEntity, so every bullet is drawn with the same texture whatever its state.
        return TEXTURE;
    }
}
