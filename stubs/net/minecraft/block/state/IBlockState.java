// Stand-in for Minecraft's IBlockState: what the rabbit jump and thrown eggs ask of a block.
package net.minecraft.block.state;

public interface IBlockState {
    boolean func_185913_b();
}
