// Stand-in for Minecraft's RenderSnowball: a thrown item drawn as a flat sprite from the item atlas.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.RenderItem;
import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

/**
 * Ignores the item and its renderer; a draw only binds the block atlas.
 */
public class RenderSnowball<T extends Entity> extends Render<T> {
    private static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/blocks.png");

    public RenderSnowball(RenderManager renderManager, Item item, RenderItem itemRenderer) {
        super(renderManager);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        func_110776_a(func_110775_a(entity));
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return ATLAS;
    }
}
