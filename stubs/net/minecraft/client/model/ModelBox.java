// Stand-in for Minecraft's ModelBox: one textured box of a model part; with no GL it keeps nothing to draw.
package net.minecraft.client.model;

public class ModelBox {
    public ModelBox(ModelRenderer renderer, int texU, int texV, float x, float y, float z, int dx, int dy, int dz,
            float delta, boolean mirror) {
    }
}
