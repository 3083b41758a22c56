/*
 * Builds a kitten model on a 32 by 32 texture and animates it each frame. The draw method poses
 * the parts and then draws all seven top-level parts at the given scale. Posing moves the legs in
 * diagonal pairs, turns the head from degree inputs, sways and lifts the tail over time, and bobs
 * the body. The tail's resting tilt is set once in the constructor and is repeated as the base of
 * its per-frame angle.
 */
package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelKitten extends ModelBase {
	private final ModelRenderer head;
	private final ModelRenderer left_front_leg;
	private final ModelRenderer right_front_leg;
	private final ModelRenderer left_hind_leg;
	private final ModelRenderer body;
	private final ModelRenderer right_hind_leg;
	private final ModelRenderer tail1;

	public ModelKitten() {
		field_78090_t = 32;
		field_78089_u = 32;

		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, 20.0F, -3.125F);
		head.field_78804_l.add(new ModelBox(head, 0, 0, -2.5F, -3.0F, -2.875F, 5, 4, 4, 0.0F, false));
		// These two one-unit boxes at x -2 and x 1 sit a unit above the head block, placed evenly
		// on either side of the head pivot.
		head.field_78804_l.add(new ModelBox(head, 18, 0, -2.0F, -4.0F, -0.875F, 1, 1, 2, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 24, 0, 1.0F, -4.0F, -0.875F, 1, 1, 2, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 18, 3, -1.5F, -1.0F, -3.875F, 3, 2, 1, 0.0F, false));

		left_front_leg = new ModelRenderer(this);
		left_front_leg.func_78793_a(1.0F, 22.0F, -1.5F);
		left_front_leg.field_78804_l.add(new ModelBox(left_front_leg, 18, 18, -0.5F, 0.0F, -1.0F, 1, 2, 2, 0.0F, false));

		right_front_leg = new ModelRenderer(this);
		right_front_leg.func_78793_a(-1.0F, 22.0F, -1.5F);
		right_front_leg.field_78804_l.add(new ModelBox(right_front_leg, 12, 18, -0.5F, 0.0F, -1.0F, 1, 2, 2, 0.0F, false));

		left_hind_leg = new ModelRenderer(this);
		left_hind_leg.func_78793_a(1.0F, 22.0F, 2.5F);
		left_hind_leg.field_78804_l.add(new ModelBox(left_hind_leg, 18, 22, -0.5F, 0.0F, -1.0F, 1, 2, 2, 0.0F, false));

		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 20.5F, 0.5F);
		body.field_78804_l.add(new ModelBox(body, 0, 8, -2.0F, -1.5F, -3.5F, 4, 3, 7, 0.0F, false));

		right_hind_leg = new ModelRenderer(this);
		right_hind_leg.func_78793_a(-1.0F, 22.0F, 2.5F);
		right_hind_leg.field_78804_l.add(new ModelBox(right_hind_leg, 12, 22, -0.5F, 0.0F, -1.0F, 1, 2, 2, 0.0F, false));

		tail1 = new ModelRenderer(this);
		tail1.func_78793_a(0.0F, 19.107F, 3.9151F);
		// Tilts the tail about -0.567 rad (roughly -32.5 degrees) on X; the pose step overwrites
		// this each frame with the same base plus a small wobble.
		setRotationAngle(tail1, -0.5672F, 0.0F, 0.0F);
		tail1.field_78804_l.add(new ModelBox(tail1, 0, 18, -0.5F, -0.107F, 0.0849F, 1, 1, 5, 0.0F, false));
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		head.func_78785_a(scale);
		left_front_leg.func_78785_a(scale);
		right_front_leg.func_78785_a(scale);
		left_hind_leg.func_78785_a(scale);
		body.func_78785_a(scale);
		right_hind_leg.func_78785_a(scale);
		tail1.func_78785_a(scale);
	}

	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		float speed = 0.6F; float depth = 0.8F;
		// Diagonal pairs move together: left front with right hind, and right front with left hind
		// half a cycle later. A limbSwingAmount of 0 holds all four legs at zero.
		left_front_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		right_front_leg.field_78795_f  =  MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		left_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		right_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		this.head.field_78795_f = headPitch * ((float)Math.PI / 180F);
		this.head.field_78796_g = netHeadYaw * ((float)Math.PI / 180F);
		// The tail sways side to side by up to 0.2 rad; at ageInTicks 0 it sits at cos(0)*0.2 =
		// 0.2 rad.
		this.tail1.field_78796_g = MathHelper.func_76134_b(ageInTicks * 0.4F) * 0.2F;
		// The base has to be repeated here because this assignment replaces the constructor's
		// tilt. At ageInTicks 0 the sine term is 0, which gives exactly -0.5672, and the tail
		// never strays more than 0.05 rad from that.
		this.tail1.field_78795_f = -0.5672F + MathHelper.func_76126_a(ageInTicks * 0.3F) * 0.05F;
		this.body.field_78795_f = MathHelper.func_76126_a(ageInTicks * 0.1F) * 0.02F;
	}

	/**
	 * Sets all three rotation angles at once; the constructor uses it for the tail's resting tilt.
	 */
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
