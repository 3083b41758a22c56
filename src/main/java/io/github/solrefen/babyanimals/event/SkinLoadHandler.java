package io.github.solrefen.babyanimals.event;

import io.github.solrefen.babyanimals.network.SkinSyncHandler;
import io.github.solrefen.babyanimals.renderer.RenderChick;
import io.github.solrefen.babyanimals.renderer.RenderCowVariant;
import io.github.solrefen.babyanimals.renderer.RenderPigVariant;
import io.github.solrefen.babyanimals.util.SkinHelper;

import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Registered on the Forge event bus through the annotation, so the static join-world handler runs
 * for every entity that enters any world, on both client and server.
 */
@Mod.EventBusSubscriber
public class SkinLoadHandler {

    /**
     * Branches are exclusive, so an entity matching an earlier type is never handled by a later
     * branch.
     */
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
        // Check for each mob type separately
        if (event.getEntity() instanceof EntityCow) {
            handleCowJoinWorld(event);
        }
        else if (event.getEntity() instanceof EntityPig) {
            handlePigJoinWorld(event);
        }
        else if (event.getEntity() instanceof EntityChicken) {
            handleChickenJoinWorld(event);
        }
    }

    /**
     * On the client, the skin comes from the pending cache first, then from entity NBT, and only
     * then from a server request; each found source returns early so later sources are skipped.
     */
    private static void handleCowJoinWorld(EntityJoinWorldEvent event) {
        EntityCow cow = (EntityCow) event.getEntity();

        // On client: Check for delayed skin assignment
        if (event.getWorld().field_72995_K) {
            // First check pending skins cache
            int pendingSkin = RenderCowVariant.getPendingSkin(cow.func_110124_au());
            // A value of 0 means no skin in both the cache and NBT, so 0 can never be used as a
            // real skin id.
            if (pendingSkin != 0) {
                // Writing the pending value into NBT lets a later join of the same entity take the
                // NBT path instead of the cache.
                cow.getEntityData().func_74768_a("baby_skin_type", pendingSkin);
                RenderCowVariant.setSkin(cow, pendingSkin);
                // The cache entry is removed once applied, so each pending skin is consumed at
                // most once per UUID.
                RenderCowVariant.removePendingSkin(cow.func_110124_au());
                return;
            }

            // Fallback: Check if the entity already has a skin value in NBT
            int nbtSkin = cow.getEntityData().func_74762_e("baby_skin_type");
            if (nbtSkin != 0) {
                // Apply the skin directly from NBT
                RenderCowVariant.setSkin(cow, nbtSkin);
                return;
            }

            // As an additional fallback, try to get skin from server
            SkinSyncHandler.requestSkinData(cow);
        }
        // On server: Ensure skin is set and sync to all clients
        else {
            // Babies and entities that already have a skin are left alone; the sync below still
            // runs for them.
            if (!cow.func_70631_g_() && !SkinHelper.hasSkin(cow)) {
                int skin = SkinHelper.calculateSkin(cow);
                SkinHelper.setSkin(cow, skin);
            }

            // Always sync the skin value to clients
            SkinSyncHandler.sendSkinData(cow);
        }
    }

    /**
     * Same client/server flow as the cow handler, using the pig renderer's cache.
     */
    private static void handlePigJoinWorld(EntityJoinWorldEvent event) {
        EntityPig pig = (EntityPig) event.getEntity();

        // On client: Check for delayed skin assignment
        if (event.getWorld().field_72995_K) {
            // First check pending skins cache
            int pendingSkin = RenderPigVariant.getPendingSkin(pig.func_110124_au());
            if (pendingSkin != 0) {
                pig.getEntityData().func_74768_a("baby_skin_type", pendingSkin);
                RenderPigVariant.setSkin(pig, pendingSkin);
                RenderPigVariant.removePendingSkin(pig.func_110124_au());
                return;
            }

            // Fallback: Check if the entity already has a skin value in NBT
            int nbtSkin = pig.getEntityData().func_74762_e("baby_skin_type");
            if (nbtSkin != 0) {
                // Apply the skin directly from NBT
                RenderPigVariant.setSkin(pig, nbtSkin);
                return;
            }

            // As an additional fallback, try to get skin from server
            SkinSyncHandler.requestSkinData(pig);
        }
        // On server: Ensure skin is set and sync to all clients
        else {
            if (!pig.func_70631_g_() && !SkinHelper.hasSkin(pig)) {
                int skin = SkinHelper.calculateSkin(pig);
                SkinHelper.setSkin(pig, skin);
            }

            // Always sync the skin value to clients
            SkinSyncHandler.sendSkinData(pig);
        }
    }

    /**
     * Same client/server flow as the cow handler, using the chick renderer's cache.
     */
    private static void handleChickenJoinWorld(EntityJoinWorldEvent event) {
        EntityChicken chicken = (EntityChicken) event.getEntity();

        // On client: Check for delayed skin assignment
        if (event.getWorld().field_72995_K) {
            // First check pending skins cache
            int pendingSkin = RenderChick.getPendingSkin(chicken.func_110124_au());
            if (pendingSkin != 0) {
                chicken.getEntityData().func_74768_a("baby_skin_type", pendingSkin);
                RenderChick.setSkin(chicken, pendingSkin);
                RenderChick.removePendingSkin(chicken.func_110124_au());
                return;
            }

            // Fallback: Check if the entity already has a skin value in NBT
            int nbtSkin = chicken.getEntityData().func_74762_e("baby_skin_type");
            if (nbtSkin != 0) {
                // Apply the skin directly from NBT
                RenderChick.setSkin(chicken, nbtSkin);
                return;
            }

            // As an additional fallback, try to get skin from server
            SkinSyncHandler.requestSkinData(chicken);
        }
        // On server: Ensure skin is set and sync to all clients
        else {
            if (!chicken.func_70631_g_() && !SkinHelper.hasSkin(chicken)) {
                int skin = SkinHelper.calculateSkin(chicken);
                SkinHelper.setSkin(chicken, skin);
            }

            // Always sync the skin value to clients
            SkinSyncHandler.sendSkinData(chicken);
        }
    }
}
