/*
 * Renders an entity as a flat sprite of BabyAnimalsMod.BROWN_EGG through RenderSnowball, using the
 * client's item renderer from the Minecraft instance.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.BabyAnimalsMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderSnowball;
import net.minecraft.entity.Entity;

public class RenderBrownEgg extends RenderSnowball<Entity> {

    public RenderBrownEgg(RenderManager renderManagerIn) {
        super(renderManagerIn, BabyAnimalsMod.BROWN_EGG, Minecraft.func_71410_x().func_175599_af());
    }
}
