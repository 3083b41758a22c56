// Stand-in for Minecraft's ItemMonsterPlacer: the spawn egg.
package net.minecraft.item;

public class ItemMonsterPlacer extends Item {
}
