/*
 * Sets a "baby_sound_variant" value on each pig that joins a world whose field_72995_K is false.
 * Baby pigs always get "baby". An adult with no value, or one still marked "baby", rolls once
 * among "big", "mini" and "normal". Any other existing value is left as it is.
 */
package io.github.solrefen.babyanimals.event;

import net.minecraft.entity.passive.EntityPig;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class PigSoundVariantHandler {

    @SubscribeEvent
    public static void onEntityJoinWorld(
            EntityJoinWorldEvent event) {
        if (!(event.getEntity()
                instanceof EntityPig))
            return;

        EntityPig pig =
                (EntityPig) event.getEntity();

        // 只在伺服器執行
        if (pig.field_70170_p.field_72995_K)
            return;

        // baby 直接設 baby
        if (pig.func_70631_g_()) {
            // Overwriting here keeps a baby at "baby" whatever it held before; that marker is what
            // lets the pig roll again once grown.
            pig.getEntityData().func_74778_a(
                    "baby_sound_variant", "baby");
            return;
        }

        // 已經有就不再設定 (a grown pig's "baby" tag is rolled again)
        if (pig.getEntityData()
                .func_74764_b("baby_sound_variant")
                && !"baby".equals(pig.getEntityData().func_74779_i("baby_sound_variant")))
            return;

        // A single nextFloat decides the variant, with the value in [0, 1).
        float roll =
                pig.func_70681_au().nextFloat();

        // The bands are [0, 0.3333) big, [0.3333, 0.6666) mini and [0.6666, 1) normal. A roll of
        // 0.2 gives big, 0.5 gives mini and 0.7 gives normal, with normal slightly likelier at
        // 0.3334.
        if (roll < 0.3333F) {

            pig.getEntityData().func_74778_a(
                    "baby_sound_variant", "big");

        } else if (roll < 0.6666F) {

            pig.getEntityData().func_74778_a(
                    "baby_sound_variant", "mini");

        } else {

            pig.getEntityData().func_74778_a(
                    "baby_sound_variant", "normal");
        }
    }
}
