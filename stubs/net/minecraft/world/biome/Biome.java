// Stand-in for Minecraft's Biome: one temperature, set by the host.
package net.minecraft.world.biome;

import net.minecraft.util.math.BlockPos;

public class Biome {
    private final float temperature;

    public Biome(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Height is ignored here; Minecraft's Biome lowers the temperature higher up.
     */
    public float func_180626_a(BlockPos pos) {
        return temperature;
    }
}
