// Stand-in for the Minecraft client: its world, renderers, and joining the server's world.
package net.minecraft.client;

import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.RenderItem;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public WorldClient field_71441_e;
    private final RenderItem renderItem = new RenderItem();
    private final RenderManager renderManager = new RenderManager();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public RenderItem func_175599_af() {
        return renderItem;
    }

    public RenderManager getRenderManager() {
        return renderManager;
    }

    /** Connects to the server: a player for this client there, and the client's own world. */
    public void joinWorld(World server, Biome biome) {
        EntityPlayerMP player = new EntityPlayerMP(server);
        server.func_72838_d(player);
        FMLCommonHandler.instance().connectedPlayers.add(player);
        field_71441_e = new WorldClient(biome);
        server.clientWorld = field_71441_e;
    }

    /** What the server's entity tracking does for a new entity: the client's copy, same UUID, same age and fleece. */
    public void spawnFromServer(Entity entity) throws ReflectiveOperationException {
        Entity copy = entity.getClass().getConstructor(World.class).newInstance(field_71441_e);
        copy.func_184221_a(entity.func_110124_au());
        copy.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v,
                entity.field_70177_z, entity.field_70125_A);
        if (entity instanceof EntityAgeable) ((EntityAgeable) copy).func_70873_a(((EntityAgeable) entity).func_70874_b());
        if (entity instanceof EntitySheep) {
            ((EntitySheep) copy).func_175512_b(((EntitySheep) entity).func_175509_cj());
            ((EntitySheep) copy).func_70893_e(((EntitySheep) entity).func_70892_o());
        }
        field_71441_e.func_72838_d(copy);
    }

    public void runTick() {
        field_71441_e.tick();
    }

    /** One frame: every entity of the client world drawn by its renderer. */
    public void drawFrame(float partialTicks) {
        for (Entity entity : field_71441_e.field_72996_f) renderManager.renderEntity(entity, partialTicks);
    }
}
