/*
 * Picks a wool colour for a sheep from the climate at its position plus one random roll, and keeps
 * two boolean flags in the sheep's custom data. The height-adjusted temperature sets a dominant
 * colour that takes most rolls; the rest is split across fixed colours. The flags record that a
 * sheep came from breeding and that its colour has been chosen.
 */
package io.github.solrefen.babyanimals.util;

import java.util.Random;

import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

/**
 * Biome based wool colour assignment
 */
public class WoolColorHelper
{
    private static final String BREEDING_TAG = "from_breeding";
    private static final String COLOR_ASSIGNED_TAG = "wool_color_assigned";

    public static EnumDyeColor calculateWoolColor(EntitySheep sheep)
    {
        World world = sheep.field_70170_p;
        BlockPos pos = sheep.func_180425_c();
        Biome biome = world.func_180494_b(pos);
        float temperature = biome.func_180626_a(pos);

        if (pos.func_177956_o() > 64)
        {
            temperature -= (pos.func_177956_o() - 64) * 0.0016F;
        }

        Random rand = world.field_73012_v;
        // One roll in [0, 1) from the world's Random; every band below is carved from this single
        // value.
        float roll = rand.nextFloat();

        EnumDyeColor dominantColor;
        if (temperature <= 0.15F)
        {
            dominantColor = EnumDyeColor.BLACK; // Cold: black
        }
        else if (temperature > 1.0F)
        {
            dominantColor = EnumDyeColor.BROWN; // Warm: brown
        }
        else
        {
            dominantColor = EnumDyeColor.WHITE; // Normal: white
        }

        // Base wool: 81.836%
        if (roll < 0.81836F) return dominantColor;
        // Bands are tested in order by subtracting each width; a roll of 0.9 leaves 0.08164,
        // misses BLACK, drops to 0.03164 and returns GRAY. Where BLACK or BROWN is dominant, that
        // colour's total share becomes 0.86836 or 0.84836.
        roll -= 0.81836F;

        // Non-pure colors
        if (roll < 0.05F) return EnumDyeColor.BLACK;
        roll -= 0.05F;
        if (roll < 0.05F) return EnumDyeColor.GRAY;
        roll -= 0.05F;
        if (roll < 0.05F) return EnumDyeColor.SILVER;
        roll -= 0.05F;
        if (roll < 0.03F) return EnumDyeColor.BROWN;
        roll -= 0.03F;
        // The band widths sum to 1.0, so the final return is reached only when float rounding
        // leaves a remainder at the top.
        if (roll < 0.00164F) return EnumDyeColor.PINK;

        // Edge case for never reaching 100%
        return dominantColor;
    }

    public static void markAsBred(EntitySheep sheep)
    {
        sheep.getEntityData().func_74757_a(BREEDING_TAG, true);
    }

    public static boolean isBred(EntitySheep sheep)
    {
        return sheep.getEntityData().func_74767_n(BREEDING_TAG);
    }

    public static boolean hasAssignedColor(EntitySheep sheep)
    {
        return sheep.getEntityData().func_74767_n(COLOR_ASSIGNED_TAG);
    }

    public static void markColorAssigned(EntitySheep sheep)
    {
        sheep.getEntityData().func_74757_a(COLOR_ASSIGNED_TAG, true);
    }
}
