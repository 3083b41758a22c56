// Stand-in for Minecraft's RenderRabbit: the game's EntityRabbit model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelRabbit;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.util.ResourceLocation;

/**
 * Always the brown texture; the game picks one by rabbit type.
 */
public class RenderRabbit extends RenderLiving<EntityRabbit> {
    private static final ResourceLocation TEXTURES = new ResourceLocation("textures/entity/rabbit/brown.png");

    public RenderRabbit(RenderManager renderManager) {
        super(renderManager, new ModelRabbit(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return func_110775_a((EntityRabbit) entity);
    }

    protected ResourceLocation func_110775_a(EntityRabbit entity) {
        return TEXTURES;
    }
}
