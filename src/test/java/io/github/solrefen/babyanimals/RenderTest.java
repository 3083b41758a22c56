/*
 * Renders animals through the shared render manager and checks two things: the textures bound
 * during each draw, and the class of the model that the entity's renderer holds. Skins are forced
 * by writing an int under baby_skin_type into the entity's data, and dog collars are set through
 * EntityDog's public fields. The rabbit tests call the model's pose method directly with chosen
 * tick ages and read part fields by reflection, so the order of pose calls on one model instance
 * is part of what they check.
 */
package io.github.solrefen.babyanimals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import doggytalents.entity.EntityDog;

import io.github.solrefen.babyanimals.model.ModelBunny;
import io.github.solrefen.babyanimals.model.ModelCalf;
import io.github.solrefen.babyanimals.model.ModelChick;
import io.github.solrefen.babyanimals.model.ModelColdCow;
import io.github.solrefen.babyanimals.model.ModelKitten;
import io.github.solrefen.babyanimals.model.ModelPiglet;
import io.github.solrefen.babyanimals.model.ModelPuppyDog;
import io.github.solrefen.babyanimals.model.ModelRabbitAdult;
import io.github.solrefen.babyanimals.model.ModelWarmCow;
import io.github.solrefen.babyanimals.model.ModelWarmPig;
import io.github.solrefen.babyanimals.renderer.RenderPuppyDog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.ModelBase;
import net.minecraft.client.model.ModelChicken;
import net.minecraft.client.model.ModelCow;
import net.minecraft.client.model.ModelOcelot;
import net.minecraft.client.model.ModelRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.entity.passive.EntityRabbit;
import net.minecraft.entity.passive.EntitySheep;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.fml.common.Loader;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 16 to 22: each animal drawn by the renderer the client registered, with the model and the
 * textures its age and skin call for.
 */
public class RenderTest {
    /**
     * One manager serves every test; draw returns its boundTextures list right after a render, and
     * the asserts compare that list with exactly the expected textures, in order.
     */
    private static final RenderManager MANAGER = Minecraft.func_71410_x().getRenderManager();
    /**
     * Shared client world at temperature 0.8; animals built on it are drawn directly and never
     * spawned, so every skin here is set by hand through skin.
     */
    private static final World CLIENT = new WorldClient(new Biome(0.8F));

    @BeforeClass
    public static void start() throws Exception {
        Host.start();
    }

    @Test
    public void cowsByAgeAndSkin() {
        assertDrawn(Host.baby(new EntityCow(CLIENT)), ModelCalf.class, "babyanimals:textures/entity/cow/calf.png");
        // Skin 1 on a calf keeps ModelCalf and swaps only the texture; on an adult, two lines
        // down, skins 1 and 2 also swap the model.
        assertDrawn(skin(Host.baby(new EntityCow(CLIENT)), 1), ModelCalf.class,
                "babyanimals:textures/entity/cow/cold_cow_baby.png");
        assertDrawn(skin(new EntityCow(CLIENT), 1), ModelColdCow.class, "babyanimals:textures/entity/cow/cold_cow.png");
        assertDrawn(skin(new EntityCow(CLIENT), 2), ModelWarmCow.class, "babyanimals:textures/entity/cow/warm_cow.png");
        assertDrawn(new EntityCow(CLIENT), ModelCow.class, "minecraft:textures/entity/cow/cow.png");
    }

    @Test
    public void pigsByAgeAndSkin() {
        assertDrawn(Host.baby(new EntityPig(CLIENT)), ModelPiglet.class, "babyanimals:textures/entity/piglet.png");
        assertDrawn(skin(Host.baby(new EntityPig(CLIENT)), 2), ModelPiglet.class,
                "babyanimals:textures/entity/pig_warm_baby.png");
        assertDrawn(skin(new EntityPig(CLIENT), 2), ModelWarmPig.class, "babyanimals:textures/entity/pig/warm_pig.png");
    }

    @Test
    public void chicksAndSyncedChickenSkins() throws Exception {
        assertDrawn(Host.baby(new EntityChicken(CLIENT)), ModelChick.class, "babyanimals:textures/entity/chicken/chick.png");
        assertDrawn(skin(Host.baby(new EntityChicken(CLIENT)), 1), ModelChick.class,
                "babyanimals:textures/entity/chicken/cold_chick.png");

        // This chicken's skin is not set by hand: it is spawned on a server world of temperature
        // 0.0, and after one tick its client copy is expected to draw the vanilla chicken model
        // with the cold texture.
        World cold = Host.join(0.0F);
        EntityChicken chicken = Host.spawnTracked(cold, new EntityChicken(cold), 0.0D);
        Host.tick(cold);
        assertDrawn(Host.clientCopy(chicken), ModelChicken.class,
                "babyanimals:textures/entity/chicken/cold_chicken.png");
    }

    @Test
    public void shearedSheepGetAnUndercoat() {
        EntitySheep sheep = new EntitySheep(CLIENT);
        sheep.func_175512_b(EnumDyeColor.RED);
        // After the RED call only the base sheep texture is bound; func_70893_e(true) then adds
        // the undercoat after it, and func_82142_c(true) drops it again.
        assertEquals(textures("minecraft:textures/entity/sheep/sheep.png"), draw(sheep));
        sheep.func_70893_e(true);
        assertEquals(textures("minecraft:textures/entity/sheep/sheep.png",
                "babyanimals:textures/entity/sheep/sheep_wool_undercoat.png"), draw(sheep));
        sheep.func_82142_c(true);
        assertEquals(textures("minecraft:textures/entity/sheep/sheep.png"), draw(sheep));
    }

    @Test
    public void tamedDogsAreDrawnAsPuppiesWithTheirCollar() {
        EntityDog dog = new EntityDog(CLIENT);
        // EntityDog counts any collarColour of 0 or more as a coloured collar; the tame texture is
        // bound before the collar one.
        dog.func_70903_f(true);
        dog.collarColour = 0x3366CC;
        assertDrawn(dog, ModelPuppyDog.class, "babyanimals:textures/entity/wolf/puppy_tame.png",
                "babyanimals:textures/entity/wolf/puppy_collar.png");
    }

    @Test
    public void puppyCollarsByTheDogsCollarState() {
        EntityDog dog = new EntityDog(CLIENT);
        assertEquals(textures("babyanimals:textures/entity/wolf/puppy.png"), draw(dog));
        dog.func_70903_f(true);
        dog.collarColour = 0x3366CC;
        dog.radarCollar = true;
        dog.fancyCollar = 1;
        // A fancy collar replaces the coloured one; the radio collar is drawn as well.
        assertEquals(textures("babyanimals:textures/entity/wolf/puppy_tame.png",
                "babyanimals:textures/entity/wolf/puppy_radio_collar.png",
                "babyanimals:textures/entity/wolf/puppy_collar_spotted.png"), draw(dog));
        dog.radarCollar = false;
        // Index 1 mapped to puppy_collar_spotted above; index 7 takes the doggytalents namespace
        // texture fancy_7 instead, and with radarCollar false no radio collar is bound.
        dog.fancyCollar = 7;
        assertEquals(textures("babyanimals:textures/entity/wolf/puppy_tame.png",
                "doggytalents:textures/entity/dog/collar/fancy_7.png"), draw(dog));

        // Without doggytalents in LOADED_MODS the fancy collar texture is dropped entirely; the
        // finally restores the entry even if the assert fails, so later tests still see the mod.
        Loader.LOADED_MODS.remove("doggytalents");
        try {
            assertEquals(textures("babyanimals:textures/entity/wolf/puppy_tame.png"), draw(dog));
        } finally {
            Loader.LOADED_MODS.add("doggytalents");
        }
        assertSame(RenderPuppyDog.class, MANAGER.getEntityRenderObject(dog).getClass());
    }

    @Test
    public void rabbitsByAgeWithTheirHop() throws Exception {
        EntityRabbit adult = new EntityRabbit(CLIENT);
        assertDrawn(adult, ModelRabbitAdult.class, "babyanimals:textures/entity/rabbit/rabbit.png");
        EntityRabbit bunny = Host.baby(new EntityRabbit(CLIENT));
        assertDrawn(bunny, ModelBunny.class, "babyanimals:textures/entity/rabbit/bunny.png");

        // The same model instance is read before and after the hop, so the later comparison sees
        // what the draws wrote into it.
        ModelBase model = ((RenderLivingBase<?>) MANAGER.getEntityRenderObject(bunny)).func_177087_b();
        float resting = part(model, "body").field_78795_f;
        // One update after the jump, a draw, then four more updates before the second draw; by
        // then the body's field_78795_f must differ from its resting value by more than 0.0001.
        bunny.func_70664_aZ();
        bunny.onUpdate();
        draw(bunny);
        for (int tick = 0; tick < 4; tick++) bunny.onUpdate();
        draw(bunny);
        assertNotEquals(resting, part(model, "body").field_78795_f, 0.0001F);
    }

    @Test
    public void rabbitHopsAndIdlesStartFromTheRestPose() throws Exception {
        for (ModelBase model : new ModelBase[] {new ModelBunny(), new ModelRabbitAdult()}) {
            EntityRabbit rabbit = new EntityRabbit(CLIENT);
            Host.setRandom(rabbit, Host.zeroDraws());
            pose(model, rabbit, rabbit.field_70173_aa, 0.0F);
            // Rest pose taken at the rabbit's current age with head pitch 0, before any idle or
            // hop.
            float[] rest = pitchesAndHindYaw(model);
            // The idle is due 300 ticks on; it begins on that frame and is drawn from the next.
            rabbit.field_70173_aa += 300;
            pose(model, rabbit, rabbit.field_70173_aa, 0.0F);
            pose(model, rabbit, rabbit.field_70173_aa, 0.0F);
            assertArrayEquals(rest, pitchesAndHindYaw(model), 0.001F);
            // A hop started right after the idle must also begin at rest, checked after one update
            // with a 0.05 tolerance instead of 0.001.
            rabbit.func_70664_aZ();
            rabbit.onUpdate();
            pose(model, rabbit, rabbit.field_70173_aa, 0.0F);
            assertArrayEquals(rest, pitchesAndHindYaw(model), 0.05F);
        }
    }

    @Test
    public void aRabbitsResetStartsFromItsOwnPoseWhateverWasDrawnBetween() throws Exception {
        for (ModelBase model : new ModelBase[] {new ModelBunny(), new ModelRabbitAdult()}) {
            // Both runs use the same model instance; in the second, another rabbit is posed on it
            // at start + 7, and the four values must still match within 0.0001.
            float[] alone = resetAfterAHop(model, false);
            assertArrayEquals(alone, resetAfterAHop(model, true), 0.0001F);
            // The reset's first frame drawn twice: the head pitch is added once, not once a frame.
            assertEquals(alone[1], alone[2], 0.0001F);
        }
    }

    /** Body and head pitch at the reset's first frame, its head pitch again, and body pitch half way. */
    private static float[] resetAfterAHop(ModelBase model, boolean anotherRabbitBetween) throws Exception {
        EntityRabbit rabbit = new EntityRabbit(CLIENT);
        rabbit.func_70664_aZ();
        rabbit.onUpdate();
        // Later poses are offsets from this age: 7 within the hop, 20 at the reset's first frame,
        // and 30 half way through it.
        int start = rabbit.field_70173_aa;
        // Head pitch 10 on every pose of this rabbit; if it were added once per frame, headAgain
        // would differ from head.
        pose(model, rabbit, start, 10.0F);
        pose(model, rabbit, start + 7, 10.0F);
        // The other rabbit is posed at the same age with head pitch 0, overwriting the model's
        // parts just before the reset frame.
        if (anotherRabbitBetween) pose(model, new EntityRabbit(CLIENT), start + 7, 0.0F);
        // The jump is still held a second after it began, past the 0.75 s hop.
        pose(model, rabbit, start + 20, 10.0F);
        float body = part(model, "body").field_78795_f;
        float head = part(model, "head").field_78795_f;
        pose(model, rabbit, start + 20, 10.0F);
        float headAgain = part(model, "head").field_78795_f;
        pose(model, rabbit, start + 30, 10.0F);
        return new float[] {body, head, headAgain, part(model, "body").field_78795_f};
    }

    private static void pose(ModelBase model, EntityRabbit rabbit, float ageInTicks, float headPitch) {
        // Only the age and head pitch vary; the other angle arguments are 0 and the scale is
        // 0.0625, that is 1/16.
        model.func_78087_a(0.0F, 0.0F, ageInTicks, 0.0F, headPitch, 0.0625F, rabbit);
    }

    private static float[] pitchesAndHindYaw(ModelBase model) throws Exception {
        // Four values in a fixed order, the three field_78795_f values and then rightHindLeg's
        // field_78796_g; assertArrayEquals compares them by position.
        return new float[] {part(model, "body").field_78795_f, part(model, "head").field_78795_f,
                part(model, "tail").field_78795_f, part(model, "rightHindLeg").field_78796_g};
    }

    private static ModelRenderer part(ModelBase model, String name) throws Exception {
        // getDeclaredField sees only fields declared on the model's own class, not inherited ones,
        // so ModelBunny and ModelRabbitAdult must each declare these names; a missing one throws
        // NoSuchFieldException.
        Field part = model.getClass().getDeclaredField(name);
        part.setAccessible(true);
        return (ModelRenderer) part.get(model);
    }

    @Test
    public void kittensAreBabyOcelots() {
        assertDrawn(Host.baby(new EntityOcelot(CLIENT)), ModelKitten.class, "babyanimals:textures/entity/cat/kitten.png");
        assertDrawn(new EntityOcelot(CLIENT), ModelOcelot.class, "minecraft:textures/entity/cat/ocelot.png");
    }

    private static void assertDrawn(Entity entity, Class<? extends ModelBase> model, String... textures) {
        // Textures first, compared as ordered lists, then the exact class of the model held by the
        // renderer registered for this entity.
        assertEquals(textures(textures), draw(entity));
        assertSame(model, ((RenderLivingBase<?>) MANAGER.getEntityRenderObject(entity)).func_177087_b().getClass());
    }

    private static List<ResourceLocation> draw(Entity entity) {
        MANAGER.renderEntity(entity, 0.0F);
        return MANAGER.boundTextures;
    }

    private static List<ResourceLocation> textures(String... locations) {
        ResourceLocation[] expected = new ResourceLocation[locations.length];
        for (int i = 0; i < locations.length; i++) expected[i] = new ResourceLocation(locations[i]);
        // Arrays.asList gives a fixed-size list backed by the array; List equality with the drawn
        // list is element by element, in order.
        return Arrays.asList(expected);
    }

    private static <T extends Entity> T skin(T animal, int skin) {
        // Writes the skin number under baby_skin_type into the entity's data compound and hands
        // the same entity back, so calls can nest inside assertDrawn.
        animal.getEntityData().func_74768_a("baby_skin_type", skin);
        return animal;
    }
}
