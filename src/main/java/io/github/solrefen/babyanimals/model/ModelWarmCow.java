package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.model.ModelRenderer;

/**
 * Warm cow: the game's cow with wide horns, a child of the head so it turns with it.
 */
public class ModelWarmCow extends ModelCow {
	private final ModelRenderer horns;

	public ModelWarmCow() {
		horns = new ModelRenderer(this);
		horns.func_78793_a(0.0F, 0.0F, 0.0F);
		field_78150_a.func_78792_a(horns);
		// The bars run 5 pixels out to x -9 and 9. The 3-high tips rise from y -5 to -8 at their
		// outer ends.
		horns.field_78804_l.add(new ModelBox(horns, 22, 0, -9.0F, -5.0F, -4.0F, 5, 1, 1, 0.0F, false));
		horns.field_78804_l.add(new ModelBox(horns, 22, 0, 4.0F, -5.0F, -4.0F, 5, 1, 1, 0.0F, true));
		horns.field_78804_l.add(new ModelBox(horns, 22, 0, -9.0F, -8.0F, -4.0F, 1, 3, 1, 0.0F, false));
		horns.field_78804_l.add(new ModelBox(horns, 22, 0, 8.0F, -8.0F, -4.0F, 1, 3, 1, 0.0F, true));
	}
}
