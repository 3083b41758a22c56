/*
 * Chooses the skin of each baby bred from two cows, two pigs or two chickens. If both parents have
 * a skin, the child takes one parent's skin at random; otherwise SkinHelper.calculateSkin decides
 * it from the child alone. The three species handlers follow identical steps: store the result
 * with SkinHelper.setSkin, then call SkinSyncHandler.sendSkinData. Parents of different species,
 * or a child of an unexpected type, are left untouched.
 */
package io.github.solrefen.babyanimals.event;

import io.github.solrefen.babyanimals.network.SkinSyncHandler;
import io.github.solrefen.babyanimals.util.SkinHelper;

import java.util.Random;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber
public class SkinBreedHandler {

    /**
     * One Random is shared by all three handlers.
     */
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onBabySpawn(
            BabyEntitySpawnEvent event) {

        // 只處理相同物種
        if (event.getParentA() instanceof EntityCow
                && event.getParentB() instanceof EntityCow) {
            // The instanceof tests also let subclasses of EntityCow through, unlike the
            // exact-class test in EggInheritHandler.
            handleCowBreed(event);
        } else if (event.getParentA() instanceof EntityPig
                && event.getParentB() instanceof EntityPig) {
            handlePigBreed(event);
        } else if (event.getParentA() instanceof EntityChicken
                && event.getParentB() instanceof EntityChicken) {
            handleChickenBreed(event);
        }
    }

    // ---------------- Cow ----------------

    private static void handleCowBreed(
            BabyEntitySpawnEvent event) {

        // A child of another type returns before any skin is read or set.
        if (!(event.getChild() instanceof EntityCow))
            return;

        EntityCow child =
                (EntityCow) event.getChild();

        // Runs only where the child's world has field_72995_K false, so the skin is chosen once
        // and then synced from that side.
        if (child.field_70170_p.field_72995_K)
            return;

        EntityCow parentA =
                (EntityCow) event.getParentA();

        EntityCow parentB =
                (EntityCow) event.getParentB();

        // Both skins are read before the hasSkin test, but they are used only when both parents
        // pass it.
        int skinA = SkinHelper.getSkin(parentA);
        int skinB = SkinHelper.getSkin(parentB);

        int childSkin;

        // A parent with skin 2 paired with a parent without a skin gives calculateSkin's result,
        // not 2.
        if (SkinHelper.hasSkin(parentA)
                && SkinHelper.hasSkin(parentB)) {

            // Each parent's skin has chance one half; two parents with the same skin always pass
            // that skin on.
            childSkin = RANDOM.nextBoolean()
                    ? skinA
                    : skinB;

        } else {

            childSkin =
                    SkinHelper.calculateSkin(child);
        }

        // Stored before the sync call, so sendSkinData runs with the chosen value already in
        // place.
        SkinHelper.setSkin(child, childSkin);

        SkinSyncHandler.sendSkinData(child);
    }

    // ---------------- Pig ----------------

    private static void handlePigBreed(
            BabyEntitySpawnEvent event) {

        // Pigs repeat the cow rules exactly, including the child-type guard.
        if (!(event.getChild() instanceof EntityPig))
            return;

        EntityPig child =
                (EntityPig) event.getChild();

        // Same single-side guard as for cows.
        if (child.field_70170_p.field_72995_K)
            return;

        EntityPig parentA =
                (EntityPig) event.getParentA();

        EntityPig parentB =
                (EntityPig) event.getParentB();

        int skinA = SkinHelper.getSkin(parentA);
        int skinB = SkinHelper.getSkin(parentB);

        int childSkin;

        if (SkinHelper.hasSkin(parentA)
                && SkinHelper.hasSkin(parentB)) {

            // Two pigs with skins 1 and 3 give each value with chance one half.
            childSkin = RANDOM.nextBoolean()
                    ? skinA
                    : skinB;

        } else {

            childSkin =
                    SkinHelper.calculateSkin(child);
        }

        // As for cows, the skin is set before it is synced.
        SkinHelper.setSkin(child, childSkin);

        SkinSyncHandler.sendSkinData(child);
    }

    // ---------------- Chicken ----------------

    private static void handleChickenBreed(
            BabyEntitySpawnEvent event) {

        // Chickens repeat the cow rules, including the child-type guard.
        if (!(event.getChild() instanceof EntityChicken))
            return;

        EntityChicken child =
                (EntityChicken) event.getChild();

        // Same single-side guard as for cows.
        if (child.field_70170_p.field_72995_K)
            return;

        EntityChicken parentA =
                (EntityChicken) event.getParentA();

        EntityChicken parentB =
                (EntityChicken) event.getParentB();

        int skinA = SkinHelper.getSkin(parentA);
        int skinB = SkinHelper.getSkin(parentB);

        int childSkin;

        if (SkinHelper.hasSkin(parentA)
                && SkinHelper.hasSkin(parentB)) {

            // Chickens pick between two parents with skins in the same way.
            childSkin = RANDOM.nextBoolean()
                    ? skinA
                    : skinB;

        } else {

            // Chicks from EntityBlueEgg or EntityBrownEgg do not come through this path, because
            // those eggs write "baby_skin_type" directly.
            childSkin =
                    SkinHelper.calculateSkin(child);
        }

        // As for the other species, the skin is set before sendSkinData runs.
        SkinHelper.setSkin(child, childSkin);

        SkinSyncHandler.sendSkinData(child);
    }
}
