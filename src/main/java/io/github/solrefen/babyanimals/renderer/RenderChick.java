/*
 * Chicken renderer that picks a texture from a skin type and age, and a model from age. The skin
 * type is looked up in a cache keyed by func_145782_y(), and falls back to the "baby_skin_type"
 * value in the entity's data, which is cached once it is nonzero. Every func_76986_a overload
 * forwards to doRender, which sets the shared model field before the superclass draws; the
 * superclass then asks func_110775_a for the texture. A second map holds types by UUID and is
 * filled and read only through its static methods.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.model.ModelChick;
import io.github.solrefen.babyanimals.util.SkinHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.ModelChicken;
import net.minecraft.client.renderer.entity.RenderChicken;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Chicken counterpart of the pig renderer: skin type 1 is cold and 2 is warm, anything else is
 * plain. Chicks always use the chick model, with a texture chosen by type.
 */
public class RenderChick extends RenderChicken {
    private static final Logger LOGGER = 
            LogManager.getLogger(RenderChick.class);
    
    // ========== 紋理定義 ==========
    
    public static final ResourceLocation CHICKEN_TEXTURES = 
            new ResourceLocation("textures/entity/chicken.png");
    
    public static final ResourceLocation CHICKEN_COLD_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/chicken/cold_chicken.png");
    
    public static final ResourceLocation CHICKEN_WARM_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/chicken/warm_chicken.png");
    
    public static final ResourceLocation CHICK_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/chicken/chick.png");
    
    public static final ResourceLocation CHICK_COLD_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/chicken/cold_chick.png");
    
    public static final ResourceLocation CHICK_WARM_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/chicken/warm_chick.png");
    
    // ========== 皮膚緩存 ==========
    
    private static final Map<Integer, Integer> SKIN_CACHE = new ConcurrentHashMap<>();
    
    /**
     * UUID-keyed and separate from SKIN_CACHE, which uses func_145782_y() as its key.
     */
    private static final Map<UUID, Integer> PENDING_SKINS = new ConcurrentHashMap<>();
    
    // ========== 模型實例 ==========
    
    private final ModelChick chickModel;
    /**
     * The game's own chicken model, used for adults.
     */
    private final ModelChicken normalModel;
    
    public RenderChick(RenderManager renderManager) {
        super(renderManager);
        
        // One model of each kind per renderer, reused for every chicken it draws.
        this.chickModel = new ModelChick();
        this.normalModel = new ModelChicken();

        // Gives the field a model before the first doRender replaces it per chicken.
        this.field_77045_g = normalModel;

        // Logged once for each renderer created.
        LOGGER.info("RenderChick initialized");
    }
    
    // ========== 皮膚管理 ==========
    
    public static void setSkin(EntityChicken chicken, int skinType) {
        // Overwrites any earlier type for the same key. The value is not range-checked, and
        // func_110775_a treats anything other than COLD or WARM as plain.
        SKIN_CACHE.put(chicken.func_145782_y(), skinType);
    }
    
    public static int getSkin(EntityChicken chicken) {
        Integer skin = SKIN_CACHE.get(chicken.func_145782_y());
        // A chicken with no entry reads as 0, the plain skin.
        return skin != null ? skin : 0;
    }
    
    public static boolean hasSkin(EntityChicken chicken) {
        return SKIN_CACHE.containsKey(chicken.func_145782_y());
    }
    
    public static void cacheSkin(UUID uuid, int skinType) {
        // Replaces any earlier value for the same UUID.
        PENDING_SKINS.put(uuid, skinType);
    }
    
    public static int getPendingSkin(UUID uuid) {
        Integer skin = PENDING_SKINS.get(uuid);
        // Unknown UUIDs read as 0, as in getSkin.
        return skin != null ? skin : 0;
    }
    
    public static void removePendingSkin(UUID uuid) {
        PENDING_SKINS.remove(uuid);
    }
    
    // ========== 渲染控制 ==========
    
    @Override
    protected ResourceLocation func_110775_a(EntityChicken chickenEntity) {
        int skinType = getSkinType(chickenEntity);
        boolean isBaby = chickenEntity.func_70631_g_();
        
        if (isBaby) {
            // For example, a baby with WARM gets the warm chick texture, and any type other than
            // COLD or WARM gets the plain chick texture.
            switch (skinType) {
                case SkinHelper.COLD:  return CHICK_COLD_TEXTURES;
                case SkinHelper.WARM:  return CHICK_WARM_TEXTURES;
                default: return CHICK_TEXTURES;
            }
        } else {
            switch (skinType) {
                case SkinHelper.COLD:  return CHICKEN_COLD_TEXTURES;
                case SkinHelper.WARM:  return CHICKEN_WARM_TEXTURES;
                default: return CHICKEN_TEXTURES;
            }
        }
    }
    
    /**
     * The model field is shared by every chicken this instance draws, so it is chosen again for
     * each chicken before the superclass render.
     */
    public void doRender(EntityChicken chickenEntity, double x, double y, double z, 
                         float entityYaw, float partialTicks) {
        // Must happen before the superclass render, which draws with whatever model the field
        // holds.
        this.field_77045_g = chickenEntity.func_70631_g_() ? chickModel : normalModel;
        
        // Calls the superclass body directly, so the call does not come back through this class's
        // func_76986_a overrides.
        super.func_76986_a(chickenEntity, x, y, z, entityYaw, partialTicks);
    }
    
    /**
     * Reads the cache, then the entity data. A zero from the data is not cached and is re-read
     * each frame.
     */
    private int getSkinType(EntityChicken chicken) {
        if (hasSkin(chicken)) {
            return getSkin(chicken);
        }

        // For example, on a cache miss with a stored value of 1, the value 1 is cached and
        // returned, so later frames skip the entity data.
        int nbtSkin = chicken.getEntityData().func_74762_e("baby_skin_type");
        if (nbtSkin != 0) {
            SKIN_CACHE.put(chicken.func_145782_y(), nbtSkin);
            return nbtSkin;
        }

        return 0;
    }

    // 所有渲染入口都轉到 doRender，以便切換模型
    @Override
    public void func_76986_a(EntityLiving living, double x, double y, double z, float entityYaw, float partialTicks) {
        // Each overload casts to EntityChicken, so this renderer must be given only chickens;
        // anything else throws ClassCastException.
        doRender((EntityChicken) living, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void func_76986_a(EntityLivingBase base, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityChicken) base, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityChicken) entity, x, y, z, entityYaw, partialTicks);
    }
}
