// Stand-in for the host class net.minecraft.client.model.geom.builders.PartPose: a part's offset and rotation.
package net.minecraft.client.model.geom.builders;

public record PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
    public static final PartPose f_171404_ = new PartPose(0, 0, 0, 0, 0, 0);
}
