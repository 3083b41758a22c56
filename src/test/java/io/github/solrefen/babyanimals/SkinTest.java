/*
 * Tests the skin number kept under baby_skin_type on cows, pigs and chickens: how SkinHelper
 * derives it from biome temperature and height, and how it reaches the client through tracked
 * copies and the renderers' pending caches. It also covers how breeding and spawn eggs pass the
 * skin on and how the cow's capability saves it. Worlds with a chosen temperature come from
 * Host.join, and after Host.tick the tests read client copies through Host.clientCopy. Breeding
 * and egg use are posted as events straight on the Forge event bus.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.github.solrefen.babyanimals.capability.CapabilityHandler;
import io.github.solrefen.babyanimals.capability.ISkinData;
import io.github.solrefen.babyanimals.network.SkinSyncHandler;
import io.github.solrefen.babyanimals.renderer.RenderChick;
import io.github.solrefen.babyanimals.renderer.RenderCowVariant;
import io.github.solrefen.babyanimals.renderer.RenderPigVariant;
import io.github.solrefen.babyanimals.util.SkinHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemMonsterPlacer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagInt;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 8 to 11 and 15: biome skins, their sync to the client, inheritance by breeding and by spawn
 * egg, and the cow's skin capability.
 */
public class SkinTest {

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void adultsGetTheirBiomesSkinOnJoiningAndTheClientShowsIt() throws Exception {
        World cold = Host.join(0.0F);
        EntityCow cow = Host.spawnTracked(cold, new EntityCow(cold), 0.0D);
        EntityPig pig = Host.spawnTracked(cold, new EntityPig(cold), 2.0D);
        EntityChicken chicken = Host.spawnTracked(cold, new EntityChicken(cold), 4.0D);
        // The server values and the client copies are both checked only after this one tick.
        Host.tick(cold);
        assertEquals(SkinHelper.COLD, SkinHelper.getSkin(cow));
        assertEquals(SkinHelper.COLD, SkinHelper.getSkin(pig));
        assertEquals(SkinHelper.COLD, SkinHelper.getSkin(chicken));
        assertEquals(SkinHelper.COLD, RenderCowVariant.getSkin(Host.clientCopy(cow)));
        assertEquals(SkinHelper.COLD, RenderPigVariant.getSkin(Host.clientCopy(pig)));
        assertEquals(SkinHelper.COLD, RenderChick.getSkin(Host.clientCopy(chicken)));
    }

    @Test
    public void skinFollowsTemperatureBoundsAndHeight() {
        // Cold ends somewhere between 0.15 and 0.2, and warm starts above 1.0; with 0.0576 taken
        // off at y 100, a 0.2 biome counts as 0.1424 and falls into COLD.
        assertEquals(SkinHelper.COLD, skinAt(0.15F, 64));
        assertEquals(SkinHelper.NORMAL, skinAt(0.2F, 64));
        assertEquals(SkinHelper.NORMAL, skinAt(1.0F, 64));
        assertEquals(SkinHelper.WARM, skinAt(1.01F, 64));
        // 36 blocks above 64 take 0.0576 off the temperature.
        assertEquals(SkinHelper.COLD, skinAt(0.2F, 100));
    }

    private static int skinAt(float temperature, double y) {
        // A plain server world, not a joined one, and no spawn: calculateSkin is asked directly
        // for the cow at its set position.
        EntityCow cow = new EntityCow(new World(false, new Biome(temperature)));
        cow.func_70012_b(0.0D, y, 0.0D, 0.0F, 0.0F);
        return SkinHelper.calculateSkin(cow);
    }

    @Test
    public void babiesGetNoSkinAndAKeptSkinStays() {
        World cold = Host.join(0.0F);
        EntityCow calf = Host.baby(new EntityCow(cold));
        Host.spawn(cold, calf, 0.0D);
        // A calf spawned in a cold biome is left with no skin at all.
        assertFalse(SkinHelper.hasSkin(calf));
        EntityCow warmCow = new EntityCow(cold);
        // A skin set before spawning survives: WARM stays WARM in a cold biome.
        SkinHelper.setSkin(warmCow, SkinHelper.WARM);
        assertEquals(SkinHelper.WARM, SkinHelper.getSkin(Host.spawn(cold, warmCow, 0.0D)));
    }

    @Test
    public void aSkinArrivingBeforeItsAnimalWaitsInThePendingCache() throws Exception {
        World cold = Host.join(0.0F);
        EntityPig pig = Host.spawn(cold, new EntityPig(cold), 0.0D);
        Host.tick(cold);
        // No client copy exists yet, so after the tick the skin waits in RenderPigVariant's
        // pending cache under the value of pig.func_110124_au().
        assertEquals(SkinHelper.COLD, RenderPigVariant.getPendingSkin(pig.func_110124_au()));

        // Once the client gets the pig, the copy carries the tag and the pending entry is cleared,
        // so getPendingSkin then returns 0.
        Minecraft.func_71410_x().spawnFromServer(pig);
        EntityPig copy = Host.clientCopy(pig);
        assertEquals(SkinHelper.COLD, copy.getEntityData().func_74762_e("baby_skin_type"));
        assertEquals(SkinHelper.COLD, RenderPigVariant.getSkin(copy));
        assertEquals(0, RenderPigVariant.getPendingSkin(pig.func_110124_au()));
    }

    @Test
    public void aClientAnimalWithoutSkinAsksTheServer() throws Exception {
        FMLCommonHandler.instance().connectedPlayers.clear();
        Biome biome = new Biome(0.0F);
        World server = new World(false, biome);
        // Spawned before the client connects, so no skin is sent for it.
        EntityChicken chicken = Host.spawn(server, new EntityChicken(server), 0.0D);
        Minecraft.func_71410_x().joinWorld(server, biome);

        // Host.output returns the text printed while the block runs; the request line must appear
        // in it, and after the tick the client copy is COLD.
        String printed = Host.output(() -> {
            Minecraft.func_71410_x().spawnFromServer(chicken);
            Host.tick(server);
        });
        assertTrue(printed.contains("SkinRequestPacket to the server"));
        assertEquals(SkinHelper.COLD, RenderChick.getSkin(Host.clientCopy(chicken)));
    }

    @Test
    public void aSkinChangeOnTheServerReachesTheClientsAnimal() throws Exception {
        World cold = Host.join(0.0F);
        EntityCow cow = Host.spawnTracked(cold, new EntityCow(cold), 0.0D);
        Host.tick(cold);
        SkinHelper.setSkin(cow, SkinHelper.WARM);
        // The new skin is set, sent with sendSkinData and delivered by the next tick before the
        // client copy is read.
        SkinSyncHandler.sendSkinData(cow);
        Host.tick(cold);
        assertEquals(SkinHelper.WARM, Host.clientCopy(cow).getEntityData().func_74762_e("baby_skin_type"));
        assertEquals(SkinHelper.WARM, RenderCowVariant.getSkin(Host.clientCopy(cow)));
    }

    @Test
    public void bredBabiesTakeAParentsSkinAndClientsGetIt() {
        World cold = Host.join(0.0F);
        // Two WARM parents in a cold biome give WARM for every species, so the parents' skin wins
        // over the biome's.
        assertEquals(SkinHelper.WARM, breed(cold, new EntityCow(cold), new EntityCow(cold), new EntityCow(cold)));
        assertEquals(SkinHelper.WARM, breed(cold, new EntityPig(cold), new EntityPig(cold), new EntityPig(cold)));
        EntityChicken chick = new EntityChicken(cold);
        assertEquals(SkinHelper.WARM, breed(cold, new EntityChicken(cold), new EntityChicken(cold), chick));
        Host.tick(cold);
        // Nothing spawns the chick here; after the tick its skin is found in RenderChick's pending
        // cache under its func_110124_au() value.
        assertEquals(SkinHelper.WARM, RenderChick.getPendingSkin(chick.func_110124_au()));
    }

    @Test
    public void aParentWithoutSkinLeavesTheBabyTheBiomesSkin() {
        World cold = Host.join(0.0F);
        EntityCow unskinned = new EntityCow(cold);
        EntityCow calf = Host.baby(new EntityCow(cold));
        // One parent WARM and the other with no skin at all: the calf gets COLD, the biome's
        // value, not the warm parent's.
        MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(warm(new EntityCow(cold)), unskinned, calf));
        assertEquals(SkinHelper.COLD, SkinHelper.getSkin(calf));
    }

    /** Two warm parents in a cold biome: the child's skin comes from its parents. */
    private static <T extends EntityAgeable> int breed(World world, T parentA, T parentB, T child) {
        Host.baby(child).func_70012_b(0.0D, 64.0D, 0.0D, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(warm(parentA), warm(parentB), child));
        // The tag is read straight from the entity data, not through SkinHelper.
        return child.getEntityData().func_74762_e("baby_skin_type");
    }

    private static <T extends Entity> T warm(T animal) {
        animal.getEntityData().func_74768_a("baby_skin_type", SkinHelper.WARM);
        return animal;
    }

    @Test
    public void aSpawnEggOnASkinnedAdultSpawnsABabyWithItsSkin() {
        World cold = Host.join(0.0F);
        EntityCow adult = Host.spawn(cold, new EntityCow(cold), 3.7D);
        EntityPlayerMP player = new EntityPlayerMP(cold);
        ItemStack eggs = new ItemStack(new ItemMonsterPlacer(), 2);
        player.func_184611_a(EnumHand.MAIN_HAND, eggs);

        assertTrue(interact(player, adult));
        // The last entry of field_72996_f is taken as the entity that the egg spawned.
        EntityCow calf = (EntityCow) cold.field_72996_f.get(cold.field_72996_f.size() - 1);
        assertTrue(calf != adult && calf.func_70631_g_());
        assertEquals(SkinHelper.COLD, SkinHelper.getSkin(calf));
        // The adult was spawned with 3.7; the calf's expected x of 3.5 equals floor(3.7) + 0.5,
        // and its z is 0.5.
        assertEquals(3.5D, calf.field_70165_t, 0.0D);
        assertEquals(0.5D, calf.field_70161_v, 0.0D);
        // Two eggs, one used, one left.
        assertEquals(1, eggs.func_190916_E());
    }

    @Test
    public void spawnEggRulesForLastEggCreativeAndOtherTargets() {
        World cold = Host.join(0.0F);
        EntityCow adult = Host.spawn(cold, new EntityCow(cold), 0.0D);
        EntityPlayerMP player = new EntityPlayerMP(cold);
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(new ItemMonsterPlacer(), 1));
        assertTrue(interact(player, adult));
        // With the last egg used, the hand holds the shared ItemStack.field_190927_a instance
        // itself, checked by identity.
        assertSame(ItemStack.field_190927_a, player.func_184586_b(EnumHand.MAIN_HAND));

        ItemStack creativeEgg = new ItemStack(new ItemMonsterPlacer(), 1);
        player.func_184611_a(EnumHand.MAIN_HAND, creativeEgg);
        player.creativeMode = true;
        assertTrue(interact(player, adult));
        // In creative mode the interaction is still handled, but the stack keeps its count of 1.
        assertEquals(1, creativeEgg.func_190916_E());

        // Not handled: a baby, an adult without skin, another item.
        EntityCow calf = Host.spawn(cold, Host.baby(new EntityCow(cold)), 0.0D);
        assertFalse(interact(player, calf));
        EntityCow unskinned = new EntityCow(cold);
        // Added to the list directly, not through Host.spawn, and never given a skin.
        cold.field_72996_f.add(unskinned);
        assertFalse(interact(player, unskinned));
        player.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(new Item(), 1));
        assertFalse(interact(player, adult));
    }

    private static boolean interact(EntityPlayerMP player, Entity target) {
        // Forge's post returns true when a handler canceled the event, so true here means a
        // handler took over the interaction.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, EnumHand.MAIN_HAND, target));
    }

    @Test
    public void cowsCarryTheSkinCapabilitySavedAsOneIntTag() {
        World world = Host.join(0.8F);
        EntityCow cow = new EntityCow(world);
        // Only the cow has SKIN_DATA_CAP; both checks pass a null side.
        assertTrue(cow.hasCapability(CapabilityHandler.SKIN_DATA_CAP, null));
        assertFalse(new EntityPig(world).hasCapability(CapabilityHandler.SKIN_DATA_CAP, null));

        ISkinData skin = cow.getCapability(CapabilityHandler.SKIN_DATA_CAP, null);
        skin.setSkinType(2);
        NBTTagCompound saved = cow.serializeNBT();
        NBTTagCompound caps = (NBTTagCompound) saved.func_74781_a("ForgeCaps");
        // Saved under ForgeCaps with the key babyanimals:skin_data as a bare int tag, not as a
        // compound.
        assertEquals(2, ((NBTTagInt) caps.func_74781_a("babyanimals:skin_data")).func_150287_d());

        EntityCow loaded = new EntityCow(world);
        // A fresh cow loaded from that compound gets back skin 2 and reports hasSkin true.
        loaded.deserializeNBT(saved);
        ISkinData loadedSkin = loaded.getCapability(CapabilityHandler.SKIN_DATA_CAP, null);
        assertNotNull(loadedSkin);
        assertEquals(2, loadedSkin.getSkinType());
        assertTrue(loadedSkin.hasSkin());
    }

}
