// Stand-in for Minecraft's RenderPig: the game's EntityPig model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelPig;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.util.ResourceLocation;

/**
 * Lacks the game's saddle layer, so a saddled pig looks bare.
 */
public class RenderPig extends RenderLiving<EntityPig> {
    private static final ResourceLocation TEXTURES = new ResourceLocation("textures/entity/pig/pig.png");

    public RenderPig(RenderManager renderManager) {
        super(renderManager, new ModelPig(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return func_110775_a((EntityPig) entity);
    }

    protected ResourceLocation func_110775_a(EntityPig entity) {
        return TEXTURES;
    }
}
