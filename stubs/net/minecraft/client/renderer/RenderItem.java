// Stand-in for Minecraft's RenderItem: draws items, here nothing.
package net.minecraft.client.renderer;

public class RenderItem {
}
