/*
 * Registers, on the client, the renderers that draw the game's cow, pig, chicken, sheep, rabbit
 * and ocelot and the two thrown eggs, and binds the inventory models of the two egg items. The mod
 * class calls init once from preInit. The puppy renderer is added only when Doggy Talents is
 * present, and it is registered through a separate method.
 */
package io.github.solrefen.babyanimals;

import doggytalents.entity.EntityDog;

import io.github.solrefen.babyanimals.entity.EntityBlueEgg;
import io.github.solrefen.babyanimals.entity.EntityBrownEgg;
import io.github.solrefen.babyanimals.renderer.RenderBlueEgg;
import io.github.solrefen.babyanimals.renderer.RenderBrownEgg;
import io.github.solrefen.babyanimals.renderer.RenderBunny;
import io.github.solrefen.babyanimals.renderer.RenderChick;
import io.github.solrefen.babyanimals.renderer.RenderCowVariant;
import io.github.solrefen.babyanimals.renderer.RenderKitten;
import io.github.solrefen.babyanimals.renderer.RenderLamb;
import io.github.solrefen.babyanimals.renderer.RenderPigVariant;
import io.github.solrefen.babyanimals.renderer.RenderPuppyDog;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.Item;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Loader;

/**
 * Client side: the renderers and the egg items' inventory models.
 */
public class ClientProxy extends Proxy {

    @Override
    public void init() {
        // Each call replaces the renderer for that entity class, so adults and babies of these
        // animals are both drawn by this mod's renderers, which pick models and textures per
        // entity.
        RenderingRegistry.registerEntityRenderingHandler(EntityCow.class, RenderCowVariant::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityPig.class, RenderPigVariant::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityChicken.class, RenderChick::new);
        RenderingRegistry.registerEntityRenderingHandler(EntitySheep.class, RenderLamb::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityRabbit.class, RenderBunny::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityOcelot.class, RenderKitten::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityBlueEgg.class, RenderBlueEgg::new);
        RenderingRegistry.registerEntityRenderingHandler(EntityBrownEgg.class, RenderBrownEgg::new);

        // The dog class is only touched with Doggy Talents loaded.
        if (Loader.isModLoaded("doggytalents")) {
            registerPuppyRenderer();
        }

        // Both egg fields must already hold the registered items here, since setInventoryModel
        // reads each one's registry name.
        setInventoryModel(BabyAnimalsMod.BLUE_EGG);
        setInventoryModel(BabyAnimalsMod.BROWN_EGG);
    }

    /**
     * Kept out of init, so init's own body names no Doggy Talents class.
     */
    private static void registerPuppyRenderer() {
        RenderingRegistry.registerEntityRenderingHandler(EntityDog.class, RenderPuppyDog::new);
    }

    private static void setInventoryModel(Item item) {
        // Binds metadata 0 to the item's registry name with the "inventory" variant, for example
        // babyanimals:blue_egg#inventory.
        ModelLoader.setCustomModelResourceLocation(item, 0,
                new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }
}
