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
        assertEquals(width, StringDrawer.drawString(new MatrixStack(), font, text, 10, 20, Color.WHITE), 1e-4F);
    }

    @Test
    public void blankOrMissingFontNameStillGivesWidths() {
        for (String name : new String[] {"", "missing.ttf"}) {
            FontAtlas2 font = new FontAtlas2(name, 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
            assertTrue(font.getStringWidth("abc") > 0.0F);
            assertTrue(font.getWidth() > 0.5F);
        }
    }
}
