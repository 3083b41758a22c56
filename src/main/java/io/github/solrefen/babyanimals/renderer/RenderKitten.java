/*
 * Renders ocelots with a per-entity choice of model and texture: the kitten model and kitten
 * texture when func_70631_g_ is true, otherwise the model the superclass constructor installed and
 * the superclass's texture. The adult model is saved once at construction so it can be put back
 * after a kitten has replaced the shared field.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.model.ModelKitten;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderOcelot;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.util.ResourceLocation;

/**
 * Draws baby ocelots with ModelKitten; adults keep the game's model and texture.
 */
public class RenderKitten extends RenderOcelot {

    public static final ResourceLocation KITTEN_TEXTURES =
            new ResourceLocation("babyanimals", "textures/entity/cat/kitten.png");

    private final ModelKitten kittenModel = new ModelKitten();
    private final ModelBase adultModel;

    public RenderKitten(RenderManager renderManager) {
        super(renderManager);
        // Saved right after super() installs the inherited model; once func_76986_a has swapped in
        // the kitten model, this copy is the only way back for the next adult.
        this.adultModel = this.field_77045_g;
    }

    @Override
    protected ResourceLocation func_110775_a(EntityOcelot ocelot) {
        return ocelot.func_70631_g_() ? KITTEN_TEXTURES : super.func_110775_a(ocelot);
    }

    /**
     * One renderer draws every ocelot, so the model is picked again for each one.
     */
    @Override
    public void func_76986_a(EntityLiving entity, double x, double y, double z, float entityYaw, float partialTicks) {
        this.field_77045_g = entity.func_70631_g_() ? kittenModel : adultModel;
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }
}
