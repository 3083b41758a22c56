// Stand-in for Minecraft's Render. Its methods take Entity, not a type variable, so that the mod's
// renderers can declare the erased overloads themselves.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public abstract class Render<T extends Entity> {
    protected final RenderManager field_76990_c;

    protected Render(RenderManager renderManager) {
        this.field_76990_c = renderManager;
    }

    protected abstract ResourceLocation func_110775_a(Entity entity);

    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
    }

    /** Binding is kept by the render manager, so a draw can be read back. */
    public void func_110776_a(ResourceLocation location) {
        field_76990_c.boundTextures.add(location);
    }
}
