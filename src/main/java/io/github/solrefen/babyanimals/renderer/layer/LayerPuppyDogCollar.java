/*
 * Draws collar overlays on a puppy model for doggytalents dogs, reaching that mod's classes only
 * through reflection. Each render call checks the mod is loaded and the entity is a tamed, visible
 * EntityDog. It then redraws the wrapped renderer's model once per collar: the radio collar first,
 * then either one fancy collar or a tinted plain collar. Any reflection failure ends the pass
 * silently, so a missing or changed method means no collar is drawn.
 */
package io.github.solrefen.babyanimals.renderer.layer;

import java.lang.reflect.Method;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.entity.RenderLivingBase;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Optional;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Puppy-size collar overlay for Doggy Talents.
 * No-op when DT is not installed.
 */
@SideOnly(Side.CLIENT)
public class LayerPuppyDogCollar implements LayerRenderer<EntityLivingBase>
{
    /**
     * Plain collar texture, drawn with the dog's collar colour applied as a tint.
     */
    public static final ResourceLocation PUPPY_COLLAR_TEXTURES =
        new ResourceLocation("babyanimals", "textures/entity/wolf/puppy_collar.png");

    /**
     * Indexed directly by the dog's fancy collar index for values 0 to 2; entry 0 is also the
     * fallback when another index cannot be resolved.
     */
    public static final ResourceLocation[] PUPPY_FANCY_COLLAR_TEXTURES =
    {
        new ResourceLocation("babyanimals", "textures/entity/wolf/puppy_collar_creative.png"),
        new ResourceLocation("babyanimals", "textures/entity/wolf/puppy_collar_spotted.png"),
        new ResourceLocation("babyanimals", "textures/entity/wolf/puppy_collar_multicoloured.png")
    };

    public static final ResourceLocation PUPPY_RADIO_COLLAR_TEXTURES =
        new ResourceLocation("babyanimals", "textures/entity/wolf/puppy_radio_collar.png");

    /**
     * Renderer this layer is attached to; its model is redrawn once per collar, with the pose
     * arguments the entity was rendered with.
     */
    private final RenderLivingBase<?> puppyRenderer;

    public LayerPuppyDogCollar(RenderLivingBase<?> puppyRenderer)
    {
        this.puppyRenderer = puppyRenderer;
    }

    @Override
    public void func_177141_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount,
                               float partialTicks, float ageInTicks, float netHeadYaw,
                               float headPitch, float scale)
    {
        // Checked first so the call below never reaches renderDogCollar, which is marked to exist
        // only alongside doggytalents.
        if (!Loader.isModLoaded("doggytalents")) return;
        renderDogCollar(entity, limbSwing, limbSwingAmount, partialTicks,
                        ageInTicks, netHeadYaw, headPitch, scale);
    }

    @Optional.Method(modid = "doggytalents")
    private void renderDogCollar(EntityLivingBase entity, float limbSwing, float limbSwingAmount,
                                  float partialTicks, float ageInTicks, float netHeadYaw,
                                  float headPitch, float scale)
    {
        try
        {
            Class<?> dogClass = Class.forName("doggytalents.entity.EntityDog");
            if (!dogClass.isInstance(entity))
                return;

            Object dog = dogClass.cast(entity);

            Method isTamed    = dogClass.getMethod("isTamed");
            Method isInvisible = dogClass.getMethod("isInvisible");
            // Untamed or invisible dogs get no collar; if these methods return anything other than
            // a Boolean, the cast throws into the outer catch.
            if (!(Boolean) isTamed.invoke(dog) || (Boolean) isInvisible.invoke(dog))
                return;

            // All five lookups happen before any drawing, so if one is missing the method exits
            // before even the radio collar is drawn.
            Method hasRadarCollar    = dogClass.getMethod("hasRadarCollar");
            Method hasFancyCollar    = dogClass.getMethod("hasFancyCollar");
            Method hasCollarColoured = dogClass.getMethod("hasCollarColoured");
            Method getFancyCollarIdx = dogClass.getMethod("getFancyCollarIndex");
            Method getCollarData     = dogClass.getMethod("getCollarData");

            // Radio collar
            if ((Boolean) hasRadarCollar.invoke(dog))
            {
                // The radio branch does not return, so a fancy or coloured collar is drawn over it
                // in the same pass; the colour is reset to opaque white first so an earlier tint
                // does not stain it.
                puppyRenderer.func_110776_a(PUPPY_RADIO_COLLAR_TEXTURES);
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                puppyRenderer.func_177087_b().func_78088_a(
                    entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
            }

            // Fancy collar
            if ((Boolean) hasFancyCollar.invoke(dog))
            {
                int index = (Integer) getFancyCollarIdx.invoke(dog);
                ResourceLocation texture = null;

                // Indices 0, 1 and 2 use the bundled puppy textures; an index such as 5 falls
                // through to the mod's own lookup instead.
                if (index >= 0 && index < PUPPY_FANCY_COLLAR_TEXTURES.length)
                {
                    texture = PUPPY_FANCY_COLLAR_TEXTURES[index];
                }
                else
                {
                    try
                    {
                        Class<?> resourceLib = Class.forName("doggytalents.lib.ResourceLib");
                        Method getFancyCollar = resourceLib.getMethod("getFancyCollar", int.class);
                        // The lookup is static, so invoke gets null as its target; a null result
                        // is handled by the check below, which then draws nothing.
                        texture = (ResourceLocation) getFancyCollar.invoke(null, index);
                    }
                    catch (Exception e)
                    {
                        // If the lookup class or method is missing or throws, the first bundled
                        // fancy texture is used.
                        texture = PUPPY_FANCY_COLLAR_TEXTURES[0];
                    }
                }

                if (texture != null)
                {
                    puppyRenderer.func_110776_a(texture);
                    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                    puppyRenderer.func_177087_b().func_78088_a(
                        entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
                }
                // Returning here means a dog with a fancy collar never also gets the coloured
                // collar.
                return;
            }

            // Coloured collar
            if ((Boolean) hasCollarColoured.invoke(dog))
            {
                puppyRenderer.func_110776_a(PUPPY_COLLAR_TEXTURES);
                int color = (Integer) getCollarData.invoke(dog);
                // Unpacks a 0xRRGGBB int into 0..1 channels; for example 0xFF8000 gives r 1.0, g
                // 128/255 ≈ 0.502, b 0.0, and bits above the low 24 are ignored.
                float r = ((color >> 16) & 0xFF) / 255.0F;
                float g = ((color >> 8)  & 0xFF) / 255.0F;
                float b = ((color)       & 0xFF) / 255.0F;

                // Source-alpha blending lets the texture's transparent pixels show the model
                // beneath while the tint colours the rest.
                GlStateManager.func_179147_l();
                GlStateManager.func_187401_a(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                GlStateManager.func_179124_c(r, g, b);

                puppyRenderer.func_177087_b().func_78088_a(
                    entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);

                // Blending is switched off and the colour reset to white so later rendering is not
                // tinted by this collar.
                GlStateManager.func_179084_k();
                GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
            }
        }
        catch (Exception e) { /* DT not installed or reflection failed */ }
    }

    @Override
    public boolean func_177142_b()
    {
        return true;
    }
}
