package io.github.solrefen.babyanimals.item;

import io.github.solrefen.babyanimals.entity.EntityBlueEgg;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.World;

/**
 * The blue egg item; right click throws an EntityBlueEgg the way the game throws its egg.
 */
public class ItemBlueEgg extends Item {

    public ItemBlueEgg() {
        setRegistryName(new ResourceLocation("babyanimals", "blue_egg"));
        func_77655_b("babyanimals.blue_egg");
        func_77637_a(CreativeTabs.field_78026_f);
        // Stacks of 16, as the game's egg.
        func_77625_d(16);
    }

    /**
     * The stack shrinks before the sound and the spawn. For a survival player, the last egg leaves
     * an empty stack, and that is the stack returned.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn,
            EntityPlayer playerIn, EnumHand handIn) {
        ItemStack itemstack = playerIn.func_184586_b(handIn);

        // Creative players keep the egg they throw.
        if (!playerIn.func_184812_l_()) {
            itemstack.func_190918_g(1);
        }

        // Volume is 0.5 and pitch is 0.4 / (0.8 to 1.2), so it runs from 0.5 down to about 0.33.
        // The null player lets every nearby player hear it, the thrower included.
        worldIn.func_184148_a(null,
                playerIn.field_70165_t,
                playerIn.field_70163_u,
                playerIn.field_70161_v,
                SoundEvents.field_187511_aA,
                SoundCategory.PLAYERS,
                0.5F,
                0.4F / (field_77697_d.nextFloat() * 0.4F + 0.8F));

        // Only the server spawns the egg; clients get it through tracking.
        if (!worldIn.field_72995_K) {
            EntityBlueEgg egg = new EntityBlueEgg(worldIn, playerIn);
            // Aimed along the player's pitch and yaw, with no pitch offset, a speed of 1.5 and a
            // spread of 1.0.
            egg.func_184538_a(playerIn,
                    playerIn.field_70125_A,
                    playerIn.field_70177_z,
                    0.0F, 1.5F, 1.0F);
            worldIn.func_72838_d(egg);
        }

        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, itemstack);
    }
}
