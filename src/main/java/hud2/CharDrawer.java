/*
 * Draws a single character through a CharRenderer at a given point and returns how far it
 * advanced. The four public methods differ only in how they shift x and y before delegating to
 * renderChar. renderChar treats y as the bottom edge of the line, converts the color to 0–1 floats
 * and sets alpha blending. It then applies a scaled matrix and draws the glyph between the
 * renderer's begin and end calls.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.Color;

import me.evnonix.Wrapper;

import net.minecraft.util.math.vector.Matrix4f;

import org.lwjgl.opengl.GL11;

public final class CharDrawer implements Wrapper {
    public static float drawChar(MatrixStack matrixStack, CharRenderer charRenderer, char c, double x, double y, Color color) {
        return CharDrawer.renderChar(matrixStack, charRenderer, c, x, y, color);
    }

    public static float drawCenteredChar(MatrixStack matrixStack, CharRenderer charRenderer, char c, double x, double y, Color color) {
        // Horizontal centering subtracts half the glyph's width, so a glyph 8 wide requested at x
        // 100 is drawn from x 96.
        return CharDrawer.renderChar(matrixStack, charRenderer, c, x - charRenderer.getCharWidth(c) / 2.0f, y, color);
    }

    public static float drawVerticallyCenteredChar(MatrixStack matrixStack, CharRenderer charRenderer, char c, double x, double y, Color color) {
        // Adds half the line height plus 0.5 because renderChar subtracts the full height from y;
        // with height 9, y 50 becomes 55, whose top edge is 46, the glyph's vertical midpoint
        // sitting near 50.
        return CharDrawer.renderChar(matrixStack, charRenderer, c, x, y + charRenderer.getHeight() / 2.0 + 0.5, color);
    }

    public static float drawCenteredCharBoth(MatrixStack matrixStack, CharRenderer charRenderer, char c, double x, double y, Color color) {
        return CharDrawer.renderChar(matrixStack, charRenderer, c, x - charRenderer.getCharWidth(c) / 2.0f, y + charRenderer.getHeight() / 2.0 + 0.5, color);
    }

    private static float renderChar(MatrixStack matrixStack, CharRenderer charRenderer, char c, double x, double y, Color color) {
        // The caller's y is a bottom edge, so the glyph's top sits one line height above it.
        double top = y - charRenderer.getHeight();
        // glyph is laid out at double resolution and drawn at half scale
        float drawX = (float) x * 2.0f;
        float drawY = (float) top * 2.0f;
        float red = color.getRed() / 255.0f;
        float green = color.getGreen() / 255.0f;
        float blue = color.getBlue() / 255.0f;
        float alpha = color.getAlpha() / 255.0f;
        GlStateManager.func_227740_m_();
        GlStateManager.func_227676_b_(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // This matrix call is paired with the one after end(), so the scale below applies only to
        // this glyph and not to later drawing.
        matrixStack.func_227860_a_();
        matrixStack.func_227862_a_(0.5f, 0.5f, 1.0f);
        Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
        charRenderer.begin();
        float charWidth = charRenderer.renderGlyph(matrix, c, drawX, drawY, red, green, blue, alpha);
        charRenderer.end();
        matrixStack.func_227865_b_();
        GlStateManager.func_227737_l_();
        // renderGlyph reports its advance in the doubled layout units, so halving gives the width
        // in the caller's coordinates.
        return charWidth / 2.0f;
    }
}
