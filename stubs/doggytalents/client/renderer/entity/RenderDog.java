// Stand-in for Doggy Talents' RenderDog: draws its dog model with the collar layer; its own methods take EntityDog.
package doggytalents.client.renderer.entity;

import doggytalents.client.renderer.entity.layer.LayerDogCollar;
import doggytalents.entity.EntityDog;

import net.minecraft.client.model.ModelQuadruped;
import net.minecraft.client.renderer.entity.RenderLiving;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class RenderDog extends RenderLiving<EntityDog> {
    private static final ResourceLocation DOG = new ResourceLocation("doggytalents", "textures/entity/dog/classic.png");

    public RenderDog(RenderManager renderManager) {
        super(renderManager, new ModelQuadruped(8, 0.0F), 0.5F);
        this.func_177094_a(new LayerDogCollar(this));
    }

    protected ResourceLocation getEntityTexture(EntityDog dog) {
        return DOG;
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return getEntityTexture((EntityDog) entity);
    }

    public void doRender(EntityDog dog, double x, double y, double z, float entityYaw, float partialTicks) {
        super.func_76986_a(dog, x, y, z, entityYaw, partialTicks);
    }

    public void renderName(EntityDog dog, double x, double y, double z) {
        super.func_177067_a(dog, x, y, z);
    }

    protected void preRenderCallback(EntityDog dog, float partialTickTime) {
        super.func_77041_b(dog, partialTickTime);
    }

    protected float handleRotationFloat(EntityDog dog, float partialTicks) {
        return super.func_77044_a(dog, partialTicks);
    }

    protected void renderLivingAt(EntityDog dog, double x, double y, double z) {
        super.func_77039_a(dog, x, y, z);
    }
}
