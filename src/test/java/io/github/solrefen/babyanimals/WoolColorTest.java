/*
 * Checks the wool colour that WoolColorHelper picks for adult sheep from biome temperature, height
 * and one float from the world's random. roll pins that float by seeding the world's random, so
 * each assertion names a range for the roll. Rolls in [0, 0.8) give the temperature's dominant
 * colour, and the rare bands above 0.8 are checked at temperature 0.8. Lambs and sheep on client
 * worlds are expected to keep their wool.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.github.solrefen.babyanimals.util.WoolColorHelper;

import java.util.Random;

import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 13: an adult sheep joining the server world once gets a wool colour by temperature.
 */
public class WoolColorTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void anAdultSheepGetsItsBiomesColourOnce() {
        World cold = new World(false, new Biome(0.0F));
        EntitySheep sheep = new EntitySheep(cold);
        // Seeded before the spawn, so the colour picked when the sheep joins comes from a known
        // roll in [0, 0.8).
        roll(cold, 0.0F, 0.8F);
        Host.spawn(cold, sheep, 0.0D);
        assertEquals(EnumDyeColor.BLACK, sheep.func_175509_cj());
        assertTrue(WoolColorHelper.hasAssignedColor(sheep));

        sheep.func_175512_b(EnumDyeColor.RED);
        // A second join after the RED call leaves RED: the colour is assigned once.
        Host.spawn(cold, sheep, 0.0D);
        assertEquals(EnumDyeColor.RED, sheep.func_175509_cj());
    }

    @Test
    public void lambsAndClientSheepKeepTheirWool() {
        World cold = new World(false, new Biome(0.0F));
        EntitySheep lamb = new EntitySheep(cold);
        lamb.func_70873_a(-24000);
        Host.spawn(cold, lamb, 0.0D);
        assertFalse(WoolColorHelper.hasAssignedColor(lamb));

        World client = new World(true, new Biome(0.0F));
        EntitySheep seen = Host.spawn(client, new EntitySheep(client), 0.0D);
        assertFalse(WoolColorHelper.hasAssignedColor(seen));
        // A sheep on a client world keeps the default WHITE and no assigned mark.
        assertEquals(EnumDyeColor.WHITE, seen.func_175509_cj());
    }

    @Test
    public void dominantColourFollowsTemperatureAndHeight() {
        assertEquals(EnumDyeColor.BLACK, colour(0.15F, 64, 0.0F, 0.8F));
        assertEquals(EnumDyeColor.WHITE, colour(1.0F, 64, 0.0F, 0.8F));
        assertEquals(EnumDyeColor.BROWN, colour(1.01F, 64, 0.0F, 0.8F));
        assertEquals(EnumDyeColor.BLACK, colour(0.2F, 100, 0.0F, 0.8F));
    }

    @Test
    public void rareColoursTakeTheRestOfTheRoll() {
        // Band widths between these edges: WHITE 0.01836; BLACK, GRAY and SILVER 0.05 each; BROWN
        // 0.03; PINK 0.00164, up to 1.0, the top of nextFloat's range.
        assertEquals(EnumDyeColor.WHITE, colour(0.8F, 64, 0.8F, 0.81836F));
        assertEquals(EnumDyeColor.BLACK, colour(0.8F, 64, 0.81836F, 0.86836F));
        assertEquals(EnumDyeColor.GRAY, colour(0.8F, 64, 0.86836F, 0.91836F));
        assertEquals(EnumDyeColor.SILVER, colour(0.8F, 64, 0.91836F, 0.96836F));
        assertEquals(EnumDyeColor.BROWN, colour(0.8F, 64, 0.96836F, 0.99836F));
        assertEquals(EnumDyeColor.PINK, colour(0.8F, 64, 0.99836F, 1.0F));
    }

    private static EnumDyeColor colour(float temperature, double y, float low, float high) {
        World world = new World(false, new Biome(temperature));
        EntitySheep sheep = new EntitySheep(world);
        sheep.func_70012_b(0.0D, y, 0.0D, 0.0F, 0.0F);
        roll(world, low, high);
        return WoolColorHelper.calculateWoolColor(sheep);
    }

    /** Seeds the world's random so that its next float falls in [low, high). */
    private static void roll(World world, float low, float high) {
        // Seeds 0, 1, 2 and on are tried in turn; a java.util.Random given setSeed(seed) is in the
        // same state as new Random(seed), so the world's next nextFloat repeats the accepted roll.
        for (long seed = 0; ; seed++) {
            float roll = new Random(seed).nextFloat();
            if (roll >= low && roll < high) {
                world.field_73012_v.setSeed(seed);
                return;
            }
        }
    }
}
