// Stand-in for Minecraft's Item: an item kind, numbered by the item registry.
package net.minecraft.item;

import java.util.Random;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Item extends IForgeRegistryEntry.Impl<Item> {
    protected static Random field_77697_d = new Random();
    private String unlocalizedName;
    private CreativeTabs tabToDisplayOn;
    private int maxStackSize = 64;

    public static int func_150891_b(Item itemIn) {
        return itemIn == null ? 0 : ForgeRegistries.ITEMS.getID(itemIn);
    }

    public Item func_77655_b(String name) {
        this.unlocalizedName = "item." + name;
        return this;
    }

    public Item func_77637_a(CreativeTabs tab) {
        this.tabToDisplayOn = tab;
        return this;
    }

    public Item func_77625_d(int size) {
        this.maxStackSize = size;
        return this;
    }

    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        return new ActionResult<>(EnumActionResult.PASS, playerIn.func_184586_b(handIn));
    }
}
