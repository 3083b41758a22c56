// Stand-in for Minecraft's EntityLiving: plays its ambient sound now and then.
package net.minecraft.entity;

import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;

public class EntityLiving extends EntityLivingBase {
    public EntityLiving(World worldIn) {
        super(worldIn);
    }

    /** The living sound plays on the first tick and every 80 ticks after. */
    @Override
    public void onUpdate() {
        super.onUpdate();
        // Fixed timing here; the game's timing is random.
        if (field_70173_aa % 80 == 1) func_70642_aH();
    }

    public void func_70642_aH() {
        SoundEvent sound = getAmbientSound();
        if (sound != null) playSound(sound, 1.0F, 1.0F);
    }

    protected SoundEvent getAmbientSound() {
        return null;
    }

    /** No leads in the stand-in. */
    public boolean func_110167_bD() {
        return false;
    }
}
