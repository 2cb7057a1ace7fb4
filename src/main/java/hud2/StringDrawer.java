/*
 * Draws strings glyph by glyph through a TextRenderer with the same four alignments as CharDrawer,
 * plus shadowed variants of each. The shadowed variants draw the string twice, first in a shadow
 * color and then in the main color, using either a derived shadow color or one given by the
 * caller. renderString advances a cursor by each glyph's returned advance and reports the total
 * width in the caller's units.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.Color;

import me.evnonix.Wrapper;

import net.minecraft.util.math.vector.Matrix4f;

import org.lwjgl.opengl.GL11;

public final class StringDrawer implements Wrapper {
    public static float drawString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.renderString(matrixStack, textRenderer, s, x, y, color);
    }

    public static float drawCenteredString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        // Centering subtracts half the whole string's width, measured before drawing.
        return StringDrawer.renderString(matrixStack, textRenderer, s, x - textRenderer.getStringWidth(s) / 2.0f, y, color);
    }

    public static float drawVerticallyCenteredString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        // The same baseline shift as CharDrawer: half the line height plus 0.5, because
        // renderString treats y as the bottom edge.
        return StringDrawer.renderString(matrixStack, textRenderer, s, x, y + textRenderer.getHeight() / 2.0 + 0.5, color);
    }

    public static float drawCenteredStringBoth(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.renderString(matrixStack, textRenderer, s, x - textRenderer.getStringWidth(s) / 2.0f, y + textRenderer.getHeight() / 2.0 + 0.5, color);
    }

    public static float drawStringWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        // The shadow color is derived from the main color by getShadowColor.
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y, color, StringDrawer.getShadowColor(color));
    }

    public static float drawCenteredStringWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - textRenderer.getStringWidth(s) / 2.0f, y, color, StringDrawer.getShadowColor(color));
    }

    public static float drawVerticallyCenteredStringWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y + textRenderer.getHeight() / 2.0 + 0.5, color, StringDrawer.getShadowColor(color));
    }

    public static float drawCenteredStringBothWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - textRenderer.getStringWidth(s) / 2.0f, y + textRenderer.getHeight() / 2.0 + 0.5, color, StringDrawer.getShadowColor(color));
    }

    public static float drawStringWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y, color, shadowColor);
    }

    public static float drawCenteredStringWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - textRenderer.getStringWidth(s) / 2.0f, y, color, shadowColor);
    }

    public static float drawVerticallyCenteredStringWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y + textRenderer.getHeight() / 2.0 + 0.5, color, shadowColor);
    }

    public static float drawCenteredStringBothWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - textRenderer.getStringWidth(s) / 2.0f, y + textRenderer.getHeight() / 2.0 + 0.5, color, shadowColor);
    }

    private static float drawStringAndShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        // The shadow is drawn first so the main text lands on top. It sits one unit right of x,
        // while the text sits one unit above y, which gives a one-unit diagonal offset.
        StringDrawer.renderString(matrixStack, textRenderer, s, x + 1.0, y, shadowColor);
        // The extra 1 counts the shadow sticking out one unit past the text's right edge.
        return StringDrawer.renderString(matrixStack, textRenderer, s, x, y - 1.0, color) + 1.0f;
    }

    private static float renderString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        double top = y - textRenderer.getHeight();
        // glyphs are laid out at double resolution and drawn at half scale
        float drawX = (float) x * 2.0f;
        // cursorX starts at drawX and grows by each glyph's advance, so its distance from drawX is
        // the doubled width.
        float cursorX = drawX;
        float drawY = (float) top * 2.0f;
        float red = color.getRed() / 255.0f;
        float green = color.getGreen() / 255.0f;
        float blue = color.getBlue() / 255.0f;
        float alpha = color.getAlpha() / 255.0f;
        GlStateManager.func_227740_m_();
        GlStateManager.func_227676_b_(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        matrixStack.func_227860_a_();
        matrixStack.func_227862_a_(0.5f, 0.5f, 1.0f);
        Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
        textRenderer.begin();
        // An empty string draws nothing and returns 0.
        for (int i = 0; i < s.length(); ++i) {
            cursorX += textRenderer.renderGlyph(matrix, s.charAt(i), cursorX, drawY, red, green, blue, alpha);
        }
        textRenderer.end();
        matrixStack.func_227865_b_();
        GlStateManager.func_227737_l_();
        // Three glyphs advancing 10 each, drawn at x 20, move the cursor from 40 to 70, so the
        // method returns 15.
        return (cursorX - drawX) / 2.0f;
    }

    // each color channel reduced to a quarter, alpha kept
    public static Color getShadowColor(Color color) {
        // The 0xFCFCFC mask clears each channel's low two bits so the shift cannot carry bits into
        // the next channel; the OR keeps the original alpha byte. For opaque white, 0xFCFCFC
        // shifted right by 2 is 0x3F3F3F, giving 0xFF3F3F3F.
        return new Color((color.getRGB() & 0xFCFCFC) >> 2 | color.getRGB() & 0xFF000000, true);
    }
}
