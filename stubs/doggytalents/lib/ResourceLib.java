// Stand-in for Doggy Talents' ResourceLib: the textures of its fancy collars.
package doggytalents.lib;

import net.minecraft.util.ResourceLocation;

public class ResourceLib {
    public static ResourceLocation getFancyCollar(int index) {
        return new ResourceLocation("doggytalents", "textures/entity/dog/collar/fancy_" + index + ".png");
    }
}
