// Stand-in for Minecraft's EntityTameable.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

/**
 * Keeps no owner, unlike the game's class.
 */
public class EntityTameable extends EntityAnimal {
    private boolean tamed;

    public EntityTameable(World worldIn) {
        super(worldIn);
    }

    public boolean func_70909_n() {
        return tamed;
    }

    public void func_70903_f(boolean tamed) {
        this.tamed = tamed;
    }
}
