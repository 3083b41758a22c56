// Stand-in for Minecraft's ModelQuadruped: head, body and four legs that swing as it walks.
package net.minecraft.client.model;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * Boxes, pivots and walking leg swing match the game's quadruped, but render lacks the game's
 * child scaling, so a baby gets no half-size body or shifted head.
 */
public class ModelQuadruped extends ModelBase {
    public ModelRenderer field_78150_a;
    public ModelRenderer field_78148_b;
    public ModelRenderer field_78149_c;
    public ModelRenderer field_78146_d;
    public ModelRenderer field_78147_e;
    public ModelRenderer field_78144_f;

    public ModelQuadruped(int height, float scale) {
        field_78150_a = part(0, 0, -4.0F, -4.0F, -8.0F, 8, 8, 8, scale, 18 - height, -6.0F);
        field_78148_b = part(28, 8, -5.0F, -10.0F, -7.0F, 10, 16, 8, scale, 17 - height, 2.0F);
        field_78149_c = part(0, 16, -2.0F, 0.0F, -2.0F, 4, height, 4, scale, 24 - height, 7.0F);
        field_78146_d = part(0, 16, -2.0F, 0.0F, -2.0F, 4, height, 4, scale, 24 - height, 7.0F);
        field_78147_e = part(0, 16, -2.0F, 0.0F, -2.0F, 4, height, 4, scale, 24 - height, -5.0F);
        field_78144_f = part(0, 16, -2.0F, 0.0F, -2.0F, 4, height, 4, scale, 24 - height, -5.0F);
        field_78149_c.field_78800_c = field_78147_e.field_78800_c = -3.0F;
        field_78146_d.field_78800_c = field_78144_f.field_78800_c = 3.0F;
        field_78148_b.field_78795_f = (float) Math.PI / 2F;
    }

    private ModelRenderer part(int u, int v, float x, float y, float z, int dx, int dy, int dz, float delta,
            float pivotY, float pivotZ) {
        ModelRenderer part = new ModelRenderer(this);
        part.field_78804_l.add(new ModelBox(part, u, v, x, y, z, dx, dy, dz, delta, false));
        part.func_78793_a(0.0F, pivotY, pivotZ);
        return part;
    }

    @Override
    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch, float scale) {
        func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
        for (ModelRenderer part : new ModelRenderer[] {field_78150_a, field_78148_b, field_78149_c, field_78146_d,
                field_78147_e, field_78144_f})
            part.func_78785_a(scale);
    }

    @Override
    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
            float headPitch, float scaleFactor, Entity entity) {
        field_78150_a.field_78795_f = headPitch * ((float) Math.PI / 180F);
        field_78150_a.field_78796_g = netHeadYaw * ((float) Math.PI / 180F);
        float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        field_78149_c.field_78795_f = field_78144_f.field_78795_f = swing;
        field_78146_d.field_78795_f = field_78147_e.field_78795_f = -swing;
    }
}
