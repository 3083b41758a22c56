// Stand-in for FML's Optional: marks a method that needs another mod.
package net.minecraftforge.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Optional {
    /**
     * Nothing strips such a method here when the mod is absent, unlike FML.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface Method {
        String modid();
    }
}
