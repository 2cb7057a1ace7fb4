// Stand-in for Minecraft's font (the game can't be had here): a fixed 6 px per character and 9 px
// lines; drawing draws nothing and returns where the text ends.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.ITextProperties;

public class FontRenderer {
    public final int field_78288_b = 9;

    /**
     * Every character counts 6 px here, unlike the game's font, which adds up each glyph's own
     * advance.
     */
    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public int func_238414_a_(ITextProperties text) {
        return func_78256_a(text.getString());
    }

    public int func_238421_b_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return (int) x + func_78256_a(text);
    }

    public int func_228079_a_(String text, float x, float y, int color, boolean shadow, Matrix4f matrix, IRenderTypeBuffer buffer,
                              boolean seeThrough, int backgroundColor, int packedLight) {
        return (int) x + func_78256_a(text);
    }

    public int func_238405_a_(MatrixStack matrixStack, String text, float x, float y, int color) {
        return (int) x + func_78256_a(text);
    }

    public int func_238407_a_(MatrixStack matrixStack, IReorderingProcessor text, float x, float y, int color) {
        return (int) x + func_78256_a(text.text());
    }

    public int func_243248_b(MatrixStack matrixStack, ITextComponent text, float x, float y, int color) {
        return (int) x + func_238414_a_(text);
    }
}
