package io.github.solrefen.babyanimals;

import io.github.solrefen.babyanimals.capability.CapabilityHandler;
import io.github.solrefen.babyanimals.entity.EntityBlueEgg;
import io.github.solrefen.babyanimals.entity.EntityBrownEgg;
import io.github.solrefen.babyanimals.item.ItemBlueEgg;
import io.github.solrefen.babyanimals.item.ItemBrownEgg;
import io.github.solrefen.babyanimals.network.SkinSyncHandler;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityRegistry;

/**
 * The mod class: egg items and entities, the cow skin capability, the skin packets and the sided
 * proxy.
 */
@Mod(modid = "babyanimals")
@Mod.EventBusSubscriber
public class BabyAnimalsMod {

    /**
     * Filled on the item registry event, so both stay null until then. ClassTransformer reads them
     * with exactly these types.
     */
    public static ItemBlueEgg BLUE_EGG;
    public static ItemBrownEgg BROWN_EGG;

    /**
     * Forge sets this before preInit: ClientProxy on the client and Proxy on a dedicated server,
     * so client-only classes are never loaded on the server.
     */
    @SidedProxy(
            clientSide = "io.github.solrefen.babyanimals.ClientProxy",
            serverSide = "io.github.solrefen.babyanimals.Proxy")
    public static Proxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Registered before any cow exists, so the capability is never compared while still null.
        CapabilityHandler.register();
        // The attach listener is an instance method, so the class itself is not enough.
        MinecraftForge.EVENT_BUS.register(new CapabilityHandler());
        SkinSyncHandler.registerPackets();

        // After the mod instance come a tracking range of 64 blocks, position updates every 10
        // ticks and velocity sent. The ids 0 and 1 must stay unique within this mod.
        EntityRegistry.registerModEntity(
                new ResourceLocation("babyanimals", "blue_egg"),
                EntityBlueEgg.class, "blue_egg", 0, this, 64, 10, true);
        EntityRegistry.registerModEntity(
                new ResourceLocation("babyanimals", "brown_egg"),
                EntityBrownEgg.class, "brown_egg", 1, this, 64, 10, true);

        // Forge makes the renderers right after preInit, so the client's are registered here.
        proxy.init();
    }

    /**
     * Static because the class-level subscriber annotation registers the class, not an instance.
     */
    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        BLUE_EGG = new ItemBlueEgg();
        BROWN_EGG = new ItemBrownEgg();
        event.getRegistry().register(BLUE_EGG);
        event.getRegistry().register(BROWN_EGG);
    }
}
