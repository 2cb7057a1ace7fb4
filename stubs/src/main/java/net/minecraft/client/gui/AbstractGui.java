// Stand-in for Minecraft's AbstractGui (the game can't be had here): base of the game's screens
// and overlays. There is no renderer, so its fills and texture blits draw
// nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.text.ITextComponent;

public abstract class AbstractGui {
    public static void func_238467_a_(MatrixStack matrixStack, int x1, int y1, int x2, int y2, int color) {
    }

    public static void func_238472_a_(MatrixStack matrixStack, FontRenderer font, ITextComponent text, int centerX, int y, int color) {
        font.func_243248_b(matrixStack, text, centerX - font.func_238414_a_(text) / 2.0F, y, color);
    }

    public void func_238474_b_(MatrixStack matrixStack, int x, int y, int u, int v, int width, int height) {
    }

    public static void func_238463_a_(MatrixStack matrixStack, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public static void func_238466_a_(MatrixStack matrixStack, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                                      int textureWidth, int textureHeight) {
    }
}
