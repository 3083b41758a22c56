// Stand-in for Minecraft's World: one biome, the blocks the host placed, the loaded entities; sounds and particles are printed.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.relauncher.Side;

public class World {
    private static final IBlockState AIR = () -> false;

    public final boolean field_72995_K;
    public final List<Entity> field_72996_f = new ArrayList<>();
    public final Random field_73012_v = new Random();
    private final Biome biome;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    /** On a server world: the client world its entity tracking reaches. */
    public World clientWorld;

    public World(boolean isRemote, Biome biome) {
        this.field_72995_K = isRemote;
        this.biome = biome;
    }

    public boolean func_72838_d(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        field_72996_f.add(entity);
        return true;
    }

    /** A status byte reaches the client's copy of the entity, as the game's tracking sends it. */
    public void func_72960_a(Entity entity, byte state) {
        if (field_72995_K) {
            entity.func_70103_a(state);
        } else if (clientWorld != null) {
            for (Entity copy : new ArrayList<>(clientWorld.field_72996_f))
                if (copy.func_110124_au().equals(entity.func_110124_au())) copy.func_70103_a(state);
        }
    }

    /**
     * The position is ignored here; Minecraft's World looks up the biome at pos.
     */
    public Biome func_180494_b(BlockPos pos) {
        return biome;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state == null ? AIR : state;
    }

    public void setBlockState(BlockPos pos, IBlockState state) {
        blocks.put(pos, state);
    }

    public void func_184148_a(EntityPlayer player, double x, double y, double z, SoundEvent soundIn,
            SoundCategory category, float volume, float pitch) {
        // A client plays only its own player's sounds here; the rest come from the server.
        if (field_72995_K && player == null) return;
        System.out.printf("[%s] sound %s at %.1f %.1f %.1f%n", side(), soundIn, x, y, z);
    }

    public void func_175688_a(EnumParticleTypes particleType, double x, double y, double z, double xSpeed,
            double ySpeed, double zSpeed, int... parameters) {
        System.out.printf("[%s] particle %s%s at %.1f %.1f %.1f%n", side(), particleType,
                Arrays.toString(parameters), x, y, z);
    }

    /** One game tick: first the side's scheduled tasks, then every loaded entity; dead ones are removed. */
    public void tick() {
        FMLCommonHandler.instance().runScheduledTasks(field_72995_K ? Side.CLIENT : Side.SERVER);
        for (Entity entity : new ArrayList<>(field_72996_f))
            if (!entity.field_70128_L) entity.onUpdate();
        field_72996_f.removeIf(entity -> entity.field_70128_L);
    }

    private String side() {
        return field_72995_K ? "client" : "server";
    }
}
