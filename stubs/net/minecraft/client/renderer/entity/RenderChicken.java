// Stand-in for Minecraft's RenderChicken: the game's EntityChicken model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelChicken;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.util.ResourceLocation;

/**
 * Lacks the game's wing-flap override, so wings turn by the raw tick age.
 */
public class RenderChicken extends RenderLiving<EntityChicken> {
    private static final ResourceLocation TEXTURES = new ResourceLocation("textures/entity/chicken.png");

    public RenderChicken(RenderManager renderManager) {
        super(renderManager, new ModelChicken(), 0.5F);
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return func_110775_a((EntityChicken) entity);
    }

    protected ResourceLocation func_110775_a(EntityChicken entity) {
        return TEXTURES;
    }
}
