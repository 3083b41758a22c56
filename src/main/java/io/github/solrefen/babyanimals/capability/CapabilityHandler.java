/*
 * Registers the ISkinData capability with Forge and attaches skin data to every entity that is an
 * EntityCow, subclasses included. register passes SkinDataCapability.STORAGE and a SkinData
 * factory, and it must run before SKIN_DATA_CAP is used, because Forge fills that injected field
 * only once the interface is registered. attachCapability gives each cow its own
 * SkinDataCapability.Provider under SKIN_DATA_CAP_ID, and that provider saves and loads its value
 * through SKIN_DATA_CAP.
 */
package io.github.solrefen.babyanimals.capability;

import java.util.concurrent.Callable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class CapabilityHandler {

    public static final ResourceLocation SKIN_DATA_CAP_ID =
            new ResourceLocation("babyanimals", "skin_data");

    /**
     * Stays null until register has run.
     */
    @CapabilityInject(ISkinData.class)
    public static Capability<ISkinData> SKIN_DATA_CAP;

    public static void register() {
        CapabilityManager.INSTANCE.register(
                ISkinData.class,
                SkinDataCapability.STORAGE,
                new Callable<ISkinData>() {
                    @Override
                    public ISkinData call() throws Exception {
                        return new SkinData();
                    }
                });
    }

    @SubscribeEvent
    public void attachCapability(
            AttachCapabilitiesEvent<Entity> event) {
        // Forge posts this for every entity, with Entity as its type.
        if (!(event.getObject() instanceof EntityCow))
            return;
        // A new Provider per cow keeps each cow's skin value separate from every other cow's.
        event.addCapability(
                SKIN_DATA_CAP_ID,
                new SkinDataCapability.Provider());
    }
}
