package io.github.solrefen.babyanimals.event;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Gives each chicken a sound variant tag in its entity data when it joins the world.
 */
@Mod.EventBusSubscriber
public class ChickenSoundVariantHandler {

    @SubscribeEvent
    public static void onEntityJoinWorld(
            EntityJoinWorldEvent event) {
        if (!(event.getEntity()
                instanceof EntityChicken))
            return;

        EntityChicken chicken =
                (EntityChicken) event.getEntity();

        // Server only, so the variant is chosen once and not again on each client.
        if (chicken.field_70170_p.field_72995_K)
            return;

        // Babies are always reset to "baby"; once grown, that tag is replaced by the roll below.
        if (chicken.func_70631_g_()) {
            chicken.getEntityData().func_74778_a(
                    "baby_sound_variant", "baby");
            return;
        }

        // An existing adult tag, loaded from saved data, is kept so the variant stays the same
        // across reloads.
        if (chicken.getEntityData()
                .func_74764_b("baby_sound_variant")
                && !"baby".equals(chicken.getEntityData().func_74779_i("baby_sound_variant")))
            return;

        // 50% picky，50% normal
        if (chicken.func_70681_au().nextFloat()
                < 0.5f) {
            chicken.getEntityData().func_74778_a(
                    "baby_sound_variant", "picky");
            System.out.println("[BabyAnimals]"
                    + " Chicken assigned picky variant: ID="
                    + chicken.func_145782_y());
        } else {
            chicken.getEntityData().func_74778_a(
                    "baby_sound_variant", "normal");
            System.out.println("[BabyAnimals]"
                    + " Chicken assigned normal variant: ID="
                    + chicken.func_145782_y());
        }
    }
}
