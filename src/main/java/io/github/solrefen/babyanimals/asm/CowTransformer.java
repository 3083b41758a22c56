/*
 * Rewrites the bytecode of the cow entity class so that its ambient, hurt, death and step sounds
 * become a moody SoundEvent from ModSounds whenever the entity data holds "moody" under
 * "baby_sound_variant". transform stores the NBT names, returns any other class unchanged, and
 * otherwise parses the class into a ClassNode. It then runs detectCowNames, which fills the static
 * name fields, and passes the same node through the add and transform steps. Detection must come
 * first, because each later step reads those fields and either falls back to readable defaults or
 * skips when a field is still null. The result is written out with frames recomputed.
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
 * Transforma EntityCow:
 * - Adiciona getBabyAnimalsStepSound() para reproduzir o som correto de passos
 * - Injeta moody sounds nos métodos getAmbientSound/getHurtSound/getDeathSound
 * - Substitui o som de passos usado dentro de playStepSound()
 *
 * Compatível com ambientes obfuscados e não-obfuscados.
 */
public class CowTransformer {

    // Nomes reais detectados no bytecode
    private static String M_GET_AMBIENT_SOUND      = null;
    private static String M_GET_AMBIENT_SOUND_DESC = null;
    private static String M_GET_HURT_SOUND         = null;
    private static String M_GET_HURT_SOUND_DESC    = null;
    private static String M_GET_DEATH_SOUND        = null;
    private static String M_GET_DEATH_SOUND_DESC   = null;
    private static String M_PLAY_STEP_SOUND        = null;
    private static String M_PLAY_STEP_SOUND_DESC   = null;

    /**
     * Only the ambient detection sets this owner, yet the hurt, death and step fallbacks reuse it,
     * so their fields are looked up on the owner found in the ambient method.
     */
    private static String F_SOUND_EVENTS_OWNER = null;
    private static String F_COW_AMBIENT        = null;
    private static String F_COW_AMBIENT_DESC   = null;
    private static String F_COW_HURT           = null;
    private static String F_COW_HURT_DESC      = null;
    private static String F_COW_DEATH          = null;
    private static String F_COW_DEATH_DESC     = null;
    private static String F_COW_STEP           = null;
    private static String F_COW_STEP_DESC      = null;

    /**
     * The three NBT arguments are stored before the class-name check, so every call overwrites
     * these static fields, even for classes that are not changed.
     */
    public byte[] transform(String transformedName, byte[] basicClass,
                             String nbtOwner, String nbtGetString, String nbtGetInteger) {
        NBT_OWNER = nbtOwner;
        M_NBT_GET_STRING = nbtGetString;
        M_NBT_GET_INTEGER = nbtGetInteger;
        // Only the readable class name is compared, and any other class gets back the very same
        // array it passed in.
        if (!transformedName.equals("net.minecraft.entity.passive.EntityCow")) return basicClass;

        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);

        detectCowNames(classNode);
        addCowStepSoundMethod(classNode);
        transformGetAmbientSound(classNode);
        transformGetHurtSound(classNode);
        transformGetDeathSound(classNode);
        transformPlayStepSound(classNode);

        // COMPUTE_FRAMES makes ASM derive stack map frames and max sizes itself, and to merge
        // reference types it relies on getCommonSuperClass.
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                // Types are resolved through Launch.classLoader, and the false flag loads them
                // without running static initializers.
                ClassLoader classLoader = Launch.classLoader;
                try {
                    Class<?> class1 = Class.forName(type1.replace('/', '.'), false, classLoader);
                    Class<?> class2 = Class.forName(type2.replace('/', '.'), false, classLoader);
                    // For example, with type1 Entity and type2 EntityCow, Entity is assignable
                    // from EntityCow, so Entity is returned.
                    if (class1.isAssignableFrom(class2)) return type1;
                    if (class2.isAssignableFrom(class1)) return type2;
                    if (class1.isInterface() || class2.isInterface()) return "java/lang/Object";
                    // The superclass walk always ends, at java/lang/Object at the latest, because
                    // Object is assignable from every class.
                    do {
                        class1 = class1.getSuperclass();
                    } while (!class1.isAssignableFrom(class2));
                    return class1.getName().replace('.', '/');
                } catch (Exception e) {
                    // Any failure to load a type falls back to Object, so frame computation can
                    // still go on.
                    return "java/lang/Object";
                }
            }
        };
        classNode.accept(cw);
        return cw.toByteArray();
    }

    private void detectCowNames(ClassNode classNode) {
        // The class's own internal name is kept here so that cowOwner() can name it as the owner
        // of the injected call.
        COW_OWNER = classNode.name;
        for (MethodNode method : classNode.methods) {
            // Each method's instructions are copied to an array once, and each inner scan stops at
            // its first matching GETSTATIC.
            AbstractInsnNode[] insns = method.instructions.toArray();

            // ---- getAmbientSound ----
            if (method.name.equals("getAmbientSound") && method.desc.startsWith("()L")) {
                // substring(2) drops the leading "()" to get the return type, so "()Lqe;" yields
                // "Lqe;", and the first static field of that type becomes the ambient sound field.
                M_GET_AMBIENT_SOUND = "getAmbientSound"; M_GET_AMBIENT_SOUND_DESC = method.desc;
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals(method.desc.substring(2))) {
                            F_SOUND_EVENTS_OWNER = fi.owner; F_COW_AMBIENT = fi.name; F_COW_AMBIENT_DESC = fi.desc; break; }
                    }
            } else if (method.name.equals("F") && method.desc.equals("()Lqe;")) {
                // This branch has no null guard, unlike the hurt, death and step branches, so a
                // later matching method overwrites what an earlier one recorded.
                M_GET_AMBIENT_SOUND = "F"; M_GET_AMBIENT_SOUND_DESC = "()Lqe;";
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals("Lqe;")) {
                            F_SOUND_EVENTS_OWNER = fi.owner; F_COW_AMBIENT = fi.name; F_COW_AMBIENT_DESC = fi.desc; break; }
                    }
            }

            // ---- getHurtSound ----
            if (M_GET_HURT_SOUND == null && method.name.equals("getHurtSound")) {
                // The null guard keeps only the first matching method. Because this method takes
                // an argument, the return type is taken after ')': "(Lur;)Lqe;" has ')' at index
                // 5, so substring(6) gives "Lqe;".
                M_GET_HURT_SOUND = "getHurtSound"; M_GET_HURT_SOUND_DESC = method.desc;
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals(method.desc.substring(method.desc.indexOf(')') + 1))) {
                            F_COW_HURT = fi.name; F_COW_HURT_DESC = fi.desc; break; }
                    }
            } else if (M_GET_HURT_SOUND == null && method.name.equals("d") && method.desc.equals("(Lur;)Lqe;")) {
                // Matches the exact name d and descriptor "(Lur;)Lqe;", then the first static
                // field of type Lqe;.
                M_GET_HURT_SOUND = "d"; M_GET_HURT_SOUND_DESC = "(Lur;)Lqe;";
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals("Lqe;")) { F_COW_HURT = fi.name; F_COW_HURT_DESC = fi.desc; break; }
                    }
            }

            // ---- getDeathSound ----
            if (M_GET_DEATH_SOUND == null && method.name.equals("getDeathSound")) {
                // As in the ambient branch, the first two characters are dropped, so this
                // comparison assumes a descriptor that starts with "()".
                M_GET_DEATH_SOUND = "getDeathSound"; M_GET_DEATH_SOUND_DESC = method.desc;
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals(method.desc.substring(2))) {
                            F_COW_DEATH = fi.name; F_COW_DEATH_DESC = fi.desc; break; }
                    }
            } else if (M_GET_DEATH_SOUND == null && method.name.equals("cf") && method.desc.equals("()Lqe;")) {
                M_GET_DEATH_SOUND = "cf"; M_GET_DEATH_SOUND_DESC = "()Lqe;";
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals("Lqe;")) { F_COW_DEATH = fi.name; F_COW_DEATH_DESC = fi.desc; break; }
                    }
            }

            // ---- playStepSound ----
            if (M_PLAY_STEP_SOUND == null && method.name.equals("playStepSound")) {
                // The step field is found by the substring "SoundEvent" in the field type, not by
                // comparing it with the method's return type.
                M_PLAY_STEP_SOUND = "playStepSound"; M_PLAY_STEP_SOUND_DESC = method.desc;
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.contains("SoundEvent")) { F_COW_STEP = fi.name; F_COW_STEP_DESC = fi.desc; break; }
                    }
            } else if (M_PLAY_STEP_SOUND == null && method.name.equals("a") && method.desc.equals("(Let;Laow;)V")) {
                // Matches the exact name a and descriptor "(Let;Laow;)V", taking the first static
                // field of type Lqe;.
                M_PLAY_STEP_SOUND = "a"; M_PLAY_STEP_SOUND_DESC = "(Let;Laow;)V";
                for (AbstractInsnNode insn : insns)
                    if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                        FieldInsnNode fi = (FieldInsnNode) insn;
                        if (fi.desc.equals("Lqe;")) { F_COW_STEP = fi.name; F_COW_STEP_DESC = fi.desc; break; }
                    }
            }
        }

        // A null in this log means nothing was found. The hurt, death and step rewrites then skip,
        // while the ambient rewrite and the step wrapper use readable defaults.
        System.out.println("[BabyAnimals ASM] Cow names detected:");
        System.out.println("  getAmbientSound= " + M_GET_AMBIENT_SOUND + " " + M_GET_AMBIENT_SOUND_DESC);
        System.out.println("  getHurtSound   = " + M_GET_HURT_SOUND   + " " + M_GET_HURT_SOUND_DESC);
        System.out.println("  getDeathSound  = " + M_GET_DEATH_SOUND  + " " + M_GET_DEATH_SOUND_DESC);
        System.out.println("  playStepSound  = " + M_PLAY_STEP_SOUND  + " " + M_PLAY_STEP_SOUND_DESC);
        System.out.println("  stepField      = " + F_COW_STEP + " " + F_COW_STEP_DESC);
    }

    /**
     * These are filled from transform's arguments on every call. nbtGetString() uses "getString"
     * when its field is null.
     */
    private static String NBT_OWNER        = null;
    private static String M_NBT_GET_STRING = null;
    private static String M_NBT_GET_INTEGER = null;

    /**
     * Falls back to the readable internal name when detection has not run yet.
     */
    private String cowOwner()   { return COW_OWNER  != null ? COW_OWNER  : "net/minecraft/entity/passive/EntityCow"; }
    private String nbtOwner()   { return NBT_OWNER  != null ? NBT_OWNER  : "net/minecraft/nbt/NBTTagCompound"; }
    private String nbtGetString() { return M_NBT_GET_STRING != null ? M_NBT_GET_STRING : "getString"; }

    private static String COW_OWNER = null;

    /** Adiciona getBabyAnimalsStepSound() — wrapper fixo independente de nome real */
    private void addCowStepSoundMethod(ClassNode classNode) {
        // Returns early if the method already exists, so transforming the same class twice never
        // adds a duplicate method.
        for (MethodNode m : classNode.methods)
            if (m.name.equals("getBabyAnimalsStepSound")) return;

        // The name and the readable descriptor are fixed, so the rewritten step method can always
        // call it by this one signature.
        MethodNode method = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC,
            "getBabyAnimalsStepSound", "()Lnet/minecraft/util/SoundEvent;", null, null);

        InsnList il = new InsnList();
        // Builds the equivalent of: String v =
        // this.getEntityData().getString("baby_sound_variant"); if ("moody".equals(v)) return the
        // moody sound. The constant is the receiver, so a null v just gives false.
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
        il.add(new LdcInsnNode("baby_sound_variant"));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
        il.add(new VarInsnNode(Opcodes.ASTORE, 1));
        il.add(new LdcInsnNode("moody"));
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notMoody = new LabelNode();
        // equals leaves 0 for false, so IFEQ jumps to the vanilla fallback for any value other
        // than "moody".
        il.add(new JumpInsnNode(Opcodes.IFEQ, notMoody));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "COW_MOODY_STEP", "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notMoody);
        // The frame states the same locals as the previous frame and an empty stack at the jump
        // target. With COMPUTE_FRAMES, the writer derives the real frames itself.
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
        // Uses the detected owner, name and type when known, otherwise the readable
        // SoundEvents.ENTITY_COW_STEP.
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
            F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
            F_COW_STEP != null ? F_COW_STEP : "ENTITY_COW_STEP",
            F_COW_STEP_DESC != null ? F_COW_STEP_DESC : "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));

        method.instructions = il;
        // Slots 0 (this) and 1 (the variant string) give two locals, and the stack peaks at two
        // values: "moody" and the string.
        method.maxLocals = 2; method.maxStack = 2;
        classNode.methods.add(method);
    }

    private void transformGetAmbientSound(ClassNode classNode) {
        for (MethodNode method : classNode.methods) {
            // Accepts the detected name or either fixed name, whatever the descriptor. Only the
            // first method that matches is rewritten, because of the return at the end.
            if (!method.name.equals(M_GET_AMBIENT_SOUND) && !method.name.equals("getAmbientSound") && !method.name.equals("F")) continue;

            // The whole original body is thrown away, so afterwards the method only ever returns
            // the moody sound or the vanilla ambient field.
            method.instructions.clear();
            InsnList il = new InsnList();
            il.add(new VarInsnNode(Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            il.add(new VarInsnNode(Opcodes.ASTORE, 1));
            il.add(new LdcInsnNode("moody"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notMoody = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notMoody));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "COW_MOODY_AMBIENT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notMoody);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                F_COW_AMBIENT != null ? F_COW_AMBIENT : "ENTITY_COW_AMBIENT",
                F_COW_AMBIENT_DESC != null ? F_COW_AMBIENT_DESC : "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            method.instructions = il;
            method.maxLocals = 2; method.maxStack = 2;
            return;
        }
    }

    private void transformGetHurtSound(ClassNode classNode) {
        // Unlike the ambient rewrite, this one does nothing unless detection found a hurt method.
        if (M_GET_HURT_SOUND == null) return;
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_GET_HURT_SOUND) && !method.name.equals("getHurtSound") && !method.name.equals("d")) continue;

            // For "(Lur;)Lqe;" the argument sits in slot 1, and the new body stores the variant
            // string over it. The new code never reads the argument, so overwriting that slot is
            // harmless.
            method.instructions.clear();
            InsnList il = new InsnList();
            il.add(new VarInsnNode(Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            il.add(new VarInsnNode(Opcodes.ASTORE, 1));
            il.add(new LdcInsnNode("moody"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notMoody = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notMoody));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "COW_MOODY_HURT", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notMoody);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                F_COW_HURT != null ? F_COW_HURT : "ENTITY_COW_HURT",
                F_COW_HURT_DESC != null ? F_COW_HURT_DESC : "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            method.instructions = il;
            // Two local slots cover this plus the single argument slot that the string reuses.
            method.maxLocals = 2; method.maxStack = 2;
            return;
        }
    }

    private void transformGetDeathSound(ClassNode classNode) {
        // Mirrors the hurt rewrite: it is skipped when no death method was detected, and the first
        // method with a matching name is replaced entirely.
        if (M_GET_DEATH_SOUND == null) return;
        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_GET_DEATH_SOUND) && !method.name.equals("getDeathSound") && !method.name.equals("cf")) continue;

            method.instructions.clear();
            InsnList il = new InsnList();
            il.add(new VarInsnNode(Opcodes.ALOAD, 0));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity", "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
            il.add(new LdcInsnNode("baby_sound_variant"));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(), nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
            il.add(new VarInsnNode(Opcodes.ASTORE, 1));
            il.add(new LdcInsnNode("moody"));
            il.add(new VarInsnNode(Opcodes.ALOAD, 1));
            il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String", "equals", "(Ljava/lang/Object;)Z", false));
            LabelNode notMoody = new LabelNode();
            il.add(new JumpInsnNode(Opcodes.IFEQ, notMoody));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC, "io/github/solrefen/babyanimals/ModSounds", "COW_MOODY_DEATH", "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            il.add(notMoody);
            il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
            il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                F_COW_DEATH != null ? F_COW_DEATH : "ENTITY_COW_DEATH",
                F_COW_DEATH_DESC != null ? F_COW_DEATH_DESC : "Lnet/minecraft/util/SoundEvent;"));
            il.add(new InsnNode(Opcodes.ARETURN));
            method.instructions = il;
            method.maxLocals = 2; method.maxStack = 2;
            return;
        }
    }

    private void transformPlayStepSound(ClassNode classNode) {
        // Both names are needed, because the replacement finds its target by the detected step
        // field's name and type.
        if (M_PLAY_STEP_SOUND == null || F_COW_STEP == null) return;

        for (MethodNode method : classNode.methods) {
            if (!method.name.equals(M_PLAY_STEP_SOUND) && !method.name.equals("playStepSound") && !method.name.equals("a")) continue;

            // Unlike the other rewrites, this edits the body in place, swapping a single field
            // read for a call that leaves one value on the stack in its place.
            InsnList instructions = method.instructions;
            // The array is a snapshot, so removing a node from the list does not disturb the loop.
            AbstractInsnNode[] insnArray = instructions.toArray();
            for (int i = 0; i < insnArray.length; i++) {
                if (insnArray[i] instanceof FieldInsnNode && insnArray[i].getOpcode() == Opcodes.GETSTATIC) {
                    FieldInsnNode fi = (FieldInsnNode) insnArray[i];
                    // The field must have the detected descriptor, short or readable.
                    if (fi.name.equals(F_COW_STEP) && fi.desc.equals(F_COW_STEP_DESC)) {
                        InsnList stepInject = new InsnList();
                        stepInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                        // The call targets cowOwner(), the class being transformed, which is where
                        // addCowStepSoundMethod added the method.
                        stepInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, cowOwner(), "getBabyAnimalsStepSound", "()Lnet/minecraft/util/SoundEvent;", false));
                        // The call is inserted first and the read removed afterwards, so the call
                        // takes the read's exact place. Returning straight away means only the
                        // first such read, in the first matching method, is replaced.
                        instructions.insertBefore(insnArray[i], stepInject);
                        instructions.remove(insnArray[i]);
                        return;
                    }
                }
            }
        }
    }
}
