/*
 * Declares the mod's custom entity sound events as static fields and registers them with Forge's
 * sound registry. Each field is built by create when the class initializes, so every SoundEvent
 * object exists before the registry event is dispatched. Forge finds the class through the
 * event-bus annotation and calls registerSounds once the SoundEvent registry opens, and that
 * method hands each field's object to the registry. Other code plays these sounds by reading the
 * same static fields, so the objects they hold are the ones the registry knows.
 */
package io.github.solrefen.babyanimals;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class ModSounds {

    // Entity Sounds
    public static SoundEvent BABY_CHICKEN_AMBIENT = create("entity.baby_chicken.ambient");
    /**
     * Each field's name mirrors its path: BABY_CHICKEN_STEP becomes
     * babyanimals:entity.baby_chicken.step. The fields are not final, so whatever object a field
     * holds when registerSounds runs is the one that gets registered.
     */
    public static SoundEvent BABY_CHICKEN_STEP = create("entity.baby_chicken.step");
    public static SoundEvent BABY_CHICKEN_DEATH = create("entity.baby_chicken.death");
    public static SoundEvent BABY_CHICKEN_HURT = create("entity.baby_chicken.hurt");

    /**
     * Variant sets reuse the vanilla prefixes entity.chicken, entity.cow, entity.pig and
     * entity.wolf, but they live in the babyanimals namespace, so they cannot clash with vanilla
     * events that have similar paths.
     */
    public static SoundEvent CHICKEN_PICKY_AMBIENT = create("entity.chicken.picky_ambient");
    public static SoundEvent CHICKEN_PICKY_STEP = create("entity.chicken.picky_step");
    public static SoundEvent CHICKEN_PICKY_DEATH = create("entity.chicken.picky_death");
    public static SoundEvent CHICKEN_PICKY_HURT = create("entity.chicken.picky_hurt");

    public static SoundEvent COW_MOODY_AMBIENT = create("entity.cow.moody_ambient");
    public static SoundEvent COW_MOODY_STEP = create("entity.cow.moody_step");
    public static SoundEvent COW_MOODY_DEATH = create("entity.cow.moody_death");
    public static SoundEvent COW_MOODY_HURT = create("entity.cow.moody_hurt");

    /**
     * Baby pig is the only baby set with an eat sound on top of ambient, step, death and hurt.
     */
    public static SoundEvent BABY_PIG_AMBIENT = create("entity.baby_pig.ambient");
    public static SoundEvent BABY_PIG_STEP = create("entity.baby_pig.step");
    public static SoundEvent BABY_PIG_DEATH = create("entity.baby_pig.death");
    public static SoundEvent BABY_PIG_HURT = create("entity.baby_pig.hurt");
    public static SoundEvent BABY_PIG_EAT = create("entity.baby_pig.eat");
    
    /**
     * The big and mini pig sets declare no step sound, unlike the baby, chicken and cow sets.
     */
    public static SoundEvent PIG_BIG_AMBIENT = create("entity.pig.big_ambient");
    public static SoundEvent PIG_BIG_DEATH = create("entity.pig.big_death");
    public static SoundEvent PIG_BIG_EAT = create("entity.pig.big_eat");
    public static SoundEvent PIG_BIG_HURT = create("entity.pig.big_hurt");

    public static SoundEvent PIG_MINI_AMBIENT = create("entity.pig.mini_ambient");
    public static SoundEvent PIG_MINI_DEATH = create("entity.pig.mini_death");
    public static SoundEvent PIG_MINI_EAT = create("entity.pig.mini_eat");
    public static SoundEvent PIG_MINI_HURT = create("entity.pig.mini_hurt");

    /**
     * A lone eat sound for pigs, with no variant prefix in its path.
     */
    public static SoundEvent PIG_EAT = create("entity.pig.eat");

    public static SoundEvent BABY_WOLF_AMBIENT = create("entity.baby_wolf.ambient");
    public static SoundEvent BABY_WOLF_STEP = create("entity.baby_wolf.step");
    public static SoundEvent BABY_WOLF_DEATH = create("entity.baby_wolf.death");
    public static SoundEvent BABY_WOLF_HURT = create("entity.baby_wolf.hurt");

    public static SoundEvent WOLF_ANGRY_AMBIENT = create("entity.wolf.angry_ambient");
    public static SoundEvent WOLF_ANGRY_STEP = create("entity.wolf.angry_step");
    public static SoundEvent WOLF_ANGRY_DEATH = create("entity.wolf.angry_death");
    public static SoundEvent WOLF_ANGRY_HURT = create("entity.wolf.angry_hurt");

    /**
     * From here on, each wolf variant set has only ambient, death and hurt; only the baby and
     * angry wolf sets get a step sound.
     */
    public static SoundEvent WOLF_BIG_AMBIENT = create("entity.wolf.big_ambient");
    public static SoundEvent WOLF_BIG_DEATH = create("entity.wolf.big_death");
    public static SoundEvent WOLF_BIG_HURT = create("entity.wolf.big_hurt");

    public static SoundEvent WOLF_CUTE_AMBIENT = create("entity.wolf.cute_ambient");
    public static SoundEvent WOLF_CUTE_DEATH = create("entity.wolf.cute_death");
    public static SoundEvent WOLF_CUTE_HURT = create("entity.wolf.cute_hurt");

    public static SoundEvent WOLF_GRUMPY_AMBIENT = create("entity.wolf.grumpy_ambient");
    public static SoundEvent WOLF_GRUMPY_DEATH = create("entity.wolf.grumpy_death");
    public static SoundEvent WOLF_GRUMPY_HURT = create("entity.wolf.grumpy_hurt");

    public static SoundEvent WOLF_PUGLIN_AMBIENT = create("entity.wolf.puglin_ambient");
    public static SoundEvent WOLF_PUGLIN_DEATH = create("entity.wolf.puglin_death");
    public static SoundEvent WOLF_PUGLIN_HURT = create("entity.wolf.puglin_hurt");

    public static SoundEvent WOLF_SAD_AMBIENT = create("entity.wolf.sad_ambient");
    public static SoundEvent WOLF_SAD_DEATH = create("entity.wolf.sad_death");
    public static SoundEvent WOLF_SAD_HURT = create("entity.wolf.sad_hurt");

    /**
     * Builds a sound event whose sound ID and registry name are the same ResourceLocation, with
     * the namespace fixed to babyanimals; for example, create("entity.cow.moody_hurt") yields
     * babyanimals:entity.cow.moody_hurt.
     */
    private static SoundEvent create(String name) {
        ResourceLocation loc = new ResourceLocation("babyanimals", name);
        // setRegistryName is needed because Forge registries key entries by registry name; it
        // returns the same event, so the call chains straight into the return.
        return new SoundEvent(loc).setRegistryName(loc);
    }

    /**
     * Being static lets the EventBusSubscriber annotation have Forge call this without an
     * instance, and the generic parameter limits it to the SoundEvent registry's register event.
     * Every field above must be passed to register here, since a field left out stays unknown to
     * the game.
     */
    @SubscribeEvent
    public static void registerSounds(RegistryEvent.Register<SoundEvent> event) {
        event.getRegistry().register(BABY_CHICKEN_AMBIENT);
        event.getRegistry().register(BABY_CHICKEN_STEP);
        event.getRegistry().register(BABY_CHICKEN_DEATH);
        event.getRegistry().register(BABY_CHICKEN_HURT);
        event.getRegistry().register(CHICKEN_PICKY_AMBIENT);
        event.getRegistry().register(CHICKEN_PICKY_STEP);
        event.getRegistry().register(CHICKEN_PICKY_DEATH);
        event.getRegistry().register(CHICKEN_PICKY_HURT);
        event.getRegistry().register(COW_MOODY_AMBIENT);
        event.getRegistry().register(COW_MOODY_STEP);
        event.getRegistry().register(COW_MOODY_DEATH);
        event.getRegistry().register(COW_MOODY_HURT);
        event.getRegistry().register(BABY_PIG_AMBIENT);
        event.getRegistry().register(BABY_PIG_STEP);
        event.getRegistry().register(BABY_PIG_DEATH);
        event.getRegistry().register(BABY_PIG_HURT);
        event.getRegistry().register(BABY_PIG_EAT);
        event.getRegistry().register(PIG_BIG_AMBIENT);
        event.getRegistry().register(PIG_BIG_DEATH);
        event.getRegistry().register(PIG_BIG_EAT);
        event.getRegistry().register(PIG_BIG_HURT);
        event.getRegistry().register(PIG_MINI_AMBIENT);
        event.getRegistry().register(PIG_MINI_DEATH);
        event.getRegistry().register(PIG_MINI_EAT);
        event.getRegistry().register(PIG_MINI_HURT);
        event.getRegistry().register(PIG_EAT);
        event.getRegistry().register(BABY_WOLF_AMBIENT);
        event.getRegistry().register(BABY_WOLF_STEP);
        event.getRegistry().register(BABY_WOLF_DEATH);
        event.getRegistry().register(BABY_WOLF_HURT);
        event.getRegistry().register(WOLF_ANGRY_AMBIENT);
        event.getRegistry().register(WOLF_ANGRY_STEP);
        event.getRegistry().register(WOLF_ANGRY_DEATH);
        event.getRegistry().register(WOLF_ANGRY_HURT);
        event.getRegistry().register(WOLF_BIG_AMBIENT);
        event.getRegistry().register(WOLF_BIG_DEATH);
        event.getRegistry().register(WOLF_BIG_HURT);
        event.getRegistry().register(WOLF_CUTE_AMBIENT);
        event.getRegistry().register(WOLF_CUTE_DEATH);
        event.getRegistry().register(WOLF_CUTE_HURT);
        event.getRegistry().register(WOLF_GRUMPY_AMBIENT);
        event.getRegistry().register(WOLF_GRUMPY_DEATH);
        event.getRegistry().register(WOLF_GRUMPY_HURT);
        event.getRegistry().register(WOLF_PUGLIN_AMBIENT);
        event.getRegistry().register(WOLF_PUGLIN_DEATH);
        event.getRegistry().register(WOLF_PUGLIN_HURT);
        event.getRegistry().register(WOLF_SAD_AMBIENT);
        event.getRegistry().register(WOLF_SAD_DEATH);
        // This is the last of 49 registrations, one per field; a new sound needs both a field
        // above and a matching register line.
        event.getRegistry().register(WOLF_SAD_HURT);
    }
}
