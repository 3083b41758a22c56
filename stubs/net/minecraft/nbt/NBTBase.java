// Stand-in for Minecraft's NBTBase: the root of the tag types.
package net.minecraft.nbt;

public abstract class NBTBase {
}
