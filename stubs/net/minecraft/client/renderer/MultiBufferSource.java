// Stand-in for the host type net.minecraft.client.renderer.MultiBufferSource: a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** Keeps every vertex it is given, per render type, so a frame can be read back. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, List<Vector3f>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            List<Vector3f> list = vertices.computeIfAbsent(type, key -> new ArrayList<>());
            return (x, y, z) -> list.add(new Vector3f(x, y, z));
        }
    }
}
