// Stand-in for the host class net.minecraft.client.model.HumanoidModel: head and arms whose angles an arm pose sets.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_ = new ModelPart(List.of(new float[] {-4, -8, -4, 4, 0, 4}), Map.of());
    public final ModelPart f_102811_ = new ModelPart(List.of(new float[] {-3, -2, -2, 1, 10, 2}), Map.of());
    public final ModelPart f_102812_ = new ModelPart(List.of(new float[] {-1, -2, -2, 3, 10, 2}), Map.of());

    public HumanoidModel() {
        super(RenderType::m_110458_);
        f_102811_.f_104200_ = -5.0F;
        f_102811_.f_104201_ = 2.0F;
        f_102812_.f_104200_ = 5.0F;
        f_102812_.f_104201_ = 2.0F;
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Unlike the real animation setup, which also swings the limbs and applies arm poses, this
        // only turns the head and zeroes both arms' rotation.
        f_102808_.f_104204_ = (float) Math.toRadians(netHeadYaw);
        f_102808_.f_104203_ = (float) Math.toRadians(headPitch);
        f_102811_.f_104203_ = f_102811_.f_104204_ = 0.0F;
        f_102812_.f_104203_ = f_102812_.f_104204_ = 0.0F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        f_102808_.m_104301_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        f_102811_.m_104301_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        f_102812_.m_104301_(poseStack, consumer, light, overlay, red, green, blue, alpha);
    }

    /** An arm pose; Forge lets mods add their own with a transformer. */
    public static class ArmPose {
        private final String name;
        private final IArmPoseTransformer transformer;

        private ArmPose(String name, IArmPoseTransformer transformer) {
            this.name = name;
            this.transformer = transformer;
        }

        /**
         * twoHanded is dropped here, while Forge keeps it on the pose.
         */
        public static ArmPose create(String name, boolean twoHanded, IArmPoseTransformer transformer) {
            return new ArmPose(name, transformer);
        }

        public <T extends LivingEntity> void applyTransform(HumanoidModel<T> model, T entity, HumanoidArm arm) {
            if (transformer != null) transformer.applyTransform(model, entity, arm);
        }

        public String name() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
