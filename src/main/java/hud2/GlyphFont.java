/*
 * Draws characters from a single atlas texture: a subclass fills the glyphs map with each
 * character's cell and size, sets the image size and uploads the image through uploadTexture. The
 * CharRenderer calls map straight onto this: begin binds the texture, renderGlyph draws one cell
 * through BaseFontAtlas.drawCell, and end unbinds it, so glyphs are drawn between begin and end.
 * Cells and advances are at double resolution, and getCharWidth halves them.
 */
package hud2;

import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.math.vector.Matrix4f;

/**
 * A font drawn from one atlas image of the given characters, for CharDrawer.
 */
public abstract class GlyphFont implements CharRenderer {
    protected String fontName;
    protected float halfHeight;
    protected int imageWidth;
    protected int imageHeight;
    protected final Map<Character, Glyph> glyphs = new HashMap<>();
    private int textureId = -1;

    static final class Glyph {
        int width;
        int height;
        int x;
        int y;
    }

    protected Graphics2D createGraphics(BufferedImage image, Font font) {
        return BaseFontAtlas.createGraphics(image, font);
    }

    protected void uploadTexture(BufferedImage image) {
        textureId = TextureLoader.loadTexture(image);
    }

    protected void beginDraw() {
        GlStateManager.func_227760_t_(textureId);
    }

    protected void endDraw() {
        GlStateManager.func_227760_t_(0);
    }

    // draws the glyph's cell, lowered by the ascent; returns the cell width at double resolution
    public float drawChar(Matrix4f matrix, char c, float x, float y, float alpha, float red, float green, float blue) {
        Glyph glyph = glyphs.get(c);
        if (glyph == null) {
            return 0.0F;
        }
        // drawCell takes red, green, blue and then alpha, while this method takes alpha first, so
        // the arguments are reordered here.
        BaseFontAtlas.drawCell(matrix, x, y + getAscent(), glyph.width, glyph.height, glyph.x, glyph.y, imageWidth, imageHeight, red, green, blue, alpha);
        return glyph.width;
    }

    public abstract float getAscent();

    public abstract float getDescent();

    @Override
    public float getCharWidth(char c) {
        Glyph glyph = glyphs.get(c);
        // A character with no cell counts as zero width, matching the zero advance drawChar
        // returns for it.
        return glyph == null ? 0.0F : glyph.width / 2.0F;
    }

    @Override
    public void begin() {
        beginDraw();
    }

    @Override
    public float renderGlyph(Matrix4f matrix, char c, float x, float y, float red, float green, float blue, float alpha) {
        return drawChar(matrix, c, x, y, alpha, red, green, blue);
    }

    @Override
    public void end() {
        endDraw();
    }
}
