/*
 * Gives each adult cow that joins a world whose field_72995_K is false a "baby_sound_variant"
 * value of "moody" or "normal", each with chance one half. Babies are skipped, and a cow that
 * already has the key keeps its value.
 */
package io.github.solrefen.babyanimals.event;

import net.minecraft.entity.passive.EntityCow;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class CowSoundVariantHandler {

    @SubscribeEvent
    public static void onEntityJoinWorld(
            EntityJoinWorldEvent event) {
        if (!(event.getEntity() instanceof EntityCow))
            return;

        EntityCow cow =
                (EntityCow) event.getEntity();

        if (cow.field_70170_p.field_72995_K)
            return;

        // Unlike the pig handler, babies get no "baby" value here, so a grown cow is rolled the
        // first time it joins as an adult.
        if (cow.func_70631_g_())
            return;

        // Any existing value, whatever it is, blocks a new roll.
        if (cow.getEntityData()
                .func_74764_b("baby_sound_variant"))
            return;

        // A roll of 0.3 gives "moody" and 0.5 gives "normal".
        if (cow.func_70681_au().nextFloat()
                < 0.5F) {
            cow.getEntityData().func_74778_a(
                    "baby_sound_variant", "moody");
        } else {
            cow.getEntityData().func_74778_a(
                    "baby_sound_variant", "normal");
        }
    }
}
