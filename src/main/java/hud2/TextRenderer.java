package hud2;

import net.minecraft.util.math.vector.Matrix4f;

/**
 * A font that StringDrawer draws with. Glyphs are laid out at double resolution.
 */
public interface TextRenderer {
    float getStringWidth(String text);

    // the line height
    float getHeight();

    void begin();

    // returns the glyph's advance at double resolution
    float renderGlyph(Matrix4f matrix, char c, float x, float y, float red, float green, float blue, float alpha);

    void end();
}
