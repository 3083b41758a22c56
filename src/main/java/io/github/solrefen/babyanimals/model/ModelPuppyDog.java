/*
 * Builds a puppy from seven parts; render calls the pose method first and then draws each part at
 * the given scale. The pose swings the four legs in a trot, points the head by the given pitch and
 * yaw, and wags the tail sideways with age. Only the tail carries a rest angle from construction,
 * while the legs' and head's angles are rewritten each frame.
 */
package io.github.solrefen.babyanimals.model;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * Puppy model on a 32x32 texture, with walk, head and tail animation. The collar layer draws this
 * same model with its own textures, which share this layout.
 */
public class ModelPuppyDog extends ModelBase {
	private final ModelRenderer head;
	private final ModelRenderer body;
	private final ModelRenderer left_front_leg;
	private final ModelRenderer right_front_leg;
	private final ModelRenderer left_hind_leg;
	private final ModelRenderer right_hind_leg;
	private final ModelRenderer tail;

	public ModelPuppyDog() {
		field_78090_t = 32;
		field_78089_u = 32;

		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, 18.0F, -3.5F);
		// This is the main head box. The two 1-pixel boxes after it sit on top of it at y -4 as
		// ears. The 2-pixel box reaches z -5, two pixels in front of the face at z -3.
		head.field_78804_l.add(new ModelBox(head, 0, 0, -2.5F, -3.0F, -3.0F, 5, 4, 4, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 18, 0, -2.5F, -4.0F, -1.0F, 1, 1, 1, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 22, 0, 1.5F, -4.0F, -1.0F, 1, 1, 1, 0.0F, false));
		head.field_78804_l.add(new ModelBox(head, 18, 3, -1.0F, -1.0F, -5.0F, 2, 2, 2, 0.0F, false));

		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 19.5F, 0.5F);
		// The body box spans z -3 to 4 around its pivot at z 0.5, so its back face is where the
		// tail's pivot sits.
		body.field_78804_l.add(new ModelBox(body, 0, 8, -2.0F, -1.5F, -3.5F, 4, 3, 7, 0.0F, false));

		left_front_leg = new ModelRenderer(this);
		// Legs are 3 pixels long from y 21, so they end at y 24.
		left_front_leg.func_78793_a(1.0F, 21.0F, -2.0F);
		left_front_leg.field_78804_l.add(new ModelBox(left_front_leg, 18, 18, -0.5F, 0.0F, -0.5F, 1, 3, 1, 0.0F, false));

		right_front_leg = new ModelRenderer(this);
		right_front_leg.func_78793_a(-1.0F, 21.0F, -2.0F);
		right_front_leg.field_78804_l.add(new ModelBox(right_front_leg, 12, 18, -0.5F, 0.0F, -0.5F, 1, 3, 1, 0.0F, false));

		left_hind_leg = new ModelRenderer(this);
		left_hind_leg.func_78793_a(1.0F, 21.0F, 3.0F);
		left_hind_leg.field_78804_l.add(new ModelBox(left_hind_leg, 18, 22, -0.5F, 0.0F, -0.5F, 1, 3, 1, 0.0F, false));

		right_hind_leg = new ModelRenderer(this);
		right_hind_leg.func_78793_a(-1.0F, 21.0F, 3.0F);
		right_hind_leg.field_78804_l.add(new ModelBox(right_hind_leg, 12, 22, -0.5F, 0.0F, -0.5F, 1, 3, 1, 0.0F, false));

		tail = new ModelRenderer(this);
		tail.func_78793_a(0.0F, 18.5F, 4.0F);
		// A resting tail points up and back at about 35 degrees; the animation keeps that pitch.
		setRotationAngle(tail, 0.6109F, 0.0F, 0.0F);
		tail.field_78804_l.add(new ModelBox(tail, 0, 18, -0.5F, -0.5F, 0.0F, 1, 1, 3, 0.0F, false));
	}

	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
		// The pose comes first because each part is drawn with the angles it holds when
		// func_78785_a runs.
		func_78087_a(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		head.func_78785_a(scale);
		body.func_78785_a(scale);
		left_front_leg.func_78785_a(scale);
		right_front_leg.func_78785_a(scale);
		left_hind_leg.func_78785_a(scale);
		right_hind_leg.func_78785_a(scale);
		tail.func_78785_a(scale);
	}

	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entity) {
		float speed = 0.6F; float depth = 0.8F;
		// As in the kitten model, diagonal legs move in phase and the two pairs are pi apart.
		left_front_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		// At limbSwing 0 and limbSwingAmount 1, the right front and left hind legs get -0.8 rad
		// and the other two get 0.8 rad.
		right_front_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		left_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed + (float) Math.PI) * depth * limbSwingAmount;
		right_hind_leg.field_78795_f = MathHelper.func_76134_b(limbSwing * speed) * depth * limbSwingAmount;
		this.head.field_78795_f = headPitch * ((float)Math.PI / 180F);
		// Degrees become radians, so a yaw of 90 gives about 1.571 rad.
		this.head.field_78796_g = netHeadYaw * ((float)Math.PI / 180F);
		// The tail wags ±0.4 rad over about 10 ticks (2π/0.6).
		this.tail.field_78796_g = MathHelper.func_76134_b(ageInTicks * 0.6F) * 0.4F;
	}

	/**
	 * Sets all three angles at once, overwriting whatever the part held.
	 */
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
