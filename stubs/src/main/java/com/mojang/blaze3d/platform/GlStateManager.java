// Stand-in for Mojang's GlStateManager (the game can't be had here): no GL context, so texture
// names are only counted and state calls do nothing.
package com.mojang.blaze3d.platform;

public final class GlStateManager {
    private static int lastTexture;

    private GlStateManager() {
    }

    public static synchronized int func_227622_J_() {
        return ++lastTexture;
    }

    public static void func_227760_t_(int texture) {
    }

    public static void func_227677_b_(int target, int name, int value) {
    }

    public static void func_227740_m_() {
    }

    public static void func_227737_l_() {
    }

    public static void func_227676_b_(int src, int dst) {
    }
}
