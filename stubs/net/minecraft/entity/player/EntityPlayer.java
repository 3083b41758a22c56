// Stand-in for Minecraft's EntityPlayer.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityPlayer extends EntityLivingBase {
    public boolean creativeMode;

    public EntityPlayer(World worldIn) {
        super(worldIn);
    }

    /**
     * A plain field here; the game asks the player's game mode.
     */
    public boolean func_184812_l_() {
        return creativeMode;
    }
}
