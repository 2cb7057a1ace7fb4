package hud2;

import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.math.vector.Matrix4f;

import org.lwjgl.opengl.GL11;

/**
 * A font drawn from one atlas image: the subclass draws each glyph into the image and records its
 * cell. Widths come from the cells, so they are known before the image is uploaded.
 */
public abstract class BaseFontAtlas implements TextRenderer {
    protected String fontName;
    protected float halfHeight;
    protected int atlasWidth;
    protected int atlasHeight;
    protected final Map<Character, Glyph> glyphs = new HashMap<>();
    private int textureId = -1;

    static final class Glyph {
        int width;
        int height;
        int atlasX;
        int atlasY;
    }

    /**
     * Loads assets/evnonix/fonts/name from the classpath; a blank name or a missing or broken file
     * gives the logical sans-serif font.
     */
    protected static Font createFont(String name, int style, int size) {
        if (name != null && !name.isEmpty()) {
            try (InputStream in = BaseFontAtlas.class.getResourceAsStream("/assets/evnonix/fonts/" + name)) {
                if (in != null) {
                    return Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(style, (float) size);
                }
            } catch (IOException | FontFormatException ignored) {
            }
        }
        return new Font(Font.SANS_SERIF, style, size);
    }

    // The side of a square atlas that holds count cells of cellWidth across and one row step down
    // (the tallest glyph plus the descent and 2 px), plus two cells across and one row step for the
    // unused ends of the rows. Example: cells of 15x16 with 100 chars give sqrt(15*16*100) + 30 + 16
    // = 200.9, which rounds up to 201.
    static int atlasSide(Font font, FontRenderContext context, double cellWidth, double maxHeight, int count) {
        double rowStep = maxHeight + Math.ceil(font.getLineMetrics("", context).getDescent()) + 2.0D;
        return (int) Math.ceil(Math.sqrt(rowStep * cellWidth * (double) count) + 2.0D * cellWidth + rowStep);
    }

    // white antialiased text, so the vertex colour tints it
    protected static Graphics2D createGraphics(BufferedImage image, Font font) {
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(font);
        graphics.setColor(new Color(255, 255, 255, 0));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.WHITE);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        return graphics;
    }

    protected void uploadImage(BufferedImage image) {
        textureId = TextureLoader.loadTexture(image);
    }

    // the glyph offsets within a line
    public abstract float getOffsetX();

    public abstract float getOffsetY();

    @Override
    public float getStringWidth(String text) {
        float width = 0.0F;
        for (int i = 0; i < text.length(); i++) {
            Glyph glyph = glyphs.get(text.charAt(i));
            if (glyph != null) {
                width += glyph.width;
            }
        }
        return width / 2.0F;
    }

    @Override
    public void begin() {
        GlStateManager.func_227760_t_(textureId);
    }

    @Override
    public float renderGlyph(Matrix4f matrix, char c, float x, float y, float red, float green, float blue, float alpha) {
        Glyph glyph = glyphs.get(c);
        if (glyph == null) {
            return 0.0F;
        }
        drawCell(matrix, x + getOffsetX(), y + getOffsetY(), glyph.width, glyph.height, glyph.atlasX, glyph.atlasY, atlasWidth, atlasHeight, red, green, blue, alpha);
        return glyph.width;
    }

    @Override
    public void end() {
        GlStateManager.func_227760_t_(0);
    }

    // one textured quad showing an atlas cell
    static void drawCell(Matrix4f matrix, float x, float y, int width, int height, int cellX, int cellY, int imageWidth, int imageHeight,
                         float red, float green, float blue, float alpha) {
        float u0 = cellX / (float) imageWidth;
        float v0 = cellY / (float) imageHeight;
        float u1 = (cellX + width) / (float) imageWidth;
        float v1 = (cellY + height) / (float) imageHeight;
        BufferBuilder buffer = Tessellator.func_178181_a().func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_227851_o_);
        buffer.func_227888_a_(matrix, x, y, 0.0F).func_227885_a_(red, green, blue, alpha).func_225583_a_(u0, v0).func_181675_d();
        buffer.func_227888_a_(matrix, x, y + height, 0.0F).func_227885_a_(red, green, blue, alpha).func_225583_a_(u0, v1).func_181675_d();
        buffer.func_227888_a_(matrix, x + width, y + height, 0.0F).func_227885_a_(red, green, blue, alpha).func_225583_a_(u1, v1).func_181675_d();
        buffer.func_227888_a_(matrix, x + width, y, 0.0F).func_227885_a_(red, green, blue, alpha).func_225583_a_(u1, v0).func_181675_d();
        Tessellator.func_178181_a().func_78381_a();
    }
}
