// Stand-in for the host class net.minecraft.client.renderer.entity.EntityRenderDispatcher: finds the renderer of an entity.
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final EntityModelSet modelSet = new EntityModelSet();
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private PlayerRenderer playerRenderer;

    /** Builds every renderer, as the game does when its resources load. */
    public void createRenderers() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(modelSet);
        this.renderers = EntityRenderers.createEntityRenderers(context);
        this.playerRenderer = new PlayerRenderer(context);
    }

    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        return renderers;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        // Every client player gets this one renderer here; the real dispatcher picks between the
        // wide and slim skin renderers by the player's model name.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T>) playerRenderer;
        return (EntityRenderer<? super T>) renderers.get(entity.getType());
    }
}
