// Stand-in for Minecraft's RenderManager: each entity class's renderer; a draw prints what it bound and with which model.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderManager {
    public final Map<Class<? extends Entity>, Render<? extends Entity>> entityRenderMap = new HashMap<>();
    /** The textures bound while the last entity was drawn, in order. */
    public final List<ResourceLocation> boundTextures = new ArrayList<>();

    public Render<? extends Entity> getEntityRenderObject(Entity entity) {
        // Unlike Minecraft's, this never looks up Entity itself and caches no result.
        for (Class<?> type = entity.getClass(); type != Entity.class; type = type.getSuperclass()) {
            Render<? extends Entity> render = entityRenderMap.get(type);
            if (render != null) return render;
        }
        return null;
    }

    public void renderEntity(Entity entity, float partialTicks) {
        boundTextures.clear();
        Render<? extends Entity> render = getEntityRenderObject(entity);
        if (render == null) return;
        render.func_76986_a(entity, 0.0D, 0.0D, 0.0D, entity.field_70177_z, partialTicks);
        System.out.println("[client] drew " + entity.getClass().getSimpleName() + " with "
                + render.getClass().getSimpleName() + (render instanceof RenderLivingBase
                ? ", " + ((RenderLivingBase<?>) render).func_177087_b().getClass().getSimpleName() : "")
                + ", textures " + boundTextures);
    }
}
