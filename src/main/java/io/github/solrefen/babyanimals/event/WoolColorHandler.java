package io.github.solrefen.babyanimals.event;

import io.github.solrefen.babyanimals.util.WoolColorHelper;

import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.EnumDyeColor;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Ensures sheep have proper wool colors assigned when they join the world
 */
@Mod.EventBusSubscriber
public class WoolColorHandler {

  @SubscribeEvent
  public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
    // Only process sheep entities
    if (!(event.getEntity() instanceof EntitySheep)) {
      return;
    }

    EntitySheep sheep = (EntitySheep) event.getEntity();

    // Only assign on server side
    if (sheep.field_70170_p.field_72995_K) {
      return;
    }

    // Only assign for adult sheep
    if (sheep.func_70631_g_()) {
      return;
    }

    // Check if this sheep has already had its color assigned
    if (WoolColorHelper.hasAssignedColor(sheep)) {
      return;
    }

    // Calculate and assign a suitable wool color
    EnumDyeColor color = WoolColorHelper.calculateWoolColor(sheep);
    // The color is set before the marker, so the marker is never left set on a sheep that kept its
    // old color.
    sheep.func_175512_b(color);
    WoolColorHelper.markColorAssigned(sheep);

    // Log the assignment for debugging
    System.out.println("[BabyAnimals] Assigned wool color to sheep: ID=" + sheep.func_145782_y() + ", color=" + color.func_176610_l());
  }
}
