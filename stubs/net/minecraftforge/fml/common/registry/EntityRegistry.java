// Stand-in for FML's EntityRegistry: the mods' entity types by registry name.
package net.minecraftforge.fml.common.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry {
    public static final Map<ResourceLocation, Class<? extends Entity>> ENTITIES = new LinkedHashMap<>();

    /**
     * Only the name and class are kept; FML also uses the id, tracking and velocity arguments.
     */
    public static void registerModEntity(ResourceLocation registryName, Class<? extends Entity> entityClass,
            String entityName, int id, Object mod, int trackingRange, int updateFrequency,
            boolean sendsVelocityUpdates) {
        if (ENTITIES.put(registryName, entityClass) != null)
            throw new IllegalArgumentException("Duplicate entity " + registryName);
    }
}
