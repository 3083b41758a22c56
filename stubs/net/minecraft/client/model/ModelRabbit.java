// Stand-in for Minecraft's ModelRabbit: the game's adult rabbit model, drawn by nothing here.
package net.minecraft.client.model;

public class ModelRabbit extends ModelBase {
}
