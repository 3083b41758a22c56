// Stand-in for Minecraft's Items: the game's egg.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class Items {
    public static final Item field_151110_aK = new Item().setRegistryName(new ResourceLocation("egg"));
}
