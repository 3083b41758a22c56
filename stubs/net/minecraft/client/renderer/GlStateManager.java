// Stand-in for Minecraft's GlStateManager: there is no GL here, so every call does nothing.
package net.minecraft.client.renderer;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA
    }

    public static void func_179124_c(float red, float green, float blue) {
    }

    public static void func_179131_c(float red, float green, float blue, float alpha) {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_187401_a(SourceFactor srcFactor, DestFactor dstFactor) {
    }
}
