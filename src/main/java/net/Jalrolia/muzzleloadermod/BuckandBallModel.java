/*
 * Builds a single part named "ball" from its layer definition and draws only that part. There is
 * no animation, so how the projectile looks depends only on the pose stack its renderer prepares.
 */
package net.Jalrolia.muzzleloadermod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartPose;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;

/**
 * The ball shared by all three projectile renderers: one small cube baked from
 * ModModelLayers.BUCKANDBALL_LAYER.
 */
public class BuckandBallModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart ball;

    public BuckandBallModel(ModelPart root) {
        super(RenderType::m_110458_);
        // The child name has to match the part name given in createBodyLayer below.
        this.ball = root.m_171324_("ball");
    }

    /**
     * A 2x2x2 pixel cube centred on the entity.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        // The cube's UVs start at texture offset 0,0, and the 16x16 texture size on the next line
        // has to cover them.
        mesh.m_171576_().m_171599_("ball", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    /**
     * Left empty because the ball has no moving parts, so nothing changes relative to the entity.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the ball part is drawn. ClientTest expects 24 vertices for it: six faces of four
        // vertices each.
        ball.m_104301_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
