/*
 * Draws a set of characters from an AWT font into one square ARGB image, records each character's
 * cell position and size as a glyph, and schedules that image to be uploaded as a texture. A first
 * pass over the characters finds the largest string bounds, which size the atlas and the row step.
 * A second pass draws the characters left to right, wrapping to a new row when a cell would reach
 * the right edge. Drawing then goes through the parent's drawChar.
 */
package hud2;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Locale;

import net.minecraft.util.math.vector.Matrix4f;

public final class FontAtlas
extends GlyphFont {
    /**
     * Extra horizontal padding: 5 for italic fonts, 0 otherwise. It is added to every glyph cell
     * so a slanted glyph has room on its right, and drawChar takes it back off the advance.
     */
    private final int italicOffset;
    private final float ascent;
    private final float descent;
    private final float extraSpacing;
    private final BufferedImage atlasImage;

    public FontAtlas(Font font, char[] chars, float ascent, float descent, float extraSpacing) {
        FontRenderContext context = new FontRenderContext(font.getTransform(), true, true);
        double maxWidth = 0.0;
        double maxHeight = 0.0;
        for (char c : chars) {
            Rectangle2D bounds = font.getStringBounds(Character.toString(c), context);
            maxWidth = Math.max(maxWidth, bounds.getWidth());
            maxHeight = Math.max(maxHeight, bounds.getHeight());
        }
        this.italicOffset = font.isItalic() ? 5 : 0;
        // square atlas large enough to hold every cell the loop below steps by
        int size = BaseFontAtlas.atlasSide(font, context, maxWidth + 5.0 + this.italicOffset, maxHeight, chars.length);
        this.fontName = font.getFontName(Locale.ENGLISH);
        this.halfHeight = (float)(maxHeight / 2.0);
        this.imageWidth = this.imageHeight = size;
        this.ascent = ascent;
        this.descent = descent;
        this.extraSpacing = extraSpacing;
        this.atlasImage = new BufferedImage(this.imageWidth, this.imageHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = this.createGraphics(this.atlasImage, font);
        FontMetrics fontMetrics = g2.getFontMetrics();
        // The cursor starts at column 1, row 2, and each cell moves it right by the glyph width
        // plus a 4-pixel gap.
        int col = 1;
        int row = 2;
        for (char c : chars) {
            GlyphFont.Glyph glyph = new GlyphFont.Glyph();
            this.glyphs.put(c, glyph);
            Rectangle2D bounds = fontMetrics.getStringBounds(Character.toString(c), g2);
            glyph.width = (int)bounds.getWidth() + 1 + this.italicOffset;
            glyph.height = (int)bounds.getHeight() + 2;
            // The wrap test runs before the glyph is placed, so a glyph that would touch the right
            // edge starts the next row. The row step is descent plus tallest height plus 2: for
            // example, descent 3 and max height 14 move the row down 19 pixels.
            if (col + glyph.width >= this.imageWidth) {
                col = 1;
                row += (int)(fontMetrics.getDescent() + maxHeight + 2.0);
            }
            glyph.x = col;
            glyph.y = row;
            // drawString positions text by its baseline, so adding the ascent puts the top of the
            // glyph at row.
            g2.drawString(Character.toString(c), col, row + fontMetrics.getAscent());
            col += glyph.width + 4;
        }
        // The upload is deferred to the render thread through RenderSystem, which is where GL
        // calls must run.
        RenderSystem.recordRenderCall(() -> this.uploadTexture(this.atlasImage));
    }

    @Override
    public float drawChar(Matrix4f matrix, char character, float x, float y, float alpha, float red, float green, float blue) {
        this.beginDraw();
        // glyph cells are widened by the italic padding, so the advance is reduced by it
        float result = super.drawChar(matrix, character, x, y, alpha, red, green, blue) - this.italicOffset;
        this.endDraw();
        return result;
    }

    @Override
    public float getAscent() {
        return this.ascent;
    }

    @Override
    public float getDescent() {
        return this.descent;
    }

    @Override
    public float getHeight() {
        // Half the tallest glyph height plus extraSpacing; for example, max height 14 and spacing
        // 0.5 give 7.5.
        return this.halfHeight + this.extraSpacing;
    }

    /**
     * Uploads the same atlas image immediately on the calling thread, unlike the constructor,
     * which defers its upload.
     */
    public void uploadAtlas() {
        this.uploadTexture(this.atlasImage);
    }
}
