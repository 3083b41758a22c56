// Stand-in for Minecraft's RenderSheep: the game's EntitySheep model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelSheep2;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.util.ResourceLocation;

/**
 * Unlike the game, adds no wool layer; the model is the shorn body.
 */
public class RenderSheep extends RenderLiving<EntitySheep> {
    private static final ResourceLocation TEXTURES = new ResourceLocation("textures/entity/sheep/sheep.png");

    public RenderSheep(RenderManager renderManager) {
        super(renderManager, new ModelSheep2(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return func_110775_a((EntitySheep) entity);
    }

    protected ResourceLocation func_110775_a(EntitySheep entity) {
        return TEXTURES;
    }
}
