// Stand-in for Minecraft's EnumParticleTypes: the particles the mod shows.
package net.minecraft.util;

public enum EnumParticleTypes {
    ITEM_CRACK
}
