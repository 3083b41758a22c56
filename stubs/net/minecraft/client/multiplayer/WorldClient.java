// Stand-in for Minecraft's WorldClient: the client's world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class WorldClient extends World {
    public WorldClient(Biome biome) {
        super(true, biome);
    }
}
