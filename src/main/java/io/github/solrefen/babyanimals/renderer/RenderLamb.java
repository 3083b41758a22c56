package io.github.solrefen.babyanimals.renderer;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSheep;

/**
 * The game's sheep renderer with the undercoat layer added, drawn over a sheared sheep.
 */
public class RenderLamb extends RenderSheep {

    public RenderLamb(RenderManager renderManager) {
        super(renderManager);
        // Added after the parent's constructor has run, so the undercoat joins the renderer's
        // existing layers rather than standing in for them.
        this.func_177094_a(new LayerSheepWoolUndercoat(this));
    }
}
