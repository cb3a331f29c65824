// Stand-in for the host class net.minecraft.client.model.geom.builders.MeshDefinition: a model's root part.
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.m_171558_(), PartPose.f_171404_);

    public PartDefinition m_171576_() {
        return root;
    }
}
