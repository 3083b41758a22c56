// Stand-in for Minecraft's RenderLiving. As the game's bridge methods do, the Entity and EntityLivingBase
// overloads of doRender go to the EntityLiving one, which draws.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public abstract class RenderLiving<T extends EntityLiving> extends RenderLivingBase<T> {
    public RenderLiving(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager, model, shadowSize);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        func_76986_a((EntityLiving) entity, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void func_76986_a(EntityLivingBase entity, double x, double y, double z, float entityYaw,
            float partialTicks) {
        func_76986_a((EntityLiving) entity, x, y, z, entityYaw, partialTicks);
    }

    public void func_76986_a(EntityLiving entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Minecraft's then draws the leash; nothing follows here.
        super.func_76986_a((EntityLivingBase) entity, x, y, z, entityYaw, partialTicks);
    }
}
