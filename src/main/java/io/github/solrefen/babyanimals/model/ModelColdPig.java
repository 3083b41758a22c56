package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelPig;
import net.minecraft.client.model.ModelRenderer;

/**
 * Cold pig: the game's pig with a fur coat, a child of the body so it takes the body's pose.
 */
public class ModelColdPig extends ModelPig {
	private final ModelRenderer fur;

	public ModelColdPig() {
		fur = new ModelRenderer(this);
		fur.func_78793_a(0.0F, 0.0F, 0.0F);
		// With a zero pivot the box uses the body's coordinates and follows its rotation.
		field_78148_b.func_78792_a(fur);
		// Inflated by half a pixel, so the coat sits just outside the body.
		fur.field_78804_l.add(new ModelBox(fur, 28, 8, -5.0F, -10.0F, -7.0F, 10, 16, 8, 0.5F, false));
	}
}
