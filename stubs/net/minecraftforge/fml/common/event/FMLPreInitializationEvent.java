// Stand-in for FML's FMLPreInitializationEvent: one step of mod loading.
package net.minecraftforge.fml.common.event;

public class FMLPreInitializationEvent {
}
