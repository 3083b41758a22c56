// Stand-in for Minecraft's RenderCow: the game's EntityCow model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelCow;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.util.ResourceLocation;

/**
 * The game's cow renderer, whose shadow size is 0.7, not 0.5.
 */
public class RenderCow extends RenderLiving<EntityCow> {
    private static final ResourceLocation TEXTURES = new ResourceLocation("textures/entity/cow/cow.png");

    public RenderCow(RenderManager renderManager) {
        super(renderManager, new ModelCow(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return func_110775_a((EntityCow) entity);
    }

    protected ResourceLocation func_110775_a(EntityCow entity) {
        return TEXTURES;
    }
}
