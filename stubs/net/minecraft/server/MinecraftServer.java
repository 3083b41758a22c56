// Stand-in for the game once the launcher is done: FML loads the mods, a server world at the given
// temperature gets one of each animal (on the client side the client joins first and gets the same
// animals), a few ticks run, the client draws a frame, and the server saves as it shuts down.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.relauncher.Side;

public class MinecraftServer {
    public static void main(String[] args) throws Exception {
        Side side = "server".equals(args[0]) ? Side.SERVER : Side.CLIENT;
        Biome biome = new Biome(Float.parseFloat(args[1]));
        Loader.loadMods(side);
        World world = new World(false, biome);
        if (side == Side.CLIENT) Minecraft.func_71410_x().joinWorld(world, biome);
        Entity[] animals = {new EntityCow(world), new EntityPig(world), new EntityChicken(world),
                new EntitySheep(world), new EntityWolf(world), new EntityRabbit(world)};
        for (int i = 0; i < animals.length; i++) {
            animals[i].func_70012_b(i * 4.0D, 64.0D, 0.0D, 0.0F, 0.0F);
            world.func_72838_d(animals[i]);
            if (side == Side.CLIENT) Minecraft.func_71410_x().spawnFromServer(animals[i]);
        }
        // Three ticks only; the game's server keeps ticking until stopped.
        for (int tick = 0; tick < 3; tick++) {
            world.tick();
            if (side == Side.CLIENT) Minecraft.func_71410_x().runTick();
        }
        if (side == Side.CLIENT) Minecraft.func_71410_x().drawFrame(0.0F);
        for (Entity entity : world.field_72996_f)
            System.out.println("[server] saving " + entity.getClass().getSimpleName() + " " + entity.serializeNBT());
    }
}
