/*
 * Starts the mod in two ways. Host.start starts it in the tests' own loader, after which
 * registries, item models and renderers are checked by identity. Launch.main starts a client or a
 * dedicated server, after which printed lines and the classes the server loader defined are
 * checked. The sound test compares every public static SoundEvent in ModSounds against the
 * registry, sounds.json and the .ogg files. Tests that call Launch.main save Launch.classLoader
 * first and put it back afterwards.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.github.solrefen.babyanimals.capability.CapabilityHandler;
import io.github.solrefen.babyanimals.entity.EntityBlueEgg;
import io.github.solrefen.babyanimals.renderer.RenderBlueEgg;
import io.github.solrefen.babyanimals.renderer.RenderCowVariant;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.launchwrapper.Launch;
import net.minecraft.launchwrapper.LaunchClassLoader;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.junit.Test;

/**
 * Job 23, the mod's start on both sides, with job 7, its sounds; and the start example itself.
 */
public class ModStartTest {

    @Test
    public void theClientStartRegistersEverythingTheModOffers() throws Exception {
        // Host.start loads mods only on its first call, so each test may call it whatever the
        // order.
        Host.start();
        assertTrue(BabyAnimalsMod.proxy instanceof ClientProxy);
        assertNotNull(CapabilityHandler.SKIN_DATA_CAP);
        // Items are looked up by their babyanimals: names and must be the very instances that the
        // mod holds.
        assertSame(BabyAnimalsMod.BLUE_EGG, ForgeRegistries.ITEMS.getValue(new ResourceLocation("babyanimals:blue_egg")));
        assertSame(BabyAnimalsMod.BROWN_EGG, ForgeRegistries.ITEMS.getValue(new ResourceLocation("babyanimals:brown_egg")));
        assertEquals("babyanimals:blue_egg#inventory", ModelLoader.INVENTORY_MODELS.get(BabyAnimalsMod.BLUE_EGG).toString());
        assertSame(EntityBlueEgg.class, EntityRegistry.ENTITIES.get(new ResourceLocation("babyanimals:blue_egg")));
        RenderManager manager = Minecraft.func_71410_x().getRenderManager();
        // Cows and blue eggs must be mapped to the mod's own renderers.
        assertTrue(manager.entityRenderMap.get(EntityCow.class) instanceof RenderCowVariant);
        assertTrue(manager.entityRenderMap.get(EntityBlueEgg.class) instanceof RenderBlueEgg);
    }

    @Test
    public void everySoundIsRegisteredWithItsFile() throws Exception {
        Host.start();
        String soundsJson = read("assets/babyanimals/sounds.json");
        int sounds = 0;
        // getFields includes every public field, so fields that are not static or not SoundEvent
        // are skipped.
        for (Field field : ModSounds.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != SoundEvent.class) continue;
            SoundEvent sound = (SoundEvent) field.get(null);
            assertSame(sound, ForgeRegistries.SOUND_EVENTS.getValue(sound.getRegistryName()));
            // Strips the namespace: a registry name babyanimals:a.b gives a.b, which needs the
            // entry "a.b": {"category": "neutral", "sounds": ["babyanimals:a/b"]} in sounds.json
            // and the file sounds/a/b.ogg.
            String path = sound.getRegistryName().toString().substring("babyanimals:".length());
            assertTrue(path, soundsJson.contains("\"" + path + "\": {\"category\": \"neutral\", \"sounds\": [\"babyanimals:"
                    + path.replace('.', '/') + "\"]}"));
            assertNotNull(path, ModStartTest.class.getResource("/assets/babyanimals/sounds/" + path.replace('.', '/') + ".ogg"));
            sounds++;
        }
        // The exact count is fixed here, so adding or removing a sound field also means changing
        // this number.
        assertEquals(49, sounds);
    }

    @Test
    public void theClientStartShowsColdSkinsReachingTheClient() throws Exception {
        LaunchClassLoader before = Launch.classLoader;
        String printed;
        try {
            // Launches a client with the argument 0.0, and everything printed during the launch is
            // captured for the checks below.
            printed = Host.output(() -> Launch.main(new String[] {"client", "0.0"}));
        } finally {
            // Puts back the loader that was set before, whatever Launch.main left in its place.
            Launch.classLoader = before;
        }
        assertTrue(printed.contains("[LaunchWrapper] Registered transformer io.github.solrefen.babyanimals.asm.ClassTransformer"));
        assertTrue(printed.contains("[FML] Proxy for CLIENT: io.github.solrefen.babyanimals.ClientProxy"));
        assertTrue(printed.contains("[client] drew EntityCow with RenderCowVariant, ModelColdCow, textures [babyanimals:textures/entity/cow/cold_cow.png]"));
        assertTrue(printed.contains("[client] drew EntityChicken with RenderChick, ModelChicken, textures [babyanimals:textures/entity/chicken/cold_chicken.png]"));
        // The saved pig data must show both the sound variant and skin type 1 in ForgeData.
        assertTrue(printed.contains("[server] saving EntityPig {ForgeData:{baby_sound_variant:"));
        assertTrue(printed.contains("baby_skin_type:1},ForgeCaps:{}}"));
    }

    @Test
    public void aDedicatedServerStartLoadsNoClientClass() throws Exception {
        LaunchClassLoader before = Launch.classLoader;
        try {
            // A server launch with 1.5, and here the saved skin type must be 2.
            String printed = Host.output(() -> Launch.main(new String[] {"server", "1.5"}));
            assertTrue(printed.contains("[FML] Proxy for SERVER: io.github.solrefen.babyanimals.Proxy"));
            assertTrue(printed.contains("baby_skin_type:2"));
            // None of these client-only classes, the game's or the mod's, may have been defined in
            // the server's loader.
            for (String client : new String[] {"io.github.solrefen.babyanimals.ClientProxy",
                    "io.github.solrefen.babyanimals.renderer.RenderCowVariant",
                    "io.github.solrefen.babyanimals.model.ModelCalf", "net.minecraft.client.Minecraft",
                    "net.minecraft.client.multiplayer.WorldClient", "net.minecraft.client.renderer.entity.Render",
                    "net.minecraftforge.fml.client.registry.RenderingRegistry"})
                assertFalse(client, Host.isLoaded(Launch.classLoader, client));
            // Positive check: isLoaded does find the server proxy, so the false results above
            // carry meaning.
            assertTrue(Host.isLoaded(Launch.classLoader, "io.github.solrefen.babyanimals.Proxy"));
        } finally {
            Launch.classLoader = before;
        }
    }

    private static String read(String resource) throws Exception {
        try (InputStream in = ModStartTest.class.getClassLoader().getResourceAsStream(resource);
                Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes next() return the whole resource as a single token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
