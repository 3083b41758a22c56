/*
 * Draws EntityDog instances as puppies by swapping in ModelPuppyDog, replacing RenderDog's collar
 * layer with LayerPuppyDogCollar, and choosing between a tamed and an untamed puppy texture. The
 * func_ overloads cast their argument to EntityDog and pass it to the named RenderDog methods.
 * func_110775_a routes texture lookup to getEntityTexture.
 */
package io.github.solrefen.babyanimals.renderer;

import doggytalents.client.renderer.entity.RenderDog;
import doggytalents.client.renderer.entity.layer.LayerDogCollar;
import doggytalents.entity.EntityDog;

import io.github.solrefen.babyanimals.model.ModelPuppyDog;
import io.github.solrefen.babyanimals.renderer.layer.LayerPuppyDogCollar;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;

public class RenderPuppyDog extends RenderDog {
    
    // ========== 紋理路徑 ==========
    public static final ResourceLocation PUPPY_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/wolf/puppy.png");
    
    public static final ResourceLocation TAMED_PUPPY_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/wolf/puppy_tame.png");

    public RenderPuppyDog(RenderManager renderManager) {
        super(renderManager);
        
        // 設置我們的模型
        this.field_77045_g = new ModelPuppyDog();
        
        // 移除原本的項圈 layer
        this.field_177097_h.removeIf(layer -> 
            layer instanceof LayerDogCollar);
        
        // 添加我們的項圈 layer
        this.func_177094_a(new LayerPuppyDogCollar(this));
    }

    protected ResourceLocation getEntityTexture(EntityDog entity) {
        // When func_70909_n is true the tame texture is used; nothing else, age included, is
        // checked, so every dog this renderer draws gets one of the two puppy textures.
        return entity.func_70909_n() ? TAMED_PUPPY_TEXTURES : PUPPY_TEXTURES;
    }

    // 以下方法將呼叫轉交給 RenderDog 的對應方法
    public void func_76986_a(EntityLiving entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Each of these casts throws ClassCastException if the entity is not an EntityDog.
        super.doRender((EntityDog) entity, x, y, z, entityYaw, partialTicks);
    }

    public void func_177067_a(EntityLivingBase entity, double x, double y, double z) {
        super.renderName((EntityDog) entity, x, y, z);
    }

    protected void func_77041_b(EntityLivingBase entity, float partialTickTime) {
        super.preRenderCallback((EntityDog) entity, partialTickTime);
    }

    protected float func_77044_a(EntityLivingBase entity, float partialTicks) {
        return super.handleRotationFloat((EntityDog) entity, partialTicks);
    }

    protected void func_77039_a(EntityLivingBase entity, double x, double y, double z) {
        super.renderLivingAt((EntityDog) entity, x, y, z);
    }

    @Override
    public void func_76986_a(EntityLivingBase entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Calls RenderDog's doRender directly; as a super call it does not come back through these
        // overloads.
        super.doRender((EntityDog) entity, x, y, z, entityYaw, partialTicks);
    }

    protected ResourceLocation func_110775_a(Entity entity) {
        // Sends the Entity-typed texture lookup to getEntityTexture, so both signatures yield the
        // same puppy texture.
        return getEntityTexture((EntityDog) entity);
    }

    public void func_177067_a(Entity entity, double x, double y, double z) {
        super.renderName((EntityDog) entity, x, y, z);
    }

    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        super.doRender((EntityDog) entity, x, y, z, entityYaw, partialTicks);
    }
}
