/*
 * Draws a tinted undercoat on a sheep, but only in the state the log lines label sheared and not
 * invisible. It binds the undercoat texture and sets the colour from EntitySheep.func_175513_a of
 * the sheep's func_175509_cj value. It then hands the undercoat model the lamb renderer's model,
 * runs func_78086_a and then func_78088_a with the frame's pose arguments. Every call prints the
 * sheep's state, so it logs once per rendered frame.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.model.ModelSheepWoolUndercoat;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.util.ResourceLocation;

public class LayerSheepWoolUndercoat implements LayerRenderer<EntitySheep> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("babyanimals", "textures/entity/sheep/sheep_wool_undercoat.png");
    private final RenderLamb sheepRenderer;
    private final ModelSheepWoolUndercoat sheepModel = new ModelSheepWoolUndercoat();

    public LayerSheepWoolUndercoat(RenderLamb sheepRendererIn) {
        this.sheepRenderer = sheepRendererIn;
        System.out.println("[BabyAnimals] LayerSheepWoolUndercoat \u93cb\u52ef\ufffd\u72b2\u756c\u93b4\ufffd");
    }

    @Override
    public void func_177141_a(EntitySheep entitylivingbaseIn, float limbSwing, float limbSwingAmount,
                              float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        System.out.println("[BabyAnimals] Undercoat layer called: sheared=" + entitylivingbaseIn.func_70892_o() +
                ", invisible=" + entitylivingbaseIn.func_82150_aj() +
                ", child=" + entitylivingbaseIn.func_70631_g_() +
                ", color=" + entitylivingbaseIn.func_175509_cj());
        
        if (entitylivingbaseIn.func_70892_o() && !entitylivingbaseIn.func_82150_aj()) {
            System.out.println("[BabyAnimals] Rendering undercoat layer!");
            // The texture is bound before the model draws, so the model uses it.
            sheepRenderer.func_110776_a(TEXTURE);

            float[] rgb = EntitySheep.func_175513_a(entitylivingbaseIn.func_175509_cj());
            System.out.println("[BabyAnimals] Undercoat color RGB: " + rgb[0] + ", " + rgb[1] + ", " + rgb[2]);
            // The tint is set from the three colour components, indices 0 to 2, before the model
            // draws.
            GlStateManager.func_179124_c(rgb[0], rgb[1], rgb[2]);

            // The undercoat model receives the renderer's current model before animating, so it
            // follows the same pose.
            sheepModel.func_178686_a(sheepRenderer.func_177087_b());
            sheepModel.func_78086_a(entitylivingbaseIn, limbSwing, limbSwingAmount, partialTicks);
            sheepModel.func_78088_a(entitylivingbaseIn, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, scale);
        } else {
            System.out.println("[BabyAnimals] Undercoat layer skipped: sheared=" + entitylivingbaseIn.func_70892_o() +
                    ", invisible=" + entitylivingbaseIn.func_82150_aj());
        }
    }

    @Override
    public boolean func_177142_b() {
        return true;
    }
}
