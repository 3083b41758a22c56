// Stand-in for Forge's BabyEntitySpawnEvent: posted when two animals breed a child.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.EntityLiving;
import net.minecraftforge.fml.common.eventhandler.Event;

public class BabyEntitySpawnEvent extends Event {
    private final EntityLiving parentA;
    private final EntityLiving parentB;
    /**
     * The child is final here, while Forge's event lets listeners swap in another child through
     * setChild.
     */
    private final EntityAgeable child;

    public BabyEntitySpawnEvent(EntityLiving parentA, EntityLiving parentB, EntityAgeable child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
    }

    public EntityLiving getParentA() {
        return parentA;
    }

    public EntityLiving getParentB() {
        return parentB;
    }

    public EntityAgeable getChild() {
        return child;
    }
}
