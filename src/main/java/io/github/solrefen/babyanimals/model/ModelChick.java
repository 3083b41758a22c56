/*
 * Draws a chick from its own small parts on a 16 by 16 texture while still inheriting the chicken
 * model, whose pose step keeps running. The pose step lets the parent set its parts first, then
 * swings the two legs, copies the inherited wing rotations onto this model's wings and bobs the
 * body. Only the five parts declared here are drawn, so the head angles reach only the parent's
 * parts and no part that is shown.
 */
package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelChicken;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

public class ModelChick extends ModelChicken {
	private final ModelRenderer body;
	private final ModelRenderer left_leg;
	private final ModelRenderer right_leg;
	private final ModelRenderer right_wing;
	private final ModelRenderer left_wing;

	public ModelChick() {
		field_78090_t = 16;
		field_78089_u = 16;

		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 20.25F, -1.25F);
		body.field_78804_l.add(new ModelBox(body, 0, 0, -2.0F, -2.25F, -0.75F, 4, 4, 4, 0.0F, false));
		// This second box sits one unit ahead of the body's front face and belongs to the body, so
		// it tilts with the body bob.
		body.field_78804_l.add(new ModelBox(body, 10, 8, -1.0F, -0.25F, -1.75F, 2, 1, 1, 0.0F, false));

		left_leg = new ModelRenderer(this);
		left_leg.func_78793_a(1.0F, 22.0F, 0.5F);
		left_leg.field_78804_l.add(new ModelBox(left_leg, 2, 2, -0.5F, 0.0F, 0.0F, 1, 2, 0, 0.0F, false));
		left_leg.field_78804_l.add(new ModelBox(left_leg, 0, 1, -0.5F, 2.0F, -1.0F, 1, 0, 1, 0.0F, false));

		right_leg = new ModelRenderer(this);
		right_leg.func_78793_a(-1.0F, 22.0F, 0.5F);
		right_leg.field_78804_l.add(new ModelBox(right_leg, 0, 2, -0.5F, 0.0F, 0.0F, 1, 2, 0, 0.0F, false));
		right_leg.field_78804_l.add(new ModelBox(right_leg, 0, 0, -0.5F, 2.0F, -1.0F, 1, 0, 1, 0.0F, false));

		right_wing = new ModelRenderer(this);
		right_wing.func_78793_a(2.0F, 20.0F, 0.0F);
		right_wing.field_78804_l.add(new ModelBox(right_wing, 6, 8, 0.0F, 0.0F, -1.0F, 1, 0, 2, 0.0F, false));

		left_wing = new ModelRenderer(this);
		left_wing.func_78793_a(-2.0F, 20.0F, 0.0F);
		left_wing.field_78804_l.add(new ModelBox(left_wing, 4, 8, -1.0F, 0.0F, -1.0F, 1, 0, 2, 0.0F, false));
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		body.func_78785_a(scale);
		left_leg.func_78785_a(scale);
		right_leg.func_78785_a(scale);
		right_wing.func_78785_a(scale);
		left_wing.func_78785_a(scale);
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		// This call has to run first: the wing angles below are read from the inherited parts
		// field_78139_e and field_78136_f, so the chick's wings follow whatever the parent step
		// left there.
		super.func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor, entity);
		float speed = 0.6F; float depth = 0.8F;
		// Same cosine swing as the other models, with the two legs in opposite phase: at limbSwing
		// 0 and amount 1 they get 0.8 and -0.8 rad.
		left_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		right_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		this.right_wing.field_78795_f = super.field_78139_e.field_78795_f;
		this.right_wing.field_78796_g = super.field_78139_e.field_78796_g;
		this.right_wing.field_78808_h = super.field_78139_e.field_78808_h;
		this.left_wing.field_78795_f = super.field_78136_f.field_78795_f;
		this.left_wing.field_78796_g = super.field_78136_f.field_78796_g;
		this.left_wing.field_78808_h = super.field_78136_f.field_78808_h;
		// A breathing bob of at most 0.02 rad that repeats about every 63 ticks (2π / 0.1).
		this.body.field_78795_f = MathHelper.func_76126_a(ageInTicks * 0.1F) * 0.02F;
	}
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
