/*
 * Checks that the coremod rewrites game classes as the launch class loader defines them, and that
 * the rewritten sound and egg methods follow the variant and skin tags held in entity data. A
 * single LaunchClassLoader is booted in launch() and shared by every test. Each @Test that needs
 * game objects passes a body's name to Host.inside, which loads this class again inside that
 * loader, so the body works with the rewritten classes. Helpers build tagged adults, compare the
 * four sound getters by identity and run one tick of a hen whose egg timer is forced.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.github.solrefen.babyanimals.asm.ClassTransformer;

import java.util.Collections;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityAnimal;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Jobs 1 to 6 and the laying of job 12: the game's classes load through the launch class loader,
 * rewritten by the coremod, and the mod's handlers tag the animals as they join. The static
 * methods without @Test are the bodies that run inside that loader.
 */
public class CoremodTest {
    /**
     * Kept as a binary name for Class.forName and for BALoadingPlugin.retransformClass.
     */
    private static final String WOLF = "net.minecraft.entity.passive.EntityWolf";
    /**
     * Passed as both the name and the transformed name when the transformer is called directly.
     */
    private static final String CHICKEN = "net.minecraft.entity.passive.EntityChicken";
    /**
     * Shared by all tests; the retransform test points Launch.classLoader elsewhere for a moment
     * and then restores this loader.
     */
    private static LaunchClassLoader game;

    @BeforeClass
    public static void launch() throws Exception {
        // Boots the loader and runs FML's mod loading for the server side inside it before any
        // test runs.
        game = Host.launch(Side.SERVER);
    }

    @Test
    public void coremodRewritesTheAnimalClassesAsTheyLoad() throws Exception {
        // Each pair names a class under net.minecraft.entity and a method the coremod adds to it;
        // getDeclaredMethod throws NoSuchMethodException, failing the test, if that class did not
        // get the method.
        for (String[] added : new String[][] {{"passive.EntityChicken", "getBabyAnimalsEgg"},
                {"passive.EntityChicken", "getBabyAnimalsStepSound"}, {"passive.EntityCow", "getBabyAnimalsStepSound"},
                {"passive.EntityPig", "getBabyAnimalsEatSound"}, {"passive.EntityWolf", "getBabyAnimalsStepSound"},
                {"passive.EntityAnimal", "getBabyAnimalsEatSound"}})
        {
            // initialize false defines the class through the loader without running its static
            // initialisers.
            Class<?> animal = Class.forName("net.minecraft.entity." + added[0], false, game);
            // The game loader must define the class itself; a class taken from the parent loader
            // would have the unrewritten bytes.
            assertSame(game, animal.getClassLoader());
            animal.getDeclaredMethod(added[1]);
        }
        // This AI class has no added method to look up, so it is checked through what is printed
        // while it loads.
        String read = Host.output(() -> Class.forName("net.minecraft.entity.ai.EntityAIEatGrass", false, game));
        assertTrue(read.contains("EntityAIEatGrass all methods"));
    }

    @Test
    public void retransformClassDefinesTheRewrittenClassInTheLaunchClassLoader() throws Exception {
        // No transformer is registered here, so only retransformClass can rewrite the class.
        LaunchClassLoader plain = new LaunchClassLoader(CoremodTest.class.getClassLoader());
        // Anything that reads Launch.classLoader during the plugin calls now sees the fresh
        // loader; the finally block restores the shared loader so the other tests still find it.
        Launch.classLoader = plain;
        try {
            // Loaded and initialised in the plain loader, so the plugin and the data injected into
            // it belong to that loader and not to the game one.
            Class<?> plugin = Class.forName("io.github.solrefen.babyanimals.asm.BALoadingPlugin", true, plain);
            ((IFMLLoadingPlugin) plugin.newInstance()).injectData(Collections.singletonMap("classLoader", plain));
            plugin.getMethod("retransformClass", String.class).invoke(null, WOLF);
        } finally {
            Launch.classLoader = game;
        }
        // Nothing in this test asked plain for the wolf, so a non-null findLoadedClass shows that
        // retransformClass defined it there.
        assertTrue(Host.isLoaded(plain, WOLF));
        Class.forName(WOLF, false, plain).getDeclaredMethod("getBabyAnimalsStepSound");
    }

    @Test
    public void chickenSoundVariants() throws Throwable {
        Host.inside(game, CoremodTest.class, "chickens");
    }

    /**
     * Runs inside the game loader through Host.inside; it asserts directly, and Host.inside
     * rethrows the cause of any failure.
     */
    public static void chickens() throws Exception {
        World world = new World(false, new Biome(0.8F));
        // The baby state is set before spawning because the tag is chosen when the entity joins; a
        // chick receives "baby".
        EntityChicken chick = Host.baby(new EntityChicken(world));
        Host.spawn(world, chick, 0.0D);
        assertEquals("baby", chick.getEntityData().func_74779_i("baby_sound_variant"));
        // Arguments are compared in the order ambient, hurt, death, then the added step getter.
        assertSounds(chick, ModSounds.BABY_CHICKEN_AMBIENT, ModSounds.BABY_CHICKEN_HURT,
                ModSounds.BABY_CHICKEN_DEATH, ModSounds.BABY_CHICKEN_STEP);
        // An adult with a preset variant keeps it when it joins, and each variant brings its own
        // set of four sounds.
        assertSounds(tagged(world, new EntityChicken(world), "picky"), ModSounds.CHICKEN_PICKY_AMBIENT,
                ModSounds.CHICKEN_PICKY_HURT, ModSounds.CHICKEN_PICKY_DEATH, ModSounds.CHICKEN_PICKY_STEP);
        // "normal" falls through to the game's own SoundEvents, the step sound included.
        assertSounds(tagged(world, new EntityChicken(world), "normal"), SoundEvents.ENTITY_CHICKEN_AMBIENT,
                SoundEvents.ENTITY_CHICKEN_HURT, SoundEvents.ENTITY_CHICKEN_DEATH, SoundEvents.ENTITY_CHICKEN_STEP);
    }

    @Test
    public void cowSoundVariants() throws Throwable {
        Host.inside(game, CoremodTest.class, "cows");
    }

    public static void cows() throws Exception {
        World world = new World(false, new Biome(0.8F));
        assertSounds(tagged(world, new EntityCow(world), "moody"), ModSounds.COW_MOODY_AMBIENT,
                ModSounds.COW_MOODY_HURT, ModSounds.COW_MOODY_DEATH, ModSounds.COW_MOODY_STEP);
        assertSounds(tagged(world, new EntityCow(world), "normal"), SoundEvents.ENTITY_COW_AMBIENT,
                SoundEvents.ENTITY_COW_HURT, SoundEvents.ENTITY_COW_DEATH, SoundEvents.ENTITY_COW_STEP);
        EntityCow moody = tagged(world, new EntityCow(world), "moody");
        // The two nulls make Host.call pick the two-parameter playStepSound; the printed output
        // shows which sound the rewritten method played.
        assertTrue(Host.output(() -> Host.call(moody, "playStepSound", null, null)).contains("cow.moody_step"));
        // Calves get no tag and so sound like any cow.
        EntityCow calf = Host.spawn(world, Host.baby(new EntityCow(world)), 0.0D);
        assertTrue(!calf.getEntityData().func_74764_b("baby_sound_variant"));
        // With no tag, the rewritten getter returns the game's own cow sound instance.
        assertSame(SoundEvents.ENTITY_COW_AMBIENT, Host.call(calf, "getAmbientSound"));
    }

    @Test
    public void pigSoundVariantsAndEatSound() throws Throwable {
        Host.inside(game, CoremodTest.class, "pigs");
    }

    public static void pigs() throws Exception {
        World world = new World(false, new Biome(0.8F));
        // A baby piglet gets the "baby" tag when it joins, and all four of its sounds change, the
        // step sound included.
        EntityPig piglet = Host.spawn(world, Host.baby(new EntityPig(world)), 0.0D);
        assertSounds(piglet, ModSounds.BABY_PIG_AMBIENT, ModSounds.BABY_PIG_HURT, ModSounds.BABY_PIG_DEATH,
                ModSounds.BABY_PIG_STEP);
        assertTrue(Host.output(() -> Host.call(piglet, "playStepSound", null, null)).contains("baby_pig.step"));
        // "big" and "mini" keep the game's pig step sound; only ambient, hurt and death change.
        EntityPig big = tagged(world, new EntityPig(world), "big");
        assertSounds(big, ModSounds.PIG_BIG_AMBIENT, ModSounds.PIG_BIG_HURT, ModSounds.PIG_BIG_DEATH,
                SoundEvents.ENTITY_PIG_STEP);
        assertSounds(tagged(world, new EntityPig(world), "mini"), ModSounds.PIG_MINI_AMBIENT,
                ModSounds.PIG_MINI_HURT, ModSounds.PIG_MINI_DEATH, SoundEvents.ENTITY_PIG_STEP);
        assertSounds(tagged(world, new EntityPig(world), "normal"), SoundEvents.ENTITY_PIG_AMBIENT,
                SoundEvents.ENTITY_PIG_HURT, SoundEvents.ENTITY_PIG_DEATH, SoundEvents.ENTITY_PIG_STEP);

        // Feeding plays the variant's eat sound and still takes the item; other animals eat silently.
        EntityPlayer player = new EntityPlayer(world);
        // Made with 2 so that one consumption leaves a count of 1 to compare against.
        ItemStack food = new ItemStack(new Item(), 2);
        assertTrue(Host.output(() -> Host.call(big, "consumeItemFromStack", player, food)).contains("pig.big_eat"));
        assertEquals(1, food.func_190916_E());
        // This cow is tagged with a variant, yet feeding it must print nothing at all.
        EntityCow cow = tagged(world, new EntityCow(world), "moody");
        assertEquals("", Host.output(() -> Host.call(cow, "consumeItemFromStack", player, food)));
    }

    @Test
    public void wolfSoundVariants() throws Throwable {
        Host.inside(game, CoremodTest.class, "wolves");
    }

    public static void wolves() throws Exception {
        World world = new World(false, new Biome(0.8F));
        EntityWolf pup = Host.spawn(world, Host.baby(new EntityWolf(world)), 0.0D);
        assertSounds(pup, ModSounds.BABY_WOLF_AMBIENT, ModSounds.BABY_WOLF_HURT, ModSounds.BABY_WOLF_DEATH,
                ModSounds.BABY_WOLF_STEP);
        assertTrue(Host.output(() -> Host.call(pup, "playStepSound", null, null)).contains("baby_wolf.step"));
        // Sounds are read from ModSounds by field name; of these six variants only "angry" also
        // swaps the step sound.
        for (String variant : new String[] {"angry", "big", "cute", "grumpy", "puglin", "sad"}) {
            // For example, "cute" gives the prefix WOLF_CUTE_, and the fields read are then
            // WOLF_CUTE_AMBIENT, WOLF_CUTE_HURT and WOLF_CUTE_DEATH.
            String prefix = "WOLF_" + variant.toUpperCase() + "_";
            SoundEvent step = variant.equals("angry") ? ModSounds.WOLF_ANGRY_STEP : SoundEvents.ENTITY_WOLF_STEP;
            assertSounds(tagged(world, new EntityWolf(world), variant), mod(prefix + "AMBIENT"), mod(prefix + "HURT"),
                    mod(prefix + "DEATH"), step);
        }
        EntityWolf normal = tagged(world, new EntityWolf(world), "normal");
        assertSounds(normal, SoundEvents.ENTITY_WOLF_AMBIENT, SoundEvents.ENTITY_WOLF_HURT,
                SoundEvents.ENTITY_WOLF_DEATH, SoundEvents.ENTITY_WOLF_STEP);
        // Without a variant the game's own choice stands, such as the growl of an angry wolf.
        normal.angry = true;
        assertSame(SoundEvents.ENTITY_WOLF_GROWL, Host.call(normal, "getAmbientSound"));
    }

    @Test
    public void grownBabiesTakeAnAdultVariantWhenTheyJoinAgain() throws Throwable {
        Host.inside(game, CoremodTest.class, "grownBabies");
    }

    /**
     * Chicken, pig and wolf go through the same cycle of join as a baby, grow, and join again.
     */
    public static void grownBabies() {
        World world = new World(false, new Biome(0.8F));
        for (EntityAnimal animal : new EntityAnimal[] {new EntityChicken(world), new EntityPig(world),
                new EntityWolf(world)}) {
            Host.spawn(world, Host.baby(animal), 0.0D);
            assertEquals("baby", animal.getEntityData().func_74779_i("baby_sound_variant"));
            // Replaces the -24000 that Host.baby set, so the animal joins the second time as a
            // grown one.
            animal.func_70873_a(0);
            // Removed from the world's list by hand so that the second spawn adds it once and not
            // twice.
            world.field_72996_f.remove(animal);
            Host.spawn(world, animal, 0.0D);
            // The tag is only checked to be something other than "baby", because the adult variant
            // is drawn when the animal joins.
            assertNotEquals("baby", animal.getEntityData().func_74779_i("baby_sound_variant"));
        }
    }

    @Test
    public void chickenAmbientRewriteLeavesOtherMethodsNamedF() {
        // A minimal EntityChicken is built by hand with two methods: a void method named F and a
        // getAmbientSound that reads the game's chicken ambient sound. Only the second of these
        // should be rewritten.
        ClassNode chicken = new ClassNode();
        chicken.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, "net/minecraft/entity/passive/EntityChicken", null,
                "java/lang/Object", null);
        MethodNode other = new MethodNode(Opcodes.ACC_PUBLIC, "F", "()V", null, null);
        other.instructions.add(new InsnNode(Opcodes.RETURN));
        MethodNode ambient = new MethodNode(Opcodes.ACC_PROTECTED, "getAmbientSound",
                "()Lnet/minecraft/util/SoundEvent;", null, null);
        ambient.instructions.add(new FieldInsnNode(Opcodes.GETSTATIC, "net/minecraft/init/SoundEvents",
                "ENTITY_CHICKEN_AMBIENT", "Lnet/minecraft/util/SoundEvent;"));
        ambient.instructions.add(new InsnNode(Opcodes.ARETURN));
        chicken.methods.add(other);
        chicken.methods.add(ambient);
        // COMPUTE_MAXS is used because the hand-built methods declare no stack or local sizes.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        chicken.accept(writer);

        ClassNode rewritten = new ClassNode();
        // The transformer is called directly on the bytes, with no class loader involved.
        new ClassReader(new ClassTransformer().transform(CHICKEN, CHICKEN, writer.toByteArray())).accept(rewritten, 0);
        for (MethodNode method : rewritten.methods) {
            // F's first instruction is still its RETURN, so the method was left as it was.
            if (method.name.equals("F")) assertEquals(Opcodes.RETURN, method.instructions.getFirst().getOpcode());
            // getAmbientSound was built with two instructions, so having more shows that it was
            // rewritten.
            if (method.name.equals("getAmbientSound")) assertTrue(method.instructions.size() > 2);
        }
    }

    @Test
    public void skinnedChickensLayColouredEggs() throws Throwable {
        Host.inside(game, CoremodTest.class, "laying");
    }

    public static void laying() throws Exception {
        World world = new World(false, new Biome(0.8F));
        // Skin 1 lays the blue egg, skin 2 the brown egg, and a hen with no skin tag lays the
        // game's Items.field_151110_aK.
        assertSame(BabyAnimalsMod.BLUE_EGG, layOneEgg(world, 1));
        assertSame(BabyAnimalsMod.BROWN_EGG, layOneEgg(world, 2));
        assertSame(Items.field_151110_aK, layOneEgg(world, 0));
    }

    /** A hen whose timer runs out on its next tick; the timer then restarts from the rewritten draw. */
    private static Item layOneEgg(World world, int skin) throws Exception {
        EntityChicken hen = new EntityChicken(world);
        // Skin 0 writes no key at all, so that hen has no skin tag.
        if (skin != 0) hen.getEntityData().func_74768_a("baby_skin_type", skin);
        Host.spawn(world, hen, 0.0D);
        // Set after spawning, so that every draw in the coming tick is 0.
        Host.setRandom(hen, Host.zeroDraws());
        // With the timer at 1, the next tick ends it.
        hen.timeUntilNextEgg = 1;
        // Clears items dropped on earlier calls, since all three calls share one world and the
        // loop below must find only this tick's drop.
        world.field_72996_f.removeIf(entity -> entity instanceof EntityItem);
        world.tick();
        // With every draw at 0, the restarted timer must come out at exactly 5999.
        assertEquals(5999, hen.timeUntilNextEgg);
        // Returns the item of the first dropped entity found, or null if nothing was dropped.
        for (Entity entity : world.field_72996_f)
            if (entity instanceof EntityItem) return ((EntityItem) entity).getItem().func_77973_b();
        return null;
    }

    /** An adult whose saved variant the handlers keep as it joins again. */
    private static <T extends Entity> T tagged(World world, T animal, String variant) {
        // Written before spawning, so the join handler sees the variant already set.
        animal.getEntityData().func_74778_a("baby_sound_variant", variant);
        Host.spawn(world, animal, 0.0D);
        // Confirms that the handler kept the preset variant instead of drawing a new one.
        assertEquals(variant, animal.getEntityData().func_74779_i("baby_sound_variant"));
        return animal;
    }

    private static SoundEvent mod(String field) throws Exception {
        // Reads a public static field of ModSounds by name; an unknown name throws
        // NoSuchFieldException.
        return (SoundEvent) ModSounds.class.getField(field).get(null);
    }

    private static void assertSounds(Entity animal, SoundEvent ambient, SoundEvent hurt, SoundEvent death,
            SoundEvent step) throws Exception {
        // assertSame requires each getter to return the very registered instance, not just an
        // equal one.
        assertSame(ambient, Host.call(animal, "getAmbientSound"));
        // getHurtSound takes a DamageSource, and Host.call matches methods by name and argument
        // count.
        assertSame(hurt, Host.call(animal, "getHurtSound", new DamageSource("generic", null)));
        assertSame(death, Host.call(animal, "getDeathSound"));
        assertSame(step, Host.call(animal, "getBabyAnimalsStepSound"));
    }
}
