package io.github.solrefen.babyanimals.event;

import net.minecraft.entity.passive.EntityWolf;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class WolfSoundVariantHandler {

  @SubscribeEvent
  public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
    // Only process wolf entities
    if (!(event.getEntity() instanceof EntityWolf)) {
      return;
    }

    EntityWolf wolf = (EntityWolf) event.getEntity();

    // Only assign on server side
    if (wolf.field_70170_p.field_72995_K) {
      return;
    }

    // Babies are overwritten with "baby" on every join, even if a variant was already stored.
    if (wolf.func_70631_g_()) {
      // If it's a baby wolf, set sound to "baby" variant
      wolf.getEntityData().func_74778_a("baby_sound_variant", "baby");
      return;
    }

    // If already has an adult sound variant, don't reassign; a grown pup's "baby" is rolled again
    if (wolf.getEntityData().func_74764_b("baby_sound_variant")
        && !"baby".equals(wolf.getEntityData().func_74779_i("baby_sound_variant"))) {
      return;
    }

    // For adult wolves, assign one of the 7 variants with equal probability
    float roll = wolf.func_70681_au().nextFloat(); // Values from 0.0 to 1.0

    // Determine which variant to assign based on roll
    // Using thresholds to distribute evenly across 7 variants
    if (roll < 0.142857F) {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "angry");
    } else if (roll < 0.285714F) {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "big");
    } else if (roll < 0.428571F) {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "cute");
    } else if (roll < 0.571428F) {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "grumpy");
    } else if (roll < 0.714285F) {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "puglin");
    } else if (roll < 0.857142F) {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "sad");
    } else {
      wolf.getEntityData().func_74778_a("baby_sound_variant", "normal");
    }
  }
}
