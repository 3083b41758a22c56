/*
 * Lets a player use any spawn egg, meaning any ItemMonsterPlacer, on an adult cow, pig or chicken
 * that has a skin. This spawns a baby of exactly that class with the parent's skin under
 * "baby_skin_type". The handler acts only when the world's field_72995_K is false. Every path that
 * reaches the spawn also takes one item unless func_184812_l_ is true for the player, and then
 * cancels the event. Any early return leaves the event uncancelled.
 */
package io.github.solrefen.babyanimals.event;

import io.github.solrefen.babyanimals.util.SkinHelper;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class EggInheritHandler {

    @SubscribeEvent
    public static void onEntityInteract(
            PlayerInteractEvent.EntityInteract event) {

        if (event.getWorld().field_72995_K)
            return;

        // Only values from the event are used, so the same player, stack and target feed every
        // step below.
        World world = event.getWorld();
        EntityPlayer player = event.getEntityPlayer();
        ItemStack stack = event.getItemStack();
        Entity target = event.getTarget();

        // 1. 必須用刷怪蛋
        if (!(stack
                .func_77973_b() instanceof ItemMonsterPlacer))
            return;

        if (target == null)
            return;

        // -1 marks "no skin chosen yet"; each branch below either replaces it or returns.
        int skinType = -1;
        Entity baby = null;

        // 2. 根據動物類型處理
        if (target.getClass() == EntityCow.class
                && !((EntityCow) target).func_70631_g_()) {

            // The branch test compares exact classes, so subclasses of EntityCow do not match,
            // unlike the instanceof checks in SkinBreedHandler.
            EntityCow adult = (EntityCow) target;

            // An adult without a skin returns before any spawn, and the event stays uncancelled.
            if (!SkinHelper.hasSkin(adult))
                return;

            // The parent's skin is copied unchanged; the baby is never given a mixed or rolled
            // skin here.
            skinType = SkinHelper.getSkin(adult);
            baby = new EntityCow(world);

        } else if (target.getClass() == EntityPig.class
                && !((EntityPig) target).func_70631_g_()) {

            // Pigs follow the same exact-class rule as cows.
            EntityPig adult = (EntityPig) target;

            if (!SkinHelper.hasSkin(adult))
                return;

            skinType = SkinHelper.getSkin(adult);
            baby = new EntityPig(world);

        } else if (target.getClass() == EntityChicken.class
                && !((EntityChicken) target).func_70631_g_()) {

            // Chickens follow the same exact-class rule as cows.
            EntityChicken adult =
                    (EntityChicken) target;

            if (!SkinHelper.hasSkin(adult))
                return;

            skinType = SkinHelper.getSkin(adult);
            baby = new EntityChicken(world);

        } else {
            // 不是成年同類，不處理
            return;
        }

        if (baby == null || skinType == -1)
            return;

        // 3. 設定生成位置（在母體附近）
        BlockPos pos =
                target.func_180425_c();

        // The first and third coordinates are offset by 0.5 from the target's block position, so
        // 10 becomes 10.5 and -3 becomes -2.5. The two angle arguments are copied from the target.
        baby.func_70012_b(pos.func_177958_n() + 0.5,
                pos.func_177956_o(),
                pos.func_177952_p() + 0.5,
                target.field_70177_z,
                target.field_70125_A);

        // 4. 設定為幼體
        if (baby instanceof EntityCow) {
            ((EntityCow) baby).func_70873_a(-24000);
        } else if (baby instanceof EntityPig) {
            ((EntityPig) baby).func_70873_a(-24000);
        } else if (baby instanceof EntityChicken) {
            ((EntityChicken) baby).func_70873_a(-24000);
        }

        // 5. 設定皮膚
        baby.getEntityData().func_74768_a(
                "baby_skin_type",
                skinType);

        // 6. 生成實體
        world.func_72838_d(baby);

        // 7. 消耗 spawn egg（創造模式不消耗）
        if (!player.func_184812_l_()) {
            // With a stack of 1, the decrement leaves the stack empty, and the hand given by
            // event.getHand() is then set to ItemStack.field_190927_a.
            stack.func_190918_g(1);
            if (stack.func_190926_b()) {
                player.func_184611_a(
                        event.getHand(),
                        ItemStack.field_190927_a);
            }
        }

        // 8. 取消原本事件（阻止生成同類）
        event.setCanceled(true);
    }
}
