// Stand-in for Minecraft's EntityAnimal: feeding takes one item from the player's stack.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityAnimal extends EntityAgeable {
    public EntityAnimal(World worldIn) {
        super(worldIn);
    }

    protected void consumeItemFromStack(EntityPlayer player, ItemStack stack) {
        if (!player.func_184812_l_()) {
            stack.func_190918_g(1);
        }
    }
}
