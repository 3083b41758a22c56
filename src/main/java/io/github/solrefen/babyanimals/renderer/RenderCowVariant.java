/*
 * Picks a texture and model for each cow from a per-entity skin type, falling back to the plain
 * cow for any unrecognised type. The skin type comes first from a static cache keyed by
 * func_145782_y, and otherwise from the integer "baby_skin_type" in the entity's data, which is
 * cached once it is nonzero. Every render overload casts to EntityCow and goes through doRender,
 * which swaps the inherited model field before handing off to the superclass render. func_110775_a
 * makes the matching texture choice. A second static map keyed by UUID holds pending skin types,
 * which are set, read and cleared only through their own methods.
 */
package io.github.solrefen.babyanimals.renderer;

import io.github.solrefen.babyanimals.model.ModelCalf;
import io.github.solrefen.babyanimals.model.ModelColdCow;
import io.github.solrefen.babyanimals.model.ModelWarmCow;
import io.github.solrefen.babyanimals.util.SkinHelper;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.model.ModelCow;
import net.minecraft.client.renderer.entity.RenderCow;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.passive.EntityCow;
import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RenderCowVariant extends RenderCow {
    private static final Logger LOGGER = LogManager.getLogger(RenderCowVariant.class);
    
    // ========== 紋理路徑 ==========

    public static final ResourceLocation COW_TEXTURES = 
            new ResourceLocation("textures/entity/cow/cow.png");
    
    /**
     * These use the babyanimals namespace; COW_TEXTURES above gives none, so it resolves under the
     * default minecraft namespace.
     */
    public static final ResourceLocation COW_WARM_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/cow/warm_cow.png");
    
    public static final ResourceLocation COW_COLD_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/cow/cold_cow.png");

    public static final ResourceLocation CALF_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/cow/calf.png");
    
    public static final ResourceLocation CALF_COLD_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/cow/cold_cow_baby.png");
    
    public static final ResourceLocation CALF_WARM_TEXTURES = 
            new ResourceLocation("babyanimals", "textures/entity/cow/warm_cow_baby.png");
    
    // ========== 皮膚緩存 ==========
    private static final Map<Integer, Integer> SKIN_CACHE = new ConcurrentHashMap<>();
    /**
     * Separate from SKIN_CACHE and keyed by UUID; rendering never reads it, only the three
     * pending-skin methods below.
     */
    private static final Map<UUID, Integer> PENDING_SKINS = new ConcurrentHashMap<>();
    
    // ========== 模型實例 ==========

    private final ModelWarmCow warmModel;
    private final ModelColdCow coldModel;
    private final ModelCalf calfModel;
    private final ModelCow normalModel;
    
    public RenderCowVariant(RenderManager renderManager) {
        super(renderManager);
        
        this.warmModel = new ModelWarmCow();
        this.coldModel = new ModelColdCow();
        this.calfModel = new ModelCalf();
        this.normalModel = new ModelCow();

        // Starts on the plain model; doRender reassigns this inherited field before every render.
        this.field_77045_g = normalModel;

        LOGGER.info("RenderCowVariant \u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\ufffd");
    }
    
    // ========== 皮膚管理 ==========
    
    public static void setSkin(EntityCow cow, int skinType) {
        SKIN_CACHE.put(cow.func_145782_y(), skinType);
    }
    
    public static int getSkin(EntityCow cow) {
        Integer skin = SKIN_CACHE.get(cow.func_145782_y());
        return skin != null ? skin : 0;
    }
    
    public static boolean hasSkin(EntityCow cow) {
        // Tells a stored 0 apart from no entry, so getSkinType stops consulting entity data once
        // setSkin has stored any value, 0 included.
        return SKIN_CACHE.containsKey(cow.func_145782_y());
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
    protected ResourceLocation func_110775_a(EntityCow cowEntity) {
        int skinType = getSkinType(cowEntity);
        boolean isBaby = cowEntity.func_70631_g_();

        // Babies pick from the calf set, so a cold baby gets CALF_COLD_TEXTURES, and any type
        // other than COLD or WARM falls to the default case.
        if (isBaby) {
            switch (skinType) {
                case SkinHelper.COLD:
                    return CALF_COLD_TEXTURES;
                case SkinHelper.WARM:
                    return CALF_WARM_TEXTURES;
                default:
                    return CALF_TEXTURES;
            }
        }

        switch (skinType) {
            case SkinHelper.COLD:
                return COW_COLD_TEXTURES;
            case SkinHelper.WARM:
                return COW_WARM_TEXTURES;
            default:
                return COW_TEXTURES;
        }
    }
    
    public void doRender(EntityCow cowEntity, double x, double y, double z, float entityYaw, float partialTicks) {
        int skinType = getSkinType(cowEntity);
        boolean isBaby = cowEntity.func_70631_g_();

        // Age wins over skin: every baby uses calfModel whatever its type, so calf variants differ
        // only in texture.
        if (isBaby) {
            this.field_77045_g = calfModel;
        } else if (skinType == SkinHelper.COLD) {
            this.field_77045_g = coldModel;
        } else if (skinType == SkinHelper.WARM) {
            this.field_77045_g = warmModel;
        } else {
            this.field_77045_g = normalModel;
        }
        
        // Must follow the model swap, since the superclass draws with whatever model the field
        // holds; a super call is not dispatched back to the overloads below.
        super.func_76986_a(cowEntity, x, y, z, entityYaw, partialTicks);
    }
    
    private int getSkinType(EntityCow cow) {
        if (hasSkin(cow)) {
            return getSkin(cow);
        }

        int nbtSkin = cow.getEntityData().func_74762_e("baby_skin_type");
        // Zero is not cached, so a cow without the tag has its entity data read again on each
        // call.
        if (nbtSkin != 0) {
            SKIN_CACHE.put(cow.func_145782_y(), nbtSkin);
            return nbtSkin;
        }

        return 0;
    }

    // 所有渲染入口都轉到 doRender，以便切換模型
    @Override
    public void func_76986_a(EntityLiving living, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityCow) living, x, y, z, entityYaw, partialTicks);
    }

    @Override
    public void func_76986_a(EntityLivingBase base, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityCow) base, x, y, z, entityYaw, partialTicks);
    }

    /**
     * Casts to EntityCow, so a non-cow entity passed here throws ClassCastException.
     */
    public void func_76986_a(Entity entity, double x, double y, double z, float entityYaw, float partialTicks) {
        doRender((EntityCow) entity, x, y, z, entityYaw, partialTicks);
    }
}
