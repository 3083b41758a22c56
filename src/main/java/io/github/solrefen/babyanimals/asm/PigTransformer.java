/*
 * Rewrites the bytecode of the class named net.minecraft.entity.passive.EntityPig so its sound
 * methods choose a sound from the string stored under "baby_sound_variant" in the entity's data.
 * transform is the entry point and passes every other class through unchanged. For the pig class
 * it parses the bytes into a ClassNode and runs detectPigNames, which fills the static name and
 * descriptor fields. It then adds getBabyAnimalsStepSound and getBabyAnimalsEatSound, rewrites the
 * ambient, hurt and death sound methods, redirects the step-sound lookup to the new step method,
 * and writes the class with computed frames. Detection must run before the other steps, which read
 * the static fields and fall back to fixed names where a field is still null.
 */
package io.github.solrefen.babyanimals.asm;

import net.minecraft.launchwrapper.Launch;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Keeps no instance fields; every detected name lives in a static field. Because detectPigNames
 * only fills a slot while it is still null, the first values found survive later calls and are
 * shared by all instances.
 */
public class PigTransformer {

    /**
     * Internal name of the class being transformed, overwritten by each detection run; pigOwner()
     * substitutes a fixed name while it is null.
     */
    private static String PIG_OWNER = null;

    // Method names
    private static String M_GET_AMBIENT_SOUND = null;
    /**
     * Each name and descriptor pair is set together, at most once, by the first method in
     * detectPigNames that matches; a null name makes the hurt, death and step transforms return
     * without changes.
     */
    private static String M_GET_AMBIENT_SOUND_DESC = null;
    private static String M_GET_HURT_SOUND = null;
    private static String M_GET_HURT_SOUND_DESC = null;
    private static String M_GET_DEATH_SOUND = null;
    private static String M_GET_DEATH_SOUND_DESC = null;
    private static String M_PLAY_STEP_SOUND = null;
    private static String M_PLAY_STEP_SOUND_DESC = null;

    // Field names
    private static String F_SOUND_EVENTS_OWNER = null;
    /**
     * Static fields read by GETSTATIC in the original methods, which the rewritten methods return
     * as their last fallback. F_SOUND_EVENTS_OWNER is recorded only while scanning the ambient
     * method and is reused as the owner in every fallback.
     */
    private static String F_PIG_AMBIENT = null;
    private static String F_PIG_AMBIENT_DESC = null;
    private static String F_PIG_HURT = null;
    private static String F_PIG_HURT_DESC = null;
    private static String F_PIG_DEATH = null;
    private static String F_PIG_DEATH_DESC = null;
    private static String F_PIG_STEP = null;
    private static String F_PIG_STEP_DESC = null;

    // NBT method names, passed in by the caller
    private static String NBT_OWNER = null;
    /**
     * Unlike the other statics, these are overwritten on every transform call, even with null,
     * which makes nbtOwner() and nbtGetString() use their defaults.
     */
    private static String M_NBT_GET_STRING = null;

    /**
     * Returns null until a pig class has gone through detectPigNames.
     */
    public String getPigOwner() {
        return PIG_OWNER;
    }

    /**
     * Returns basicClass itself for any other class, otherwise a newly written byte array;
     * nbtOwner and nbtGetString name the compound class and its string getter that the injected
     * code calls.
     */
    public byte[] transform(String transformedName, byte[] basicClass,
                            String nbtOwner, String nbtGetString, String nbtGetInteger) {

        // Runs before the class-name check, so the NBT names are updated by every call, not only
        // by calls for the pig class.
        this.NBT_OWNER = nbtOwner;
        this.M_NBT_GET_STRING = nbtGetString;

        // transformedName uses dots, while names inside the ClassNode use slashes.
        if (!transformedName.equals("net.minecraft.entity.passive.EntityPig")) {
            return basicClass;
        }

        ClassNode classNode = new ClassNode();
        // Flags of 0 make the reader keep frames and debug information in the tree.
        new ClassReader(basicClass).accept(classNode, 0);

        // Auto-detect names
        detectPigNames(classNode);

        // Transform methods
        addPigStepSoundMethod(classNode);
        // Order matters: both added methods use soundEventDesc(), which needs detection done
        // first, and the step transform emits a call to getBabyAnimalsStepSound, which
        // addPigStepSoundMethod must have added.
        addPigEatSoundMethod(classNode);
        transformGetAmbientSound(classNode);
        transformGetHurtSound(classNode);
        transformGetDeathSound(classNode);
        transformPlayStepSound(classNode);

        // COMPUTE_FRAMES also computes max stack and locals, so the maxStack and maxLocals values
        // set on the methods are recalculated here. While merging frames, ASM calls
        // getCommonSuperClass for two reference types. The override loads them through
        // Launch.classLoader so that classes seen only by that loader can be resolved.
        ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String aType1, String aType2) {
                ClassLoader classLoader = Launch.classLoader;

                Class<?> c;
                Class<?> d;

                try {
                    // Passing false loads the classes without running their static initializers;
                    // if either class fails to load, the merged type becomes java/lang/Object.
                    c = Class.forName(aType1.replace('/', '.'), false, classLoader);
                    d = Class.forName(aType2.replace('/', '.'), false, classLoader);
                } catch (Exception e) {
                    return "java/lang/Object";
                }

                if (c.isAssignableFrom(d)) {
                    return aType1;
                } else if (d.isAssignableFrom(c)) {
                    return aType2;
                } else if (c.isInterface() || d.isInterface()) {
                    return "java/lang/Object";
                } else {
                    // Walks up c's superclass chain until a class also assigns from d. This ends
                    // at Object at the latest, since neither type is an interface here. For
                    // example, ArrayList and LinkedList give ArrayList's parent AbstractList,
                    // which LinkedList also extends, so the result is "java/util/AbstractList".
                    do {
                        c = c.getSuperclass();
                    } while (!c.isAssignableFrom(d));
                    return c.getName().replace('.', '/');
                }
            }
        };

        classNode.accept(classWriter);
        return classWriter.toByteArray();
    }

    // =========================================================================
    // NAME DETECTION: Works with both obfuscated and dev names
    // =========================================================================
    private void detectPigNames(ClassNode classNode) {

        // Records the owner first so the step call injected later targets this same class.
        PIG_OWNER = classNode.name;

        // Every method is checked against all four slots, and the null guard on each slot lets
        // only the first matching method fill it.
        for (MethodNode method : classNode.methods) {
            AbstractInsnNode[] insns = method.instructions.toArray();

            // getAmbientSound / F()Lqe;
            if (M_GET_AMBIENT_SOUND == null) {
                // Accepts any no-argument method returning an object. The ambient field is the
                // first GETSTATIC whose type equals that return type, for example "()LY;" gives
                // "LY;".
                if (method.name.equals("getAmbientSound") && method.desc.startsWith("()L")) {
                    M_GET_AMBIENT_SOUND = method.name;
                    M_GET_AMBIENT_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals(method.desc.substring(2))) { // skip ()
                                // Only this scan records the owner of the sound fields, so the
                                // fallbacks for hurt, death and step use it too.
                                F_SOUND_EVENTS_OWNER = fi.owner;
                                F_PIG_AMBIENT = fi.name;
                                F_PIG_AMBIENT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                } else if (method.name.equals("F") && method.desc.equals("()Lqe;")) {
                    // Second form: the literal name with a fixed descriptor, where the field is
                    // the first GETSTATIC of type "Lqe;".
                    M_GET_AMBIENT_SOUND = method.name;
                    M_GET_AMBIENT_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) {
                                F_SOUND_EVENTS_OWNER = fi.owner;
                                F_PIG_AMBIENT = fi.name;
                                F_PIG_AMBIENT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }

            // getHurtSound / d(Lur;)Lqe;
            if (M_GET_HURT_SOUND == null) {
                // The named form accepts any descriptor and takes the return type after ')', for
                // example "(LX;)LY;" gives "LY;", and matches the first GETSTATIC of that type.
                if (method.name.equals("getHurtSound")) {
                    M_GET_HURT_SOUND = method.name;
                    M_GET_HURT_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals(method.desc.substring(method.desc.indexOf(')') + 1))) {
                                F_PIG_HURT = fi.name;
                                F_PIG_HURT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                } else if (method.name.equals("d") && method.desc.equals("(Lur;)Lqe;")) {
                    M_GET_HURT_SOUND = method.name;
                    M_GET_HURT_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) {
                                F_PIG_HURT = fi.name;
                                F_PIG_HURT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }

            // getDeathSound / cf()Lqe;
            if (M_GET_DEATH_SOUND == null) {
                // Takes the return type as the descriptor after its first two characters, the same
                // rule used for the ambient method.
                if (method.name.equals("getDeathSound")) {
                    M_GET_DEATH_SOUND = method.name;
                    M_GET_DEATH_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals(method.desc.substring(2))) {
                                F_PIG_DEATH = fi.name;
                                F_PIG_DEATH_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                } else if (method.name.equals("cf") && method.desc.equals("()Lqe;")) {
                    M_GET_DEATH_SOUND = method.name;
                    M_GET_DEATH_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) {
                                F_PIG_DEATH = fi.name;
                                F_PIG_DEATH_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }

            // playStepSound / a(Let;Laow;)V
            if (M_PLAY_STEP_SOUND == null) {
                // The step field is the first GETSTATIC whose descriptor contains "SoundEvent",
                // not an exact type match as in the other slots.
                if (method.name.equals("playStepSound")) {
                    M_PLAY_STEP_SOUND = method.name;
                    M_PLAY_STEP_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.contains("SoundEvent")) {
                                F_PIG_STEP = fi.name;
                                F_PIG_STEP_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                } else if (method.name.equals("a") && method.desc.equals("(Let;Laow;)V")) {
                    // In this form the descriptor is checked exactly, because methods named "a"
                    // may also exist with other descriptors.
                    M_PLAY_STEP_SOUND = method.name;
                    M_PLAY_STEP_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) {
                                F_PIG_STEP = fi.name;
                                F_PIG_STEP_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Slots that were not found print as "null", which shows which later transforms will skip
        // or use defaults.
        System.out.println("[BabyAnimals ASM] Pig names detected:");
        System.out.println("  getAmbientSound= " + M_GET_AMBIENT_SOUND + " " + M_GET_AMBIENT_SOUND_DESC);
        System.out.println("  getHurtSound   = " + M_GET_HURT_SOUND + " " + M_GET_HURT_SOUND_DESC);
        System.out.println("  getDeathSound  = " + M_GET_DEATH_SOUND + " " + M_GET_DEATH_SOUND_DESC);
        System.out.println("  playStepSound  = " + M_PLAY_STEP_SOUND + " " + M_PLAY_STEP_SOUND_DESC);
        System.out.println("  stepField      = " + F_PIG_STEP + " " + F_PIG_STEP_DESC);
    }

    /**
     * These defaults apply only while the matching static is null, either before detection or when
     * the caller passed null.
     */
    private String pigOwner() { return PIG_OWNER != null ? PIG_OWNER : "net/minecraft/entity/passive/EntityPig"; }
    private String nbtOwner() { return NBT_OWNER != null ? NBT_OWNER : "net/minecraft/nbt/NBTTagCompound"; }
    private String nbtGetString() { return M_NBT_GET_STRING != null ? M_NBT_GET_STRING : "getString"; }
    /**
     * Chosen in this order: the detected ambient field type, then the return type of the ambient
     * method after "()", then the fixed SoundEvent type. The added methods use it as their return
     * type and the step injection uses it in its call descriptor, so both agree.
     */
    private String soundEventDesc() {
        if (F_PIG_AMBIENT_DESC != null) return F_PIG_AMBIENT_DESC;
        if (M_GET_AMBIENT_SOUND_DESC != null && M_GET_AMBIENT_SOUND_DESC.startsWith("()L"))
            return M_GET_AMBIENT_SOUND_DESC.substring(2);
        return "Lnet/minecraft/util/SoundEvent;";
    }

    // =========================================================================
    // 1. Add getBabyAnimalsStepSound() method
    // =========================================================================
    private void addPigStepSoundMethod(ClassNode classNode) {
        // Checks the name only, so bytes that already contain the method are not given a
        // duplicate.
        for (MethodNode m : classNode.methods) {
            if (m.name.equals("getBabyAnimalsStepSound")) return;
        }

        // Public method taking no arguments; its return type follows the detected sound type.
        MethodNode method = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC,
                "getBabyAnimalsStepSound", "()" + soundEventDesc(), null, null);

        InsnList il = new InsnList();

        // getEntityData check (baby_sound_variant)
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));
        // Reads the string under "baby_sound_variant" from the entity's data compound into local
        // slot 1, which the checks below reuse.
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
        il.add(new LdcInsnNode("baby_sound_variant"));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
        il.add(new VarInsnNode(Opcodes.ASTORE, 1));

        // The constant is the receiver of equals, so a null variant compares as false instead of
        // throwing.
        il.add(new LdcInsnNode("baby"));
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notBaby = new LabelNode();
        // IFEQ jumps when equals returned 0, meaning no match.
        il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                "BABY_PIG_STEP", "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notBaby);
        // F_SAME is a same-locals frame at the branch target. ASM recomputes it because of
        // COMPUTE_FRAMES.
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

        // Fallback: vanilla step sound
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                F_PIG_STEP != null ? F_PIG_STEP : "ENTITY_PIG_STEP",
                F_PIG_STEP_DESC != null ? F_PIG_STEP_DESC : "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));

        // Slot 0 holds this and slot 1 the variant; the stack holds at most the constant and the
        // variant during equals. The writer recomputes both values anyway.
        method.instructions = il;
        method.maxLocals = 2;
        method.maxStack = 2;
        classNode.methods.add(method);
    }

    // =========================================================================
    // 1b. Add getBabyAnimalsEatSound() method
    // =========================================================================
    private void addPigEatSoundMethod(ClassNode classNode) {
        // Same name-only check as for the step method, so a class that already has this method is
        // left alone.
        for (MethodNode m : classNode.methods) {
            if (m.name.equals("getBabyAnimalsEatSound")) return;
        }

        // Checks "baby", then "big", then "mini", in that order. For example, "mini" fails the
        // first two equals and returns PIG_MINI_EAT, while an empty or unknown string falls
        // through to ModSounds.PIG_EAT rather than a detected field.
        MethodNode method = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC,
                "getBabyAnimalsEatSound", "()" + soundEventDesc(), null, null);

        InsnList il = new InsnList();

        // Check baby first (highest priority)
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
        il.add(new LdcInsnNode("baby_sound_variant"));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
        il.add(new VarInsnNode(Opcodes.ASTORE, 1));

        il.add(new LdcInsnNode("baby"));
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notBaby = new LabelNode();
        il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                "BABY_PIG_EAT", "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notBaby);
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

        // Then check variant (big, mini)
        il.add(new LdcInsnNode("big"));
        // Reuses slot 1, so getEntityData and the string getter run only once per call.
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notBig = new LabelNode();
        il.add(new JumpInsnNode(Opcodes.IFEQ, notBig));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                "PIG_BIG_EAT", "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        // Each label follows an ARETURN and is reached only by its jump, with the same locals and
        // an empty stack, which is why a same-locals frame fits.
        il.add(notBig);
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

        il.add(new LdcInsnNode("mini"));
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notMini = new LabelNode();
        il.add(new JumpInsnNode(Opcodes.IFEQ, notMini));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                "PIG_MINI_EAT", "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notMini);
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

        // Fallback: default pig eat sound (from ModSounds)
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                "PIG_EAT", "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));

        method.instructions = il;
        method.maxLocals = 2;
        method.maxStack = 2;
        classNode.methods.add(method);
    }

    // =========================================================================
    // 2. Transform getAmbientSound()
    // =========================================================================
    private void transformGetAmbientSound(ClassNode classNode) {
        // Matches by name only, against the detected name or either literal name, and replaces the
        // body of the first match; the return below stops the loop after one method.
        for (MethodNode method : classNode.methods) {
            // When M_GET_AMBIENT_SOUND is null, equals(null) is false, so only the two literal
            // names can match.
            if (!method.name.equals(M_GET_AMBIENT_SOUND) && !method.name.equals("getAmbientSound") && !method.name.equals("F")) continue;

            // The old body is dropped completely; the field read it held survives only as the
            // fallback recorded during detection.
            method.instructions.clear();
            InsnList il = new InsnList();

            // getEntityData
            il.add(new VarInsnNode(Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                    "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                    nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            // The original method takes no arguments, so slot 1 is free for the variant string.
            il.add(new VarInsnNode(Opcodes.ASTORE, 1));

            // baby
            il.add(new LdcInsnNode("baby"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notBaby = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "BABY_PIG_AMBIENT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notBaby);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // big
            il.add(new LdcInsnNode("big"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notBig = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notBig));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "PIG_BIG_AMBIENT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notBig);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // mini
            il.add(new LdcInsnNode("mini"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notMini = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notMini));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "PIG_MINI_AMBIENT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notMini);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // Fallback
            il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                    F_PIG_AMBIENT != null ? F_PIG_AMBIENT : "ENTITY_PIG_AMBIENT",
                    F_PIG_AMBIENT_DESC != null ? F_PIG_AMBIENT_DESC : "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));

            // The fallback returns the detected ambient field, or the fixed SoundEvents default
            // when detection found nothing.
            method.instructions = il;
            method.maxLocals = 2;
            method.maxStack = 2;
            return;
        }
    }

    // =========================================================================
    // 3. Transform getHurtSound()
    // =========================================================================
    private void transformGetHurtSound(ClassNode classNode) {
        // Unlike the ambient transform, this one is skipped entirely when no hurt method was
        // detected.
        if (M_GET_HURT_SOUND == null) return;

        for (MethodNode method : classNode.methods) {
            // Also matches any method literally named "d", regardless of descriptor; the first
            // match in class order is rewritten.
            if (!method.name.equals(M_GET_HURT_SOUND) && !method.name.equals("getHurtSound") && !method.name.equals("d")) continue;

            method.instructions.clear();
            InsnList il = new InsnList();

            // getEntityData
            il.add(new VarInsnNode(Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                    "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                    nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            // When the method takes one reference argument, as "(Lur;)Lqe;" does, slot 1 is that
            // argument; the new body never reads it, so storing the variant there keeps the locals
            // at two.
            il.add(new VarInsnNode(Opcodes.ASTORE, 1));

            // baby
            il.add(new LdcInsnNode("baby"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notBaby = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "BABY_PIG_HURT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notBaby);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // big
            il.add(new LdcInsnNode("big"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notBig = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notBig));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "PIG_BIG_HURT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notBig);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // mini
            il.add(new LdcInsnNode("mini"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notMini = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notMini));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "PIG_MINI_HURT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notMini);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // Fallback
            il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                    F_PIG_HURT != null ? F_PIG_HURT : "ENTITY_PIG_HURT",
                    F_PIG_HURT_DESC != null ? F_PIG_HURT_DESC : "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));

            // The fallback uses F_PIG_HURT, or "ENTITY_PIG_HURT" on the detected or default owner.
            method.instructions = il;
            method.maxLocals = 2;
            method.maxStack = 2;
            return;
        }
    }

    // =========================================================================
    // 4. Transform getDeathSound()
    // =========================================================================
    private void transformGetDeathSound(ClassNode classNode) {
        // Skipped when no death method was detected; the variant checks follow the same baby, big,
        // mini order as the other sound methods.
        if (M_GET_DEATH_SOUND == null) return;

        for (MethodNode method : classNode.methods) {
            // Also matches the literal names "getDeathSound" and "cf" by name alone.
            if (!method.name.equals(M_GET_DEATH_SOUND) && !method.name.equals("getDeathSound") && !method.name.equals("cf")) continue;

            method.instructions.clear();
            InsnList il = new InsnList();

            // getEntityData
            il.add(new VarInsnNode(Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                    "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                    nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            il.add(new VarInsnNode(Opcodes.ASTORE, 1));

            // baby
            il.add(new LdcInsnNode("baby"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notBaby = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "BABY_PIG_DEATH", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notBaby);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // big
            il.add(new LdcInsnNode("big"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notBig = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notBig));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "PIG_BIG_DEATH", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notBig);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // mini
            il.add(new LdcInsnNode("mini"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notMini = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notMini));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds",
                    "PIG_MINI_DEATH", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notMini);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));

            // Fallback
            il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                    F_PIG_DEATH != null ? F_PIG_DEATH : "ENTITY_PIG_DEATH",
                    F_PIG_DEATH_DESC != null ? F_PIG_DEATH_DESC : "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));

            // The same two locals are used here: this and the variant string.
            method.instructions = il;
            method.maxLocals = 2;
            method.maxStack = 2;
            return;
        }
    }

    // =========================================================================
    // 5. Transform playStepSound()
    // =========================================================================
    private void transformPlayStepSound(ClassNode classNode) {
        // Needs both the method and its step field, because the field name is what picks the
        // instruction to replace.
        if (M_PLAY_STEP_SOUND == null || F_PIG_STEP == null) return;

        for (MethodNode method : classNode.methods) {
            // The literal name "a" matches any method so named; every candidate is scanned until
            // one contains a read of F_PIG_STEP.
            if (!method.name.equals(M_PLAY_STEP_SOUND) && !method.name.equals("playStepSound") && !method.name.equals("a")) continue;

            InsnList instructions = method.instructions;
            // Scans a snapshot array, so inserting into and removing from the live list does not
            // disturb the loop.
            AbstractInsnNode[] insnArray = instructions.toArray();

            for (int i = 0; i < insnArray.length; i++) {
                if (insnArray[i] instanceof FieldInsnNode && insnArray[i].getOpcode() == Opcodes.GETSTATIC) {
                    FieldInsnNode fi = (FieldInsnNode) insnArray[i];
                    // Matches on field name only, not on owner or descriptor.
                    if (fi.name.equals(F_PIG_STEP)) {
                        InsnList stepInject = new InsnList();
                        // Replaces the GETSTATIC, which pushes one sound, with this plus a virtual
                        // call that also leaves one sound on the stack, so the code that uses the
                        // value later in the method is unchanged.
                        stepInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                        stepInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, pigOwner(),
                                "getBabyAnimalsStepSound", "()" + soundEventDesc(), false));
                        // Inserting before and then removing keeps the new call at the exact
                        // position of the old read.
                        instructions.insertBefore(insnArray[i], stepInject);
                        instructions.remove(insnArray[i]);
                        // Only the first matching read, in the first method that has one, is
                        // redirected.
                        return;
                    }
                }
            }
        }
    }
}
