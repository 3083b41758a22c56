package io.github.solrefen.babyanimals.event;

import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Rabbit jump height:
 * - Adult rabbit:
 *   Normal jump → motionY = 0.35
 *   Big jump → motionY = 0.55
 * - Baby rabbit:
 *   Normal jump → motionY = 0.15
 *   Big jump → motionY = 0.25
 * Big jump is triggered when a solid block is ahead
 * (0.5–1.0 blocks away within ±100 degrees of facing).
 */
@Mod.EventBusSubscriber
public class RabbitJumpHandler {

    /**
     * Overrides the upward speed the game just set for any rabbit jump on the server.
     */
    @SubscribeEvent
    public static void onRabbitJump(
            LivingEvent.LivingJumpEvent event) {

        if (!(event.getEntity() instanceof EntityRabbit))
            return;

        EntityRabbit rabbit = (EntityRabbit) event.getEntity();

        // The client keeps its own jump speed; the server value takes over after the next position
        // update.
        if (rabbit.field_70170_p.field_72995_K)
            return;

        boolean isBigJump = shouldBigJump(rabbit);

        // The baby's higher jump, 0.25, is still lower than the adult's normal one, 0.35.
        if (rabbit.func_70631_g_()) {
            // Baby rabbit
            rabbit.field_70181_x = isBigJump ? 0.25 : 0.15;
        } else {
            // Adult rabbit
            rabbit.field_70181_x = isBigJump ? 0.55 : 0.35;
        }
    }


    private static boolean shouldBigJump(
            EntityRabbit rabbit) {

        // Always check front 
        return isBlockedAhead(rabbit);
    }

    /**
     * Checks 21 directions, from -100 to 100 degrees in steps of 10, at distances 0.5 and 1.0. 1.1
     * is never reached in steps of 0.5.
     */
    private static boolean isBlockedAhead(
            EntityRabbit rabbit) {

        double x = rabbit.field_70165_t;
        double y = rabbit.field_70163_u;
        double z = rabbit.field_70161_v;

        float yaw = rabbit.field_70177_z;

        double horizontalAngle = 100.0; // left-right half angle
        double minDist = 0.5; // nearest scan distance
        double maxDist = 1.1; // farthest scan distance
        double angleStep = 10.0; // scan step in degrees
        double distStep = 0.5; // distance step

        double baseRad = Math.toRadians(yaw);

        // scan left to right
        for (double offset = -horizontalAngle;
                offset <= horizontalAngle; offset += angleStep) {

            double rad = baseRad + Math.toRadians(offset);

            // Minecraft's yaw points forward along -sin on the x axis and +cos on the z axis.
            double dx = -Math.sin(rad);
            double dz = Math.cos(rad);

            for (double dist = minDist;
                    dist <= maxDist; dist += distStep) {

                double tx = x + dx * dist;
                double tz = z + dz * dist;

                // Floor rather than a cast, so negative coordinates land in the right block.
                int bx = (int) Math.floor(tx);
                int bz = (int) Math.floor(tz);

                BlockPos check =
                        new BlockPos(bx,
                                (int) Math.floor(y),
                                bz);

                // solid block at foot level or the one above
                if (rabbit.field_70170_p.func_180495_p(check)
                        .func_185913_b()
                        || rabbit.field_70170_p
                                .func_180495_p(
                                        check.func_177984_a())
                                .func_185913_b()) {
                    return true;
                }
            }
        }

        return false;
    }
}
