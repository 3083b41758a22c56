// Stand-in for Minecraft's ModelPig: a quadruped with six-pixel legs and a snout.
package net.minecraft.client.model;

public class ModelPig extends ModelQuadruped {
    public ModelPig() {
        super(6, 0.0F);
        field_78150_a.field_78804_l.add(new ModelBox(field_78150_a, 16, 16, -2.0F, 0.0F, -9.0F, 4, 3, 1, 0.0F, false));
    }
}
