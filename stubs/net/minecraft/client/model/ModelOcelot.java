// Stand-in for Minecraft's ModelOcelot: the game's adult ocelot model, drawn by nothing here.
package net.minecraft.client.model;

public class ModelOcelot extends ModelBase {
}
