// Stand-in for Minecraft's ModelCow: a quadruped with twelve-pixel legs and horns on its head.
package net.minecraft.client.model;

public class ModelCow extends ModelQuadruped {
    public ModelCow() {
        super(12, 0.0F);
        field_78150_a.field_78804_l.add(new ModelBox(field_78150_a, 22, 0, -5.0F, -5.0F, -4.0F, 1, 3, 1, 0.0F, false));
        field_78150_a.field_78804_l.add(new ModelBox(field_78150_a, 22, 0, 4.0F, -5.0F, -4.0F, 1, 3, 1, 0.0F, false));
    }
}
