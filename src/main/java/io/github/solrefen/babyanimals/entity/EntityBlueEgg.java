/*
 * Defines a thrown egg that may hatch chickens carrying the cold skin type. When func_70184_a runs
 * with a RayTraceResult, any struck entity gets a DamageSource built from this egg, with amount
 * 0.0F. Then, only where the world's field_70170_p.field_72995_K is false, the egg rolls for
 * chickens, sends status byte 3 and calls func_70106_y. func_70103_a answers byte 3 with particles
 * of the BLUE_EGG item.
 */
package io.github.solrefen.babyanimals.entity;

import io.github.solrefen.babyanimals.BabyAnimalsMod;
import io.github.solrefen.babyanimals.util.SkinHelper;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.item.Item;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityBlueEgg extends EntityThrowable {

    public EntityBlueEgg(World worldIn) {
        super(worldIn);
    }

    public EntityBlueEgg(World worldIn,
            EntityLivingBase throwerIn) {
        super(worldIn, throwerIn);
    }

    public EntityBlueEgg(World worldIn,
            double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {
        // field_72308_g is null when nothing living was hit, so the damage call is skipped for
        // block hits.
        if (result.field_72308_g != null) {
            result.field_72308_g.func_70097_a(
                    DamageSource.func_76356_a(this, func_85052_h()),
                    0.0F);
        }

        if (!this.field_70170_p.field_72995_K) {
            // One chance in 8 to hatch anything; inside that, one in 32 for four chickens. Overall
            // that gives 1/256 for four chickens and 31/256 for one.
            if (this.field_70146_Z.nextInt(8) == 0) {
                int count = 1;
                if (this.field_70146_Z.nextInt(32) == 0) {
                    count = 4;
                }

                for (int i = 0; i < count; i++) {
                    EntityChicken chicken =
                            new EntityChicken(this.field_70170_p);
                    chicken.func_70873_a(-24000);
                    chicken.func_70012_b(
                            this.field_70165_t,
                            this.field_70163_u,
                            this.field_70161_v,
                            this.field_70177_z, 0.0F);
                    // Tags each chick with SkinHelper.COLD under "baby_skin_type", the same key
                    // EggInheritHandler writes.
                    chicken.getEntityData()
                            .func_74768_a(
                                    "baby_skin_type",
                                    SkinHelper.COLD);
                    this.field_70170_p.func_72838_d(chicken);
                }
            }

            // Byte 3 is the id func_70103_a checks before emitting particles; it is sent whether
            // or not any chicken hatched.
            this.field_70170_p.func_72960_a(this, (byte) 3);
            this.func_70106_y();
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_70103_a(byte id) {
        if (id == 3) {
            for (int i = 0; i < 8; i++) {
                // Each velocity part is (nextFloat() - 0.5) * 0.08, in [-0.04, 0.04); a roll of
                // 0.75 gives 0.02.
                this.field_70170_p.func_175688_a(
                        EnumParticleTypes.ITEM_CRACK,
                        this.field_70165_t,
                        this.field_70163_u,
                        this.field_70161_v,
                        (this.field_70146_Z.nextFloat() - 0.5) * 0.08,
                        (this.field_70146_Z.nextFloat() - 0.5) * 0.08,
                        (this.field_70146_Z.nextFloat() - 0.5) * 0.08,
                        Item.func_150891_b(
                                BabyAnimalsMod.BLUE_EGG),
                        0);
            }
        }
    }
}
