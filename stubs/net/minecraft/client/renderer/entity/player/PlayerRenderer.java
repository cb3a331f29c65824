// Stand-in for the host class net.minecraft.client.renderer.entity.player.PlayerRenderer: draws the first-person arms and keeps where.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;

import org.joml.Matrix4f;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer> {
    private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/player/wide/steve.png");
    private final HumanoidModel<AbstractClientPlayer> model = new HumanoidModel<>();

    /** An arm drawn in first person, with the pose it was drawn at. */
    public record ArmDraw(HumanoidArm arm, Matrix4f pose) {
    }

    public final List<ArmDraw> drawnArms = new CopyOnWriteArrayList<>();

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public HumanoidModel<AbstractClientPlayer> getModel() {
        return model;
    }

    public void m_117770_(PoseStack poseStack, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderHand(poseStack, buffers, light, HumanoidArm.RIGHT);
    }

    public void m_117813_(PoseStack poseStack, MultiBufferSource buffers, int light, AbstractClientPlayer player) {
        renderHand(poseStack, buffers, light, HumanoidArm.LEFT);
    }

    private void renderHand(PoseStack poseStack, MultiBufferSource buffers, int light, HumanoidArm arm) {
        // The arm log exists only here; the real renderer resets the model's animation first, uses
        // the player's own skin and also draws the sleeve.
        drawnArms.add(new ArmDraw(arm, new Matrix4f(poseStack.m_85850_().m_252922_())));
        (arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_).m_104301_(poseStack, buffers.getBuffer(RenderType.m_110458_(SKIN)), light, 0, 1, 1, 1, 1);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        // Every player gets the default skin here, unlike the real renderer, which returns the
        // player's own skin texture.
        return SKIN;
    }
}
