/*
 * Rewrites the wolf entity class so its ambient, hurt, death and step sounds depend on a variant
 * string stored in the entity's custom NBT data. transform records the NBT owner and getter names
 * it is given. For the wolf class only, it reads the bytes into a tree and runs detectWolfNames to
 * fill the static name fields. It then runs the four rewriting steps and writes the class back
 * with computed frames. Detection has to come first because every rewriting step reads those
 * fields, and playStepSound is redirected to the method that addWolfStepSoundMethod adds.
 */
package io.github.solrefen.babyanimals.asm;

import net.minecraft.launchwrapper.Launch;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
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
 * All name state lives in static fields, so it is shared by every instance and kept between calls.
 * WOLF_OWNER, NBT_OWNER and M_NBT_GET_STRING are overwritten on each relevant call. The
 * sound-related fields are only filled while their method name field is still null.
 */
public class WolfTransformer {

    // Names detected at runtime (deobfuscated or obfuscated)
    private static String WOLF_OWNER = null;
    /**
     * These are method name and descriptor pairs found by detectWolfNames. A null name makes the
     * matching rewrite step skip that method entirely.
     */
    private static String M_GET_AMBIENT_SOUND = null;
    private static String M_GET_AMBIENT_SOUND_DESC = null;
    private static String M_GET_HURT_SOUND = null;
    private static String M_GET_HURT_SOUND_DESC = null;
    private static String M_GET_DEATH_SOUND = null;
    private static String M_GET_DEATH_SOUND_DESC = null;
    private static String M_PLAY_STEP_SOUND = null;
    private static String M_PLAY_STEP_SOUND_DESC = null;

    /**
     * This is the owner of the static sound fields, taken from the first matching GETSTATIC in the
     * ambient getter. The hurt, death and step fallback reads all reuse it, and they use
     * "net/minecraft/init/SoundEvents" when it stays null.
     */
    private static String F_SOUND_EVENTS_OWNER = null;
    /**
     * soundEventDesc prefers this descriptor as the type of every injected field read and as the
     * return type of the added method.
     */
    private static String F_WOLF_AMBIENT_DESC = null;
    /**
     * For hurt, death and step only a field name and descriptor are kept; their owner always comes
     * from F_SOUND_EVENTS_OWNER or its default. transformPlayStepSound matches F_WOLF_STEP by name
     * alone.
     */
    private static String F_WOLF_HURT = null;
    private static String F_WOLF_HURT_DESC = null;
    private static String F_WOLF_DEATH = null;
    private static String F_WOLF_DEATH_DESC = null;
    private static String F_WOLF_STEP = null;
    private static String F_WOLF_STEP_DESC = null;

    /**
     * The caller supplies these on every transform call. nbtOwner() and nbtGetString() substitute
     * the readable names while they are null.
     */
    private static String NBT_OWNER = null;
    private static String M_NBT_GET_STRING = null;

    /**
     * Called for each class passed in. Any class not named EntityWolf is returned as the same
     * unchanged array. For the wolf class, the order of the calls below is required: names are
     * detected before any rewrite reads them, and the step method exists before playStepSound is
     * redirected to it.
     */
    public byte[] transform(String transformedName, byte[] basicClass,
                             String nbtOwner, String nbtGetString, String nbtGetInteger) {
        // These assignments run before the class-name check, so calls for unrelated classes also
        // replace the NBT names that later wolf rewrites will use.
        NBT_OWNER = nbtOwner;
        M_NBT_GET_STRING = nbtGetString;

        if (!transformedName.equals("net.minecraft.entity.passive.EntityWolf")) return basicClass;
        ClassNode classNode = new ClassNode();
        // Flags 0 keeps the existing frames and debug information in the tree. The writer below
        // builds fresh frames anyway.
        new ClassReader(basicClass).accept(classNode, 0);

        // This must run first, because each step below reads the fields it fills and either skips
        // or falls back to defaults when they are null.
        detectWolfNames(classNode);

        // The step method is added even when no step field was detected; its last branch then
        // reads the default ENTITY_WOLF_STEP name.
        addWolfStepSoundMethod(classNode);
        transformGetAmbientSound(classNode);
        transformGetHurtSound(classNode);
        transformGetDeathSound(classNode);
        // This runs after addWolfStepSoundMethod, whose getBabyAnimalsStepSound the rewritten step
        // code will call.
        transformPlayStepSound(classNode);

        // With COMPUTE_FRAMES the writer derives stack map frames and maxima itself, and merging
        // types at branch targets needs their common superclass. The override resolves those types
        // through Launch.classLoader so that game classes can be loaded for the check.
        ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            protected String getCommonSuperClass(String type1, String type2) {
                ClassLoader classLoader = Launch.classLoader;
                Class<?> c, d;
                try {
                    // Passing false to Class.forName loads the class without running its static
                    // initialisers.
                    c = Class.forName(type1.replace('/', '.'), false, classLoader);
                    d = Class.forName(type2.replace('/', '.'), false, classLoader);
                } catch (Exception e) {
                    // If either type cannot be loaded, Object is used as the merged type.
                    return "java/lang/Object";
                }
                // When one type is a supertype of the other, that type is the answer; for example,
                // merging a class with its own parent yields the parent. An interface has no
                // superclass chain to walk, so any remaining pair that includes one merges to
                // Object.
                if (c.isAssignableFrom(d)) return type1;
                if (d.isAssignableFrom(c)) return type2;
                if (c.isInterface() || d.isInterface()) return "java/lang/Object";
                // This climbs c's superclass chain until it reaches a class assignable from d.
                // Object accepts everything, so the walk ends there at the latest. Two sibling
                // subclasses of one parent, for example, resolve to that parent.
                do { c = c.getSuperclass(); } while (!c.isAssignableFrom(d));
                return c.getName().replace('.', '/');
            }
        };
        // This serialises the modified tree, including the added method, through the overriding
        // writer above.
        classNode.accept(classWriter);
        return classWriter.toByteArray();
    }

    /**
     * Fills the static name fields in one scan over the methods. For each target, the named form
     * is tried first, then a fixed short name and descriptor. Inside the matched method, the first
     * GETSTATIC with the expected descriptor supplies the sound field. Once a target's name is
     * set, later methods are no longer checked for it, so the first match in class order wins.
     */
    private void detectWolfNames(ClassNode classNode) {
        // This is the internal name of the class being rewritten; wolfOwner() uses it as the owner
        // of the injected step call.
        WOLF_OWNER = classNode.name;

        // Debug output: list all methods
        System.out.println("[BabyAnimals ASM DEBUG] EntityWolf all methods:");
        for (MethodNode method : classNode.methods) {
            System.out.println("  " + method.name + " " + method.desc);
        }
        // Debug output: field and method references of n()V and a(Laed;Lub;)Z
        for (MethodNode method : classNode.methods) {
            if ((method.name.equals("n") && method.desc.equals("()V")) ||
                (method.name.equals("a") && method.desc.equals("(Laed;Lub;)Z"))) {
                System.out.println("--- Full instructions for " + method.name + " " + method.desc + " ---");
                // Only field and method instructions are printed, each with its index in the
                // instruction array, its opcode, owner, name and descriptor.
                org.objectweb.asm.tree.AbstractInsnNode[] insns = method.instructions.toArray();
                for (int j = 0; j < insns.length; j++) {
                    if (insns[j] instanceof FieldInsnNode) {
                        FieldInsnNode fi = (FieldInsnNode)insns[j];
                        System.out.println("  [" + j + "] " + fi.getOpcode() + " " + fi.owner + "." + fi.name + " " + fi.desc);
                    } else if (insns[j] instanceof MethodInsnNode) {
                        MethodInsnNode mi = (MethodInsnNode)insns[j];
                        System.out.println("  [" + j + "] " + mi.getOpcode() + " " + mi.owner + "." + mi.name + " " + mi.desc);
                    }
                }
                System.out.println("--- End ---");
            }
        }

        // Each of the four target blocks below runs for every method while its own name field is
        // null. The blocks are independent, so a single method is tested against every target
        // still open.
        for (MethodNode method : classNode.methods) {
            org.objectweb.asm.tree.AbstractInsnNode[] insns = method.instructions.toArray();

            // getAmbientSound: deobfuscated name, or any ()Lqe; method reading a static Lqe; field
            if (M_GET_AMBIENT_SOUND == null) {
                // startsWith("()L") accepts only a no-argument getter that returns an object type.
                if (method.name.equals("getAmbientSound") && method.desc.startsWith("()L")) {
                    M_GET_AMBIENT_SOUND = method.name;
                    M_GET_AMBIENT_SOUND_DESC = method.desc;
                    // The first GETSTATIC of the return type is the vanilla sound field
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // substring(2) strips the leading "()" to leave the return type. For
                            // example, "()Lnet/minecraft/util/SoundEvent;" becomes
                            // "Lnet/minecraft/util/SoundEvent;". The matching read supplies the
                            // owner and descriptor; no ambient field name is needed because the
                            // ambient body is kept.
                            if (fi.desc.equals(method.desc.substring(2))) {
                                F_SOUND_EVENTS_OWNER = fi.owner;
                                F_WOLF_AMBIENT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                } else if (method.desc.equals("()Lqe;") && !method.name.equals("<init>")) {
                    // no-arg variant, could be getAmbientSound
                    boolean hasSoundField = false;
                    // In this form the method is recorded only if its body reads a static "Lqe;"
                    // field. The loop stops at the first such read and stores that owner and
                    // descriptor before the name is set.
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) { hasSoundField = true;
                                F_SOUND_EVENTS_OWNER = fi.owner; F_WOLF_AMBIENT_DESC = fi.desc; break; }
                        }
                    }
                    // If no such read exists, this method is passed over and later methods can
                    // still match.
                    if (hasSoundField) { M_GET_AMBIENT_SOUND = method.name; M_GET_AMBIENT_SOUND_DESC = method.desc; }
                }
            }

            // getHurtSound: deobfuscated name, or obfuscated d(Lur;)Lqe;
            if (M_GET_HURT_SOUND == null) {
                // Any descriptor is accepted for the named form, so the return type is cut out
                // after the closing parenthesis instead of assuming no arguments.
                if (method.name.equals("getHurtSound")) {
                    M_GET_HURT_SOUND = method.name;
                    M_GET_HURT_SOUND_DESC = method.desc;
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // Everything after ')' is the return type. In "(Lur;)Lqe;" the ')' is
                            // at index 5, so substring(6) gives "Lqe;".
                            if (fi.desc.equals(method.desc.substring(method.desc.indexOf(')') + 1))) {
                                F_WOLF_HURT = fi.name; F_WOLF_HURT_DESC = fi.desc; break;
                            }
                        }
                    }
                } else if (method.name.equals("d") && method.desc.equals("(Lur;)Lqe;")) {
                    M_GET_HURT_SOUND = method.name;
                    M_GET_HURT_SOUND_DESC = method.desc;
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) {
                                F_WOLF_HURT = fi.name; F_WOLF_HURT_DESC = fi.desc; break;
                            }
                        }
                    }
                }
            }

            // getDeathSound: deobfuscated name, or obfuscated cf()Lqe;
            if (M_GET_DEATH_SOUND == null) {
                if (method.name.equals("getDeathSound")) {
                    M_GET_DEATH_SOUND = method.name;
                    M_GET_DEATH_SOUND_DESC = method.desc;
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // substring(2) drops "()", so a descriptor of "()Lqe;" is compared
                            // against "Lqe;".
                            if (fi.desc.equals(method.desc.substring(2))) {
                                F_WOLF_DEATH = fi.name; F_WOLF_DEATH_DESC = fi.desc; break;
                            }
                        }
                    }
                } else if (method.name.equals("cf") && method.desc.equals("()Lqe;")) {
                    M_GET_DEATH_SOUND = method.name;
                    M_GET_DEATH_SOUND_DESC = method.desc;
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals("Lqe;")) {
                                F_WOLF_DEATH = fi.name; F_WOLF_DEATH_DESC = fi.desc; break;
                            }
                        }
                    }
                }
            }

            // playStepSound
            if (M_PLAY_STEP_SOUND == null) {
                if (method.name.equals("playStepSound")) {
                    M_PLAY_STEP_SOUND = method.name;
                    M_PLAY_STEP_SOUND_DESC = method.desc;
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // The named form matches the descriptor text "SoundEvent" by
                            // containment rather than as an exact type, and takes the first such
                            // static read.
                            if (fi.desc.contains("SoundEvent")) {
                                F_WOLF_STEP = fi.name; F_WOLF_STEP_DESC = fi.desc; break;
                            }
                        }
                    }
                } else if (method.name.equals("a") && method.desc.equals("(Let;Laow;)V")) {
                    M_PLAY_STEP_SOUND = method.name;
                    M_PLAY_STEP_SOUND_DESC = method.desc;
                    for (org.objectweb.asm.tree.AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // If the body reads no such field, F_WOLF_STEP stays null even though
                            // the method name is recorded, and transformPlayStepSound then does
                            // nothing.
                            if (fi.desc.equals("Lqe;")) {
                                F_WOLF_STEP = fi.name; F_WOLF_STEP_DESC = fi.desc; break;
                            }
                        }
                    }
                }
            }
        }

        // A null entry in this summary shows a target that will be skipped or given default field
        // names.
        System.out.println("[BabyAnimals ASM] Wolf names detected:");
        System.out.println("  getAmbientSound= " + M_GET_AMBIENT_SOUND + " " + M_GET_AMBIENT_SOUND_DESC);
        System.out.println("  getHurtSound   = " + M_GET_HURT_SOUND + " " + M_GET_HURT_SOUND_DESC);
        System.out.println("  getDeathSound  = " + M_GET_DEATH_SOUND + " " + M_GET_DEATH_SOUND_DESC);
        System.out.println("  playStepSound  = " + M_PLAY_STEP_SOUND + " " + M_PLAY_STEP_SOUND_DESC);
        System.out.println("  stepField      = " + F_WOLF_STEP + " " + F_WOLF_STEP_DESC);
    }

    /**
     * These fallbacks apply when detection or the caller supplied nothing; wolfOwner() is only
     * used for the injected step call.
     */
    private String wolfOwner() { return WOLF_OWNER != null ? WOLF_OWNER : "net/minecraft/entity/passive/EntityWolf"; }
    private String nbtOwner() { return NBT_OWNER != null ? NBT_OWNER : "net/minecraft/nbt/NBTTagCompound"; }
    private String nbtGetString() { return M_NBT_GET_STRING != null ? M_NBT_GET_STRING : "getString"; }
    /**
     * This is the type used for every sound value the injected code reads or returns. The ambient
     * field's descriptor is preferred, then the ambient getter's return type (for example,
     * "()Lqe;" yields "Lqe;"), then the fixed default. ModSounds fields are referenced with this
     * descriptor, so they resolve only if declared with that type.
     */
    private String soundEventDesc() {
        if (F_WOLF_AMBIENT_DESC != null) return F_WOLF_AMBIENT_DESC;
        if (M_GET_AMBIENT_SOUND_DESC != null && M_GET_AMBIENT_SOUND_DESC.startsWith("()L")) {
            return M_GET_AMBIENT_SOUND_DESC.substring(2);
        }
        return "Lnet/minecraft/util/SoundEvent;";
    }

    // Adds getBabyAnimalsStepSound(), choosing the step sound by the entity's sound variant
    private void addWolfStepSoundMethod(ClassNode classNode) {
        // Returning early when the name already exists keeps a second pass over the same tree from
        // adding a second method with the same name and descriptor.
        for (MethodNode m : classNode.methods) {
            if (m.name.equals("getBabyAnimalsStepSound")) return;
        }
        String seDesc = soundEventDesc();
        // The method is public, takes no arguments and returns the sound type. The call injected
        // by transformPlayStepSound builds the same "()" + soundEventDesc() descriptor, so the two
        // must stay in step.
        MethodNode method = new MethodNode(org.objectweb.asm.Opcodes.ASM5, org.objectweb.asm.Opcodes.ACC_PUBLIC, "getBabyAnimalsStepSound", "()" + seDesc, null, null);
        InsnList il = new InsnList();
        il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 0));
        // getEntityData is referenced by fixed names while the NBT getter uses the names passed
        // in. The variant string read with the key "baby_sound_variant" is kept in local slot 1.
        il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
        il.add(new org.objectweb.asm.tree.LdcInsnNode("baby_sound_variant"));
        il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
        il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ASTORE, 1));
        // The constant is the receiver, so a null variant simply makes equals return false. IFEQ
        // jumps past the return when equals leaves 0.
        il.add(new org.objectweb.asm.tree.LdcInsnNode("baby"));
        il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notBaby = new LabelNode();
        il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBaby));
        // Each matched variant returns its ModSounds field at once. For example, "angry" fails the
        // first test, jumps to notBaby, passes the second and returns WOLF_ANGRY_STEP.
        il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "BABY_WOLF_STEP", seDesc));
        il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
        il.add(notBaby);
        // F_SAME marks each branch target; the final frames come from the writer's COMPUTE_FRAMES
        // analysis.
        il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
        il.add(new org.objectweb.asm.tree.LdcInsnNode("angry"));
        il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notAngry = new LabelNode();
        il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notAngry));
        il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_ANGRY_STEP", seDesc));
        il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
        il.add(notAngry);
        il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
        // Any other variant string returns the vanilla step field, using the detected owner, name
        // and descriptor and falling back to defaults for any that are null.
        il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC,
            F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
            F_WOLF_STEP != null ? F_WOLF_STEP : "ENTITY_WOLF_STEP",
            F_WOLF_STEP_DESC != null ? F_WOLF_STEP_DESC : seDesc));
        il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
        method.instructions = il;
        // The two locals are this and the variant. The two stack slots hold the string constant
        // and the variant while equals is called.
        method.maxLocals = 2;
        method.maxStack = 2;
        // The method is appended last. The rewrite loops that follow iterate over it too, but its
        // name matches none of their targets.
        classNode.methods.add(method);
    }

    // Replaces the ambient, hurt and death sound bodies with a lookup by sound variant

    private void transformGetAmbientSound(ClassNode classNode) {
        // If detection found no ambient getter, nothing changes. Only the first method matching
        // both name and descriptor is rewritten, after which the loop returns.
        if (M_GET_AMBIENT_SOUND == null) return;
        String seDesc = soundEventDesc();
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_GET_AMBIENT_SOUND) || !method.desc.equals(M_GET_AMBIENT_SOUND_DESC)) continue;
            // The old body is kept as the fallback after the variant checks, since the vanilla
            // getter chooses between growl, whine, pant and ambient.
            InsnList vanilla = method.instructions;
            InsnList il = new InsnList();
            il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new org.objectweb.asm.tree.LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            // The variant is read once and reused from slot 1 for all seven comparisons.
            il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ASTORE, 1));
            // baby
                il.add(new org.objectweb.asm.tree.LdcInsnNode("baby"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBaby = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBaby));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "BABY_WOLF_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notBaby);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // angry
                il.add(new org.objectweb.asm.tree.LdcInsnNode("angry"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notAngry = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notAngry));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_ANGRY_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notAngry);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // big
                il.add(new org.objectweb.asm.tree.LdcInsnNode("big"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBig = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBig));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_BIG_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notBig);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // cute
                il.add(new org.objectweb.asm.tree.LdcInsnNode("cute"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notCute = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notCute));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_CUTE_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notCute);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // grumpy
                il.add(new org.objectweb.asm.tree.LdcInsnNode("grumpy"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notGrumpy = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notGrumpy));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_GRUMPY_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notGrumpy);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // puglin
                il.add(new org.objectweb.asm.tree.LdcInsnNode("puglin"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notPuglin = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notPuglin));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_PUGLIN_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notPuglin);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // sad
                il.add(new org.objectweb.asm.tree.LdcInsnNode("sad"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notSad = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notSad));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_SAD_AMBIENT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notSad);
                // After the last target label, control falls into the original body, which picks
                // its own sound for any other variant.
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // vanilla fallback
            il.add(vanilla);
            // The writer computes frames and so the maxima; 2 locals and 2 stack slots cover the
            // variant checks, the same as in the added step method.
            method.instructions = il;
            method.maxLocals = 2;
            method.maxStack = 2;
            // Only one matching method is rewritten.
            return;
        }
    }

    /**
     * Unlike the ambient getter, this discards the original body. A single read of the detected
     * hurt field becomes the fallback after the seven variant checks.
     */
    private void transformGetHurtSound(ClassNode classNode) {
        if (M_GET_HURT_SOUND == null) return;
        String seDesc = soundEventDesc();
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_GET_HURT_SOUND) || !method.desc.equals(M_GET_HURT_SOUND_DESC)) continue;
            // The old list is emptied and then replaced by il, so nothing from the previous body
            // survives.
            method.instructions.clear();
            InsnList il = new InsnList();
            il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new org.objectweb.asm.tree.LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            // In the "(Lur;)Lqe;" form slot 1 holds the method's argument. The new body never
            // reads that argument, so storing the variant there does not change the returned
            // value.
            il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ASTORE, 1));
            // baby
                il.add(new org.objectweb.asm.tree.LdcInsnNode("baby"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBaby = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBaby));
                // For example, the variant "baby" returns BABY_WOLF_HURT immediately without
                // testing the others.
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "BABY_WOLF_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notBaby);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // angry
                il.add(new org.objectweb.asm.tree.LdcInsnNode("angry"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notAngry = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notAngry));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_ANGRY_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notAngry);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // big
                il.add(new org.objectweb.asm.tree.LdcInsnNode("big"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBig = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBig));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_BIG_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notBig);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // cute
                il.add(new org.objectweb.asm.tree.LdcInsnNode("cute"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notCute = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notCute));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_CUTE_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notCute);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // grumpy
                il.add(new org.objectweb.asm.tree.LdcInsnNode("grumpy"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notGrumpy = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notGrumpy));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_GRUMPY_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notGrumpy);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // puglin
                il.add(new org.objectweb.asm.tree.LdcInsnNode("puglin"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notPuglin = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notPuglin));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_PUGLIN_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notPuglin);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // sad
                il.add(new org.objectweb.asm.tree.LdcInsnNode("sad"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notSad = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notSad));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_SAD_HURT", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notSad);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // vanilla fallback
            il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC,
                F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                F_WOLF_HURT != null ? F_WOLF_HURT : "ENTITY_WOLF_HURT",
                F_WOLF_HURT_DESC != null ? F_WOLF_HURT_DESC : seDesc));
            // This returns the hurt field read just above, built from the detected owner, name and
            // descriptor, each replaced by its default when detection left it null.
            il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
            method.instructions = il;
            // Two locals cover this plus slot 1, which is either the argument's slot or the first
            // free one.
            method.maxLocals = 2;
            method.maxStack = 2;
            return;
        }
    }

    /**
     * Like the hurt getter, the body is replaced entirely and ends with a read of the detected
     * death field instead of the original logic.
     */
    private void transformGetDeathSound(ClassNode classNode) {
        if (M_GET_DEATH_SOUND == null) return;
        String seDesc = soundEventDesc();
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_GET_DEATH_SOUND) || !method.desc.equals(M_GET_DEATH_SOUND_DESC)) continue;
            method.instructions.clear();
            InsnList il = new InsnList();
            il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new org.objectweb.asm.tree.LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            // In a no-argument getter slot 1 is the first free local after this.
            il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ASTORE, 1));
            // baby
                il.add(new org.objectweb.asm.tree.LdcInsnNode("baby"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBaby = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBaby));
                // For example, "grumpy" fails four tests (baby, angry, big, cute) and then returns
                // WOLF_GRUMPY_DEATH.
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "BABY_WOLF_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notBaby);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // angry
                il.add(new org.objectweb.asm.tree.LdcInsnNode("angry"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notAngry = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notAngry));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_ANGRY_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notAngry);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // big
                il.add(new org.objectweb.asm.tree.LdcInsnNode("big"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBig = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notBig));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_BIG_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notBig);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // cute
                il.add(new org.objectweb.asm.tree.LdcInsnNode("cute"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notCute = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notCute));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_CUTE_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notCute);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // grumpy
                il.add(new org.objectweb.asm.tree.LdcInsnNode("grumpy"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notGrumpy = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notGrumpy));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_GRUMPY_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notGrumpy);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // puglin
                il.add(new org.objectweb.asm.tree.LdcInsnNode("puglin"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notPuglin = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notPuglin));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_PUGLIN_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notPuglin);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // sad
                il.add(new org.objectweb.asm.tree.LdcInsnNode("sad"));
                il.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notSad = new LabelNode();
                il.add(new JumpInsnNode(org.objectweb.asm.Opcodes.IFEQ, notSad));
                il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "WOLF_SAD_DEATH", seDesc));
                il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
                il.add(notSad);
                il.add(new org.objectweb.asm.tree.FrameNode(org.objectweb.asm.Opcodes.F_SAME, 0, null, 0, null));
            // vanilla fallback
            il.add(new FieldInsnNode(org.objectweb.asm.Opcodes.GETSTATIC,
                F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                F_WOLF_DEATH != null ? F_WOLF_DEATH : "ENTITY_WOLF_DEATH",
                F_WOLF_DEATH_DESC != null ? F_WOLF_DEATH_DESC : seDesc));
            // Any variant not listed reaches the death field read just above, with defaults for
            // any names detection left null.
            il.add(new InsnNode(org.objectweb.asm.Opcodes.ARETURN));
            method.instructions = il;
            method.maxLocals = 2;
            method.maxStack = 2;
            return;
        }
    }

    // Replaces the vanilla step sound field read with a call to getBabyAnimalsStepSound()
    private void transformPlayStepSound(ClassNode classNode) {
        // Both the method and the step field's name are required; without the field name there is
        // no instruction to match.
        if (M_PLAY_STEP_SOUND == null || F_WOLF_STEP == null) return;
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_PLAY_STEP_SOUND) || !method.desc.equals(M_PLAY_STEP_SOUND_DESC)) continue;
            InsnList instructions = method.instructions;
            org.objectweb.asm.tree.AbstractInsnNode[] insnArray = instructions.toArray();
            for (int i = 0; i < insnArray.length; i++) {
                if (insnArray[i] instanceof FieldInsnNode) {
                    FieldInsnNode fi = (FieldInsnNode) insnArray[i];
                    // The match uses only the opcode and field name, not the owner or descriptor.
                    if (fi.getOpcode() == org.objectweb.asm.Opcodes.GETSTATIC && fi.name.equals(F_WOLF_STEP)) {
                        InsnList stepInject = new InsnList();
                        // The replacement pushes this and calls the added method, which leaves one
                        // sound value on the stack just as the field read did, so the instructions
                        // consuming it stay valid. For example, a GETSTATIC of the step field
                        // becomes ALOAD 0 followed by INVOKEVIRTUAL getBabyAnimalsStepSound.
                        stepInject.add(new VarInsnNode(org.objectweb.asm.Opcodes.ALOAD, 0));
                        stepInject.add(new MethodInsnNode(org.objectweb.asm.Opcodes.INVOKEVIRTUAL, wolfOwner(), "getBabyAnimalsStepSound", "()" + soundEventDesc(), false));
                        // The matched node is the anchor for the insertion, so it is removed only
                        // afterwards. insnArray is a separate array, so changing the list does not
                        // shift the indices being iterated.
                        instructions.insertBefore(insnArray[i], stepInject);
                        instructions.remove(insnArray[i]);
                        // Only the first matching read is redirected, and this return also ends
                        // the search over the remaining methods.
                        return;
                    }
                }
            }
        }
    }
}
