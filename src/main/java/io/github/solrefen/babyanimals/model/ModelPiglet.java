/*
 * Builds a small pig model from six parts and animates it each frame. The render method first
 * calls the pose method, then draws every part at the given scale. The pose swings the legs in a
 * trot, turns the head to the given pitch and yaw, and rocks the body slightly with age. The parts
 * keep no other state, so each frame's pose depends only on the arguments.
 */
package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * Piglet model on a 32x32 texture; each part is a ModelRenderer, with a pivot set first and boxes
 * added relative to it.
 */
public class ModelPiglet extends ModelBase {
	private final ModelRenderer head;
	private final ModelRenderer body;
	private final ModelRenderer right_front_leg;
	private final ModelRenderer left_front_leg;
	private final ModelRenderer right_hind_leg;
	private final ModelRenderer left_hind_leg;

	public ModelPiglet() {
		field_78090_t = 32;
		field_78089_u = 32;

		head = new ModelRenderer(this);
		// Pivots are in model pixels with y growing downward; the head's 5-pixel box spans y 15.5
		// to 20.5 around this pivot.
		head.func_78793_a(0.0F, 18.0F, -4.0F);
		head.field_78804_l.add(new ModelBox(head, 0, 0, -2.5F, -2.5F, -4.0F, 5, 5, 4, 0.0F, false));
		// The snout sticks out one pixel in front of the face.
		head.field_78804_l.add(new ModelBox(head, 18, 0, -1.5F, 0.0F, -5.0F, 3, 2, 1, 0.0F, false));

		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 19.5F, 0.0F);
		body.field_78804_l.add(new ModelBox(body, 0, 9, -3.0F, -2.5F, -4.0F, 6, 5, 8, 0.0F, false));

		right_front_leg = new ModelRenderer(this);
		// Each leg box runs from y 22 to 24, starting where the body box (19.5 ± 2.5) ends.
		right_front_leg.func_78793_a(-1.5F, 22.0F, -2.5F);
		right_front_leg.field_78804_l.add(new ModelBox(right_front_leg, 0, 22, -1.0F, 0.0F, -1.0F, 2, 2, 2, 0.0F, false));

		left_front_leg = new ModelRenderer(this);
		left_front_leg.func_78793_a(1.5F, 22.0F, -2.5F);
		left_front_leg.field_78804_l.add(new ModelBox(left_front_leg, 8, 22, -1.0F, 0.0F, -1.0F, 2, 2, 2, 0.0F, false));

		right_hind_leg = new ModelRenderer(this);
		right_hind_leg.func_78793_a(-1.5F, 22.0F, 2.5F);
		right_hind_leg.field_78804_l.add(new ModelBox(right_hind_leg, 16, 22, -1.0F, 0.0F, -1.0F, 2, 2, 2, 0.0F, false));

		left_hind_leg = new ModelRenderer(this);
		left_hind_leg.func_78793_a(1.5F, 22.0F, 2.5F);
		left_hind_leg.field_78804_l.add(new ModelBox(left_hind_leg, 24, 22, -1.0F, 0.0F, -1.0F, 2, 2, 2, 0.0F, false));
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// Angles are set before any part is drawn, because each part draws with the angles stored
		// in it at that moment.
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

		// With limbSwingAmount 0 every leg angle is 0. At limbSwing 0 and amount 1, the left front
		// and right hind legs get 0.8 rad and the other two get -0.8, since cos(x + π) = -cos x.
		left_front_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		right_front_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		left_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		right_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;

		this.head.field_78795_f = headPitch * ((float)Math.PI / 180F);
		this.head.field_78796_g = netHeadYaw * ((float)Math.PI / 180F);
		// Body pitch is sin(ageInTicks × 0.1) × 0.02, a sway of ±0.02 rad that repeats about every
		// 63 ticks (2π / 0.1).
		this.body.field_78795_f = MathHelper.func_76126_a(ageInTicks * 0.1F) * 0.02F;
	}
}
