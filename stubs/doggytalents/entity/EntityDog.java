// Stand-in for Doggy Talents' EntityDog: a tameable dog and the collar it wears.
package doggytalents.entity;

import net.minecraft.entity.passive.EntityTameable;
import net.minecraft.world.World;

public class EntityDog extends EntityTameable {
    /** -1: no coloured collar, else its packed RGB colour. */
    public int collarColour = -1;
    /** -1: no fancy collar, else its index. */
    public int fancyCollar = -1;
    public boolean radarCollar;

    public EntityDog(World worldIn) {
        super(worldIn);
    }

    public boolean isTamed() {
        return func_70909_n();
    }

    public boolean isInvisible() {
        return func_82150_aj();
    }

    public boolean hasRadarCollar() {
        return radarCollar;
    }

    public boolean hasFancyCollar() {
        return fancyCollar >= 0;
    }

    public int getFancyCollarIndex() {
        return fancyCollar;
    }

    public boolean hasCollarColoured() {
        return collarColour >= 0;
    }

    public int getCollarData() {
        return collarColour;
    }
}
