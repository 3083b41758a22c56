// Stand-in for Minecraft's ModelChicken: its wings flap with the age in ticks.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;

/**
 * Only the head and wings exist, unlike the game's chicken, which also has a body, legs, bill and
 * chin that its pose moves.
 */
public class ModelChicken extends ModelBase {
    public ModelRenderer head = new ModelRenderer(this);
    public ModelRenderer field_78139_e = new ModelRenderer(this);
    public ModelRenderer field_78136_f = new ModelRenderer(this);

    public ModelChicken() {
        head.func_78793_a(0.0F, 15.0F, -4.0F);
        field_78139_e.func_78793_a(-4.0F, 13.0F, 0.0F);
        field_78136_f.func_78793_a(4.0F, 13.0F, 0.0F);
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        head.func_78785_a(scale);
        field_78139_e.func_78785_a(scale);
        field_78136_f.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch, float scaleFactor, Entity entity) {
        head.field_78795_f = headPitch * ((float) Math.PI / 180F);
        head.field_78796_g = netHeadYaw * ((float) Math.PI / 180F);
        field_78139_e.field_78808_h = ageInTicks;
        field_78136_f.field_78808_h = -ageInTicks;
    }
}
