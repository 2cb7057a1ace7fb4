package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.Color;

import me.evnonix.Wrapper;

import net.minecraft.util.math.vector.Matrix4f;

public final class StringDrawer implements Wrapper {
    public static float drawString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.renderString(matrixStack, textRenderer, s, x, y, color);
    }

    public static float drawCenteredString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.renderString(matrixStack, textRenderer, s, x - (float) textRenderer.getStringWidth(s) / 2.0f, y, color);
    }

    public static float drawVerticallyCenteredString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.renderString(matrixStack, textRenderer, s, x, y + (double) textRenderer.getWidth() / 2.0 + 0.5, color);
    }

    public static float drawCenteredStringBoth(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.renderString(matrixStack, textRenderer, s, x - (float) textRenderer.getStringWidth(s) / 2.0f, y + (double) textRenderer.getWidth() / 2.0 + 0.5, color);
    }

    public static float drawStringWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y, color, StringDrawer.getShadowColor(color));
    }

    public static float drawCenteredStringWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - (float) textRenderer.getStringWidth(s) / 2.0f, y, color, StringDrawer.getShadowColor(color));
    }

    public static float drawVerticallyCenteredStringWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y + (double) textRenderer.getWidth() / 2.0 + 0.5, color, StringDrawer.getShadowColor(color));
    }

    public static float drawCenteredStringBothWithShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - (float) textRenderer.getStringWidth(s) / 2.0f, y + (double) textRenderer.getWidth() / 2.0 + 0.5, color, StringDrawer.getShadowColor(color));
    }

    public static float drawStringWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y, color, shadowColor);
    }

    public static float drawCenteredStringWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - (float) textRenderer.getStringWidth(s) / 2.0f, y, color, shadowColor);
    }

    public static float drawVerticallyCenteredStringWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x, y + (double) textRenderer.getWidth() / 2.0 + 0.5, color, shadowColor);
    }

    public static float drawCenteredStringBothWithShadowColor(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        return StringDrawer.drawStringAndShadow(matrixStack, textRenderer, s, x - (float) textRenderer.getStringWidth(s) / 2.0f, y + (double) textRenderer.getWidth() / 2.0 + 0.5, color, shadowColor);
    }

    private static float drawStringAndShadow(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color, Color shadowColor) {
        StringDrawer.renderString(matrixStack, textRenderer, s, x + 1.0, y, shadowColor);
        return StringDrawer.renderString(matrixStack, textRenderer, s, x, y - 1.0, color) + 1.0f;
    }

    private static float renderString(MatrixStack matrixStack, TextRenderer textRenderer, String s, double x, double y, Color color) {
        double y2 = y - (double) textRenderer.getWidth();
        // glyphs are laid out at double resolution and drawn at half scale
        float drawX = (float) x * 2.0f;
        float f = drawX;
        float drawY = (float) y2 * 2.0f;
        float red = (float) color.getRed() / 255.0f;
        float green = (float) color.getGreen() / 255.0f;
        float blue = (float) color.getBlue() / 255.0f;
        float alpha = (float) color.getAlpha() / 255.0f;
        GlStateManager.func_227740_m_();
        GlStateManager.func_227676_b_(770, 771);
        matrixStack.func_227860_a_();
        matrixStack.func_227862_a_(0.5f, 0.5f, 1.0f);
        Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
        textRenderer.begin();
        for (int i = 0; i < s.length(); ++i) {
            f += textRenderer.renderGlyph(matrix, s.charAt(i), f, drawY, red, green, blue, alpha);
        }
        textRenderer.end();
        matrixStack.func_227865_b_();
        GlStateManager.func_227737_l_();
        return (f - drawX) / 2.0f;
    }

    // each color channel reduced to a quarter, alpha kept
    public static Color getShadowColor(Color color) {
        return new Color((color.getRGB() & 0xFCFCFC) >> 2 | color.getRGB() & 0xFF000000, true);
    }
}
