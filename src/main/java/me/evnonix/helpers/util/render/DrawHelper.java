/*
 * Draws 2D shapes by feeding vertices into the shared Tessellator buffer. roundedPath and
 * circlePath build closed rings of x, y points. Fills run a triangle fan from the centre through
 * the ring, and outlines run a triangle strip between an outer and an inner ring. Each draw call
 * is bracketed by begin, which turns on blending and starts the buffer, and end, which draws the
 * buffer and restores texturing. Vertex colours come from a bilinear blend of up to four corner
 * colours.
 */
package me.evnonix.helpers.util.render;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * 2D shapes for the HUD. The rounded fills, the glow and the rounded texture take the BOTTOM edge
 * as y; the outline, rect and circles take the top edge or the centre.
 */
public final class DrawHelper {
    /**
     * Each corner arc is split into 6 segments, giving 7 points, so a rounded path holds 28 points
     * in 56 doubles.
     */
    private static final int CORNER_SEGMENTS = 6;
    private static final int CIRCLE_SEGMENTS = 32;

    private DrawHelper() {
    }

    /**
     * The same colour is passed for all four corners, so every blended vertex comes out as that
     * colour.
     */
    public static void drawRoundedRect(double x, double y, double width, double height, double radius, Color color) {
        drawRoundedGradientRect(x, y, width, height, radius, color, color, color, color);
    }

    // corners in the order top left, top right, bottom right, bottom left
    public static void drawRoundedGradientRect(double x, double y, double width, double height, double radius, Color... corners) {
        // This skips empty boxes, and it also keeps the u and v divisions below from dividing by
        // zero. At least one colour must be given, because blend reads corners[0].
        if (width <= 0.0 || height <= 0.0) return;
        // y is the bottom edge, so with y 50 and height 20 the box spans 30 to 50.
        double top = y - height;
        double[] outline = roundedPath(x, top, width, height, radius);
        begin(GL11.GL_TRIANGLE_FAN, true);
        // The centre of the fan blends at u and v of 0.5, which averages the four corners.
        vertex(x + width / 2.0, top + height / 2.0, blend(corners, 0.5, 0.5));
        // The loop runs to i equal to the length, so the modulo wraps back to the first point and
        // closes the fan.
        for (int i = 0; i <= outline.length; i += 2) {
            double px = outline[i % outline.length];
            double py = outline[(i + 1) % outline.length];
            vertex(px, py, blend(corners, (px - x) / width, (py - top) / height));
        }
        end(true);
    }

    public static void drawRoundedOutline(double x, double y, double width, double height, float radius, float lineWidth, Color color) {
        if (width <= 0.0 || height <= 0.0) return;
        // The outer ring grows by half the line width on each side and the inner ring shrinks by
        // the same amount. With x 10, width 100 and lineWidth 2, the outer ring spans 9 to 111 and
        // the inner ring spans 11 to 109. Both rings have the same point count, as drawRing needs.
        double half = lineWidth / 2.0;
        double[] outer = roundedPath(x - half, y - half, width + lineWidth, height + lineWidth, radius + half);
        double[] inner = roundedPath(x + half, y + half, width - lineWidth, height - lineWidth, Math.max(0.0, radius - half));
        drawRing(outer, inner, color);
    }

    public static void drawRoundedRectOutline(double x, double y, double width, double height, double radius, float lineWidth, Color color) {
        // This converts the bottom-edge y into the top edge that drawRoundedOutline takes.
        drawRoundedOutline(x, y - height, width, height, (float) radius, lineWidth, color);
    }

    // overlapping rings spread `radius` px out of the box, so it fades outward
    public static void drawGlow(double x, double y, int width, int height, int radius, Color color) {
        // The alpha is split over radius + 1 with integer division, so alpha 200 and radius 4 give
        // 40 per ring. A radius of 0 draws nothing.
        Color ring = new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() / (radius + 1));
        for (int i = radius; i > 0; i--) {
            // With a bottom-edge y, moving y down by i while growing the height by 2i lifts the
            // top edge by i too. Ring i reaches i px out, so inside the box all rings stack while
            // near the outer edge only the largest ones cover.
            drawRoundedRect(x - i, y + i, width + 2.0 * i, height + 2.0 * i, i, ring);
        }
    }

    public static void drawRect(double x, double y, double width, double height, Color color) {
        // drawRect takes the top edge, so adding the height gives the bottom edge. A radius of 0
        // collapses each corner arc to one repeated point, which makes square corners.
        drawRoundedRect(x, y + height, width, height, 0.0, color);
    }

    public static void drawCircle(double centerX, double centerY, double radius, Color color) {
        double[] path = circlePath(centerX, centerY, radius);
        begin(GL11.GL_TRIANGLE_FAN, true);
        vertex(centerX, centerY, color);
        for (int i = 0; i <= path.length; i += 2) {
            vertex(path[i % path.length], path[(i + 1) % path.length], color);
        }
        end(true);
    }

    public static void drawCircleOutline(double centerX, double centerY, double radius, float lineWidth, Color color) {
        // The ring is centred on the radius. The inner radius is clamped at 0, so a line wider
        // than the circle fills it to the centre.
        drawRing(circlePath(centerX, centerY, radius + lineWidth / 2.0), circlePath(centerX, centerY, Math.max(0.0, radius - lineWidth / 2.0)), color);
    }

    // the band between two closed paths of the same number of points
    private static void drawRing(double[] outer, double[] inner, Color color) {
        // Vertices alternate outer and inner at each index. Going to the full length repeats the
        // first pair, which closes the band.
        begin(GL11.GL_TRIANGLE_STRIP, true);
        for (int i = 0; i <= outer.length; i += 2) {
            vertex(outer[i % outer.length], outer[(i + 1) % outer.length], color);
            vertex(inner[i % inner.length], inner[(i + 1) % inner.length], color);
        }
        end(true);
    }

    private static double[] circlePath(double centerX, double centerY, double radius) {
        double[] path = new double[CIRCLE_SEGMENTS * 2];
        for (int i = 0; i < CIRCLE_SEGMENTS; i++) {
            // The 32 points are spaced 2π/32 apart, starting at angle 0, the point to the right of
            // the centre.
            double angle = 2.0 * Math.PI * i / CIRCLE_SEGMENTS;
            path[2 * i] = centerX + Math.cos(angle) * radius;
            path[2 * i + 1] = centerY + Math.sin(angle) * radius;
        }
        return path;
    }

    public static void drawRoundedTexture(ResourceLocation texture, int x, int y, int width, int height, double radius) {
        // The guard keeps the texture-coordinate divisions below from dividing by zero.
        if (width <= 0 || height <= 0) return;
        int top = y - height;
        double[] outline = roundedPath(x, top, width, height, radius);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        // Passing false keeps texturing on and starts the buffer in the format that carries
        // texture coordinates instead of colour.
        begin(GL11.GL_TRIANGLE_FAN, false);
        BufferBuilder buffer = Tessellator.func_178181_a().func_178180_c();
        // Texture coordinates use the same 0..1 fractions as the colour blend, so the image
        // stretches over the box and the corners outside the path are cut away.
        buffer.func_225582_a_(x + width / 2.0, top + height / 2.0, 0.0).func_225583_a_(0.5F, 0.5F).func_181675_d();
        for (int i = 0; i <= outline.length; i += 2) {
            double px = outline[i % outline.length];
            double py = outline[(i + 1) % outline.length];
            buffer.func_225582_a_(px, py, 0.0).func_225583_a_((float) ((px - x) / width), (float) ((py - top) / height)).func_181675_d();
        }
        end(false);
    }

    // points around a rounded rectangle, clockwise from the top left corner, as x, y pairs
    private static double[] roundedPath(double x, double y, double width, double height, double radius) {
        // The radius is clamped to 0..half the shorter side, so width 40, height 10 and radius 8
        // give r = 5.
        double r = Math.max(0.0, Math.min(radius, Math.min(width, height) / 2.0));
        // These are the arc centres in path order: top left, top right, bottom right and bottom
        // left.
        double[][] centers = {{x + r, y + r}, {x + width - r, y + r}, {x + width - r, y + height - r}, {x + r, y + height - r}};
        double[] path = new double[4 * (CORNER_SEGMENTS + 1) * 2];
        int index = 0;
        for (int corner = 0; corner < 4; corner++) {
            for (int i = 0; i <= CORNER_SEGMENTS; i++) {
                // Corner k sweeps from π + kπ/2 to π + (k+1)π/2. With y growing downward, corner 0
                // runs from its left point (x, y + r) up to (x + r, y), so the path goes clockwise
                // on screen.
                double angle = Math.PI + corner * Math.PI / 2.0 + i * (Math.PI / 2.0) / CORNER_SEGMENTS;
                path[index++] = centers[corner][0] + Math.cos(angle) * r;
                path[index++] = centers[corner][1] + Math.sin(angle) * r;
            }
        }
        return path;
    }

    // bilinear blend of the four corner colours at (u, v) in 0..1
    private static Color blend(Color[] corners, double u, double v) {
        Color topLeft = corners[0];
        // A missing corner copies the one before it, so a single colour gives a solid fill.
        Color topRight = corners.length > 1 ? corners[1] : topLeft;
        Color bottomRight = corners.length > 2 ? corners[2] : topRight;
        Color bottomLeft = corners.length > 3 ? corners[3] : bottomRight;
        return new Color(
                mix(topLeft.getRed(), topRight.getRed(), bottomRight.getRed(), bottomLeft.getRed(), u, v),
                mix(topLeft.getGreen(), topRight.getGreen(), bottomRight.getGreen(), bottomLeft.getGreen(), u, v),
                mix(topLeft.getBlue(), topRight.getBlue(), bottomRight.getBlue(), bottomLeft.getBlue(), u, v),
                mix(topLeft.getAlpha(), topRight.getAlpha(), bottomRight.getAlpha(), bottomLeft.getAlpha(), u, v));
    }

    private static int mix(int topLeft, int topRight, int bottomRight, int bottomLeft, double u, double v) {
        // The top and bottom edges are interpolated by u first, then interpolated between each
        // other by v. For example, top left 0, top right 255 and u 0.5 give 127.5 on both edges,
        // which rounds to 128. The result is clamped to 0..255.
        double top = topLeft + (topRight - topLeft) * u;
        double bottom = bottomLeft + (bottomRight - bottomLeft) * u;
        return (int) Math.round(Math.max(0.0, Math.min(255.0, top + (bottom - top) * v)));
    }

    private static void begin(int mode, boolean colored) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Colour-only shapes turn texturing off so the bound texture does not tint them, and end
        // turns it back on.
        if (colored) RenderSystem.disableTexture();
        Tessellator.func_178181_a().func_178180_c().func_181668_a(mode, colored ? DefaultVertexFormats.field_181706_f : DefaultVertexFormats.field_181707_g);
    }

    private static void vertex(double x, double y, Color color) {
        Tessellator.func_178181_a().func_178180_c().func_225582_a_(x, y, 0.0)
                .func_225586_a_(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()).func_181675_d();
    }

    private static void end(boolean colored) {
        // This draws the buffered vertices, so begin and vertex calls must come before it.
        Tessellator.func_178181_a().func_78381_a();
        if (colored) RenderSystem.enableTexture();
        RenderSystem.disableBlend();
    }
}
