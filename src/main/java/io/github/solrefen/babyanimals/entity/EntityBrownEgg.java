/*
 * Defines a thrown egg that may hatch chickens carrying the warm skin type. When func_70184_a runs
 * with a RayTraceResult, any struck entity gets a DamageSource built from this egg and its
 * func_85052_h(), with amount 0.0F. Then, only where the world's field_72995_K is false, the egg
 * rolls for chickens, sends status byte 3 and calls func_70106_y. func_70103_a answers byte 3 with
 * eight particles of the BROWN_EGG item. Apart from the skin constant and the item, it follows the
 * same steps as EntityBlueEgg.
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

public class EntityBrownEgg
        extends EntityThrowable {

    public EntityBrownEgg(World worldIn) {
        super(worldIn);
    }

    public EntityBrownEgg(World worldIn,
            EntityLivingBase throwerIn) {
        super(worldIn, throwerIn);
    }

    public EntityBrownEgg(World worldIn,
            double x, double y, double z) {
        super(worldIn, x, y, z);
    }

    @Override
    protected void func_70184_a(RayTraceResult result) {

        // field_72308_g is null for a hit with no entity, and then no DamageSource is built.
        if (result.field_72308_g != null) {
            result.field_72308_g.func_70097_a(
                    DamageSource
                            .func_76356_a(this,
                                    func_85052_h()),
                    0.0F);
        }

        if (!this.field_70170_p.field_72995_K) {

            // A 1-in-8 roll gates hatching, and a further 1-in-32 roll raises the count from 1 to
            // 4. A hatching hit therefore gives four chickens 1/32 of the time.
            if (this.field_70146_Z.nextInt(8) == 0) {

                int count = 1;

                if (this.field_70146_Z.nextInt(32) == 0) {
                    count = 4;
                }

                for (int i = 0; i < count; i++) {

                    EntityChicken chicken = new EntityChicken(
                            this.field_70170_p);

                    chicken.func_70873_a(-24000);

                    // Each chick starts at the egg's coordinates with the egg's field_70177_z, so
                    // several chicks from one egg overlap.
                    chicken.func_70012_b(
                            this.field_70165_t,
                            this.field_70163_u,
                            this.field_70161_v,
                            this.field_70177_z,
                            0.0F);

                    // SkinHelper.WARM under "baby_skin_type" is the only difference in the chicks
                    // between this egg and the blue one.
                    chicken.getEntityData()
                            .func_74768_a(
                                    "baby_skin_type",
                                    SkinHelper.WARM);

                    this.field_70170_p.func_72838_d(chicken);
                }
            }

            // Sent even when no chicken hatched, so func_70103_a shows the particles on every hit
            // handled here.
            this.field_70170_p.func_72960_a(this, (byte) 3);

            this.func_70106_y();
        }
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_70103_a(byte id) {

        // Any other id is ignored by this override.
        if (id == 3) {

            for (int i = 0; i < 8; i++) {

                // Velocity parts are (nextFloat() - 0.5) * 0.08, in [-0.04, 0.04); a roll of 0.25
                // gives -0.02.
                this.field_70170_p.func_175688_a(
                        EnumParticleTypes.ITEM_CRACK,
                        this.field_70165_t,
                        this.field_70163_u,
                        this.field_70161_v,
                        (this.field_70146_Z.nextFloat() - 0.5) * 0.08,
                        (this.field_70146_Z.nextFloat() - 0.5) * 0.08,
                        (this.field_70146_Z.nextFloat() - 0.5) * 0.08,
                        Item.func_150891_b(
                                BabyAnimalsMod.BROWN_EGG),
                        0);
            }
        }
    }
}
