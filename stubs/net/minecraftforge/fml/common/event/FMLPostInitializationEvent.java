// Stand-in for FML's FMLPostInitializationEvent: one step of mod loading.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
