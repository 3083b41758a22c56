/*
 * Rewrites Minecraft entity classes as they load, so that chicken eggs and sounds and animal eat
 * sounds can be chosen per entity from NBT tags. Entity and NBTTagCompound are only scanned, and
 * their member names go into static fields. EntityAnimal gains an overridable eat-sound getter
 * plus a call to it in its item-consuming method. Cow, pig and wolf go to separate transformers
 * along with the NBT names found so far. EntityChicken is scanned for its sound getters, sound
 * fields and egg-drop call, then gains two NBT-driven helpers that its rewritten getters and
 * onLivingUpdate call. The detected names are shared static state, so each consumer uses a name
 * only if the class it comes from was transformed earlier, and a fixed fallback name otherwise.
 */
package io.github.solrefen.babyanimals.asm;

import net.minecraft.launchwrapper.IClassTransformer;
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
import org.objectweb.asm.tree.IntInsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Coremod ClassTransformer — transforms chicken, cow, pig, wolf and animal classes at class-load time.
 *
 * Method and field names are detected from the loaded bytecode where possible, with
 * MCP, SRG and obfuscated names as fallbacks.
 */
public class ClassTransformer implements IClassTransformer {

    /**
     * Cow, pig and wolf rewriting is delegated to these shared instances. transform hands them the
     * NBT names as they stand at that moment, which are still null if NBTTagCompound has not been
     * transformed yet.
     */
    private static final CowTransformer cowTransformer = new CowTransformer();
    private static final PigTransformer pigTransformer = new PigTransformer();
    private static final WolfTransformer wolfTransformer = new WolfTransformer();

    // SRG field for the vanilla egg item in Items
    private static final String SRG_CHICKEN_EGG_FIELD = "field_151110_aK";
    /**
     * Owner used by itemsOwner() when the egg-drop pattern was not found. transformOnLivingUpdate
     * also uses it to recognise the egg read under its MCP or SRG name even when detection found
     * some other owner.
     */
    private static final String SRG_CHICKEN_EGG_OWNER = "net/minecraft/init/Items";

    // Dynamic chicken name detection
    private static String CHICKEN_OWNER = null;

    // Detected EntityChicken method and field names
    private static String M_GET_AMBIENT_SOUND = null;
    /**
     * Descriptors are kept beside the names because the ambient rewrite matches its target by
     * descriptor, and each sound field must have the type its getter returns.
     */
    private static String M_GET_AMBIENT_SOUND_DESC = null;
    private static String M_GET_HURT_SOUND = null;
    private static String M_GET_HURT_SOUND_DESC = null;
    private static String M_GET_DEATH_SOUND = null;
    private static String M_GET_DEATH_SOUND_DESC = null;
    /**
     * Set only by the egg-drop pattern scan in detectChickenNames, in the same step as
     * M_DROP_ITEM, M_DROP_ITEM_DESC, F_ITEMS_OWNER and F_EGG. These are therefore all set or all
     * null.
     */
    private static String M_ON_LIVING_UPDATE = null;
    private static String M_DROP_ITEM = null;
    private static String M_DROP_ITEM_DESC = null;
    private static String F_ITEMS_OWNER = null;
    private static String F_EGG = null;
    /**
     * Taken only from the GETSTATIC in the ambient getter, and then reused as the owner of the
     * hurt, death and step fallback reads as well.
     */
    private static String F_SOUND_EVENTS_OWNER = null;
    private static String F_CHICKEN_AMBIENT = null;
    private static String F_CHICKEN_AMBIENT_DESC = null;
    private static String F_CHICKEN_HURT = null;
    private static String F_CHICKEN_HURT_DESC = null;
    private static String F_CHICKEN_DEATH = null;
    private static String F_CHICKEN_DEATH_DESC = null;
    /**
     * Found after the ambient, hurt and death fields, so that those three can be excluded from the
     * search.
     */
    private static String F_CHICKEN_STEP = null;
    private static String F_CHICKEN_STEP_DESC = null;

    // NBTTagCompound method names for getString(String)String and getInteger(String)int
    private static String NBT_OWNER = null;
    /**
     * detectNbtMethods leaves both of these non-null once it has run. Until then, nbtGetString()
     * and nbtGetInteger() substitute the MCP names.
     */
    private static String M_NBT_GET_STRING = null;
    private static String M_NBT_GET_INTEGER = null;

    // Entity method names
    private static String ANIMAL_OWNER = null;
    /**
     * Target of the eat-sound injection in EntityAnimal. While it is null, nothing is injected and
     * only the default getter is added.
     */
    private static String M_CONSUME_ITEM = null;
    private static String M_CONSUME_ITEM_DESC = null;
    /**
     * Internal name of Entity as it is actually loaded, used as the owner of the injected
     * playSound call.
     */
    private static String ENTITY_OWNER = null;
    /**
     * The first parameter type in this descriptor also becomes the return type of
     * getBabyAnimalsEatSound, in both the added method and the injected call.
     */
    private static String M_PLAY_SOUND = null;
    private static String M_PLAY_SOUND_DESC = null;

    /**
     * Dispatches on transformedName. Entity and NBTTagCompound are read for names and returned
     * unchanged, EntityAIEatGrass is only logged, the animal classes are rewritten, and every
     * other class comes back exactly as given.
     */
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        if (transformedName.equals("net.minecraft.entity.Entity")) {
            detectEntityPlaySound(basicClass);
            return basicClass;
        }

        if (transformedName.equals("net.minecraft.nbt.NBTTagCompound")) {
            detectNbtMethods(basicClass);
            return basicClass;
        }

        if (transformedName.equals("net.minecraft.entity.passive.EntityAnimal")) {
            return transformEntityAnimal(basicClass);
        }

        // The NBT arguments are whatever detectNbtMethods has stored so far, and may be null.
        if (transformedName.equals("net.minecraft.entity.passive.EntityCow")) {
            return cowTransformer.transform(transformedName, basicClass,
                    NBT_OWNER, M_NBT_GET_STRING, M_NBT_GET_INTEGER);
        }

        if (transformedName.equals("net.minecraft.entity.passive.EntityPig")) {
            return pigTransformer.transform(transformedName, basicClass,
                    NBT_OWNER, M_NBT_GET_STRING, M_NBT_GET_INTEGER);
        }

        if (transformedName.equals("net.minecraft.entity.passive.EntityWolf")) {
            return wolfTransformer.transform(transformedName, basicClass,
                    NBT_OWNER, M_NBT_GET_STRING, M_NBT_GET_INTEGER);
        }

        // Only prints playSound-like calls for inspection; the class bytes are not modified.
        if (transformedName.equals("net.minecraft.entity.ai.EntityAIEatGrass")) {
            debugAIMethods(basicClass);
            return basicClass;
        }

        // From here on, only EntityChicken is parsed and rewritten.
        if (!transformedName.equals("net.minecraft.entity.passive.EntityChicken")) return basicClass;

        ClassNode classNode = new ClassNode();
        // Flags 0 keep labels, line numbers and frames in the tree; the pattern scans below skip
        // them explicitly.
        new ClassReader(basicClass).accept(classNode, 0);

        // Detection has to run first, because every added or rewritten method reads the names it
        // stores and falls back to fixed names for anything it did not find.
        detectChickenNames(classNode);
        // These two helpers are what the rewritten onLivingUpdate calls. Each one is skipped if
        // the class already has a method with that name.
        addGetEggMethod(classNode);
        addGetStepSoundMethod(classNode);
        // Each sound getter's body is replaced by an NBT-driven choice between mod sounds and the
        // vanilla field.
        transformGetAmbientSound(classNode);
        transformGetHurtSound(classNode);
        transformGetDeathSound(classNode);

        // Transform onLivingUpdate - by detected, MCP, SRG or obfuscated name
        for (MethodNode method : classNode.methods) {
            // The names are compared with equals, so a null detected name never matches. Every
            // method with a matching name is rewritten, not just the first.
            if (method.name.equals(M_ON_LIVING_UPDATE) ||
                method.name.equals("onLivingUpdate") ||
                method.name.equals("func_70636_d") ||
                method.name.equals("n")) {
                transformOnLivingUpdate(method);
            }
        }

        // COMPUTE_FRAMES rebuilds the stack map frames and the maximums after the inserted
        // branches. This can require the common superclass of two types, which is resolved through
        // the launch class loader rather than the loader that loaded ASM.
        ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return getCommonSuperClassImpl(type1, type2);
            }
        };
        classNode.accept(classWriter);
        return classWriter.toByteArray();
    }

    /**
     * Detect playSound method name and descriptor on Entity.
     * Used for the eat sound in EntityAnimal.
     */
    private void detectEntityPlaySound(byte[] basicClass) {
        // Reads the class without changing it, only to record the owner, name and descriptor of
        // playSound.
        ClassNode cn = new ClassNode();
        new ClassReader(basicClass).accept(cn, 0);
        // Recorded from the loaded bytecode, so the injected call's owner matches the runtime
        // class name.
        ENTITY_OWNER = cn.name;
        // Find playSound method - by name, or by descriptor (object, float, float) -> void
        for (MethodNode method : cn.methods) {
            // Look for playSound by name — any descriptor
            if (method.name.equals("playSound")) {
                M_PLAY_SOUND = method.name;
                M_PLAY_SOUND_DESC = method.desc;
                // A match by name ends the scan and is kept as is.
                break;
            }
            // Otherwise the first non-constructor method shaped (La/B;FF)V is taken. Because this
            // branch also breaks, a method named playSound that appears later in the list is never
            // reached.
            if (M_PLAY_SOUND == null && !method.name.equals("<init>") && method.desc.startsWith("(L") && method.desc.endsWith(";FF)V")) {
                M_PLAY_SOUND = method.name;
                M_PLAY_SOUND_DESC = method.desc;
                break;
            }
        }
        // Prints null for both when nothing matched. buildEatSoundInject and
        // addDefaultEatSoundMethod then use their fixed fallbacks.
        System.out.println("[BabyAnimals ASM] Entity playSound= " + M_PLAY_SOUND + " " + M_PLAY_SOUND_DESC + " owner=" + ENTITY_OWNER);
    }

    /**
     * Detect NBTTagCompound method names by descriptor.
     * getString(String)String and getInteger(String)int fall back to their MCP names.
     */
    private void detectNbtMethods(byte[] basicClass) {
        // Like Entity, this class is only scanned. The names it finds feed the chicken helpers and
        // the cow, pig and wolf transformers.
        ClassNode cn = new ClassNode();
        new ClassReader(basicClass).accept(cn, 0);
        NBT_OWNER = cn.name;
        for (MethodNode m : cn.methods) {
            // The first method in declaration order with each exact descriptor wins. The null
            // checks stop later methods of the same shape from replacing it.
            if (M_NBT_GET_STRING == null && m.desc.equals("(Ljava/lang/String;)Ljava/lang/String;")) {
                M_NBT_GET_STRING = m.name;
            }
            if (M_NBT_GET_INTEGER == null && m.desc.equals("(Ljava/lang/String;)I")) {
                M_NBT_GET_INTEGER = m.name;
            }
        }
        // After these two lines both names are non-null, whatever the scan found.
        if (M_NBT_GET_STRING == null) M_NBT_GET_STRING = "getString";
        if (M_NBT_GET_INTEGER == null) M_NBT_GET_INTEGER = "getInteger";
    }

    /**
     * Adds a default getBabyAnimalsEatSound that returns null. When the item-consuming method is
     * found, it also inserts a call before that method's last RETURN, which plays the returned
     * sound if it is not null. A subclass that overrides the getter gets its sound played through
     * virtual dispatch.
     */
    private byte[] transformEntityAnimal(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        // Used as the owner of the injected INVOKEVIRTUAL of getBabyAnimalsEatSound.
        ANIMAL_OWNER = classNode.name;

        // Scan ALL methods for consumeItemFromStack
        for (MethodNode method : classNode.methods) {
            // Prints every method, whether or not it matches, so a failed detection can be checked
            // by hand.
            System.out.println("[BabyAnimals ASM DEBUG] EntityAnimal method: " + method.name + " " + method.desc);
            // Prefer consumeItemFromStack by name
            if (method.name.equals("consumeItemFromStack")) {
                M_CONSUME_ITEM = method.name;
                M_CONSUME_ITEM_DESC = method.desc;
                // A name match ends the scan and replaces any shape match seen earlier.
                break;
            }
            // Fallback: a non-constructor method taking two objects and returning void
            if (M_CONSUME_ITEM == null && !method.name.equals("<init>") && method.desc.matches("\\(L[^;]+;L[^;]+;\\)V")) {
                // The regex accepts exactly two object parameters and a void return, such as
                // (La/B;Lc/D;)V; array or primitive parameters do not match. Because of the null
                // check, the first such method is kept unless a method named consumeItemFromStack
                // comes later.
                M_CONSUME_ITEM = method.name;
                M_CONSUME_ITEM_DESC = method.desc;
            }
        }
        System.out.println("[BabyAnimals ASM] EntityAnimal consumeItemFromStack= " + M_CONSUME_ITEM + " " + M_CONSUME_ITEM_DESC);
        // The default getter is still added after this warning; only the injection is skipped.
        if (M_CONSUME_ITEM == null) {
            System.out.println("[BabyAnimals ASM] WARNING: consumeItemFromStack not found, eat sound will not play!");
        }

        // Add base-class getBabyAnimalsEatSound() returning null
        addDefaultEatSoundMethod(classNode);

        // The injection needs both the name and the descriptor that were detected above.
        if (M_CONSUME_ITEM != null) {
            for (MethodNode method : classNode.methods) {
                if (method.name.equals(M_CONSUME_ITEM) && method.desc.equals(M_CONSUME_ITEM_DESC)) {
                    AbstractInsnNode[] insnArray = method.instructions.toArray();
                    // Scanning backwards puts the call before the last RETURN in instruction
                    // order. Any earlier RETURN leaves the method without playing the sound.
                    for (int i = insnArray.length - 1; i >= 0; i--) {
                        if (insnArray[i].getOpcode() == Opcodes.RETURN) {
                            // The injected code leaves the operand stack as it found it, so the
                            // RETURN after it still sees an empty stack. Local 3, which it uses,
                            // is covered because COMPUTE_FRAMES also recomputes maxLocals.
                            method.instructions.insertBefore(insnArray[i], buildEatSoundInject());
                            System.out.println("[BabyAnimals ASM] Injected eat sound into consumeItemFromStack");
                            break;
                        }
                    }
                    // Only the first method with the matching name and descriptor is changed.
                    break;
                }
            }
        }

        ClassWriter classWriter = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected String getCommonSuperClass(String type1, String type2) {
                return getCommonSuperClassImpl(type1, type2);
            }
        };
        classNode.accept(classWriter);
        return classWriter.toByteArray();
    }

    /**
     * Adds public getBabyAnimalsEatSound() returning null to EntityAnimal.
     * The return type is taken from the detected playSound descriptor.
     */
    private void addDefaultEatSoundMethod(ClassNode classNode) {
        // Returns when the method already exists, so the class never receives a duplicate.
        for (MethodNode m : classNode.methods) {
            if (m.name.equals("getBabyAnimalsEatSound")) return;
        }
        String soundReturnDesc;
        if (M_PLAY_SOUND_DESC != null) {
            // The sound type is the descriptor text from after '(' through the first ';'. For
            // (Lnet/minecraft/util/SoundEvent;FF)V this gives Lnet/minecraft/util/SoundEvent;.
            soundReturnDesc = M_PLAY_SOUND_DESC.substring(1, M_PLAY_SOUND_DESC.indexOf(';') + 1);
        } else {
            soundReturnDesc = "Lnet/minecraft/util/SoundEvent;";
        }
        // The descriptor must equal the one buildEatSoundInject computes the same way for its
        // INVOKEVIRTUAL, or the injected call will not link to this method.
        MethodNode method = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC,
            "getBabyAnimalsEatSound", "()" + soundReturnDesc, null, null);
        InsnList il = new InsnList();
        il.add(new InsnNode(Opcodes.ACONST_NULL));
        il.add(new InsnNode(Opcodes.ARETURN));
        method.instructions = il;
        // Exact values: local 0 holds this, and the stack holds only the one null. The
        // COMPUTE_FRAMES writer recomputes both anyway.
        method.maxLocals = 1;
        method.maxStack = 1;
        classNode.methods.add(method);
    }

    /** Builds bytecode: play the entity eat sound if getBabyAnimalsEatSound() returns one */
    private InsnList buildEatSoundInject() {
        // Each name falls back to an MCP default when its detection has not run or found nothing.
        String animalOwner = ANIMAL_OWNER != null ? ANIMAL_OWNER : "net/minecraft/entity/passive/EntityAnimal";
        String entityOwner = ENTITY_OWNER != null ? ENTITY_OWNER : "net/minecraft/entity/Entity";
        String playSoundName = M_PLAY_SOUND != null ? M_PLAY_SOUND : "playSound";
        String playSoundDesc = M_PLAY_SOUND_DESC != null ? M_PLAY_SOUND_DESC : "(Lnet/minecraft/util/SoundEvent;FF)V";
        String soundReturnDesc;
        if (M_PLAY_SOUND_DESC != null) {
            // Must stay the same derivation as in addDefaultEatSoundMethod, so that the call
            // descriptor matches the method that was added.
            soundReturnDesc = M_PLAY_SOUND_DESC.substring(1, M_PLAY_SOUND_DESC.indexOf(';') + 1);
        } else {
            soundReturnDesc = "Lnet/minecraft/util/SoundEvent;";
        }
        String eatSoundMethodDesc = "()" + soundReturnDesc;

        InsnList il = new InsnList();
        // Store entity eat sound in local 3: SoundEvent sound = getBabyAnimalsEatSound()
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));
        // INVOKEVIRTUAL on the EntityAnimal owner, so an override in a subclass is the one that
        // runs.
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, animalOwner,
            "getBabyAnimalsEatSound", eatSoundMethodDesc, false));
        // In a method with this and two object parameters, slots 0 to 2 are taken, so 3 is the
        // first free slot.
        il.add(new VarInsnNode(Opcodes.ASTORE, 3));  // local 3 = entity eat sound (null unless overridden)
        // Play entity eat sound only when one is set
        LabelNode skip = new LabelNode();
        il.add(new VarInsnNode(Opcodes.ALOAD, 3));
        // IFNULL pops the reference, so the stack is empty at skip on both the playing and the
        // skipping path.
        il.add(new JumpInsnNode(Opcodes.IFNULL, skip));
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));           // this
        il.add(new VarInsnNode(Opcodes.ALOAD, 3));           // sound
        il.add(new LdcInsnNode(1.0f));                       // volume
        il.add(new LdcInsnNode(1.0f));                       // pitch
        // Consumes this, the sound and the two floats, and returns void, so nothing is left on the
        // stack.
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, entityOwner,
            playSoundName, playSoundDesc, false));
        il.add(skip);
        // F_SAME states that the frame at skip matches the previous one. The COMPUTE_FRAMES writer
        // discards given frames and computes its own, so this node only has to be well formed.
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
        return il;
    }

    /**
     * Prints every method of EntityAIEatGrass. For each call whose name contains playSound or
     * equals one of two alternate names, it also prints the static field reads just before the
     * call. Nothing is changed.
     */
    private void debugAIMethods(byte[] basicClass) {
        ClassNode cn = new ClassNode();
        new ClassReader(basicClass).accept(cn, 0);
        System.out.println("[BabyAnimals ASM DEBUG] EntityAIEatGrass all methods:");
        for (MethodNode method : cn.methods) {
            System.out.println("  " + method.name + " " + method.desc);
            AbstractInsnNode[] insns = method.instructions.toArray();
            for (int i = 0; i < insns.length; i++) {
                if (insns[i] instanceof MethodInsnNode) {
                    MethodInsnNode mi = (MethodInsnNode) insns[i];
                    if (mi.name.contains("playSound") || mi.name.equals("a") || mi.name.equals("func_184185_a")) {
                        System.out.println("    -> playSound call at index " + i + " in " + method.name + ": " + mi.owner + "." + mi.name + " " + mi.desc);
                        // Show the GETSTATICs in the 20 instructions before the call
                        for (int j = Math.max(0, i - 20); j < i; j++) {
                            if (insns[j] instanceof FieldInsnNode && insns[j].getOpcode() == Opcodes.GETSTATIC) {
                                FieldInsnNode fi = (FieldInsnNode) insns[j];
                                System.out.println("       -> GETSTATIC at index " + j + ": " + fi.owner + "." + fi.name + " " + fi.desc);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Detects method and field names in EntityChicken.
     *
     * The sound methods are found by MCP name or obfuscated name and descriptor; the sound
     * fields are the GETSTATICs they return. onLivingUpdate, dropItem and the egg field are
     * found by the pattern GETSTATIC, ICONST_1, call (object, int) -> object in a ()V method.
     * The step sound field is the remaining sound GETSTATIC in onLivingUpdate.
     */
    private void detectChickenNames(ClassNode classNode) {
        // Set on every call, unlike the member names below, which are filled only while still null
        // and so keep the first values found.
        CHICKEN_OWNER = classNode.name;

        for (MethodNode method : classNode.methods) {
            // Flattened once per method and shared by every detection in this iteration.
            AbstractInsnNode[] insns = method.instructions.toArray();

            // Detect getAmbientSound — by MCP name or obfuscated name and descriptor
            if (M_GET_AMBIENT_SOUND == null) {
                // The MCP name is accepted with any no-argument object return, while the short
                // name needs its exact descriptor. The field must have the getter's return type:
                // for ()Lnet/minecraft/util/SoundEvent;, substring(2) gives
                // Lnet/minecraft/util/SoundEvent;.
                if ((method.name.equals("getAmbientSound") && method.desc.startsWith("()L")) ||
                    (method.name.equals("F") && method.desc.equals("()Lqe;"))) {
                    M_GET_AMBIENT_SOUND = method.name;
                    M_GET_AMBIENT_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // The first GETSTATIC of that type is taken as the ambient field, and
                            // its owner becomes the owner for all sound fields.
                            if (fi.desc.equals(method.desc.substring(2))) {
                                F_SOUND_EVENTS_OWNER = fi.owner;
                                F_CHICKEN_AMBIENT = fi.name;
                                F_CHICKEN_AMBIENT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }

            // Detect getHurtSound — by MCP name or obfuscated name and descriptor
            if (M_GET_HURT_SOUND == null) {
                // The MCP name is accepted with any descriptor. The return type is read after ')'
                // because the getter may take parameters: (La/B;)Lc/D; yields Lc/D;.
                if (method.name.equals("getHurtSound")) {
                    M_GET_HURT_SOUND = method.name;
                    M_GET_HURT_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals(method.desc.substring(method.desc.indexOf(')') + 1))) {
                                F_CHICKEN_HURT = fi.name;
                                F_CHICKEN_HURT_DESC = fi.desc;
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
                                F_CHICKEN_HURT = fi.name;
                                F_CHICKEN_HURT_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }

            // Detect getDeathSound — by MCP name or obfuscated name and descriptor
            if (M_GET_DEATH_SOUND == null) {
                // substring(2) is the return type only for a no-argument descriptor such as
                // ()La/B;, which yields La/B;.
                if (method.name.equals("getDeathSound")) {
                    M_GET_DEATH_SOUND = method.name;
                    M_GET_DEATH_SOUND_DESC = method.desc;
                    for (AbstractInsnNode insn : insns) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            if (fi.desc.equals(method.desc.substring(2))) {
                                F_CHICKEN_DEATH = fi.name;
                                F_CHICKEN_DEATH_DESC = fi.desc;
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
                                F_CHICKEN_DEATH = fi.name;
                                F_CHICKEN_DEATH_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }

            // Detect onLivingUpdate by its egg drop pattern
            if (M_ON_LIVING_UPDATE == null && method.desc.equals("()V")) {
                {
                    // Only ()V methods are searched. Once found is set, the loop over this
                    // method's instructions stops, and the null check skips every later method.
                    boolean found = false;
                    for (int i = 0; i < insns.length && !found; i++) {
                        if (insns[i].getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insns[i];
                            if (fi.desc.startsWith("L")) {
                                // Distinctive pattern: GETSTATIC + ICONST_1 + call (object, int) -> object
                                // dropItem signature: (Item, int) -> EntityItem
                                boolean seenIconst1 = false;
                                // A window of up to 11 instructions after the GETSTATIC, with
                                // skipped labels, line numbers and frames counted in it. A
                                // GETSTATIC at index 40 checks indexes 41 through 51.
                                for (int j = i + 1; j < Math.min(i + 12, insns.length); j++) {
                                    AbstractInsnNode nx = insns[j];
                                    if (nx instanceof LabelNode || nx instanceof LineNumberNode || 
                                        nx instanceof FrameNode) continue;
                                    // Only the first ICONST_1 is absorbed. A second one is neither
                                    // absorbed nor treated as a stopper, so the scan moves past
                                    // it.
                                    if (nx.getOpcode() == Opcodes.ICONST_1 && !seenIconst1) {
                                        seenIconst1 = true;
                                        continue;
                                    }
                                    // A call seen before any ICONST_1 falls through to the stop
                                    // check below and ends the search.
                                    if (seenIconst1 && nx instanceof MethodInsnNode) {
                                        MethodInsnNode mi = (MethodInsnNode) nx;
                                        // Requires one object and one int parameter and an object
                                        // return, such as (La/B;I)Lc/D;. The GETSTATIC's owner and
                                        // name then become the egg field, and the enclosing method
                                        // is taken as onLivingUpdate.
                                        if (mi.desc.matches("\\(L[^;]+;I\\)L[^;]+;")) {
                                            M_ON_LIVING_UPDATE = method.name;
                                            M_DROP_ITEM = mi.name;
                                            M_DROP_ITEM_DESC = mi.desc;
                                            F_ITEMS_OWNER = fi.owner;
                                            F_EGG = fi.name;
                                            found = true;
                                        }
                                    }
                                    // Labels, line numbers and frames are skipped; any other
                                    // instruction ends the search if the drop call wasn't found
                                    if (!found && !(nx instanceof LabelNode) && !(nx instanceof LineNumberNode) && 
                                        !(nx instanceof FrameNode) && nx.getOpcode() != Opcodes.ICONST_1) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Detect chicken step sound field: the GETSTATIC of a sound inside onLivingUpdate
        // that isn't ambient/hurt/death.
        if (F_CHICKEN_STEP == null) {
            // Runs after the main loop, so the ambient, hurt and death field names are already
            // known and can be excluded.
            for (MethodNode method : classNode.methods) {
                // The short name n also covers a failed pattern scan; equals returns false when
                // M_ON_LIVING_UPDATE is null.
                if (method.name.equals(M_ON_LIVING_UPDATE) || method.name.equals("n")) {
                    for (AbstractInsnNode insn : method.instructions.toArray()) {
                        if (insn instanceof FieldInsnNode && insn.getOpcode() == Opcodes.GETSTATIC) {
                            FieldInsnNode fi = (FieldInsnNode) insn;
                            // Only fields with exactly this descriptor count, so
                            // F_CHICKEN_STEP_DESC always equals it. break leaves only the
                            // instruction loop, so a later method matching either name can
                            // overwrite the result.
                            if (fi.desc.equals("Lqe;") &&
                                !fi.name.equals(F_CHICKEN_AMBIENT) &&
                                !fi.name.equals(F_CHICKEN_HURT) &&
                                !fi.name.equals(F_CHICKEN_DEATH)) {
                                F_CHICKEN_STEP = fi.name;
                                F_CHICKEN_STEP_DESC = fi.desc;
                                break;
                            }
                        }
                    }
                }
            }
        }

        System.out.println("[BabyAnimals ASM] Chicken names detected:");
        System.out.println("  getAmbientSound= " + M_GET_AMBIENT_SOUND + " " + M_GET_AMBIENT_SOUND_DESC);
        System.out.println("  getHurtSound   = " + M_GET_HURT_SOUND + " " + M_GET_HURT_SOUND_DESC);
        System.out.println("  getDeathSound  = " + M_GET_DEATH_SOUND + " " + M_GET_DEATH_SOUND_DESC);
        System.out.println("  stepField      = " + F_CHICKEN_STEP + " " + F_CHICKEN_STEP_DESC);
        System.out.println("  onLivingUpdate = " + M_ON_LIVING_UPDATE);
        System.out.println("  dropItem       = " + M_DROP_ITEM + " " + M_DROP_ITEM_DESC);
    }

    // Detected names, with fallbacks when detection failed
    private String chickenOwner() { return CHICKEN_OWNER != null ? CHICKEN_OWNER : "net/minecraft/entity/passive/EntityChicken"; }

    // NBT method names — dynamically detected from NBTTagCompound bytecode
    private String nbtOwner() { return NBT_OWNER != null ? NBT_OWNER : "net/minecraft/nbt/NBTTagCompound"; }
    /**
     * detectNbtMethods falls back to the same names, so the result is either the detected name or
     * the MCP name.
     */
    private String nbtGetString() { return M_NBT_GET_STRING != null ? M_NBT_GET_STRING : "getString"; }
    private String nbtGetInteger() { return M_NBT_GET_INTEGER != null ? M_NBT_GET_INTEGER : "getInteger"; }
    /**
     * These default to Items and the SRG egg field when the egg-drop pattern was not found.
     */
    private String itemsOwner() { return F_ITEMS_OWNER != null ? F_ITEMS_OWNER : SRG_CHICKEN_EGG_OWNER; }
    private String eggField() { return F_EGG != null ? F_EGG : SRG_CHICKEN_EGG_FIELD; }

    /** Adds public Item getBabyAnimalsEgg() to EntityChicken: blue, brown or vanilla egg by baby_skin_type. */
    private void addGetEggMethod(ClassNode classNode) {
        // Returns early if the method exists, so it is never added twice.
        for (MethodNode m : classNode.methods) {
            if (m.name.equals("getBabyAnimalsEgg")) return;
        }
        MethodNode method = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC,
            "getBabyAnimalsEgg", "()Lnet/minecraft/item/Item;", null, null);
        InsnList il = new InsnList();
        // Reads the int tag baby_skin_type from the entity's custom data, using the NBT getter
        // name detected at load.
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));
        // Unlike the NBT getter, this call uses fixed MCP names for Entity and getEntityData.
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
            "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
        il.add(new LdcInsnNode("baby_skin_type"));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
            nbtGetInteger(), "(Ljava/lang/String;)I", false));
        // Local 1 holds the type, so it can be compared twice without reading the NBT again.
        il.add(new VarInsnNode(Opcodes.ISTORE, 1));
        LabelNode notBlue = new LabelNode();
        il.add(new VarInsnNode(Opcodes.ILOAD, 1));
        il.add(new InsnNode(Opcodes.ICONST_1));
        // A value of 1 returns BLUE_EGG. A value of 2 jumps here to notBlue and then returns
        // BROWN_EGG at the next test.
        il.add(new JumpInsnNode(Opcodes.IF_ICMPNE, notBlue));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
            "io/github/solrefen/babyanimals/BabyAnimalsMod", "BLUE_EGG",
            "Lio/github/solrefen/babyanimals/item/ItemBlueEgg;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notBlue);
        // A frame placeholder at each branch target, as in the other generated methods.
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
        LabelNode notBrown = new LabelNode();
        il.add(new VarInsnNode(Opcodes.ILOAD, 1));
        il.add(new InsnNode(Opcodes.ICONST_2));
        il.add(new JumpInsnNode(Opcodes.IF_ICMPNE, notBrown));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
            "io/github/solrefen/babyanimals/BabyAnimalsMod", "BROWN_EGG",
            "Lio/github/solrefen/babyanimals/item/ItemBrownEgg;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notBrown);
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
        // Anything other than 1 or 2, for example 0 or 3, reaches this line and returns the
        // vanilla egg item.
        il.add(new FieldInsnNode(Opcodes.GETSTATIC, itemsOwner(),
            eggField(), "Lnet/minecraft/item/Item;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        method.instructions = il;
        // Locals are this and the stored type; the stack peaks at two ints for IF_ICMPNE.
        method.maxLocals = 2;
        method.maxStack = 2;
        classNode.methods.add(method);
    }

    /** Adds public SoundEvent getBabyAnimalsStepSound() to EntityChicken. */
    private void addGetStepSoundMethod(ClassNode classNode) {
        // Returns early if the method exists, so it is never added twice.
        for (MethodNode m : classNode.methods) {
            if (m.name.equals("getBabyAnimalsStepSound")) return;
        }
        MethodNode method = new MethodNode(Opcodes.ASM5, Opcodes.ACC_PUBLIC,
            "getBabyAnimalsStepSound", "()Lnet/minecraft/util/SoundEvent;", null, null);
        InsnList il = new InsnList();
        // Load sound variant from entity NBT
        il.add(new VarInsnNode(Opcodes.ALOAD, 0));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
            "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
        // The variant string decides the sound. Any value other than baby or picky falls through
        // to the vanilla step field.
        il.add(new LdcInsnNode("baby_sound_variant"));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
            nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
        il.add(new VarInsnNode(Opcodes.ASTORE, 1));
        // Baby step -> BABY_CHICKEN_STEP
        il.add(new LdcInsnNode("baby"));
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        // The constant is the receiver of equals, so a null variant compares false instead of
        // throwing.
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
            "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notBaby = new LabelNode();
        // IFEQ jumps when equals returned false, that is 0.
        il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
            "io/github/solrefen/babyanimals/ModSounds", "BABY_CHICKEN_STEP",
            "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notBaby);
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
        // Picky step -> CHICKEN_PICKY_STEP
        il.add(new LdcInsnNode("picky"));
        il.add(new VarInsnNode(Opcodes.ALOAD, 1));
        il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
            "equals", "(Ljava/lang/Object;)Z", false));
        LabelNode notPicky = new LabelNode();
        il.add(new JumpInsnNode(Opcodes.IFEQ, notPicky));
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
            "io/github/solrefen/babyanimals/ModSounds", "CHICKEN_PICKY_STEP",
            "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        il.add(notPicky);
        il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
        // Default -> ENTITY_CHICKEN_STEP
        il.add(new FieldInsnNode(Opcodes.GETSTATIC,
            F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
            F_CHICKEN_STEP != null ? F_CHICKEN_STEP : "ENTITY_CHICKEN_STEP",
            F_CHICKEN_STEP_DESC != null ? F_CHICKEN_STEP_DESC : "Lnet/minecraft/util/SoundEvent;"));
        il.add(new InsnNode(Opcodes.ARETURN));
        method.instructions = il;
        // Locals are this and the variant string; the stack peaks at two references for the equals
        // call.
        method.maxLocals = 2;
        method.maxStack = 2;
        classNode.methods.add(method);
    }

    /**
     * Replaces the ambient getter's body. It returns BABY_CHICKEN_AMBIENT for variant baby,
     * CHICKEN_PICKY_AMBIENT for picky, and otherwise the detected vanilla ambient field.
     */
    private void transformGetAmbientSound(ClassNode classNode) {
        for (MethodNode method : classNode.methods) {
            // Matches by the detected, MCP or one-letter name "F", and only with the detected
            // descriptor, so nothing is rewritten when detection failed. The first matching
            // method is rewritten and the loop returns.
            if ((method.name.equals(M_GET_AMBIENT_SOUND) ||
                method.name.equals("getAmbientSound") ||
                method.name.equals("F")) && method.desc.equals(M_GET_AMBIENT_SOUND_DESC)) {
                // The old instructions are dropped and the list built below is assigned as the new
                // body.
                method.instructions.clear();
                InsnList il = new InsnList();
                // Read entity NBT for baby_sound_variant
                il.add(new VarInsnNode(Opcodes.ALOAD, 0));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                    "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
                il.add(new LdcInsnNode("baby_sound_variant"));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                    nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
                // Local 1 holds the variant; maxLocals = 2 below covers it alongside this.
                il.add(new VarInsnNode(Opcodes.ASTORE, 1));
                // Baby -> BABY_CHICKEN_AMBIENT
                il.add(new LdcInsnNode("baby"));
                il.add(new VarInsnNode(Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBaby = new LabelNode();
                il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    "io/github/solrefen/babyanimals/ModSounds", "BABY_CHICKEN_AMBIENT",
                    "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                il.add(notBaby);
                il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                // Picky -> CHICKEN_PICKY_AMBIENT
                il.add(new LdcInsnNode("picky"));
                il.add(new VarInsnNode(Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notPicky = new LabelNode();
                il.add(new JumpInsnNode(Opcodes.IFEQ, notPicky));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    "io/github/solrefen/babyanimals/ModSounds", "CHICKEN_PICKY_AMBIENT",
                    "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                il.add(notPicky);
                il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                // Owner, name and descriptor are the detected values when the ambient GETSTATIC
                // was found, and MCP names otherwise.
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                    F_CHICKEN_AMBIENT != null ? F_CHICKEN_AMBIENT : "ENTITY_CHICKEN_AMBIENT",
                    F_CHICKEN_AMBIENT_DESC != null ? F_CHICKEN_AMBIENT_DESC : "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                method.instructions = il;
                method.maxLocals = 2;
                method.maxStack = 2;
                // Returning here leaves any later method with a matching name untouched.
                return;
            }
        }
    }

    /**
     * Unlike the ambient rewrite, this returns early when detection failed, and it then matches on
     * name alone with any descriptor.
     */
    private void transformGetHurtSound(ClassNode classNode) {
        if (M_GET_HURT_SOUND == null) return;
        for (MethodNode method : classNode.methods) {
            if (method.name.equals(M_GET_HURT_SOUND) ||
                method.name.equals("getHurtSound") ||
                method.name.equals("d")) {
                // The new body ignores any parameter. Local 1 takes the variant, reusing the slot
                // of the first parameter when the getter has one.
                method.instructions.clear();
                InsnList il = new InsnList();
                il.add(new VarInsnNode(Opcodes.ALOAD, 0));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                    "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
                il.add(new LdcInsnNode("baby_sound_variant"));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                    nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
                il.add(new VarInsnNode(Opcodes.ASTORE, 1));
                // Baby -> BABY_CHICKEN_HURT
                il.add(new LdcInsnNode("baby"));
                il.add(new VarInsnNode(Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBaby = new LabelNode();
                il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    "io/github/solrefen/babyanimals/ModSounds", "BABY_CHICKEN_HURT",
                    "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                il.add(notBaby);
                il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                // Picky -> CHICKEN_PICKY_HURT
                il.add(new LdcInsnNode("picky"));
                il.add(new VarInsnNode(Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notPicky = new LabelNode();
                il.add(new JumpInsnNode(Opcodes.IFEQ, notPicky));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    "io/github/solrefen/babyanimals/ModSounds", "CHICKEN_PICKY_HURT",
                    "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                il.add(notPicky);
                il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                // Falls back to SoundEvents.ENTITY_CHICKEN_HURT when no field was detected.
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                    F_CHICKEN_HURT != null ? F_CHICKEN_HURT : "ENTITY_CHICKEN_HURT",
                    F_CHICKEN_HURT_DESC != null ? F_CHICKEN_HURT_DESC : "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                method.instructions = il;
                method.maxLocals = 2;
                method.maxStack = 2;
                return;
            }
        }
    }

    /**
     * Same layout as the hurt rewrite, with the death sounds and the names getDeathSound or cf.
     */
    private void transformGetDeathSound(ClassNode classNode) {
        if (M_GET_DEATH_SOUND == null) return;
        for (MethodNode method : classNode.methods) {
            if (method.name.equals(M_GET_DEATH_SOUND) ||
                method.name.equals("getDeathSound") ||
                method.name.equals("cf")) {
                // The old body is dropped; the new one returns BABY_CHICKEN_DEATH,
                // CHICKEN_PICKY_DEATH or the vanilla death field.
                method.instructions.clear();
                InsnList il = new InsnList();
                il.add(new VarInsnNode(Opcodes.ALOAD, 0));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "net/minecraft/entity/Entity",
                    "getEntityData", "()Lnet/minecraft/nbt/NBTTagCompound;", false));
                il.add(new LdcInsnNode("baby_sound_variant"));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, nbtOwner(),
                    nbtGetString(), "(Ljava/lang/String;)Ljava/lang/String;", false));
                il.add(new VarInsnNode(Opcodes.ASTORE, 1));
                // Baby -> BABY_CHICKEN_DEATH
                il.add(new LdcInsnNode("baby"));
                il.add(new VarInsnNode(Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notBaby = new LabelNode();
                il.add(new JumpInsnNode(Opcodes.IFEQ, notBaby));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    "io/github/solrefen/babyanimals/ModSounds", "BABY_CHICKEN_DEATH",
                    "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                il.add(notBaby);
                il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                // Picky -> CHICKEN_PICKY_DEATH
                il.add(new LdcInsnNode("picky"));
                il.add(new VarInsnNode(Opcodes.ALOAD, 1));
                il.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, "java/lang/String",
                    "equals", "(Ljava/lang/Object;)Z", false));
                LabelNode notPicky = new LabelNode();
                il.add(new JumpInsnNode(Opcodes.IFEQ, notPicky));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    "io/github/solrefen/babyanimals/ModSounds", "CHICKEN_PICKY_DEATH",
                    "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                il.add(notPicky);
                il.add(new FrameNode(Opcodes.F_SAME, 0, null, 0, null));
                il.add(new FieldInsnNode(Opcodes.GETSTATIC,
                    F_SOUND_EVENTS_OWNER != null ? F_SOUND_EVENTS_OWNER : "net/minecraft/init/SoundEvents",
                    F_CHICKEN_DEATH != null ? F_CHICKEN_DEATH : "ENTITY_CHICKEN_DEATH",
                    F_CHICKEN_DEATH_DESC != null ? F_CHICKEN_DEATH_DESC : "Lnet/minecraft/util/SoundEvent;"));
                il.add(new InsnNode(Opcodes.ARETURN));
                method.instructions = il;
                method.maxLocals = 2;
                method.maxStack = 2;
                return;
            }
        }
    }

    /**
     * Makes three passes over the same method. It swaps the step sound read for a hook call,
     * changes every 6000 int constant to 5999, then replaces the egg argument of the drop call
     * with getBabyAnimalsEgg(). The instruction array is taken again before each later pass
     * because the list has changed.
     */
    private void transformOnLivingUpdate(MethodNode method) {
        InsnList instructions = method.instructions;
        AbstractInsnNode[] insnArray = instructions.toArray();

        // Replace stepping GETSTATIC with hook call
        if (F_CHICKEN_STEP != null) {
            // Without a detected step field the vanilla step sound stays in place.
            for (int i = 0; i < insnArray.length; i++) {
                if (insnArray[i] instanceof FieldInsnNode && insnArray[i].getOpcode() == Opcodes.GETSTATIC) {
                    FieldInsnNode fi = (FieldInsnNode) insnArray[i];
                    // Only the first read of the step field is replaced. The hook call leaves one
                    // reference on the stack, just as the GETSTATIC did.
                    if (fi.name.equals(F_CHICKEN_STEP) && fi.desc.equals("Lqe;")) {
                        InsnList stepInject = new InsnList();
                        stepInject.add(new VarInsnNode(Opcodes.ALOAD, 0));
                        stepInject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL, chickenOwner(),
                            "getBabyAnimalsStepSound", "()Lnet/minecraft/util/SoundEvent;", false));
                        // Inserting and then removing keeps the position: the call lands exactly
                        // where the field read was.
                        instructions.insertBefore(insnArray[i], stepInject);
                        instructions.remove(insnArray[i]);
                        break;
                    }
                }
            }
        }

        // Fix egg timer: 6000 -> 5999
        // Re-scan for 6000 values after step sound replacement
        insnArray = instructions.toArray();
        // Every int constant equal to 6000 becomes 5999, whether it is pushed by SIPUSH or LDC.
        // Other values, such as 5999 or 12000, are left as they are.
        for (AbstractInsnNode insn : insnArray) {
            if (insn instanceof IntInsnNode) {
                IntInsnNode intInsn = (IntInsnNode) insn;
                if (intInsn.operand == 6000) {
                    intInsn.operand = 5999;
                }
            }
            if (insn instanceof LdcInsnNode) {
                LdcInsnNode ldcInsn = (LdcInsnNode) insn;
                if (ldcInsn.cst instanceof Integer && (Integer) ldcInsn.cst == 6000) {
                    ldcInsn.cst = 5999;
                }
            }
        }

        // Find the egg drop sequence: GETSTATIC egg field, followed by
        // ICONST_1 + call to dropItem, skipping labels, line numbers and frames.
        insnArray = instructions.toArray();
        // -1 means not found. iconst1Idx stays -1 when no ICONST_1 sits between the field read and
        // the drop call.
        int fieldIdx = -1;
        int iconst1Idx = -1;
        int dropMethodIdx = -1;

        for (int i = 0; i < insnArray.length; i++) {
            // The cast holds because only field instructions carry the GETSTATIC opcode.
            if (insnArray[i].getOpcode() == Opcodes.GETSTATIC) {
                FieldInsnNode fi = (FieldInsnNode) insnArray[i];
                // Match the detected egg field or Items.EGG by MCP/SRG name
                boolean isEggField = (fi.owner.equals(itemsOwner()) && fi.name.equals(eggField()))
                    || (fi.owner.equals(SRG_CHICKEN_EGG_OWNER) && 
                        (fi.name.equals("EGG") || fi.name.equals(SRG_CHICKEN_EGG_FIELD)));
                // The window here is 7 instructions (j up to i + 7), narrower than the 11 used in
                // detection.
                if (isEggField) {
                    boolean seenIconst1 = false;
                    for (int j = i + 1; j < Math.min(i + 8, insnArray.length); j++) {
                        AbstractInsnNode nx = insnArray[j];
                        if (nx instanceof LabelNode || nx instanceof LineNumberNode ||
                            nx instanceof FrameNode) continue;
                        // Recorded so that the constant can be removed together with the field
                        // read.
                        if (nx.getOpcode() == Opcodes.ICONST_1 && !seenIconst1) {
                            seenIconst1 = true;
                            iconst1Idx = j;
                            continue;
                        }
                        if (nx instanceof MethodInsnNode) {
                            MethodInsnNode mi = (MethodInsnNode) nx;
                            // Matches the MCP, SRG or detected drop method name; the descriptor is
                            // not checked.
                            boolean isDropItem = mi.name.equals("dropItem") ||
                                mi.name.equals("func_70099_a") ||
                                (M_DROP_ITEM != null && mi.name.equals(M_DROP_ITEM));
                            if (isDropItem) {
                                fieldIdx = i;
                                dropMethodIdx = j;
                                break;
                            }
                        }
                        // Any other instruction ends the search
                        if (!(nx instanceof LabelNode) && !(nx instanceof LineNumberNode) &&
                            !(nx instanceof FrameNode) && nx.getOpcode() != Opcodes.ICONST_1) {
                            break;
                        }
                    }
                    // Stops at the first egg-drop site, so any later site keeps the vanilla egg.
                    if (fieldIdx != -1) break;
                }
            }
        }

        // If there is no match, the method keeps only the step and timer changes.
        if (fieldIdx == -1) return;

        // Remove field + iconst_1 (if found) — replaced with our getBabyAnimalsEgg
        instructions.remove(insnArray[fieldIdx]);
        if (iconst1Idx != -1) {
            instructions.remove(insnArray[iconst1Idx]);
        }

        // Inject: this.getBabyAnimalsEgg()
        InsnList inject = new InsnList();
        // With the field read and ICONST_1 removed, this inserts ALOAD 0, the hook call and a new
        // ICONST_1 just before the drop call. The receiver this that was already loaded stays
        // below, so the stack reaches the call as this, item, 1.
        inject.add(new VarInsnNode(Opcodes.ALOAD, 0));
        inject.add(new MethodInsnNode(Opcodes.INVOKEVIRTUAL,
            chickenOwner(), "getBabyAnimalsEgg",
            "()Lnet/minecraft/item/Item;", false));
        inject.add(new InsnNode(Opcodes.ICONST_1));
        instructions.insertBefore(insnArray[dropMethodIdx], inject);
    }

    /**
     * Serves ASM's frame computation. It loads both types through the launch class loader without
     * initialising them and returns their nearest shared superclass as an internal name.
     */
    private static String getCommonSuperClassImpl(String type1, String type2) {
        ClassLoader classLoader = Launch.classLoader;
        Class<?> c, d;
        try {
            c = Class.forName(type1.replace('/', '.'), false, classLoader);
            d = Class.forName(type2.replace('/', '.'), false, classLoader);
        } catch (Exception e) {
            // Any load failure gives java/lang/Object, which lets frame computation continue.
            return "java/lang/Object";
        }
        // If one type is a supertype of the other, that type is the answer; for a class and its
        // subclass, the class itself is returned.
        if (c.isAssignableFrom(d)) return type1;
        if (d.isAssignableFrom(c)) return type2;
        // Interfaces have no superclass chain to walk, so Object is returned.
        if (c.isInterface() || d.isInterface()) return "java/lang/Object";
        // Walks up c's superclasses until one is assignable from d; two sibling subclasses of one
        // parent stop at that parent.
        do {
            c = c.getSuperclass();
        } while (!c.isAssignableFrom(d));
        return c.getName().replace('.', '/');
    }
}
