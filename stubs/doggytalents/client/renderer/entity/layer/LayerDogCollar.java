// Stand-in for Doggy Talents' LayerDogCollar: the adult dog's coloured collar.
package doggytalents.client.renderer.entity.layer;

import doggytalents.client.renderer.entity.RenderDog;
import doggytalents.entity.EntityDog;

import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.util.ResourceLocation;

public class LayerDogCollar implements LayerRenderer<EntityDog> {
    private static final ResourceLocation COLLAR = new ResourceLocation("doggytalents", "textures/entity/dog/collar.png");
    private final RenderDog dogRenderer;

    public LayerDogCollar(RenderDog dogRenderer) {
        this.dogRenderer = dogRenderer;
    }

    @Override
    public void func_177141_a(EntityDog dog, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
        if (dog.isTamed() && dog.hasCollarColoured()) dogRenderer.func_110776_a(COLLAR);
    }

    @Override
    public boolean func_177142_b() {
        return true;
    }
}
