// Stand-in for FML's RenderingRegistry: the mods' renderer factories, made into renderers after preInit.
package net.minecraftforge.fml.client.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;

public class RenderingRegistry {
    private static final Map<Class<? extends Entity>, IRenderFactory<? extends Entity>> FACTORIES =
            new LinkedHashMap<>();

    public static <T extends Entity> void registerEntityRenderingHandler(Class<T> entityClass,
            IRenderFactory<? super T> renderFactory) {
        FACTORIES.put(entityClass, renderFactory);
    }

    public static void loadEntityRenderers(RenderManager manager) {
        for (Map.Entry<Class<? extends Entity>, IRenderFactory<? extends Entity>> entry : FACTORIES.entrySet()) {
            Render<?> render = entry.getValue().createRenderFor(manager);
            manager.entityRenderMap.put(entry.getKey(), render);
            // The printout belongs to this stub; FML fills the render map without printing each
            // renderer.
            System.out.println("[FML] renderer for " + entry.getKey().getSimpleName() + ": "
                    + render.getClass().getName());
        }
    }
}
