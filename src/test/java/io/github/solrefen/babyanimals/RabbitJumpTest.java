/*
 * Measures the vertical speed that one jump call leaves in field_70181_x for adult and baby
 * rabbits, on server and client worlds, with at most one block placed near the rabbit. Each case
 * goes through jump, which builds a fresh world, so no block or rabbit carries over between
 * assertions.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertEquals;

import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 14: on the server, rabbits jump higher with a full block ahead, babies lower than adults.
 */
public class RabbitJumpTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void jumpSpeedByAgeAndBlockAhead() {
        // Exact speeds, with a delta of 0.0: a block ahead adds 0.10 for a baby (0.15 to 0.25) and
        // 0.20 for an adult (0.35 to 0.55).
        assertEquals(0.35D, jump(false, false, null), 0.0D);
        assertEquals(0.55D, jump(false, false, new BlockPos(0, 64, 1)), 0.0D);
        assertEquals(0.15D, jump(false, true, null), 0.0D);
        assertEquals(0.25D, jump(false, true, new BlockPos(0, 64, 1)), 0.0D);
    }

    @Test
    public void onlyBlocksWithinTheFrontArcAtFootOrHeadHeightCount() {
        // Facing +z: straight behind is outside the arc, the side and the block above a foot are in.
        assertEquals(0.35D, jump(false, false, new BlockPos(0, 64, -1)), 0.0D);
        assertEquals(0.55D, jump(false, false, new BlockPos(-1, 64, 0)), 0.0D);
        assertEquals(0.55D, jump(false, false, new BlockPos(0, 65, 1)), 0.0D);
        // y 66 is two above the feet at 64, so this block is ignored.
        assertEquals(0.35D, jump(false, false, new BlockPos(0, 66, 1)), 0.0D);
    }

    @Test
    public void clientRabbitsKeepTheGamesJump() {
        assertEquals(0.42D, jump(true, false, new BlockPos(0, 64, 1)), 0.0D);
    }

    private static double jump(boolean client, boolean baby, BlockPos block) {
        World world = new World(client, new Biome(0.8F));
        if (block != null) world.setBlockState(block, () -> true);
        EntityRabbit rabbit = new EntityRabbit(world);
        if (baby) rabbit.func_70873_a(-24000);
        // Centre of block (0, 64, 0) with yaw 0, which the arc checks treat as facing +z.
        rabbit.func_70012_b(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        world.field_72996_f.add(rabbit);
        rabbit.func_70664_aZ();
        return rabbit.field_70181_x;
    }
}
