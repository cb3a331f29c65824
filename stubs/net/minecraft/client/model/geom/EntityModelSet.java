// Stand-in for the host class net.minecraft.client.model.geom.EntityModelSet: the registered model layers, baked on request.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers = new ConcurrentHashMap<>();

    /**
     * The real set gets all its layers at once when resources reload; here each is added by hand.
     */
    public void register(ModelLayerLocation location, LayerDefinition definition) {
        layers.put(location, definition);
    }

    public boolean has(ModelLayerLocation location) {
        return layers.containsKey(location);
    }

    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = layers.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.m_171564_();
    }
}
