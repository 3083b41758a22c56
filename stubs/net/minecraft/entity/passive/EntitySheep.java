// Stand-in for Minecraft's EntitySheep: fleece colour, shearing and the sixteen fleece tints.
package net.minecraft.entity.passive;

import net.minecraft.entity.ai.EntityAIEatGrass;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.world.World;

public class EntitySheep extends EntityAnimal {
    private final EntityAIEatGrass entityAIEatGrass = new EntityAIEatGrass(this);
    private EnumDyeColor fleeceColor = EnumDyeColor.WHITE;
    private boolean sheared;

    public EntitySheep(World worldIn) {
        super(worldIn);
    }

    public EnumDyeColor func_175509_cj() {
        return fleeceColor;
    }

    public void func_175512_b(EnumDyeColor color) {
        this.fleeceColor = color;
    }

    public boolean func_70892_o() {
        return sheared;
    }

    public void func_70893_e(boolean sheared) {
        this.sheared = sheared;
    }

    /** A stand-in sheep never eats grass, so its head stays level with the body. */
    public float func_70894_j(float partialTicks) {
        return 0.0F;
    }

    public float func_70890_k(float partialTicks) {
        return this.field_70125_A * ((float) Math.PI / 180F);
    }

    /** The fleece tint: the dye's colour darkened to three quarters, white a light grey. */
    public static float[] func_175513_a(EnumDyeColor color) {
        if (color == EnumDyeColor.WHITE) return new float[] {0.9019608F, 0.9019608F, 0.9019608F};
        int rgb = color.colorValue;
        return new float[] {(rgb >> 16 & 255) / 255.0F * 0.75F, (rgb >> 8 & 255) / 255.0F * 0.75F,
                (rgb & 255) / 255.0F * 0.75F};
    }
}
