/*
 * Poses an adult rabbit model each frame from a small per-rabbit state machine: a keyframed hop
 * clip when a jump begins, a four-second keyframed idle clip after a random wait of 300 to 599
 * ticks with the rabbit still and not leashed, and a one-second eased blend back to the rest pose
 * when the idle clip ends or a jump outlasts the hop clip. func_78087_a reads the rabbit, updates
 * the UUID-keyed maps, then calls applyHopAnimation, applyIdleAnimation, applyResetToDefault or
 * resetToDefaultPose, saves the result with rememberPose and adds the head look angles last. The
 * part objects are shared by every rabbit drawn with this model, so each rabbit's pose is kept in
 * the maps and written onto the parts again for that rabbit. Every clip and blend eases with the
 * same quintic smoothStep.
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

public class ModelRabbitAdult extends ModelBase {
	/**
	 * Used only to scale netHeadYaw and headPitch before they are put on head.
	 */
	private static final float DEG2RAD = 0.017453292F;
	
	/**
	 * The parts are shared by every rabbit drawn with this model, so func_78087_a writes their
	 * angles and positions again for each rabbit rather than relying on what the previous frame
	 * left.
	 */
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
	
	// Per-entity state; the UUID keys are held weakly, so entries go with their rabbit.
	// Track hop animation start time per entity (hopping animation ~ 0.75 seconds)
	private final Map<UUID, Integer> hopAnimationStartMap = new WeakHashMap<>();
	// Track whether entity was jumping last tick so we can detect the start of a new jump
	private final Map<UUID, Boolean> wasJumpingMap = new WeakHashMap<>();
	
	// Track idle animation start time per entity
	private final Map<UUID, Integer> idleAnimationStartMap = new WeakHashMap<>();
	// Track next idle trigger tick per entity (used when not idle yet)
	private final Map<UUID, Integer> idleTriggerAtMap = new WeakHashMap<>();
	
	// Track reset progress per entity
	private final Map<UUID, Float> resetProgressMap = new WeakHashMap<>();
	// Track reset start time per entity
	private final Map<UUID, Float> resetStartTimeMap = new WeakHashMap<>();
	// Track reset start positions and angles per entity; between resets they hold the entity's
	// own pose from its last frame, without head rotation, since the shared parts hold whichever
	// rabbit was drawn last
	private final Map<UUID, float[]> resetStartPosMap = new WeakHashMap<>();
	/**
	 * Twenty-one angles per rabbit in getCurrentAngles order; unlike the other reset maps it is
	 * never cleared, only overwritten by rememberPose or filled by startResetToDefault, so a reset
	 * always has a start pose to read.
	 */
	private final Map<UUID, float[]> lastAnglesMap = new WeakHashMap<>();
	
	/**
	 * The rest values set here (body pitch -0.3927, head and front leg pitch 0.3927, body y 23.0,
	 * head z -8.1213, front legs at -1.5349/-6.3108) are repeated as literals in
	 * resetToDefaultPose, getDefaultAngles, the reset target positions and the first hop and idle
	 * key rows, so a change here must be made there too.
	 */
	public ModelRabbitAdult() {
		field_78090_t = 64;
		field_78089_u = 64;
		
		body = new ModelRenderer(this);
		body.func_78793_a(0.0F, 23.0F, 4.0F);
		setRotationAngle(body, -0.3927F, 0.0F, 0.0F);
		body.field_78804_l.add(new ModelBox(body, 0, 0, -4.0F, -6.0F, -9.0F, 8, 6, 10, 0.0F, false));
		
		tail = new ModelRenderer(this);
		tail.func_78793_a(0.0F, -4.9916F, 0.0125F);
		body.func_78792_a(tail);
		tail.field_78804_l.add(new ModelBox(tail, 20, 16, -2.0F, -3.0084F, -1.0125F, 4, 4, 4, 0.0F, false));
		
		head = new ModelRenderer(this);
		head.func_78793_a(0.0F, -5.2929F, -8.1213F);
		body.func_78792_a(head);
		setRotationAngle(head, 0.3927F, 0.0F, 0.0F);
		head.field_78804_l.add(new ModelBox(head, 0, 16, -2.5F, -3.0F, -4.0F, 5, 5, 5, 0.0F, false));
		
		leftEar = new ModelRenderer(this);
		leftEar.func_78793_a(1.5F, -3.7071F, -0.8787F);
		head.func_78792_a(leftEar);
		leftEar.field_78804_l.add(new ModelBox(leftEar, 32, 0, -1.0F, -4.2929F, -0.1213F, 2, 5, 1, 0.0F, false));
		
		rightEar = new ModelRenderer(this);
		rightEar.func_78793_a(-1.5F, -3.7071F, -0.8787F);
		head.func_78792_a(rightEar);
		rightEar.field_78804_l.add(new ModelBox(rightEar, 26, 0, -1.0F, -4.2929F, -0.1213F, 2, 5, 1, 0.0F, false));
		
		frontLegs = new ModelRenderer(this);
		frontLegs.func_78793_a(0.0F, -1.5349F, -6.3108F);
		body.func_78792_a(frontLegs);
		
		rightFrontLeg = new ModelRenderer(this);
		rightFrontLeg.func_78793_a(-2.0F, 1.9239F, 0.3827F);
		frontLegs.func_78792_a(rightFrontLeg);
		setRotationAngle(rightFrontLeg, 0.3927F, 0.0F, 0.0F);
		rightFrontLeg.field_78804_l.add(new ModelBox(rightFrontLeg, 36, 18, -0.9F, -1.0F, -0.9F, 2, 4, 2, 0.0F, false));
		
		leftFrontLeg = new ModelRenderer(this);
		leftFrontLeg.func_78793_a(2.0F, 1.9239F, 0.4827F);
		frontLegs.func_78792_a(leftFrontLeg);
		setRotationAngle(leftFrontLeg, 0.3927F, 0.0F, 0.0F);
		leftFrontLeg.field_78804_l.add(new ModelBox(leftFrontLeg, 44, 18, -1.0F, -1.0F, -1.0F, 2, 4, 2, 0.0F, false));
		
		// backLegs shares body's start point but is not placed under body, so body's pitch and the
		// hop body pitch do not tilt the hind legs.
		backLegs = new ModelRenderer(this);
		backLegs.func_78793_a(0.0F, 23.0F, 4.0F);
		
		rightHindLeg = new ModelRenderer(this);
		rightHindLeg.func_78793_a(-3.0F, 0.5F, 0.0F);
		backLegs.func_78792_a(rightHindLeg);
		
		rightHaunch = new ModelRenderer(this);
		rightHaunch.func_78793_a(0.0F, -0.5F, 0.0F);
		rightHindLeg.func_78792_a(rightHaunch);
		setRotationAngle(rightHaunch, 0.0F, 0.3927F, 0.0F);
		rightHaunch.field_78804_l.add(new ModelBox(rightHaunch, 20, 24, -1.0F, 0.0F, -5.0F, 2, 1, 6, 0.0F, false));
		
		leftHindLeg = new ModelRenderer(this);
		leftHindLeg.func_78793_a(3.0F, 0.5F, 0.0F);
		backLegs.func_78792_a(leftHindLeg);
		
		leftHaunch = new ModelRenderer(this);
		leftHaunch.func_78793_a(0.0F, -0.5F, 0.0F);
		leftHindLeg.func_78792_a(leftHaunch);
		setRotationAngle(leftHaunch, 0.0F, -0.3927F, 0.0F);
		leftHaunch.field_78804_l.add(new ModelBox(leftHaunch, 36, 24, -1.0F, 0.0F, -5.0F, 2, 1, 6, 0.0F, false));
	}
	
	/**
	 * body and backLegs are the only parts not passed to another part's func_78792_a in the
	 * constructor, and they are the only parts given func_78785_a here.
	 */
	@Override
	public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
		body.func_78785_a(scaleFactor);
		backLegs.func_78785_a(scaleFactor);
	}
	
	/**
	 * Runs the per-rabbit state machine: a jump that starts this frame wins over everything, a
	 * running jump plays the hop clip or its reset, and otherwise the idle clip, its scheduling or
	 * a reset decides the pose; every path ends in rememberPose and the head look angles.
	 */
	public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor, Entity entityIn) {
		EntityRabbit rabbit = (EntityRabbit) entityIn;
		UUID rabbitId = rabbit.func_110124_au();
		int nowTick = rabbit.field_70173_aa;
		// Any completion above zero counts as jumping; the rising edge against wasJumping is what
		// starts a hop.
		float jumpCompletion = rabbit.func_175521_o(0.0F);
		boolean isJumping = jumpCompletion > 0.0F;
		boolean isLeashed = rabbit.func_110167_bD();
		// Moving means either of the two motion fields is nonzero; a moving rabbit keeps its idle
		// trigger pushed back.
		boolean isMoving = rabbit.field_70702_br != 0.0F || rabbit.field_191988_bg != 0.0F;
		boolean wasJumping = wasJumpingMap.getOrDefault(rabbitId, false);
		// -1 marks that no idle clip is running. This value is read before any map update, so an
		// idle started later in this frame first plays on the next frame.
		int idleStartTick = idleAnimationStartMap.getOrDefault(rabbitId, -1);
		
		// If jump just started this tick, force hop animation to start from 0
		if (isJumping && !wasJumping) {
			hopAnimationStartMap.put(rabbitId, nowTick);
			idleAnimationStartMap.put(rabbitId, -1);
			scheduleNextIdle(rabbit, rabbitId, nowTick);
			// Clearing the reset state lets a hop that interrupts a running reset start from the
			// hop's own first key, and a later reset records a fresh start.
			resetProgressMap.remove(rabbitId);
			resetStartTimeMap.remove(rabbitId);
			resetStartPosMap.remove(rabbitId);
		}
		
		// Stored every frame, so the rising-edge check above fires only once per jump however long
		// the jump lasts.
		wasJumpingMap.put(rabbitId, isJumping);
		
		if (isJumping) {
			// Update hop animation
			int animStartTick = hopAnimationStartMap.getOrDefault(rabbitId, nowTick);
			// For example, a hop started at tick 100 with ageInTicks 107.0 gives 0.35 seconds,
			// inside the 0.75-second clip.
			float animationTime = (ageInTicks - animStartTick) / 20.0F; // Convert ticks to seconds (20 ticks = 1 second)
			
			// Apply hop animation based on elapsed time (only plays once per jump)
			if (animationTime >= 0.0F && animationTime < 0.75F) {
				applyHopAnimation(animationTime, rabbitId);
			} else {
				// Animation finished, reset to default position
				startResetToDefault(rabbitId, ageInTicks);
				applyResetToDefault(rabbitId, ageInTicks);
			}
			
			rememberPose(rabbitId);
			// Apply head rotation
			head.field_78796_g = netHeadYaw * DEG2RAD;
			// Pitch is added on top of the clip's head pitch, while yaw replaces whatever the clip
			// set.
			head.field_78795_f += headPitch * DEG2RAD;
			// Skipping the rest keeps the idle state untouched during a jump; the idle was already
			// cancelled when the jump started.
			return; // Skip idle animation while hopping
		}
		
		// Not jumping: handle idle scheduling and reset logic
		if (idleStartTick >= 0) {
			// For example, an idle started at tick 500 with ageInTicks 540.0 gives 2.0 seconds, in
			// the seventh keyframe segment.
			float idleTime = (ageInTicks - idleStartTick) / 20.0F;
			// Once an idle clip has started it runs its full four seconds even if the rabbit moves
			// or is leashed; only a jump cuts it short.
			if (idleTime >= 4.0F) {
				// Idle finished; schedule the next idle
				idleAnimationStartMap.put(rabbitId, -1);
				scheduleNextIdle(rabbit, rabbitId, nowTick);
				// The blend starts from the pose remembered on the previous frame, the clip's end
				// pose, and reaches rest one second later.
				startResetToDefault(rabbitId, ageInTicks);
				applyResetToDefault(rabbitId, ageInTicks);
			} else if (idleTime >= 0.0F) {
				applyIdleAnimation(idleTime, rabbitId);
				// With no reset flagged, rememberPose saves the idle pose each frame, so a later
				// reset starts from where the clip was.
				resetProgressMap.remove(rabbitId);
				resetStartTimeMap.remove(rabbitId);
				resetStartPosMap.remove(rabbitId);
			}
		} else {
			// If moving or leashed, don't do idle yet; keep scheduling
			if (isMoving || isLeashed) {
				// Rescheduled every frame, so the trigger always lies at least 300 ticks after the
				// last frame spent moving or leashed.
				scheduleNextIdle(rabbit, rabbitId, nowTick);
			} else {
				Integer triggerAt = idleTriggerAtMap.get(rabbitId);
				if (triggerAt == null) {
					// The first still frame without a trigger only schedules one; the clip cannot
					// start this frame.
					scheduleNextIdle(rabbit, rabbitId, nowTick);
				} else if (nowTick >= triggerAt) {
					idleAnimationStartMap.put(rabbitId, nowTick);
					resetProgressMap.remove(rabbitId);
					resetStartTimeMap.remove(rabbitId);
					resetStartPosMap.remove(rabbitId);
				}
			}
			
			// If reset is in progress, continue smooth transition
			if (resetProgressMap.containsKey(rabbitId)) {
				// Keeps a blend going that began while the idle clip ended or while a jump ran; a
				// jump that ends mid-blend continues here.
				applyResetToDefault(rabbitId, ageInTicks);
			} else {
				resetToDefaultPose();
			}
		}
		
		rememberPose(rabbitId);
		// Apply head rotation
		head.field_78796_g = netHeadYaw * DEG2RAD;
		head.field_78795_f += headPitch * DEG2RAD;
	}
	
	/**
	 * The presence of a resetProgressMap key is the running flag; its stored 0 is never updated,
	 * and progress is recomputed from the start time in applyResetToDefault.
	 */
	private void startResetToDefault(UUID rabbitId, float ageInTicks) {
		if (!resetProgressMap.containsKey(rabbitId)) {
			resetStartTimeMap.put(rabbitId, ageInTicks);
			resetProgressMap.put(rabbitId, 0.0F);
			// putIfAbsent keeps the pose rememberPose saved on this rabbit's previous frame; the
			// current part values are used only when nothing was saved, as they may belong to
			// another rabbit.
			resetStartPosMap.putIfAbsent(rabbitId, getCurrentPositions());
			lastAnglesMap.putIfAbsent(rabbitId, getCurrentAngles());
		}
	}
	
	/** Keeps this rabbit's pose, before head rotation, while no reset runs. */
	private void rememberPose(UUID rabbitId) {
		// The start pose must stay fixed during a blend; saving each frame would make every frame
		// interpolate from the last frame's output and change the easing.
		if (resetProgressMap.containsKey(rabbitId)) return;
		lastAnglesMap.put(rabbitId, getCurrentAngles());
		resetStartPosMap.put(rabbitId, getCurrentPositions());
	}
	
	private void applyResetToDefault(UUID rabbitId, float ageInTicks) {
		float startTime = resetStartTimeMap.getOrDefault(rabbitId, ageInTicks);
		// One second is 20 ticks: a blend started at ageInTicks 100.0 is at progress 0.5 at 110.0,
		// where smoothStep gives 0.5, so body pitch lies halfway between its start and -0.3927.
		float progress = (ageInTicks - startTime) / 20.0F; // 1 second reset
		if (progress >= 1.0F) {
			// Finishing snaps every part to rest and clears the running flag, so this frame's
			// rememberPose records the rest pose.
			resetToDefaultPose();
			resetProgressMap.remove(rabbitId);
			resetStartTimeMap.remove(rabbitId);
			resetStartPosMap.remove(rabbitId);
			return;
		}
		
		float smoothed = smoothStep(progress);
		// The start is this rabbit's pose saved when the reset began, as for the positions.
		float[] startAngles = lastAnglesMap.get(rabbitId);
		// Index i of startAngles and targetAngles refers to the same part and axis, as set by
		// getCurrentAngles and getDefaultAngles.
		float[] targetAngles = getDefaultAngles();
		
		body.field_78795_f = startAngles[0] + (targetAngles[0] - startAngles[0]) * smoothed;
		body.field_78796_g = startAngles[1] + (targetAngles[1] - startAngles[1]) * smoothed;
		body.field_78808_h = startAngles[2] + (targetAngles[2] - startAngles[2]) * smoothed;
		
		head.field_78795_f = startAngles[3] + (targetAngles[3] - startAngles[3]) * smoothed;
		head.field_78796_g = startAngles[4] + (targetAngles[4] - startAngles[4]) * smoothed;
		head.field_78808_h = startAngles[5] + (targetAngles[5] - startAngles[5]) * smoothed;
		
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
		
		// Interpolate positions
		float[] startPos = resetStartPosMap.get(rabbitId);
		if (startPos != null) {
			// Ordered as getCurrentPositions; the values equal the constructor's rest positions
			// and those in resetToDefaultPose.
			float[] targetPos = new float[]{23.0F, -8.1213F, -1.5349F, -6.3108F, 1.9239F, 1.9239F, 1.5F, -3.7071F, -1.5F, -3.7071F};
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
	 * Twenty-one angles; the order fixes the indices applyResetToDefault reads, and
	 * getDefaultAngles must keep the same order.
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
			backLegs.field_78795_f
		};
	}
	
	/**
	 * Ten coordinates, in the order of the target array in applyResetToDefault.
	 */
	private float[] getCurrentPositions() {
		return new float[]{
			body.field_78797_d, head.field_78798_e,
			frontLegs.field_78797_d, frontLegs.field_78798_e,
			rightFrontLeg.field_78797_d, leftFrontLeg.field_78797_d,
			leftEar.field_78800_c, leftEar.field_78797_d,
			rightEar.field_78800_c, rightEar.field_78797_d
		};
	}
	
	/**
	 * A fresh array on each call; entries match the constructor's rest angles, part by part, in
	 * getCurrentAngles order.
	 */
	private float[] getDefaultAngles() {
		return new float[]{
			-0.3927F, 0.0F, 0.0F,  // body
			0.3927F, 0.0F, 0.0F,   // head
			0.0F, 0.0F, 0.0F,      // tail
			0.0F, 0.0F,            // leftEar
			0.0F, 0.0F,            // rightEar
			0.0F,                  // frontLegs
			0.3927F, 0.0F, 0.0F,   // rightFrontLeg
			0.3927F, 0.0F, 0.0F,   // leftFrontLeg
			0.0F                   // backLegs
		};
	}
	
	/**
	 * Besides the interpolated parts, this also zeroes the two hind legs, which no clip or blend
	 * in this class changes.
	 */
	private void resetToDefaultPose() {
		// Reset all body parts to default pose
		body.field_78795_f = -0.3927F;
		body.field_78796_g = 0.0F;
		body.field_78808_h = 0.0F;
		body.field_78797_d = 23.0F;
		
		head.field_78795_f = 0.3927F;
		head.field_78796_g = 0.0F;
		head.field_78808_h = 0.0F;
		head.field_78798_e = -8.1213F;
		
		tail.field_78795_f = 0.0F;
		tail.field_78796_g = 0.0F;
		tail.field_78808_h = 0.0F;
		
		leftEar.field_78795_f = 0.0F;
		leftEar.field_78808_h = 0.0F;
		rightEar.field_78795_f = 0.0F;
		rightEar.field_78808_h = 0.0F;
		
		frontLegs.field_78795_f = 0.0F;
		frontLegs.field_78797_d = -1.5349F;
		frontLegs.field_78798_e = -6.3108F;
		
		rightFrontLeg.field_78795_f = 0.3927F;
		rightFrontLeg.field_78796_g = 0.0F;
		rightFrontLeg.field_78808_h = 0.0F;
		
		leftFrontLeg.field_78795_f = 0.3927F;
		leftFrontLeg.field_78796_g = 0.0F;
		leftFrontLeg.field_78808_h = 0.0F;
		
		backLegs.field_78795_f = 0.0F;
		rightHindLeg.field_78795_f = 0.0F;
		rightHindLeg.field_78796_g = 0.0F;
		leftHindLeg.field_78795_f = 0.0F;
		leftHindLeg.field_78796_g = 0.0F;
		
		rightFrontLeg.field_78797_d = 1.9239F;
		leftFrontLeg.field_78797_d = 1.9239F;
		
		leftEar.field_78800_c = 1.5F;
		leftEar.field_78797_d = -3.7071F;
		rightEar.field_78800_c = -1.5F;
		rightEar.field_78797_d = -3.7071F;
	}
	
	/**
	 * Quintic easing with value 0 at 0, 1 at 1 and flat ends; input is clamped first, so
	 * overshooting segment fractions give exactly 0 or 1. For t = 0.25: 0.015625 × (0.25 × (1.5 −
	 * 15) + 10) = 0.015625 × 6.625 ≈ 0.1035.
	 */
	private float smoothStep(float t) {
		t = Math.min(1.0F, Math.max(0.0F, t));
		return t * t * t * (t * (6 * t - 15) + 10);
	}
	
	private void applyHopAnimation(float seconds, UUID rabbitId) {
		// These key times are fractions of the 0.75-second clip, not seconds: the peak key at 0.35
		// falls at 0.2625 seconds.
		final float[] keyTimes = {0.00F, 0.35F, 0.75F};
		// Each row holds nine pitch or roll values in the order written below: body, head,
		// backLegs, frontLegs, both ears, tail, then the roll of the right and left front legs.
		final float[][] keyValues = {
			{-0.3927F, 0.3927F, 0, 0, 0, 0, 0, 0, 0},
			{0.567F, -0.561F, 2.182F, -1.134F, -0.846F, -0.550F, 0.480F, -0.305F, 0.349F},
			{-0.3927F, 0.3927F, 0, 0, 0, 0, 0, 0, 0}
		};
		
		// The caller only passes times below 0.75, for which the modulo leaves the value
		// unchanged.
		float t = seconds % 0.75F;
		float progress = t / 0.75F;
		
		// Find segment
		int seg = -1;
		for (int i = 0; i < keyTimes.length - 1; i++) {
			if (progress >= keyTimes[i] && progress < keyTimes[i + 1]) {
				seg = i;
				break;
			}
		}
		// Progress from 0.75 up to 1.0 matches no segment; forcing progress to 1.0 makes the last
		// segment fraction 1.625, which smoothStep clamps to 1, so the rabbit holds the rest pose
		// for the final quarter of the clip.
		if (seg == -1) {
			seg = keyTimes.length - 2;
			progress = 1.0F;
		}
		
		float segStart = keyTimes[seg];
		float segEnd = keyTimes[seg + 1];
		// For example, 0.175 seconds gives progress 0.2333 in segment 0 and a fraction of 0.6667,
		// which eases to about 0.790, so body pitch is -0.3927 + 0.9597 × 0.790 ≈ 0.366.
		float local = (progress - segStart) / (segEnd - segStart);
		float smoothed = smoothStep(local);
		
		float[] v1 = keyValues[seg];
		float[] v2 = keyValues[seg + 1];
		
		body.field_78795_f = v1[0] + (v2[0] - v1[0]) * smoothed;
		head.field_78795_f = v1[1] + (v2[1] - v1[1]) * smoothed;
		backLegs.field_78795_f = v1[2] + (v2[2] - v1[2]) * smoothed;
		frontLegs.field_78795_f = v1[3] + (v2[3] - v1[3]) * smoothed;
		leftEar.field_78795_f = v1[4] + (v2[4] - v1[4]) * smoothed;
		rightEar.field_78795_f = v1[5] + (v2[5] - v1[5]) * smoothed;
		tail.field_78795_f = v1[6] + (v2[6] - v1[6]) * smoothed;
		rightFrontLeg.field_78808_h = v1[7] + (v2[7] - v1[7]) * smoothed;
		leftFrontLeg.field_78808_h = v1[8] + (v2[8] - v1[8]) * smoothed;
		
		// Position animations
		float frontLegsY = 0.0F;
		float frontLegsZ = 0.0F;
		// The front legs shift up to 0.9 in y and 0.6 in z at progress 0.35 and ease back to rest
		// by 0.75, in step with the angle keys.
		if (progress < 0.35F) {
			float localProgress = progress / 0.35F;
			float localSmoothed = smoothStep(localProgress);
			frontLegsY = localSmoothed * 0.9F;
			frontLegsZ = localSmoothed * 0.6F;
		} else {
			float localProgress = (progress - 0.35F) / 0.40F;
			float localSmoothed = smoothStep(localProgress);
			frontLegsY = 0.9F * (1.0F - localSmoothed);
			frontLegsZ = 0.6F * (1.0F - localSmoothed);
		}
		frontLegs.field_78797_d = -1.5349F + frontLegsY;
		frontLegs.field_78798_e = -6.3108F + frontLegsZ;
		
		// Yaw and roll are zeroed because the shared parts may still hold an idle or another
		// rabbit's pose.
		body.field_78796_g = 0.0F;
		body.field_78808_h = 0.0F;
		head.field_78796_g = 0.0F;
		head.field_78808_h = 0.0F;
		rightFrontLeg.field_78795_f = 0.3927F;
		leftFrontLeg.field_78795_f = 0.3927F;
	}
	
	private void applyIdleAnimation(float seconds, UUID rabbitId) {
		// Key times are in seconds; each row holds twenty values in the order of the reads below,
		// the last one being a body height offset added to 23. The first row holds the rest body
		// and head pitch, so the clip starts from the rest pose.
		final float[] keyTimes = {0.00F, 0.30F, 0.75F, 0.95F, 1.30F, 1.75F, 2.00F, 2.70F, 3.25F, 3.60F, 3.85F, 4.00F};
		final float[][] keyValues = {
			{-0.3927F, 0, 0, 0.3927F, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.3927F, 0, 0, 0.3927F, 0, 0, 0},
			{-0.9948F, 0, 0, 0.6981F, 0, 0, 0.9599F, 0, 0, 0.3316F, 0, 0.3316F, 0, 0.6981F, 0, 0, 0.6981F, 0, 0, 0.2F},
			{-0.9948F, 0.0873F, 0.0175F, 0.6981F, 0, 0, 0.9599F, -0.1047F, 0.1309F, 0, 0, 0, 0, 0.6981F, 0.2618F, -0.1658F, 0.6981F, 0.1571F, -0.0175F, 0.2F},
			{-0.9948F, 0.0873F, 0.0175F, 0.6981F, 0, 0, 0.9599F, 0.0785F, 0.4451F, -0.2618F, 0.1309F, -0.3901F, -0.3672F, 0.6981F, 0.2618F, -0.1658F, 0.6981F, 0.1571F, -0.0175F, 0.2F},
			{-0.9948F, 0.0873F, 0.0175F, 0.6981F, 0.2007F, -0.1047F, 0.9599F, 0, 0, 0, 0, -0.0736F, -0.1664F, 0.6981F, 0.2618F, -0.1658F, 0.6981F, 0.1571F, -0.0175F, 0.2F},
			{-0.9948F, -0.1309F, -0.0262F, 0.6895F, -0.3229F, 0.1745F, 0.9512F, 0.3403F, -0.2793F, -1.1345F, 0.0873F, -1.0472F, 0.0873F, 0.6719F, -0.4276F, 0.2269F, 0.6895F, 0.2705F, -0.1396F, 0.2F},
			{-0.9948F, -0.1309F, -0.0262F, 0.6632F, -0.3229F, 0.1745F, 0.9599F, 0, 0, -0.7854F, 0.0087F, -0.8727F, 0.0175F, 0.6719F, -0.4276F, 0.2269F, 0.6895F, 0.2705F, -0.1396F, 0.2F},
			{-0.9948F, 0, 0, 0.6981F, 0, 0, 0.9599F, 0, 0, 0.1745F, 0.0131F, 0.1484F, 0.0175F, 0.6719F, 0, 0, 0.6895F, 0, 0, 0.2F},
			{-0.9948F, 0.0873F, 0.0175F, 0.7418F, -0.0044F, 0, 0.9512F, 0, 0, 0.1745F, 0.0131F, 0.1484F, 0.0175F, 0.6981F, 0, 0, 0.6895F, 0, 0, 0.2F},
			{-1.0472F, 0.0873F, 0.0087F, 0.7941F, -0.0087F, 0, 0.9599F, 0, 0, 0.1745F, 0.0131F, 0.1484F, 0.0175F, 0.6981F, 0, 0, 0.6895F, 0, 0, 0.2F},
			{-0.6894F, 0.0611F, 0.0087F, -0.3491F, 0, 0, -0.8029F, 0, 0, 0, 0, 0, 0, 0.2182F, 0, 0, 0.1833F, 0, 0, 0},
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0.3927F, 0, 0, 0.3927F, 0, 0, 0}
		};
		
		// If beyond last keyframe, return to default
		if (seconds >= 4.0F) {
			resetToDefaultPose();
			return;
		}
		
		int seg = -1;
		for (int i = 0; i < keyTimes.length - 1; i++) {
			if (seconds >= keyTimes[i] && seconds < keyTimes[i + 1]) {
				seg = i;
				break;
			}
		}
		// Only reached for negative times, which then use the last segment.
		if (seg == -1) seg = keyTimes.length - 2;
		
		float segStart = keyTimes[seg];
		float segEnd = keyTimes[seg + 1];
		// For example, 0.15 seconds lies in segment 0 with fraction 0.5, eased to 0.5: body pitch
		// -0.3927 + (-0.9948 + 0.3927) × 0.5 ≈ -0.6938 and body height 23 + 0.1 = 23.1.
		float local = (seconds - segStart) / (segEnd - segStart);
		float smoothed = smoothStep(local);
		
		float[] v1 = keyValues[seg];
		float[] v2 = keyValues[seg + 1];
		
		float bodyPosY = v1[19] + (v2[19] - v1[19]) * smoothed;
		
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
		
		body.field_78797_d = 23.0F + bodyPosY;
		// The front leg group and backLegs are held at rest throughout the idle clip, undoing any
		// hop offset still on the shared parts.
		frontLegs.field_78797_d = -1.5349F;
		frontLegs.field_78798_e = -6.3108F;
		frontLegs.field_78795_f = 0.0F;
		backLegs.field_78795_f = 0.0F;
	}
	
	private void scheduleNextIdle(EntityRabbit rabbit, UUID rabbitId, int nowTick) {
		// Random interval between 15 and 30 seconds (300-600 ticks) using vanilla RNG
		int delayTicks = 300 + rabbit.func_70681_au().nextInt(300);
		idleTriggerAtMap.put(rabbitId, nowTick + delayTicks);
	}
	
	/**
	 * Sets all three angles at once; the constructor uses it for the parts that start tilted.
	 */
	public void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
