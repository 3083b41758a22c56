// Stand-in for Minecraft's EntityAgeable: a negative growing age is a child.
package net.minecraft.entity;

import net.minecraft.world.World;

public class EntityAgeable extends EntityLiving {
    private int growingAge;

    public EntityAgeable(World worldIn) {
        super(worldIn);
    }

    public int func_70874_b() {
        return growingAge;
    }

    public void func_70873_a(int age) {
        this.growingAge = age;
    }

    @Override
    public boolean func_70631_g_() {
        return growingAge < 0;
    }
}
