// Stand-in for Minecraft's SoundEvents: the game sounds the animals and the egg throw play.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent ENTITY_CHICKEN_AMBIENT = create("entity.chicken.ambient");
    public static final SoundEvent ENTITY_CHICKEN_HURT = create("entity.chicken.hurt");
    public static final SoundEvent ENTITY_CHICKEN_DEATH = create("entity.chicken.death");
    public static final SoundEvent ENTITY_CHICKEN_STEP = create("entity.chicken.step");
    public static final SoundEvent ENTITY_COW_AMBIENT = create("entity.cow.ambient");
    public static final SoundEvent ENTITY_COW_HURT = create("entity.cow.hurt");
    public static final SoundEvent ENTITY_COW_DEATH = create("entity.cow.death");
    public static final SoundEvent ENTITY_COW_STEP = create("entity.cow.step");
    public static final SoundEvent ENTITY_PIG_AMBIENT = create("entity.pig.ambient");
    public static final SoundEvent ENTITY_PIG_HURT = create("entity.pig.hurt");
    public static final SoundEvent ENTITY_PIG_DEATH = create("entity.pig.death");
    public static final SoundEvent ENTITY_PIG_STEP = create("entity.pig.step");
    public static final SoundEvent ENTITY_WOLF_AMBIENT = create("entity.wolf.ambient");
    public static final SoundEvent ENTITY_WOLF_GROWL = create("entity.wolf.growl");
    public static final SoundEvent ENTITY_WOLF_HURT = create("entity.wolf.hurt");
    public static final SoundEvent ENTITY_WOLF_DEATH = create("entity.wolf.death");
    public static final SoundEvent ENTITY_WOLF_STEP = create("entity.wolf.step");
    public static final SoundEvent field_187511_aA = create("entity.egg.throw");

    /**
     * Makes a new, unregistered event, unlike the game, which looks each name up in the sound
     * registry and throws on an unknown one.
     */
    private static SoundEvent create(String name) {
        return new SoundEvent(new ResourceLocation(name));
    }
}
