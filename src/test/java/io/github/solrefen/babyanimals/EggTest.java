/*
 * Throws the mod's eggs and flies them into a wall in a world the client has joined, with the
 * eggs' random draws fixed so that hatching always turns out the same. Each test gets a fresh
 * world from Host.join. hitWall swaps the egg's Random, builds the wall and ticks until the egg is
 * dead, and chicks collects every chicken left in the world's entity list.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.github.solrefen.babyanimals.entity.EntityBlueEgg;
import io.github.solrefen.babyanimals.entity.EntityBrownEgg;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 12, throwing and hatching: a blue or brown egg thrown at a wall hatches chicks of its skin.
 */
public class EggTest {

    @BeforeClass
    public static void start() throws Exception {
        // Loads the mod once per run before any egg item is used.
        Host.start();
    }

    @Test
    public void aThrownBlueEggHatchesBlueChicksAndBreaksWithParticles() throws Exception {
        World world = Host.join(0.8F);
        EntityPlayerMP player = Host.spawn(world, new EntityPlayerMP(world), 0.5D);
        ItemStack eggs = new ItemStack(BabyAnimalsMod.BLUE_EGG, 2);
        // Placed in the main hand so that the throw below uses this stack.
        player.func_184611_a(EnumHand.MAIN_HAND, eggs);

        // The throw takes one of the two eggs and adds the egg entity at the end of the world's
        // list, where last() finds it.
        BabyAnimalsMod.BLUE_EGG.func_77659_a(world, player, EnumHand.MAIN_HAND);
        assertEquals(1, eggs.func_190916_E());
        EntityBlueEgg egg = (EntityBlueEgg) last(world);
        // The egg is copied to the client so that breaking it can print client particles.
        Minecraft.func_71410_x().spawnFromServer(egg);

        // Every draw comes out 0: the egg hatches, and four chicks at once.
        String printed = Host.output(() -> hitWall(world, egg, 0));
        List<EntityChicken> chicks = chicks(world);
        assertEquals(4, chicks.size());
        for (EntityChicken chick : chicks) {
            assertTrue(chick.func_70631_g_());
            assertEquals(1, chick.getEntityData().func_74762_e("baby_skin_type"));
        }
        // The particle line carries the blue egg's item id, which shows the break used the blue
        // item.
        assertTrue(printed.contains("[client] particle ITEM_CRACK[" + Item.func_150891_b(BabyAnimalsMod.BLUE_EGG)));
    }

    @Test
    public void aBrownEggHatchesOneBrownChickOrNone() throws Exception {
        World world = Host.join(0.8F);
        // With draws set to 1, exactly one chick hatches, and skin type 2 shows that a brown egg
        // hatched it.
        hitWall(world, Host.spawn(world, new EntityBrownEgg(world, new EntityPlayerMP(world)), 0.5D), 1);
        List<EntityChicken> chicks = chicks(world);
        assertEquals(1, chicks.size());
        assertEquals(2, chicks.get(0).getEntityData().func_74762_e("baby_skin_type"));

        World empty = Host.join(0.8F);
        // With draws set to 2, nothing hatches, checked in a second world so chicks from the first
        // do not count.
        hitWall(empty, Host.spawn(empty, new EntityBrownEgg(empty, new EntityPlayerMP(empty)), 0.5D), 2);
        assertEquals(0, chicks(empty).size());
    }

    @Test
    public void creativePlayersKeepTheEggTheyThrow() {
        World world = Host.join(0.8F);
        EntityPlayerMP player = new EntityPlayerMP(world);
        // In creative mode the throw still spawns an egg but does not use up the stack.
        player.creativeMode = true;
        ItemStack eggs = new ItemStack(BabyAnimalsMod.BROWN_EGG, 1);
        player.func_184611_a(EnumHand.MAIN_HAND, eggs);
        BabyAnimalsMod.BROWN_EGG.func_77659_a(world, player, EnumHand.MAIN_HAND);
        assertEquals(1, eggs.func_190916_E());
        assertTrue(last(world) instanceof EntityBrownEgg);
    }

    /**
     * Flies the egg into a wall two blocks ahead, two blocks tall. Draw 0 hatches and then gives four chicks, draw 1
     * hatches one, draw 2 hatches none.
     */
    private static void hitWall(World world, Entity egg, int draws) throws Exception {
        Host.setRandom(egg, new Random() {
            @Override
            public int nextInt(int bound) {
                // With 1, nextInt(8) returns 0 and every other bound returns 1; with 0 or 2, every
                // draw returns that value.
                return draws == 1 ? (bound == 8 ? 0 : 1) : draws;
            }
        });
        egg.field_70181_x = 0.0D;
        egg.field_70179_y = 0.5D;
        // The wall's two blocks stand at z 2, at the floor of the egg's height and one block
        // below.
        int y = (int) Math.floor(egg.field_70163_u);
        world.setBlockState(new BlockPos(0, y, 2), () -> true);
        world.setBlockState(new BlockPos(0, y - 1, 2), () -> true);
        // Ticks at most 20 times and stops early once the egg is dead; the assertion fails if it
        // never broke.
        for (int tick = 0; tick < 20 && !egg.field_70128_L; tick++) world.tick();
        assertTrue(egg.field_70128_L);
    }

    private static Entity last(World world) {
        // The most recently added entity, which after a throw is the egg.
        return world.field_72996_f.get(world.field_72996_f.size() - 1);
    }

    private static List<EntityChicken> chicks(World world) {
        List<EntityChicken> chicks = new ArrayList<>();
        for (Entity entity : world.field_72996_f)
            if (entity instanceof EntityChicken) chicks.add((EntityChicken) entity);
        return chicks;
    }
}
