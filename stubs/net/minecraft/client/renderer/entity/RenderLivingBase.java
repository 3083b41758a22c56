// Stand-in for Minecraft's RenderLivingBase: poses the main model, binds the entity's texture, draws the model and each layer.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;

/**
 * Unlike the game, limb swing and head yaw are passed as zero and pitch is not interpolated, so
 * models never walk or turn their heads, and an invisible entity is drawn anyway.
 */
public abstract class RenderLivingBase<T extends EntityLivingBase> extends Render<T> {
    protected ModelBase field_77045_g;
    protected List<LayerRenderer<T>> field_177097_h = new ArrayList<>();

    public RenderLivingBase(RenderManager renderManager, ModelBase model, float shadowSize) {
        super(renderManager);
        this.field_77045_g = model;
    }

    @SuppressWarnings("unchecked")
    public <V extends EntityLivingBase, U extends LayerRenderer<V>> boolean func_177094_a(U layer) {
        return field_177097_h.add((LayerRenderer<T>) layer);
    }

    public ModelBase func_177087_b() {
        return field_77045_g;
    }

    @SuppressWarnings("unchecked")
    public void func_76986_a(EntityLivingBase entity, double x, double y, double z, float entityYaw,
            float partialTicks) {
        float scale = 0.0625F;
        float headPitch = entity.field_70125_A;
        field_77045_g.field_78091_s = entity.func_70631_g_();
        func_77039_a(entity, x, y, z);
        float ageInTicks = func_77044_a(entity, partialTicks);
        func_77041_b(entity, partialTicks);
        field_77045_g.func_78086_a(entity, 0.0F, 0.0F, partialTicks);
        field_77045_g.func_78087_a(0.0F, 0.0F, ageInTicks, 0.0F, headPitch, scale, entity);
        func_110776_a(func_110775_a(entity));
        field_77045_g.func_78088_a(entity, 0.0F, 0.0F, ageInTicks, 0.0F, headPitch, scale);
        for (LayerRenderer<T> layer : field_177097_h)
            layer.func_177141_a((T) entity, 0.0F, 0.0F, partialTicks, ageInTicks, 0.0F, headPitch, scale);
        func_177067_a(entity, x, y, z);
    }

    protected void func_177067_a(EntityLivingBase entity, double x, double y, double z) {
    }

    protected void func_77041_b(EntityLivingBase entity, float partialTickTime) {
    }

    protected float func_77044_a(EntityLivingBase entity, float partialTicks) {
        return entity.field_70173_aa + partialTicks;
    }

    protected void func_77039_a(EntityLivingBase entity, double x, double y, double z) {
    }
}
