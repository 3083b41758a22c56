// Stand-in for Minecraft's DamageSource: what hurt an entity.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    public final String damageType;
    public final Entity source;

    public DamageSource(String damageType, Entity source) {
        this.damageType = damageType;
        this.source = source;
    }

    /**
     * Keeps one entity and no projectile flag, unlike the game.
     */
    public static DamageSource func_76356_a(Entity source, Entity indirectEntity) {
        return new DamageSource("thrown", indirectEntity == null ? source : indirectEntity);
    }
}
