// Stand-in for Minecraft's RenderOcelot: the game's EntityOcelot model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelOcelot;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.util.ResourceLocation;

/**
 * Always the wild ocelot texture; the game picks a cat skin by type.
 */
public class RenderOcelot extends RenderLiving<EntityOcelot> {
    private static final ResourceLocation TEXTURES = new ResourceLocation("textures/entity/cat/ocelot.png");

    public RenderOcelot(RenderManager renderManager) {
        super(renderManager, new ModelOcelot(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return func_110775_a((EntityOcelot) entity);
    }

    protected ResourceLocation func_110775_a(EntityOcelot entity) {
        return TEXTURES;
    }
}
