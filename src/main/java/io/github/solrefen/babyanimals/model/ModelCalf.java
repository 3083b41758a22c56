/*
 * Builds a calf-shaped box model on a 64 by 64 texture and poses it each frame before drawing it.
 * The constructor places each part at a pivot and adds its cubes. The draw method first runs the
 * pose step, which writes leg swings, head turn and a slight body bob into the parts, and then
 * draws the top-level parts at the given scale. The mirror part hangs under the head, so it turns
 * with the head and is drawn with it.
 */
package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelCalf extends ModelBase {
	private final ModelRenderer head;
	private final ModelRenderer mirror;
	private final ModelRenderer body;
	private final ModelRenderer right_front_leg;
	private final ModelRenderer left_front_leg;
	private final ModelRenderer right_hind_leg;
	private final ModelRenderer left_hind_leg;

	public ModelCalf() {
		field_78090_t = 64;
		field_78089_u = 64;

		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, 13.569F, -5.1667F);
		head.field_78804_l.add(new ModelBox(head, 0, 18, -3.0F, -4.569F, -4.8333F, 6, 6, 5, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 8, 29, 3.0F, -5.569F, -3.8333F, 1, 2, 1, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 12, 29, -2.0F, -1.569F, -5.8333F, 4, 3, 1, 0.0F, false));

		mirror = new ModelRenderer(this);
		mirror.func_78793_a(0.0F, 0.0F, 0.0F);
		// Attached as a child of the head with a zero offset, so it shares the head pivot and
		// follows its rotation; it is not drawn on its own below.
		head.func_78792_a(mirror);
		// The mirrored flag flips the texture on this one-wide box at x -4 to -3, opposite the
		// head's other small box at x 3 to 4.
		mirror.field_78804_l.add(new ModelBox(mirror, 4, 29, -4.0F, -5.569F, -3.8333F, 1, 2, 1, 0.0F, true));

		body = new ModelRenderer(this);
		body.func_78793_a(3.0F, 19.0F, -5.0F);
		body.field_78804_l.add(new ModelBox(body, 0, 0, -7.0F, -7.0F, -1.0F, 8, 6, 12, 0.0F, false));

		right_front_leg = new ModelRenderer(this);
		right_front_leg.func_78793_a(-2.5F, 18.0F, -3.5F);
		right_front_leg.field_78804_l.add(new ModelBox(right_front_leg, 22, 18, -1.5F, 0.0F, -1.5F, 3, 6, 3, 0.0F, false));

		left_front_leg = new ModelRenderer(this);
		left_front_leg.func_78793_a(2.5F, 18.0F, -3.5F);
		left_front_leg.field_78804_l.add(new ModelBox(left_front_leg, 34, 18, -1.5F, 0.0F, -1.5F, 3, 6, 3, 0.0F, false));

		right_hind_leg = new ModelRenderer(this);
		right_hind_leg.func_78793_a(-2.5F, 18.0F, 3.5F);
		right_hind_leg.field_78804_l.add(new ModelBox(right_hind_leg, 22, 27, -1.5F, 0.0F, -1.5F, 3, 6, 3, 0.0F, false));

		left_hind_leg = new ModelRenderer(this);
		left_hind_leg.func_78793_a(2.5F, 18.0F, 3.5F);
		left_hind_leg.field_78804_l.add(new ModelBox(left_hind_leg, 34, 27, -1.5F, 0.0F, -1.5F, 3, 6, 3, 0.0F, false));
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// The pose has to be set before drawing, or the parts would render with whatever angles
		// were left from the last call.
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		head.func_78785_a(scale);
		body.func_78785_a(scale);
		right_front_leg.func_78785_a(scale);
		left_front_leg.func_78785_a(scale);
		right_hind_leg.func_78785_a(scale);
		left_hind_leg.func_78785_a(scale);
	}

	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		float speed = 0.6F; float depth = 0.8F;

		// Legs swing as cosine waves in two phase groups: left front with right hind, and right
		// front with left hind shifted by pi. With limbSwing 0 and limbSwingAmount 1, left front
		// gets cos(0)*0.8 = 0.8 rad and right front gets cos(pi)*0.8 = -0.8 rad; an amount of 0
		// holds every leg still.
		left_front_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		right_front_leg.field_78795_f  =  MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		left_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		right_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;

		// The incoming head angles are in degrees; 90 becomes about 1.571 rad.
		this.head.field_78795_f = headPitch * ((float)Math.PI / 180F);
		this.head.field_78796_g = netHeadYaw * ((float)Math.PI / 180F);
		this.body.field_78795_f = MathHelper.func_76126_a(ageInTicks * 0.1F) * 0.02F;
	}
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
