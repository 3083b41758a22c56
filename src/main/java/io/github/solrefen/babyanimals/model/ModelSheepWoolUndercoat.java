/*
 * Undercoat model of six parts that follows a sheep's walk and grazing. func_78086_a must run
 * before func_78088_a each frame: it stores the grazing head height in the head's pivot and the
 * grazing pitch in headRotationAngleX. func_78088_a then calls func_78087_a, which swings the
 * legs, sets the head yaw and applies that stored pitch, before drawing each part. The stored
 * pitch is the only state carried between those calls.
 */
package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.util.math.MathHelper;

/**
 * Short wool left on a sheared sheep, on a 64x32 texture: the sheep's wool shape, inflated only a
 * little so it stays close to the body. The head follows the sheep's grazing pose.
 */
public class ModelSheepWoolUndercoat extends ModelBase {
	private final ModelRenderer head;
	private final ModelRenderer body;
	private final ModelRenderer right_front_leg;
	private final ModelRenderer left_front_leg;
	private final ModelRenderer right_hind_leg;
	private final ModelRenderer left_hind_leg;
	/**
	 * Stays 0 until func_78086_a first runs, which leaves the head level.
	 */
	private float headRotationAngleX;

	public ModelSheepWoolUndercoat() {
		field_78090_t = 64;
		field_78089_u = 32;

		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, 6.0F, -8.0F);
		// Head and leg boxes grow by 0.2 pixels and the body by 0.5, so each sits just outside a
		// part of the same size.
		head.field_78804_l.add(new ModelBox(head, 0, 0, -3.0F, -4.0F, -4.0F, 6, 6, 6, 0.2F, false));

		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 5.0F, 2.0F);
		// The body box stands upright and is laid flat by this quarter turn.
		setRotationAngle(body, (float) Math.PI / 2F, 0.0F, 0.0F);
		body.field_78804_l.add(new ModelBox(body, 28, 8, -4.0F, -10.0F, -7.0F, 8, 16, 6, 0.5F, false));

		right_front_leg = new ModelRenderer(this);
		right_front_leg.func_78793_a(-3.0F, 12.0F, -5.0F);
		right_front_leg.field_78804_l.add(new ModelBox(right_front_leg, 0, 16, -2.0F, 0.0F, -2.0F, 4, 6, 4, 0.2F, false));

		left_front_leg = new ModelRenderer(this);
		left_front_leg.func_78793_a(3.0F, 12.0F, -5.0F);
		// The left legs reuse the right legs' texture area, mirrored.
		left_front_leg.field_78804_l.add(new ModelBox(left_front_leg, 0, 16, -2.0F, 0.0F, -2.0F, 4, 6, 4, 0.2F, true));

		right_hind_leg = new ModelRenderer(this);
		right_hind_leg.func_78793_a(-3.0F, 12.0F, 7.0F);
		right_hind_leg.field_78804_l.add(new ModelBox(right_hind_leg, 0, 16, -2.0F, 0.0F, -2.0F, 4, 6, 4, 0.2F, false));

		left_hind_leg = new ModelRenderer(this);
		left_hind_leg.func_78793_a(3.0F, 12.0F, 7.0F);
		left_hind_leg.field_78804_l.add(new ModelBox(left_hind_leg, 0, 16, -2.0F, 0.0F, -2.0F, 4, 6, 4, 0.2F, true));
	}

	@Override
	public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTickTime) {
		// A grazing sheep lowers its head; the undercoat's head goes down with it.
		EntitySheep sheep = (EntitySheep) entity;
		// The pivot y is 6 + value × 9: 6 when the value is 0 and 15 when it is 1, which lowers
		// the whole head box.
		this.head.field_78797_d = 6.0F + sheep.func_70894_j(partialTickTime) * 9.0F;
		this.headRotationAngleX = sheep.func_70890_k(partialTickTime);
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		head.func_78785_a(scale);
		body.func_78785_a(scale);
		right_front_leg.func_78785_a(scale);
		left_front_leg.func_78785_a(scale);
		right_hind_leg.func_78785_a(scale);
		left_hind_leg.func_78785_a(scale);
	}

	@Override
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		// The game's walk: diagonal legs in phase, the two pairs pi apart.
		float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		right_front_leg.field_78795_f = swing;
		left_hind_leg.field_78795_f = swing;
		left_front_leg.field_78795_f = -swing;
		right_hind_leg.field_78795_f = -swing;
		this.head.field_78796_g = netHeadYaw * ((float)Math.PI / 180F);
		// Pitch comes from the stored grazing angle, not from the headPitch argument.
		this.head.field_78795_f = this.headRotationAngleX;
	}

	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
