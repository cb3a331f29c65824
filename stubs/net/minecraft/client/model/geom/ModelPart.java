// Stand-in for the host class net.minecraft.client.model.geom.ModelPart: cubes and child parts with a pose.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ModelPart {
    public float f_104200_, f_104201_, f_104202_;
    public float f_104203_, f_104204_, f_104205_;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    /** Each cube is {minX, minY, minZ, maxX, maxY, maxZ} in pixels. */
    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** Emits four vertices per cube face, moved by the pose and the part's own offset and rotation. */
    public void m_104301_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        poseStack.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        poseStack.m_252781_(new org.joml.Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        // Only positions reach the consumer; light, overlay and color are ignored, whereas the
        // real part also writes color, texture coordinates, overlay, light and a normal per
        // vertex.
        for (float[] cube : cubes) {
            for (int face = 0; face < 6; face++) {
                int axis = face / 2;
                for (int corner = 0; corner < 4; corner++) {
                    float[] point = new float[3];
                    point[axis] = face % 2 == 0 ? cube[axis] : cube[axis + 3];
                    point[(axis + 1) % 3] = (corner & 1) == 0 ? cube[(axis + 1) % 3] : cube[(axis + 1) % 3 + 3];
                    point[(axis + 2) % 3] = (corner & 2) == 0 ? cube[(axis + 2) % 3] : cube[(axis + 2) % 3 + 3];
                    Vector3f vertex = pose.transformPosition(new Vector3f(point[0] / 16.0F, point[1] / 16.0F, point[2] / 16.0F));
                    consumer.vertex(vertex.x, vertex.y, vertex.z);
                }
            }
        }
        for (ModelPart child : children.values()) {
            child.m_104301_(poseStack, consumer, light, overlay, red, green, blue, alpha);
        }
        poseStack.m_85849_();
    }
}
