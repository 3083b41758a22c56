// Stand-in for Minecraft's ModelSheep2: the shorn sheep body.
package net.minecraft.client.model;

public class ModelSheep2 extends ModelQuadruped {
    public ModelSheep2() {
        super(12, 0.0F);
    }
}
