/*
 * Poses and draws a small rabbit model, keeping separate animation state for each rabbit even
 * though one model object, with one set of part fields, draws them all. Each frame func_78087_a
 * reads the rabbit's jump value, movement and leash state, then picks one pose: a 0.75 s hop
 * started on the rising edge of a jump, a 4 s idle clip that fires after 300 to 599 ticks standing
 * still and unleashed, a 20-tick smoothstep blend back to rest after either clip, or the rest
 * pose. The clips write the shared part fields from keyframe tables. rememberPose then copies this
 * rabbit's result into per-UUID maps, so a later blend starts from its own pose and not another
 * rabbit's. Head tracking is laid on last, after the pose is stored, and func_78088_a draws the
 * body tree and the separate hind-leg tree.
 */
package io.github.solrefen.babyanimals.model;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelBox;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityRabbit;

/**
 * Only the haunches keep their built angles for good, since no animation or reset writes them.
 * Every other part is rewritten each frame, because the fields are shared across rabbits.
 */
public class ModelBunny extends ModelBase {
	private final ModelRenderer body;
	private final ModelRenderer tail;
	private final ModelRenderer head;
	private final ModelRenderer leftEar;
	private final ModelRenderer rightEar;
	private final ModelRenderer frontLegs;
	private final ModelRenderer rightFrontLeg;
	private final ModelRenderer leftFrontLeg;
	private final ModelRenderer backLegs;
	private final ModelRenderer rightHindLeg;
	private final ModelRenderer rightHaunch;
	private final ModelRenderer leftHindLeg;
	private final ModelRenderer leftHaunch;
	
	/**
	 * Per-rabbit animation state, keyed by entity UUID because one model instance renders every
	 * rabbit. The keys are held weakly, so entries go once a rabbit and its UUID are gone.
	 */
	private final Map<UUID, Integer> hopAnimationStartMap = new WeakHashMap<>();
	/**
	 * Jump state from the previous frame, used to spot the frame on which a jump begins.
	 */
	private final Map<UUID, Boolean> wasJumpingMap = new WeakHashMap<>();
	/**
	 * Tick at which this rabbit's idle clip began, or -1 while no idle clip is playing.
	 */
	private final Map<UUID, Integer> idleAnimationStartMap = new WeakHashMap<>();
	/**
	 * Tick from which an idle clip may start, pushed forward by scheduleNextIdle.
	 */
	private final Map<UUID, Integer> idleTriggerAtMap = new WeakHashMap<>();

	// track reset transitions
	private final Map<UUID, Float> resetProgressMap = new WeakHashMap<>();
	/**
	 * The ageInTicks value at which the running reset began.
	 */
	private final Map<UUID, Float> resetStartTimeMap = new WeakHashMap<>();
	// Between resets, resetStartPosMap and lastAnglesMap hold each rabbit's own pose from its last
	// frame, without head tracking. The part fields hold whichever rabbit was drawn last, so a
	// reset starts from these.
	private final Map<UUID, float[]> resetStartPosMap = new WeakHashMap<>();
	private final Map<UUID, float[]> lastAnglesMap = new WeakHashMap<>();

	/**
	 * Builds the part tree. Tail, head and frontLegs are children of body, the ears are children
	 * of head, and the two front legs are children of frontLegs. The hind legs and haunches hang
	 * off backLegs, a second root that is drawn on its own, so body tilt never moves them. Every
	 * angle and position set here is repeated in resetToDefaultPose, getDefaultAngles and the
	 * targetPos table, and all four must be changed together.
	 */
	public ModelBunny() {
		field_78090_t = 32;
		field_78089_u = 32;
		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 23.0F, 1.6F);
		setRotationAngle(body, -0.5236F, 0.0F, 0.0F);
		body.field_78804_l.add(new ModelBox(body, 0, 8, -2.0F, -4.0F, -4.6F, 4, 3, 6, 0.0F, false));

		tail = new ModelRenderer(this);
		tail.func_78793_a(-0.1F, -2.2F, 2.0F);
		body.func_78792_a(tail);
		setRotationAngle(tail, -0.5236F, 0.0F, 0.0F);
		tail.field_78804_l.add(new ModelBox(tail, 0, 21, -1.5F, -2.0268F, -1.0177F, 3, 3, 3, 0.0F, false));

		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, -5.0F, -2.6F);
		body.func_78792_a(head);
		head.field_78804_l.add(new ModelBox(head, 0, 0, -2.5F, -3.0F, -3.0F, 5, 4, 4, 0.0F, false));

		leftEar = new ModelRenderer(this);
		leftEar.func_78793_a(1.5F, -3.5F, -0.5F);
		head.func_78792_a(leftEar);
		leftEar.field_78804_l.add(new ModelBox(leftEar, 24, 0, -1.0F, -3.5F, -0.5F, 2, 4, 1, 0.0F, false));

		rightEar = new ModelRenderer(this);
		rightEar.func_78793_a(-1.5F, -3.5F, -0.5F);
		head.func_78792_a(rightEar);
		rightEar.field_78804_l.add(new ModelBox(rightEar, 18, 0, -1.0F, -3.5F, -0.5F, 2, 4, 1, 0.0F, false));

		frontLegs = new ModelRenderer(this);
		frontLegs.func_78793_a(0.0F, -2.5F, -2.6F);
		body.func_78792_a(frontLegs);

		rightFrontLeg = new ModelRenderer(this);
		rightFrontLeg.func_78793_a(-1.0F, 1.0F, -0.5F);
		frontLegs.func_78792_a(rightFrontLeg);
		setRotationAngle(rightFrontLeg, 0.3927F, 0.0F, 0.0F);
		rightFrontLeg.field_78804_l.add(new ModelBox(rightFrontLeg, 14, 8, -0.5F, 0.0F, -0.5F, 1, 3, 1, 0.0F, false));

		leftFrontLeg = new ModelRenderer(this);
		leftFrontLeg.func_78793_a(1.0F, 1.0F, -0.5F);
		frontLegs.func_78792_a(leftFrontLeg);
		setRotationAngle(leftFrontLeg, 0.3927F, 0.0F, 0.0F);
		leftFrontLeg.field_78804_l.add(new ModelBox(leftFrontLeg, 18, 8, -0.5F, 0.0F, -0.5F, 1, 3, 1, 0.0F, false));

		backLegs = new ModelRenderer(this);
		backLegs.func_78793_a(0.0F, 23.0F, 2.0F);

		rightHindLeg = new ModelRenderer(this);
		rightHindLeg.func_78793_a(-1.5F, 0.5F, 0.5F);
		backLegs.func_78792_a(rightHindLeg);
		setRotationAngle(rightHindLeg, 0.0F, 3.1416F, 0.0F);

		rightHaunch = new ModelRenderer(this);
		rightHaunch.func_78793_a(0.5F, 0.0F, -0.9F);
		rightHindLeg.func_78792_a(rightHaunch);
		setRotationAngle(rightHaunch, 0.0F, 0.7854F, 0.0F);
		rightHaunch.field_78804_l.add(new ModelBox(rightHaunch, 0, 17, -2.0F, -0.5F, 0.0F, 2, 1, 3, 0.0F, false));

		leftHindLeg = new ModelRenderer(this);
		leftHindLeg.func_78793_a(1.5F, 0.5F, 0.5F);
		backLegs.func_78792_a(leftHindLeg);
		setRotationAngle(leftHindLeg, 0.0F, 3.1416F, 0.0F);

		leftHaunch = new ModelRenderer(this);
		leftHaunch.func_78793_a(1.0F, 0.0F, 0.5F);
		leftHindLeg.func_78792_a(leftHaunch);
		setRotationAngle(leftHaunch, 0.0F, -0.7854F, 0.0F);
		leftHaunch.field_78804_l.add(new ModelBox(leftHaunch, 10, 17, -2.0F, -0.5F, 0.0F, 2, 1, 3, 0.0F, false));
	}

	/**
	 * Head yaw and pitch arrive in degrees. For example, 45 degrees becomes about 0.785.
	 */
	private static final float DEG2RAD = (float) Math.PI / 180f;
	
	@Override
	public void func_78088_a(final Entity entity, final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scaleFactor) {
		// body carries its children with it, so these two calls draw every part.
		body.func_78785_a(scaleFactor);
		backLegs.func_78785_a(scaleFactor);
	}

	@Override
	public void func_78087_a(final float limbSwing, final float limbSwingAmount, final float ageInTicks, final float netHeadYaw, final float headPitch, final float scaleFactor, final Entity entityIn) {
		// The cast assumes only rabbits are drawn with this model. Any other entity type throws
		// ClassCastException here.
		EntityRabbit rabbit = (EntityRabbit) entityIn;
		UUID rabbitId = rabbit.func_110124_au();
		// nowTick is a whole tick count, while ageInTicks is a float. Elapsed times below subtract
		// a whole start tick from ageInTicks, so they carry its fraction.
		int nowTick = rabbit.field_70173_aa;
		float jumpCompletion = rabbit.func_175521_o(0);
		// Any jump value above 0 counts as jumping, so the hop branch runs until the value falls
		// back to 0.
		boolean isJumping = jumpCompletion > 0;
		boolean isLeashed = rabbit.func_110167_bD();
		// A non-zero value in either of these two fields counts as moving.
		boolean isMoving = rabbit.field_191988_bg != 0.0F || rabbit.field_70702_br != 0.0F;
		boolean wasJumping = wasJumpingMap.getOrDefault(rabbitId, false);
		int idleStartTick = idleAnimationStartMap.getOrDefault(rabbitId, -1);

		// Rising edge of a jump. The hop clock restarts, any idle clip is cancelled and the idle
		// timer is pushed out. Reset state is dropped so the hop is not blended over.
		// lastAnglesMap is kept.
		if (isJumping && !wasJumping) {
			hopAnimationStartMap.put(rabbitId, nowTick);
			idleAnimationStartMap.put(rabbitId, -1);
			scheduleNextIdle(rabbit, rabbitId, nowTick);
			resetProgressMap.remove(rabbitId);
			resetStartTimeMap.remove(rabbitId);
			resetStartPosMap.remove(rabbitId);
		}

		wasJumpingMap.put(rabbitId, isJumping);

		if (isJumping) {
			// The start tick is set on the rising edge. If it is missing, now is used instead, and
			// the hop plays from about 0 s.
			int animStartTick = hopAnimationStartMap.getOrDefault(rabbitId, nowTick);
			float animationTime = (ageInTicks - animStartTick) / 20f;
			// Past 0.75 s, or at a negative time, the hop ends and the pose blends to rest for as
			// long as the jump value stays above 0. startResetToDefault does nothing after its
			// first call, so the blend keeps its start.
			if (animationTime >= 0f && animationTime < 0.75f) {
				applyHopAnimation(animationTime, rabbitId);
			} else {
				startResetToDefault(rabbitId, ageInTicks);
				applyResetToDefault(rabbitId, ageInTicks);
			}

			// This must come before the head-tracking lines, or the stored pose would include head
			// yaw and pitch and a later blend would start from them.
			rememberPose(rabbitId);
			// Yaw replaces whatever the animation set, but pitch is added to it. For example, a
			// head key of -0.6035 plus a headPitch of 10 degrees (0.1745) gives -0.429.
			head.field_78796_g = netHeadYaw * DEG2RAD;
			head.field_78795_f += headPitch * DEG2RAD;
			return;
		}

		// An idle clip is playing. It ends at 4 s, which is 80 ticks at the code's rate of 20
		// ticks per second.
		if (idleStartTick >= 0) {
			float idleTime = (ageInTicks - idleStartTick) / 20f;
			// The last idle key does not match rest, with body 0 and tail 0.9599, so the clip ends
			// in a blend. The blend starts from the last idle frame, which rememberPose stored on
			// the previous call.
			if (idleTime >= 4f) {
				idleAnimationStartMap.put(rabbitId, -1);
				scheduleNextIdle(rabbit, rabbitId, nowTick);
				startResetToDefault(rabbitId, ageInTicks);
				applyResetToDefault(rabbitId, ageInTicks);
			} else if (idleTime >= 0f) {
				applyIdleAnimation(idleTime, rabbitId);
				// Any blend left from a hop is dropped while the clip plays, so it cannot resume
				// when the clip ends.
				resetProgressMap.remove(rabbitId);
				resetStartTimeMap.remove(rabbitId);
				resetStartPosMap.remove(rabbitId);
			}
		} else {
			// While moving or leashed, the trigger is moved every frame to 300–599 ticks ahead. An
			// idle clip can therefore start only after that long since the last frame of movement
			// or leash.
			if (isMoving || isLeashed) {
				scheduleNextIdle(rabbit, rabbitId, nowTick);
			} else {
				Integer triggerAt = idleTriggerAtMap.get(rabbitId);
				// This is the first frame for this rabbit, so it only schedules a trigger.
				if (triggerAt == null) {
					scheduleNextIdle(rabbit, rabbitId, nowTick);
				} else if (nowTick >= triggerAt) {
					idleAnimationStartMap.put(rabbitId, nowTick);
					resetProgressMap.remove(rabbitId);
					resetStartTimeMap.remove(rabbitId);
					resetStartPosMap.remove(rabbitId);
				}
			}
			// This carries on a blend begun at the end of a hop after the jump value has returned
			// to 0. Otherwise the pose is snapped to rest each frame, which clears any pose left
			// in the shared fields by another rabbit.
			if (resetProgressMap.containsKey(rabbitId)) {
				applyResetToDefault(rabbitId, ageInTicks);
			} else {
				resetToDefaultPose();
			}
		}
		rememberPose(rabbitId);
		head.field_78796_g = netHeadYaw * DEG2RAD;
		head.field_78795_f += headPitch * DEG2RAD;
	}

	private void startResetToDefault(UUID rabbitId, float ageInTicks) {
		// Only the first call starts a reset. Later calls while one is running keep the original
		// start time and pose snapshot, so the blend is not restarted every frame.
		if (!resetProgressMap.containsKey(rabbitId)) {
			resetStartTimeMap.put(rabbitId, ageInTicks);
			resetProgressMap.put(rabbitId, 0f);
			// putIfAbsent usually keeps this rabbit's pose, as rememberPose stored it on its last
			// frame. Only when nothing is stored do the shared part fields supply the start.
			resetStartPosMap.putIfAbsent(rabbitId, getCurrentPositions());
			lastAnglesMap.putIfAbsent(rabbitId, getCurrentAngles());
		}
	}

	/** Keeps this rabbit's pose, before head tracking, while no reset runs. */
	private void rememberPose(UUID rabbitId) {
		// Skipping while a blend runs keeps its start fixed. Otherwise each frame would blend from
		// the previous blended frame, and the blend would slow down and never reach rest by the
		// 20-tick mark.
		if (resetProgressMap.containsKey(rabbitId)) return;
		lastAnglesMap.put(rabbitId, getCurrentAngles());
		resetStartPosMap.put(rabbitId, getCurrentPositions());
	}

	private void applyResetToDefault(UUID rabbitId, float ageInTicks) {
		// The start time is in ticks. If missing, start equals now and progress is 0.
		float startTime = resetStartTimeMap.getOrDefault(rabbitId, ageInTicks);
		// The blend lasts 20 ticks. For example, a start of 100.0 and a current value of 110.0
		// give progress 0.5, and smoothStep(0.5) = 0.5, so each value sits halfway between start
		// and rest.
		float progress = (ageInTicks - startTime) / 20f;
		// When the blend finishes, the reset state is cleared, so the next rememberPose call
		// stores the rest pose.
		if (progress >= 1f) {
			resetToDefaultPose();
			resetProgressMap.remove(rabbitId);
			resetStartTimeMap.remove(rabbitId);
			resetStartPosMap.remove(rabbitId);
			return;
		}
		float smoothed = smoothStep(progress);
		// This is set while a reset runs, because resetProgressMap only gains a key in
		// startResetToDefault, which also fills lastAnglesMap. Index order follows
		// getCurrentAngles.
		float[] startAngles = lastAnglesMap.get(rabbitId);
		float[] targetAngles = getDefaultAngles();
		body.field_78795_f = startAngles[0] + (targetAngles[0] - startAngles[0]) * smoothed;
		body.field_78796_g = startAngles[1] + (targetAngles[1] - startAngles[1]) * smoothed;
		body.field_78808_h = startAngles[2] + (targetAngles[2] - startAngles[2]) * smoothed;
		head.field_78795_f = startAngles[3] + (targetAngles[3] - startAngles[3]) * smoothed;
		head.field_78796_g = startAngles[4] + (targetAngles[4] - startAngles[4]) * smoothed;
		head.field_78808_h = startAngles[5] + (targetAngles[5] - startAngles[5]) * smoothed;
        // Angles ease from this rabbit's pose when the reset began, as positions do.
        tail.field_78795_f = startAngles[6] + (targetAngles[6] - startAngles[6]) * smoothed;
        tail.field_78796_g = startAngles[7] + (targetAngles[7] - startAngles[7]) * smoothed;
        tail.field_78808_h = startAngles[8] + (targetAngles[8] - startAngles[8]) * smoothed;
		leftEar.field_78795_f = startAngles[9] + (targetAngles[9] - startAngles[9]) * smoothed;
		leftEar.field_78808_h = startAngles[10] + (targetAngles[10] - startAngles[10]) * smoothed;
		rightEar.field_78795_f = startAngles[11] + (targetAngles[11] - startAngles[11]) * smoothed;
		rightEar.field_78808_h = startAngles[12] + (targetAngles[12] - startAngles[12]) * smoothed;
		frontLegs.field_78795_f = startAngles[13] + (targetAngles[13] - startAngles[13]) * smoothed;
		rightFrontLeg.field_78795_f = startAngles[14] + (targetAngles[14] - startAngles[14]) * smoothed;
		rightFrontLeg.field_78796_g = startAngles[15] + (targetAngles[15] - startAngles[15]) * smoothed;
		rightFrontLeg.field_78808_h = startAngles[16] + (targetAngles[16] - startAngles[16]) * smoothed;
		leftFrontLeg.field_78795_f = startAngles[17] + (targetAngles[17] - startAngles[17]) * smoothed;
		leftFrontLeg.field_78796_g = startAngles[18] + (targetAngles[18] - startAngles[18]) * smoothed;
		leftFrontLeg.field_78808_h = startAngles[19] + (targetAngles[19] - startAngles[19]) * smoothed;
		backLegs.field_78795_f = startAngles[20] + (targetAngles[20] - startAngles[20]) * smoothed;
		rightHindLeg.field_78795_f = startAngles[21] + (targetAngles[21] - startAngles[21]) * smoothed;
		rightHindLeg.field_78796_g = startAngles[22] + (targetAngles[22] - startAngles[22]) * smoothed;
		rightHindLeg.field_78808_h = startAngles[23] + (targetAngles[23] - startAngles[23]) * smoothed;
		leftHindLeg.field_78795_f = startAngles[24] + (targetAngles[24] - startAngles[24]) * smoothed;
		leftHindLeg.field_78796_g = startAngles[25] + (targetAngles[25] - startAngles[25]) * smoothed;
		leftHindLeg.field_78808_h = startAngles[26] + (targetAngles[26] - startAngles[26]) * smoothed;
		// If no position snapshot is stored, positions are left as they are and only the angles
		// blend.
		float[] startPos = resetStartPosMap.get(rabbitId);
		if (startPos != null) {
			// This table has the same order as getCurrentPositions, and its values must match the
			// constructor and resetToDefaultPose.
			float[] targetPos = {
				23.0F, // body.rotationPointY
				-2.6F, // head.rotationPointZ
				-2.5F, // frontLegs.rotationPointY
				-2.6F, // frontLegs.rotationPointZ
				1.0F,  // rightFrontLeg.rotationPointY
				1.0F,  // leftFrontLeg.rotationPointY
				1.5F,  // leftEar.rotationPointX
				-3.5F, // leftEar.rotationPointY
				-1.5F, // rightEar.rotationPointX
				-3.5F  // rightEar.rotationPointY
			};
			body.field_78797_d = startPos[0] + (targetPos[0] - startPos[0]) * smoothed;
			head.field_78798_e = startPos[1] + (targetPos[1] - startPos[1]) * smoothed;
			frontLegs.field_78797_d = startPos[2] + (targetPos[2] - startPos[2]) * smoothed;
			frontLegs.field_78798_e = startPos[3] + (targetPos[3] - startPos[3]) * smoothed;
			rightFrontLeg.field_78797_d = startPos[4] + (targetPos[4] - startPos[4]) * smoothed;
			leftFrontLeg.field_78797_d = startPos[5] + (targetPos[5] - startPos[5]) * smoothed;
			leftEar.field_78800_c = startPos[6] + (targetPos[6] - startPos[6]) * smoothed;
			leftEar.field_78797_d = startPos[7] + (targetPos[7] - startPos[7]) * smoothed;
			rightEar.field_78800_c = startPos[8] + (targetPos[8] - startPos[8]) * smoothed;
			rightEar.field_78797_d = startPos[9] + (targetPos[9] - startPos[9]) * smoothed;
		}
	}

	/**
	 * Returns 27 values. Ears have two angles, frontLegs and backLegs have one each, and each
	 * other part has three. The order must match getDefaultAngles and the indexes in
	 * applyResetToDefault. A new array is made on each call, so a stored snapshot does not change
	 * when the parts move later.
	 */
	private float[] getCurrentAngles() {
		return new float[]{
			body.field_78795_f, body.field_78796_g, body.field_78808_h,
			head.field_78795_f, head.field_78796_g, head.field_78808_h,
            tail.field_78795_f, tail.field_78796_g, tail.field_78808_h,
			leftEar.field_78795_f, leftEar.field_78808_h,
			rightEar.field_78795_f, rightEar.field_78808_h,
			frontLegs.field_78795_f,
			rightFrontLeg.field_78795_f, rightFrontLeg.field_78796_g, rightFrontLeg.field_78808_h,
			leftFrontLeg.field_78795_f, leftFrontLeg.field_78796_g, leftFrontLeg.field_78808_h,
			backLegs.field_78795_f,
			rightHindLeg.field_78795_f, rightHindLeg.field_78796_g, rightHindLeg.field_78808_h,
			leftHindLeg.field_78795_f, leftHindLeg.field_78796_g, leftHindLeg.field_78808_h
		};
	}

	/**
	 * Returns the ten rotation-point values that the clips move, in the order of targetPos. It
	 * makes a new array on each call.
	 */
	private float[] getCurrentPositions() {
		return new float[]{
			body.field_78797_d,
			head.field_78798_e,
			frontLegs.field_78797_d,
			frontLegs.field_78798_e,
			rightFrontLeg.field_78797_d,
			leftFrontLeg.field_78797_d,
			leftEar.field_78800_c,
			leftEar.field_78797_d,
			rightEar.field_78800_c,
			rightEar.field_78797_d
		};
	}

	private float[] getDefaultAngles() {
		return new float[]{
			-0.5236F, 0.0F, 0.0F,     // body
			0.0F, 0.0F, 0.0F,         // head
            -0.5236F, 0.0F, 0.0F,     // tail
			0.0F, 0.0F,               // leftEar
			0.0F, 0.0F,               // rightEar
			0.0F,                     // frontLegs
			0.3927F, 0.0F, 0.0F,      // rightFrontLeg
			0.3927F, 0.0F, 0.0F,      // leftFrontLeg
			0.0F,                     // backLegs
			0.0F, 3.1416F, 0.0F,      // rightHindLeg
			0.0F, 3.1416F, 0.0F       // leftHindLeg
		};
	}

	/**
	 * Writes every angle and position that the clips or the blend change, back to the values the
	 * constructor set.
	 */
	private void resetToDefaultPose() {
		body.field_78795_f = -0.5236F;
		body.field_78796_g = 0.0F;
		body.field_78808_h = 0.0F;
		body.field_78797_d = 23.0F;
		head.field_78795_f = 0.0F;
		head.field_78796_g = 0.0F;
		head.field_78808_h = 0.0F;
		head.field_78798_e = -2.6F;
		tail.field_78795_f = -0.5236F;
        tail.field_78796_g = 0.0F;
        tail.field_78808_h = 0.0F;
		leftEar.field_78795_f = 0.0F;
		leftEar.field_78808_h = 0.0F;
		rightEar.field_78795_f = 0.0F;
		rightEar.field_78808_h = 0.0F;
		frontLegs.field_78795_f = 0.0F;
		frontLegs.field_78797_d = -2.5F;
		frontLegs.field_78798_e = -2.6F;
		rightFrontLeg.field_78795_f = 0.3927F;
		rightFrontLeg.field_78796_g = 0.0F;
		rightFrontLeg.field_78808_h = 0.0F;
		leftFrontLeg.field_78795_f = 0.3927F;
		leftFrontLeg.field_78796_g = 0.0F;
		leftFrontLeg.field_78808_h = 0.0F;
		backLegs.field_78795_f = 0.0F;
		rightHindLeg.field_78795_f = 0.0F;
		rightHindLeg.field_78796_g = 3.1416F;
		rightHindLeg.field_78808_h = 0.0F;
		leftHindLeg.field_78795_f = 0.0F;
		leftHindLeg.field_78796_g = 3.1416F;
		leftHindLeg.field_78808_h = 0.0F;
		rightFrontLeg.field_78797_d = 1.0F;
		leftFrontLeg.field_78797_d = 1.0F;
		leftEar.field_78800_c = 1.5F;
		leftEar.field_78797_d = -3.5F;
		rightEar.field_78800_c = -1.5F;
		rightEar.field_78797_d = -3.5F;
	}

	/**
	 * Clamps t to 0–1, then eases with 6t⁵−15t⁴+10t³. This gives 0 at 0, 1 at 1 and 0.5 at 0.5,
	 * with flat starts and ends. For example, t = 0.25 gives 0.015625 × 6.625 ≈ 0.1035.
	 */
	private float smoothStep(float t) {
		t = Math.min(1f, Math.max(0f, t));
		return t * t * t * (t * (t * 6f - 15f) + 10f);
	}

	private void applyHopAnimation(float seconds,UUID rabbitId) {
		float[] keyTimes = {0.0f, 0.35f, 0.75f};
		// Columns line up with the assignments below, index 0 body through 14 leftHindLeg. The
		// first and last rows are equal and hold the rest body and tail pitch, so the hop starts and
		// ends on the rest pose. Hind-leg yaw is keyed from the legs' half turn.
		float[][] keyValues = {
			{-0.5236f, 0.0f, 0.0f, -0.003f, 0.0f, 0.0f, -0.5236f, 0.0f, 0.0f, 0.0f, -0.0436f, 0.0f, 0.0f, 0.0f, 0.0f},
			{0.5672f, -0.6035f, 2.1817f, -1.3646f, -0.8465f, -0.7845f, 0.8290f, -0.1480f, 0.1823f, -0.4363f, -0.3927f, -0.3054f, -0.4363f, 0.4363f, 0.3927f},
			{-0.5236f, 0.0f, 0.0f, -0.003f, 0.0f, 0.0f, -0.5236f, 0.0f, 0.0f, 0.0f, -0.0436f, 0.0f, 0.0f, 0.0f, 0.0f}
		};
		// The caller passes only 0 ≤ seconds < 0.75, so t equals seconds. progress is its fraction
		// of 0.75 s. For example, 0.15 s gives progress 0.2, which falls in segment 0, with local
		// = 0.2 / 0.35 ≈ 0.571.
		float t = seconds % 0.75f;
		float progress = t / 0.75f;
		int seg = -1;
		for (int i = 0; i < keyTimes.length - 1; i++) {
			if (progress >= keyTimes[i] && progress < keyTimes[i + 1]) { seg = i; break; }
		}
		// If progress matches no segment, the last segment is used with progress 1. local then
		// goes above 1, is clamped by smoothStep, and holds the last key, which is rest.
		if (seg == -1) { seg = keyTimes.length - 2; progress = 1.0f; }
		float segStart = keyTimes[seg];
		float segEnd = keyTimes[seg + 1];
		float local = (progress - segStart) / (segEnd - segStart);
		float smoothed = smoothStep(local);
		float[] v1 = keyValues[seg]; float[] v2 = keyValues[seg + 1];
		body.field_78795_f = v1[0] + (v2[0] - v1[0]) * smoothed;
		head.field_78795_f = v1[1] + (v2[1] - v1[1]) * smoothed;
		backLegs.field_78795_f = v1[2] + (v2[2] - v1[2]) * smoothed;
		frontLegs.field_78795_f = v1[3] + (v2[3] - v1[3]) * smoothed;
		leftEar.field_78795_f = v1[4] + (v2[4] - v1[4]) * smoothed;
		rightEar.field_78795_f = v1[5] + (v2[5] - v1[5]) * smoothed;
        tail.field_78795_f = v1[6] + (v2[6] - v1[6]) * smoothed;
		rightFrontLeg.field_78808_h = v1[7] + (v2[7] - v1[7]) * smoothed;
		leftFrontLeg.field_78808_h = v1[8] + (v2[8] - v1[8]) * smoothed;
		rightHindLeg.field_78795_f = v1[9] + (v2[9] - v1[9]) * smoothed;
		// The keyed value is added to the legs' built yaw of 3.1416. At the first key this gives
		// 3.1416 − 0.0436 = 3.098.
		rightHindLeg.field_78796_g = 3.1416F + v1[10] + (v2[10] - v1[10]) * smoothed;
		rightHindLeg.field_78808_h = v1[11] + (v2[11] - v1[11]) * smoothed;
		leftHindLeg.field_78795_f = v1[12] + (v2[12] - v1[12]) * smoothed;
		leftHindLeg.field_78796_g = 3.1416F + v1[13] + (v2[13] - v1[13]) * smoothed;
		leftHindLeg.field_78808_h = v1[14] + (v2[14] - v1[14]) * smoothed;

		// --- front legs position offsets ---
		// Zero at start and end, peaking at progress 0.35: Y=-0.4193, Z=-0.2723

		float frontLegsY = 0f, frontLegsZ = 0f;
		// At progress 0.175, local is 0.5 and smoothed is 0.5, so the Y offset is −0.20965 and
		// frontLegs Y is about −2.7097.
		if (progress < 0.35f) {
			// Interpolate from (0,0) to offsets
			float localProgress = progress / 0.35f;
			float localSmoothed = smoothStep(localProgress);
			frontLegsY = localSmoothed * (-0.4193f);
			frontLegsZ = localSmoothed * (-0.2723f);
		} else {
			// Interpolate from offsets back to (0,0)
			float localProgress = (progress - 0.35f) / 0.4f;
			float localSmoothed = smoothStep(localProgress);
			frontLegsY = -0.4193f * (1f - localSmoothed);
			frontLegsZ = -0.2723f * (1f - localSmoothed);
		}

		frontLegs.field_78797_d = -2.5f + frontLegsY;
		frontLegs.field_78798_e = -2.6f + frontLegsZ;

		// --- ear offsets ---
		float earLX = 0f, earLY = 0f, earRX = 0f, earRY = 0f;
		// The ears use the same timing as the front legs: they rise up to progress 0.35 and fall
		// back over the next 0.4.
		if (progress < 0.35f) {
			float localProgress = progress / 0.35f;
			float localSmoothed = smoothStep(localProgress);

			earLX = localSmoothed * (-0.0050f);
			earLY = localSmoothed * (-0.5000f);
			earRX = localSmoothed * ( 0.0000f);
			earRY = localSmoothed * (-0.4750f);
		} else {
			float localProgress = (progress - 0.35f) / 0.4f;
			float localSmoothed = smoothStep(localProgress);

			earLX = (-0.0050f) * (1f - localSmoothed);
			earLY = (-0.5000f) * (1f - localSmoothed);
			earRX = ( 0.0000f) * (1f - localSmoothed);
			earRY = (-0.4750f) * (1f - localSmoothed);
		}

		leftEar.field_78800_c  =  1.5f   + earLX;
		leftEar.field_78797_d  = -3.5f   + earLY;
		rightEar.field_78800_c = -1.5f   + earRX;
		rightEar.field_78797_d = -3.5f   + earRY;

		// These angles are not in the hop table, so they are set here. Otherwise yaw and roll left
		// in the shared fields by an idle clip, or by another rabbit's pose, would remain.
		body.field_78796_g = 0.0f;
		body.field_78808_h = 0.0f;
		head.field_78796_g = 0.0f;
		head.field_78808_h = 0.0f;
		rightFrontLeg.field_78795_f = 0.3927f;
		leftFrontLeg.field_78795_f = 0.3927f;
	}

	private void applyIdleAnimation(float seconds,UUID rabbitId) {
        // Times in seconds over a 4 s clip. Each row of keyValues is one key, with columns in the
        // order of the assignments below (19 values, body through leftFrontLeg).
        // The first row holds the rest body and tail pitch, so the clip starts from the rest pose.
        float[] keyTimes = {0.0f, 0.25f, 0.3333f, 0.9167f, 1.0f, 1.75f, 1.9167f, 2.0f, 2.7083f, 3.25f, 3.5833f, 3.8333f, 3.9167f, 4.0f};
        float[][] keyValues = {
            {-0.5236f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, -0.5236f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f, 0.0f, 0.0f, 0.3927f, 0.0f, 0.0f},
            {-1.0821f, 0.0f, 0.0f, 0.9512f, 0.0f, 0.0f, 0.6545f, 0.0f, 0.0f, 0.6109f, 0.0f, 0.6109f, 0.0f, 1.0472f, 0.0f, 0.0f, 0.9163f, 0.0f, 0.0f},
            {-0.9948f, 0.0f, 0.0f, 0.6981f, 0.0f, 0.0f, 1.2610f, 0.0f, 0.0f, 0.3316f, 0.0f, 0.0f, 0.0f, 0.6981f, 0.0f, 0.0f, 0.6981f, 0.0f, 0.0f},
            {-0.9948f, 0.0873f, 0.0175f, 0.6981f, 0.3578f, -0.1920f, 1.2610f, -0.0611f, -0.3403f, -0.2618f, 0.1309f, -0.3901f, 0.0952f, 0.6981f, 0.2182f, 0.1075f, 0.6981f, -0.1571f, -0.3229f},
            {-0.9948f, 0.0873f, 0.0175f, 0.6895f, 0.2007f, -0.1047f, 1.2610f, -0.0611f, -0.3403f, -0.1309f, -0.0873f, -0.1956f, -0.3702f, 0.6981f, 0.2182f, -0.3723f, 0.6981f, -0.1745f, 0.0087f},
            {-0.9948f, -0.1309f, -0.0262f, 0.6895f, -0.3229f, 0.1745f, 1.2610f, 0.0785f, 0.4451f, -1.1345f, 0.0873f, -1.0472f, 0.0873f, 0.7156f, -0.3752f, 0.0262f, 0.6895f, -0.4276f, -0.1222f},
            {-0.9948f, -0.1309f, -0.0262f, 0.6632f, -0.3229f, 0.1745f, 1.2610f, 0.0785f, 0.4451f, -1.1345f, 0.0873f, -1.0472f, 0.0873f, 0.7330f, -0.3752f, 0.0262f, 0.6895f, -0.4276f, -0.1222f},
            {-0.9948f, -0.1309f, -0.0262f, 0.6632f, -0.3229f, 0.1745f, 1.2522f, 0.3054f, 0.3054f, -0.7854f, 0.0087f, -0.8727f, 0.0175f, 0.6981f, 0.0000f, 0.0000f, 0.6981f, 0.0000f, 0.0000f},
            {-0.9948f, 0.0000f, 0.0000f, 0.6981f, 0.0000f, 0.0000f, 1.2522f, 0.0000f, 0.0000f, 0.1745f, 0.0131f, 0.1484f, 0.0175f, 0.6981f, 0.0000f, 0.0000f, 0.6981f, 0.0000f, 0.0000f},
            {-0.9948f, 0.0873f, 0.0175f, 0.7418f, -0.0044f, 0.0000f, 1.2522f, 0.0000f, 0.0000f, 0.1745f, 0.0131f, 0.1484f, 0.0175f, 0.6981f, 0.0000f, 0.0000f, 0.6981f, 0.0000f, 0.0000f},
            {-1.0472f, 0.0873f, 0.0087f, 0.7941f, -0.0087f, 0.0000f, 1.2522f, 0.0000f, 0.0000f, 0.1745f, 0.0131f, 0.1484f, 0.0175f, 0.6981f, 0.0000f, 0.0000f, 0.6981f, 0.0000f, 0.0000f},
            {-0.6894f, 0.0611f, 0.0087f, -0.3491f, 0.0000f, 0.0000f, 0.0000f, 0.0000f, 0.0000f, 0.0436f, -0.0035f, 0.1745f, -0.0044f, 0.2182f, 0.0000f, 0.0000f, 0.2705f, 0.0000f, 0.0000f},
            {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.5672f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f, 0.0f, 0.0f, 0.3927f, 0.0f, 0.0f},
            {0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.9599f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.3927f, 0.0f, 0.0f, 0.3927f, 0.0f, 0.0f}
        };

		// At 4 s or more the pose snaps to rest instead of reading past the last key.
		if (seconds >= 4.0f) { resetToDefaultPose(); return; }
		int seg = -1;
		for (int i = 0; i < keyTimes.length - 1; i++) {
			if (seconds >= keyTimes[i] && seconds < keyTimes[i + 1]) { seg = i; break; }
		}
		// If no segment contains seconds, the last segment is used. smoothStep clamps local, which
		// keeps the result within that segment's keys. For example, 1.5 s falls between 1.0 and
		// 1.75, giving local 0.667, which smooths to about 0.790.
		if (seg == -1) seg = keyTimes.length - 2;
		float segStart = keyTimes[seg];
		float segEnd = keyTimes[seg + 1];
		float local = (seconds - segStart) / (segEnd - segStart);
		float smoothed = smoothStep(local);
		float[] v1 = keyValues[seg]; float[] v2 = keyValues[seg + 1];
		body.field_78795_f = v1[0] + (v2[0] - v1[0]) * smoothed;
		body.field_78796_g = v1[1] + (v2[1] - v1[1]) * smoothed;
		body.field_78808_h = v1[2] + (v2[2] - v1[2]) * smoothed;
		head.field_78795_f = v1[3] + (v2[3] - v1[3]) * smoothed;
		head.field_78796_g = v1[4] + (v2[4] - v1[4]) * smoothed;
		head.field_78808_h = v1[5] + (v2[5] - v1[5]) * smoothed;
		tail.field_78795_f = v1[6] + (v2[6] - v1[6]) * smoothed;
		tail.field_78796_g = v1[7] + (v2[7] - v1[7]) * smoothed;
		tail.field_78808_h = v1[8] + (v2[8] - v1[8]) * smoothed;
		leftEar.field_78795_f = v1[9] + (v2[9] - v1[9]) * smoothed;
		leftEar.field_78808_h = v1[10] + (v2[10] - v1[10]) * smoothed;
		rightEar.field_78795_f = v1[11] + (v2[11] - v1[11]) * smoothed;
		rightEar.field_78808_h = v1[12] + (v2[12] - v1[12]) * smoothed;
		rightFrontLeg.field_78795_f = v1[13] + (v2[13] - v1[13]) * smoothed;
		rightFrontLeg.field_78796_g = v1[14] + (v2[14] - v1[14]) * smoothed;
		rightFrontLeg.field_78808_h = v1[15] + (v2[15] - v1[15]) * smoothed;
		leftFrontLeg.field_78795_f = v1[16] + (v2[16] - v1[16]) * smoothed;
		leftFrontLeg.field_78796_g = v1[17] + (v2[17] - v1[17]) * smoothed;
		leftFrontLeg.field_78808_h = v1[18] + (v2[18] - v1[18]) * smoothed;

		// frontLegs Y/Z offsets for idle: ramp up, hold, ramp down, no rotation
		float frontLegsYOffset = 0.0F, frontLegsZOffset = 0.0F;
        // The offset ramps in over 0.3333 s, holds until 3.5833 s, then ramps out over 0.4167 s,
        // reaching 0 at 4 s. At 0.1667 s, local is 0.5, so the Y offset is −0.2097.
        if (seconds < 0.3333F) {
            float localProgress = seconds / 0.3333F;
            float localSmoothed = smoothStep(localProgress);
            frontLegsYOffset = localSmoothed * (-0.4193F);
            frontLegsZOffset = localSmoothed * (-0.2723F);
        } else if (seconds < 3.5833F) {
            frontLegsYOffset = -0.4193F;
            frontLegsZOffset = -0.2723F;
        } else {
            float localProgress = (seconds - 3.5833F) / 0.4167F;
            float localSmoothed = smoothStep(localProgress);
            frontLegsYOffset = (-0.4193F) * (1.0F - localSmoothed);
            frontLegsZOffset = (-0.2723F) * (1.0F - localSmoothed);
        }
		frontLegs.field_78797_d = -2.5F + frontLegsYOffset;
		frontLegs.field_78798_e = -2.6F + frontLegsZOffset;
		// frontLegs and backLegs have no columns in the idle table, so they are set flat here.
		frontLegs.field_78795_f = 0.0F;
		backLegs.field_78795_f = 0.0F;
	}

	private void scheduleNextIdle(EntityRabbit rabbit, UUID rabbitId, int nowTick) {
		// nextInt(300) gives 0 to 299, so the delay is 300 to 599 ticks. At the code's rate of 20
		// ticks per second, that is 15 to about 30 s.
		int delayTicks = 300 + rabbit.func_70681_au().nextInt(300);
		idleTriggerAtMap.put(rabbitId, nowTick + delayTicks);
	}

	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
