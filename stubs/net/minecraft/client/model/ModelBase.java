// Stand-in for Minecraft's ModelBase: the shared pose flags; drawing and posing are left to the models.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

/**
 * Pose flags and texture size match the game's ModelBase, but the game's box list and random-box
 * lookup are absent.
 */
public abstract class ModelBase {
    public int field_78090_t = 64;
    public int field_78089_u = 32;
    public float field_78095_p;
    public boolean field_78093_q;
    public boolean field_78091_s;

    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
    }

    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch, float scaleFactor, Entity entity) {
    }

    public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount,
            float partialTickTime) {
    }

    public void func_178686_a(ModelBase model) {
        this.field_78095_p = model.field_78095_p;
        this.field_78093_q = model.field_78093_q;
        this.field_78091_s = model.field_78091_s;
    }
}
