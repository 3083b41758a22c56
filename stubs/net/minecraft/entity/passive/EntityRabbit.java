// Stand-in for Minecraft's EntityRabbit: a jump runs for ten ticks.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

/**
 * Keeps no coat type, unlike the game's rabbit, which has several.
 */
public class EntityRabbit extends EntityAnimal {
    private int jumpTicks;
    private int jumpDuration;

    public EntityRabbit(World worldIn) {
        super(worldIn);
    }

    @Override
    public void func_70664_aZ() {
        super.func_70664_aZ();
        this.jumpDuration = 10;
        this.jumpTicks = 0;
    }

    @Override
    public void onLivingUpdate() {
        super.onLivingUpdate();
        if (jumpTicks != jumpDuration) {
            ++jumpTicks;
        } else {
            jumpTicks = 0;
            jumpDuration = 0;
        }
    }

    public float func_175521_o(float partialTicks) {
        return jumpDuration == 0 ? 0.0F : (jumpTicks + partialTicks) / jumpDuration;
    }
}
