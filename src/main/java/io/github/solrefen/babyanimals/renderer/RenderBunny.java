/*
 * Rabbit renderer that swaps both model and texture by age. Each draw first points the shared
 * model field at the bunny or the adult model, then the superclass draws and asks func_110775_a
 * for the matching texture.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.model.ModelBunny;
import io.github.solrefen.babyanimals.model.ModelRabbitAdult;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderRabbit;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.util.ResourceLocation;

/**
 * Draws baby rabbits with ModelBunny and adults with ModelRabbitAdult, each on its own texture.
 */
public class RenderBunny extends RenderRabbit {

    public static final ResourceLocation BUNNY_TEXTURES =
            new ResourceLocation("babyanimals", "textures/entity/rabbit/bunny.png");

    public static final ResourceLocation RABBIT_TEXTURES =
            new ResourceLocation("babyanimals", "textures/entity/rabbit/rabbit.png");

    private final ModelBunny bunnyModel = new ModelBunny();
    private final ModelRabbitAdult adultModel = new ModelRabbitAdult();

    public RenderBunny(RenderManager renderManager) {
        super(renderManager);
        // Fills the model field before the first draw; func_76986_a replaces it for each rabbit.
        this.field_77045_g = adultModel;
    }

    @Override
    protected ResourceLocation func_110775_a(EntityRabbit rabbit) {
        // Baby rabbits get the bunny texture, and all others get the adult one.
        return rabbit.func_70631_g_() ? BUNNY_TEXTURES : RABBIT_TEXTURES;
    }

    /**
     * One renderer draws every rabbit, so the model is picked again for each one.
     */
    @Override
    public void func_76986_a(EntityLiving entity, double x, double y, double z, float entityYaw, float partialTicks) {
        this.field_77045_g = entity.func_70631_g_() ? bunnyModel : adultModel;
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
    }
}
