// Stand-in for FML's FMLInitializationEvent: one step of mod loading.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
