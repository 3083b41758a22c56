/*
 * Keeps a skin category for cows, pigs and chickens as an int under one key in each entity's
 * custom data, and derives that category from the climate where the animal stands. calculateSkin
 * only computes a value; callers store it with setSkin, and hasSkin tells whether a value has been
 * stored yet. The three overloads of each method share identical logic, so a change to the rules
 * has to be made in all three.
 */
package io.github.solrefen.babyanimals.util;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

public class SkinHelper {

    /**
     * Skin category codes; getSkinName reports any other stored value as Normal.
     */
    public static final int NORMAL = 0;
    public static final int COLD = 1;
    public static final int WARM = 2;

    /**
     * One key for all three animal types, so a value written through one overload is read back by
     * any other on the same entity.
     */
    private static final String SKIN_TAG = "baby_skin_type";

    // Cow skin methods
    public static int getSkin(EntityCow cow) {
        // Reads without checking for the key; use hasSkin to tell an absent key from a stored
        // value.
        return cow.getEntityData().func_74762_e(SKIN_TAG);
    }

    public static void setSkin(EntityCow cow, int skinType) {
        cow.getEntityData().func_74768_a(SKIN_TAG, skinType);
    }

    public static boolean hasSkin(EntityCow cow) {
        return cow.getEntityData().func_74764_b(SKIN_TAG);
    }

    // Pig skin methods
    public static int getSkin(EntityPig pig) {
        return pig.getEntityData().func_74762_e(SKIN_TAG);
    }

    public static void setSkin(EntityPig pig, int skinType) {
        pig.getEntityData().func_74768_a(SKIN_TAG, skinType);
    }

    public static boolean hasSkin(EntityPig pig) {
        return pig.getEntityData().func_74764_b(SKIN_TAG);
    }

    // Chicken skin methods
    public static int getSkin(EntityChicken chicken) {
        return chicken.getEntityData().func_74762_e(SKIN_TAG);
    }

    public static void setSkin(EntityChicken chicken, int skinType) {
        chicken.getEntityData().func_74768_a(SKIN_TAG, skinType);
    }

    public static boolean hasSkin(EntityChicken chicken) {
        return chicken.getEntityData().func_74764_b(SKIN_TAG);
    }

    /**
     * Calculate skin type based on biome temperature and Y position.
     * Cold: temperature <= 0.15, Warm: temperature > 1.0, Normal: otherwise
     */
    public static int calculateSkin(EntityCow cow) {
        // Temperature is sampled at the entity's own block position, not at the biome as a whole.
        World world = cow.field_70170_p;
        BlockPos pos = cow.func_180425_c();
        Biome biome = world.func_180494_b(pos);
        float temperature = biome.func_180626_a(pos);

        // Above y=64 gets colder
        if (pos.func_177956_o() > 64) {
            // Each block above 64 lowers temperature by 0.0016; at y 100 the drop is 36 × 0.0016 =
            // 0.0576, so a biome reading 0.2 becomes 0.1424 and lands in COLD.
            temperature -= (pos.func_177956_o() - 64) * 0.0016F;
        }

        // Boundaries: exactly 0.15 counts as COLD, exactly 1.0 stays NORMAL.
        if (temperature <= 0.15F) {
            return COLD;
        } else if (temperature > 1.0F) {
            return WARM;
        }
        return NORMAL;
    }

    public static int calculateSkin(EntityPig pig) {
        World world = pig.field_70170_p;
        BlockPos pos = pig.func_180425_c();
        Biome biome = world.func_180494_b(pos);
        float temperature = biome.func_180626_a(pos);

        // Same altitude adjustment and thresholds as the cow overload.
        if (pos.func_177956_o() > 64) {
            temperature -= (pos.func_177956_o() - 64) * 0.0016F;
        }

        if (temperature <= 0.15F) {
            return COLD;
        } else if (temperature > 1.0F) {
            return WARM;
        }
        return NORMAL;
    }

    public static int calculateSkin(EntityChicken chicken) {
        World world = chicken.field_70170_p;
        BlockPos pos = chicken.func_180425_c();
        Biome biome = world.func_180494_b(pos);
        float temperature = biome.func_180626_a(pos);

        // Same altitude adjustment and thresholds as the cow overload.
        if (pos.func_177956_o() > 64) {
            temperature -= (pos.func_177956_o() - 64) * 0.0016F;
        }

        if (temperature <= 0.15F) {
            return COLD;
        } else if (temperature > 1.0F) {
            return WARM;
        }
        return NORMAL;
    }

    public static String getSkinName(int skinType) {
        // Matches on the constant values, so an unknown code such as 7 yields Normal.
        switch (skinType) {
            case COLD: return "Cold";
            case WARM: return "Warm";
            default: return "Normal";
        }
    }
}
