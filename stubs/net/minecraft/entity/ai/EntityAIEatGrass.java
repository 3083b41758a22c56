// Stand-in for Minecraft's EntityAIEatGrass: the sheep's grazing task; the coremod only reads and logs it.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;

public class EntityAIEatGrass {
    /**
     * Ignores its argument; the game's task keeps the entity.
     */
    public EntityAIEatGrass(EntityLiving grassEaterEntityIn) {
    }
}
