// Stand-in for Minecraft's BufferBuilder (the game can't be had here): it checks begin and end, and
// counts the vertices of the shape being built and where they lie; nothing is uploaded or drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.vertex.VertexFormat;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

public class BufferBuilder implements IVertexBuilder {
    private boolean building;
    private int vertices;
    private final double[] bounds = new double[4];

    public void func_181668_a(int mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
        vertices = 0;
        bounds[0] = bounds[1] = Double.POSITIVE_INFINITY;
        bounds[2] = bounds[3] = Double.NEGATIVE_INFINITY;
    }

    /** Ends the shape; returns its bounds {minX, minY, maxX, maxY} as given, before any matrix. */
    double[] finishDrawing() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return bounds.clone();
    }

    @Override
    public IVertexBuilder func_225582_a_(double x, double y, double z) {
        bounds[0] = Math.min(bounds[0], x);
        bounds[1] = Math.min(bounds[1], y);
        bounds[2] = Math.max(bounds[2], x);
        bounds[3] = Math.max(bounds[3], y);
        return this;
    }

    @Override
    public IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
        return func_225582_a_(x, y, z);
    }

    @Override
    public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha) {
        return this;
    }

    @Override
    public IVertexBuilder func_225583_a_(float u, float v) {
        return this;
    }

    @Override
    public IVertexBuilder func_227891_b_(int overlay) {
        return this;
    }

    @Override
    public IVertexBuilder func_227886_a_(int lightmap) {
        return this;
    }

    @Override
    public IVertexBuilder func_227887_a_(Matrix3f normalMatrix, float x, float y, float z) {
        return this;
    }

    /** The vertices ended since the shape began. */
    public int getVertexCount() {
        return vertices;
    }

    @Override
    public void func_181675_d() {
        vertices++;
    }
}
