/*
 * Builds a bitmap glyph atlas for two code-point ranges of a font. It measures every glyph to find
 * the largest cell, sizes a square image from that, draws the glyphs row by row into it, and
 * records each glyph's position and size in the inherited glyphs map. It then queues the image for
 * upload. The getters return the offsets given to the constructor and a line height derived from
 * the tallest glyph.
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

public final class FontAtlas2 extends BaseFontAtlas {
    private final float offsetX;
    private final float offsetY;
    private final float extraSpacing;

    public FontAtlas2(String fontName, int size, float offsetX, float offsetY, float extraSpacing, FontLanguage fontLanguage) {
        Font font = createFont(fontName, 0, size);
        FontRenderContext fontRenderContext = new FontRenderContext(font.getTransform(), true, true);
        double maxWidth = 0.0D;
        double maxHeight = 0.0D;
        int[] ranges = fontLanguage.getRanges();
        // ranges holds two half-open pairs [start, end); for example {32, 127, 1040, 1104} gives
        // 95 + 64 = 159 chars, which the loop below fills in that order.
        char[] chars = new char[ranges[1] - ranges[0] + ranges[3] - ranges[2]];
        int index = 0;

        for (int pair = 0; pair <= 2; pair += 2) {
            for (int codePoint = ranges[pair]; codePoint <= ranges[pair + 1] - 1; ++codePoint) {
                chars[index] = (char) codePoint;
                Rectangle2D bounds = font.getStringBounds(Character.toString(chars[index]), fontRenderContext);
                maxWidth = Math.max(maxWidth, bounds.getWidth());
                maxHeight = Math.max(maxHeight, bounds.getHeight());
                ++index;
            }
        }

        // The square holds every cell the loop below steps by: the widest glyph plus 5 px across.
        int atlasSize = atlasSide(font, fontRenderContext, maxWidth + 5.0D, maxHeight, chars.length);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.extraSpacing = extraSpacing;
        this.fontName = font.getFontName(Locale.ENGLISH);
        this.halfHeight = (float) (maxHeight / 2.0D);
        this.atlasHeight = atlasSize;
        this.atlasWidth = atlasSize;
        BufferedImage image = new BufferedImage(this.atlasWidth, this.atlasHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics2D = createGraphics(image, font);
        FontMetrics fontMetrics = graphics2D.getFontMetrics();
        int cursorX = 1;
        int cursorY = 2;

        for (char ch : chars) {
            Glyph glyph = new Glyph();
            Rectangle2D bounds = fontMetrics.getStringBounds(Character.toString(ch), graphics2D);
            glyph.width = (int) bounds.getWidth() + 1;
            glyph.height = (int) bounds.getHeight() + 2;
            // A glyph that would reach the right edge starts a new row at x = 1; rows are spaced
            // by the tallest glyph plus the descent plus 2, so a row never overlaps the one above
            // it.
            if (cursorX + glyph.width >= this.atlasWidth) {
                cursorX = 1;
                cursorY = (int) (cursorY + (maxHeight + fontMetrics.getDescent() + 2.0D));
            }

            glyph.atlasX = cursorX;
            glyph.atlasY = cursorY;
            // drawString takes the baseline, so adding the ascent puts the top of the glyph at
            // cursorY.
            graphics2D.drawString(Character.toString(ch), cursorX, cursorY + fontMetrics.getAscent());
            cursorX += glyph.width + 4;
            glyphs.put(ch, glyph);
        }

        // The upload goes through RenderSystem.recordRenderCall, so it happens on the render
        // thread whichever thread builds the atlas.
        RenderSystem.recordRenderCall(() -> uploadImage(image));
    }

    @Override
    public float getOffsetX() {
        return this.offsetX;
    }

    @Override
    public float getOffsetY() {
        return this.offsetY;
    }

    @Override
    public float getHeight() {
        // Half the tallest glyph plus extraSpacing; for example maxHeight 18 and extraSpacing 1
        // give 10.
        return this.halfHeight + this.extraSpacing;
    }
}
