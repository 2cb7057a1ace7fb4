// Stand-in for Minecraft's AbstractGui (the game can't be had here): base of the game's screens
// and overlays. There is no renderer, so its texture blits draw nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public abstract class AbstractGui {
    public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public static void func_238466_a_(MatrixStack matrixStack, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                                      int textureWidth, int textureHeight) {
    }
}
