// Stand-in for Minecraft's EntityChicken: the game's chicken sounds, and an adult lays an egg when its timer runs out.
package net.minecraft.entity.passive;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityChicken extends EntityAnimal {
    public int timeUntilNextEgg;

    public EntityChicken(World worldIn) {
        super(worldIn);
        this.timeUntilNextEgg = this.field_70146_Z.nextInt(6000) + 6000;
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        // Lays silently and ignores chicken jockeys, unlike the game's chicken, which plays its
        // egg sound and never lays while it is a jockey.
        if (!this.field_70170_p.field_72995_K && !this.func_70631_g_() && --this.timeUntilNextEgg <= 0) {
            this.dropItem(Items.field_151110_aK, 1);
            this.timeUntilNextEgg = this.field_70146_Z.nextInt(6000) + 6000;
        }
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return SoundEvents.ENTITY_CHICKEN_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.ENTITY_CHICKEN_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ENTITY_CHICKEN_DEATH;
    }

    protected void playStepSound(BlockPos pos, IBlockState blockIn) {
        this.playSound(SoundEvents.ENTITY_CHICKEN_STEP, 0.15F, 1.0F);
    }
}
