/*
 * Tests the font atlases. Drawn text should advance by its measured width, and the shadow colour
 * should be a quarter of each text channel. Blank or unknown font names should still give sizes,
 * and every glyph cell should fit inside its atlas image.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;

import org.junit.Test;

public class FontAtlasTest {
    @Test
    public void drawnTextAdvancesByItsMeasuredWidth() {
        FontAtlas2 font = new FontAtlas2("sf_med.ttf", 13, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
        String text = "Эффекты 01:02";
        float width = font.getStringWidth(text);
        assertTrue(width > font.getStringWidth("Эффекты"));
        // drawString returns how far it advanced, which should equal getStringWidth.
        assertEquals(width, StringDrawer.drawString(new MatrixStack(), font, text, 10, 20, Color.WHITE), 1e-4F);
    }

    @Test
    public void shadowIsAQuarterOfEachChannelWithTheTextsAlpha() {
        // 200, 100 and 40 quartered give 50, 25 and 10, and alpha 128 is kept.
        assertEquals(new Color(50, 25, 10, 128), StringDrawer.getShadowColor(new Color(200, 100, 40, 128)));
    }

    @Test
    public void blankOrMissingFontNameStillGivesWidths() {
        for (String name : new String[] {"", "missing.ttf"}) {
            FontAtlas2 font = new FontAtlas2(name, 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
            assertTrue(font.getStringWidth("abc") > 0.0F);
            assertTrue(font.getHeight() > 0.5F);
        }
    }

    @Test
    public void everyGlyphCellLiesInsideTheAtlas() {
        // Both a small size and a large one are tried, so the packing is checked as the atlas
        // grows.
        for (int size : new int[] {12, 90}) {
            FontAtlas2 font = new FontAtlas2("", size, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
            for (BaseFontAtlas.Glyph glyph : font.glyphs.values()) {
                assertTrue(glyph.atlasX + glyph.width <= font.atlasWidth && glyph.atlasY + glyph.height <= font.atlasHeight);
            }
        }
        java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.ITALIC, 14);
        // The 95 characters run from code 32 through 126.
        char[] chars = new char[95];
        for (int i = 0; i < chars.length; i++) chars[i] = (char) (32 + i);
        FontAtlas italic = new FontAtlas(awt, chars, 8.0F, 2.0F, 0.5F);
        for (GlyphFont.Glyph glyph : italic.glyphs.values()) {
            assertTrue(glyph.x + glyph.width <= italic.imageWidth && glyph.y + glyph.height <= italic.imageHeight);
        }
    }
}
