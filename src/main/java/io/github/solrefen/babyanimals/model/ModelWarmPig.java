package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelPig;
import net.minecraft.client.model.ModelRenderer;

/**
 * Warm pig: the game's pig with two small tusks beside the snout, children of the head.
 */
public class ModelWarmPig extends ModelPig {
	private final ModelRenderer tusks;

	public ModelWarmPig() {
		tusks = new ModelRenderer(this);
		tusks.func_78793_a(0.0F, 0.0F, 0.0F);
		field_78150_a.func_78792_a(tusks);
		// The pair spans x -3..-2 and 2..3, the same distance from the centre, with the second one
		// mirrored.
		tusks.field_78804_l.add(new ModelBox(tusks, 16, 16, -3.0F, 1.0F, -9.0F, 1, 2, 1, 0.0F, false));
		tusks.field_78804_l.add(new ModelBox(tusks, 16, 16, 2.0F, 1.0F, -9.0F, 1, 2, 1, 0.0F, true));
	}
}
