// Stand-in for Minecraft's EntityOcelot.
package net.minecraft.entity.passive;

import net.minecraft.world.World;

/**
 * Adds nothing to its parent, unlike the game's ocelot.
 */
public class EntityOcelot extends EntityTameable {
    public EntityOcelot(World worldIn) {
        super(worldIn);
    }
}
