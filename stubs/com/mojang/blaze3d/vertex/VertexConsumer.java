// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer: takes the vertices of what is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    /** One vertex, already in the pose's space. */
    void vertex(float x, float y, float z);
}
