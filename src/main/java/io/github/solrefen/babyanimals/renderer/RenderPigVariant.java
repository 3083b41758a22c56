/*
 * Chooses a texture and model for each pig from a per-entity skin type, using the plain pig for
 * any type other than COLD or WARM. The type is read from a static cache keyed by func_145782_y,
 * or failing that from the integer "baby_skin_type" in the entity's data, which is then cached if
 * nonzero. All render overloads cast to EntityPig and funnel into doRender, which sets the
 * inherited model field before calling the superclass render. func_110775_a mirrors that choice
 * for textures. A separate UUID-keyed map stores pending skin types through its own set, get and
 * remove methods.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.model.ModelColdPig;
import io.github.solrefen.babyanimals.model.ModelPiglet;
import io.github.solrefen.babyanimals.model.ModelWarmPig;
import io.github.solrefen.babyanimals.util.SkinHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.ModelPig;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderPig;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityPig;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RenderPigVariant extends RenderPig {
    private static final Logger LOGGER = 
            LogManager.getLogger(RenderPigVariant.class);
    
    // ========== 紋理定義 ==========
    
    public static final ResourceLocation PIG_TEXTURES = 
            new ResourceLocation("textures/entity/pig/pig.png");
    
    /**
     * Adult variants live in the babyanimals namespace; PIG_TEXTURES above has none, so it
     * resolves under the default minecraft namespace.
     */
    public static final ResourceLocation PIG_COLD_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/pig/cold_pig.png");
    
    public static final ResourceLocation PIG_WARM_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/pig/warm_pig.png");
    
    /**
     * The piglet files sit directly under textures/entity rather than in the pig folder used by
     * the adult variants.
     */
    public static final ResourceLocation PIGLET_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/piglet.png");
    
    public static final ResourceLocation PIGLET_COLD_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/pig_cold_baby.png");
    
    public static final ResourceLocation PIGLET_WARM_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/pig_warm_baby.png");
    
    // ========== 皮膚緩存 ==========
    
    private static final Map<Integer, Integer> SKIN_CACHE = new ConcurrentHashMap<>();
    
    /**
     * Independent of SKIN_CACHE and keyed by UUID; rendering never reads it, only the three
     * pending-skin methods below.
     */
    private static final Map<UUID, Integer> PENDING_SKINS = new ConcurrentHashMap<>();
    
    // ========== 模型實例 ==========
    
    private final ModelPiglet pigletModel;
    private final ModelPig normalModel;
    private final ModelColdPig coldModel;
    private final ModelWarmPig warmModel;
    
    public RenderPigVariant(RenderManager renderManager) {
        super(renderManager);
        
        this.pigletModel = new ModelPiglet();
        this.normalModel = new ModelPig();
        this.coldModel = new ModelColdPig();
        this.warmModel = new ModelWarmPig();

        // Plain model until the first render; doRender overwrites this inherited field every time.
        this.field_77045_g = normalModel;

        LOGGER.info("RenderPigVariant \u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\ufffd");
    }
    
    // ========== 皮膚管理 ==========
    
    public static void setSkin(EntityPig pig, int skinType) {
        SKIN_CACHE.put(pig.func_145782_y(), skinType);
    }
    
    public static int getSkin(EntityPig pig) {
        Integer skin = SKIN_CACHE.get(pig.func_145782_y());
        return skin != null ? skin : 0;
    }
    
    public static boolean hasSkin(EntityPig pig) {
        // Distinguishes a stored 0 from a missing entry, so after setSkin stores any value, 0
        // included, getSkinType no longer reads entity data.
        return SKIN_CACHE.containsKey(pig.func_145782_y());
    }
    
    public static void cacheSkin(UUID uuid, int skinType) {
        PENDING_SKINS.put(uuid, skinType);
    }
    
    public static int getPendingSkin(UUID uuid) {
        Integer skin = PENDING_SKINS.get(uuid);
        return skin != null ? skin : 0;
    }
    
    public static void removePendingSkin(UUID uuid) {
        PENDING_SKINS.remove(uuid);
    }
    
    // ========== 渲染控制 ==========
    
    @Override
    protected ResourceLocation func_110775_a(EntityPig pigEntity) {
        int skinType = getSkinType(pigEntity);
        boolean isBaby = pigEntity.func_70631_g_();
        
        // A warm baby, for example, returns PIGLET_WARM_TEXTURES; any type other than COLD or WARM
        // takes the default piglet texture.
        if (isBaby) {
            switch (skinType) {
                case SkinHelper.COLD:  return PIGLET_COLD_TEXTURES;
                case SkinHelper.WARM:  return PIGLET_WARM_TEXTURES;
                default: return PIGLET_TEXTURES;
            }
        } else {
            switch (skinType) {
                case SkinHelper.COLD:  return PIG_COLD_TEXTURES;
                case SkinHelper.WARM:  return PIG_WARM_TEXTURES;
                default: return PIG_TEXTURES;
            }
        }
    }
    
    public void doRender(EntityPig pigEntity, double x, double y, double z, 
                         float entityYaw, float partialTicks) {
        
        int skinType = getSkinType(pigEntity);
        boolean isBaby = pigEntity.func_70631_g_();
        
        // Age is checked first: every baby uses pigletModel regardless of type, so piglet variants
        // differ only by texture.
        if (isBaby) {
            this.field_77045_g = pigletModel;
        } else if (skinType == SkinHelper.COLD) {
            this.field_77045_g = coldModel;
        } else if (skinType == SkinHelper.WARM) {
            this.field_77045_g = warmModel;
        } else {
            this.field_77045_g = normalModel;
        }
        
        // Has to come after the model is set, since the superclass draws with the field's current
        // model; a super call is not dispatched back to the overloads below.
        super.func_76986_a(pigEntity, x, y, z, entityYaw, partialTicks);
    }
    
    private int getSkinType(EntityPig pig) {
        if (hasSkin(pig)) {
            return getSkin(pig);
        }

        int nbtSkin = pig.getEntityData().func_74762_e("baby_skin_type");
        // Zero is never cached, so a pig without the tag has its entity data read again each call.
        if (nbtSkin != 0) {
            SKIN_CACHE.put(pig.func_145782_y(), nbtSkin);
            return nbtSkin;
        }

        return 0;
    }

    // 所有渲染入口都轉到 doRender，以便切換模型
    @Override
    public void func_76986_a(EntityLiving living, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityPig) living, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void func_76986_a(EntityLivingBase base, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityPig) base, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Casts to EntityPig, so any other entity type here throws ClassCastException.
     */
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityPig) entity, x, y, z, entityYaw, partialTicks);
    }
}
