// Stand-in for Minecraft's EntityThrowable: flies with gravity and calls onImpact on the first entity or full block it meets.
package net.minecraft.entity.projectile;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class EntityThrowable extends Entity {
    private EntityLivingBase thrower;

    public EntityThrowable(World worldIn) {
        super(worldIn);
    }

    public EntityThrowable(World worldIn, double x, double y, double z) {
        super(worldIn);
        func_70012_b(x, y, z, 0.0F, 0.0F);
    }

    /** Starts at the thrower's eyes. */
    public EntityThrowable(World worldIn, EntityLivingBase throwerIn) {
        // Adds 1.52 for every thrower; the game uses the thrower's own eye height less 0.1.
        this(worldIn, throwerIn.field_70165_t, throwerIn.field_70163_u + 1.52D, throwerIn.field_70161_v);
        this.thrower = throwerIn;
    }

    public EntityLivingBase func_85052_h() {
        return thrower;
    }

    /** Sets the flight from the shooter's facing, at the given speed with a little random spread. */
    public void func_184538_a(Entity shooter, float pitch, float yaw, float pitchOffset, float velocity,
            float inaccuracy) {
        double rad = Math.PI / 180.0D;
        double x = -Math.sin(yaw * rad) * Math.cos(pitch * rad);
        double y = -Math.sin((pitch + pitchOffset) * rad);
        double z = Math.cos(yaw * rad) * Math.cos(pitch * rad);
        double length = Math.sqrt(x * x + y * y + z * z);
        this.field_70159_w = (x / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        this.field_70181_x = (y / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
        this.field_70179_y = (z / length + field_70146_Z.nextGaussian() * 0.0075D * inaccuracy) * velocity;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        this.field_70165_t += field_70159_w;
        this.field_70163_u += field_70181_x;
        this.field_70161_v += field_70179_y;
        // No drag here; the game slows the throw in air and water each tick.
        this.field_70181_x -= 0.03D;
        for (Entity entity : field_70170_p.field_72996_f) {
            if (entity instanceof EntityLivingBase && entity != thrower && !entity.field_70128_L
                    && Math.abs(entity.field_70165_t - field_70165_t) < 0.8D
                    && Math.abs(entity.field_70163_u + 0.5D - field_70163_u) < 1.0D
                    && Math.abs(entity.field_70161_v - field_70161_v) < 0.8D) {
                func_70184_a(new RayTraceResult(entity));
                return;
            }
        }
        if (field_70170_p.func_180495_p(func_180425_c()).func_185913_b()) {
            func_70184_a(new RayTraceResult(null));
        }
    }

    protected abstract void func_70184_a(RayTraceResult result);
}
