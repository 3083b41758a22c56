package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.model.ModelRenderer;

/**
 * Cold cow: the game's cow with a fur coat and longer horns. Both are children of the game's
 * parts, so they take that part's pose and are drawn with it.
 */
public class ModelColdCow extends ModelCow {
	private final ModelRenderer fur;
	private final ModelRenderer horns;

	public ModelColdCow() {
		fur = new ModelRenderer(this);
		// A zero pivot puts the boxes in the parent part's own coordinates.
		fur.func_78793_a(0.0F, 0.0F, 0.0F);
		field_78148_b.func_78792_a(fur);
		// Inflated by half a pixel, so the coat sits just outside the body.
		fur.field_78804_l.add(new ModelBox(fur, 18, 4, -6.0F, -10.0F, -7.0F, 12, 18, 10, 0.5F, false));

		horns = new ModelRenderer(this);
		horns.func_78793_a(0.0F, 0.0F, 0.0F);
		field_78150_a.func_78792_a(horns);
		horns.field_78804_l.add(new ModelBox(horns, 22, 0, -7.0F, -6.0F, -4.0F, 3, 1, 1, 0.0F, false));
		// The right horn mirrors the left across x (-7..-4 and 4..7), and its texture is flipped
		// to match.
		horns.field_78804_l.add(new ModelBox(horns, 22, 0, 4.0F, -6.0F, -4.0F, 3, 1, 1, 0.0F, true));
	}
}
