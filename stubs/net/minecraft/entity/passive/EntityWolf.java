// Stand-in for Minecraft's EntityWolf: its sounds are the game's wolf sounds, a growl when angry.
package net.minecraft.entity.passive;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityWolf extends EntityTameable {
    public EntityWolf(World worldIn) {
        super(worldIn);
    }

    public boolean angry;

    @Override
    protected SoundEvent getAmbientSound() {
        // Never pants or whines, unlike the game's wolf, which does so for one ambient sound in
        // three.
        return this.angry ? SoundEvents.ENTITY_WOLF_GROWL : SoundEvents.ENTITY_WOLF_AMBIENT;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSourceIn) {
        return SoundEvents.ENTITY_WOLF_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.ENTITY_WOLF_DEATH;
    }

    protected void playStepSound(BlockPos pos, IBlockState blockIn) {
        this.playSound(SoundEvents.ENTITY_WOLF_STEP, 0.15F, 1.0F);
    }
}
