// Stand-in for Minecraft's Tessellator (the game can't be had here): draw() ends the shape being
// built and counts its vertices instead of drawing them, keeping the bounds of the latest shapes.
package net.minecraft.client.renderer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private static final int KEPT_SHAPES = 64;
    private final BufferBuilder buffer = new BufferBuilder();
    private final Deque<double[]> shapes = new ArrayDeque<>();
    private long drawnVertices;

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public BufferBuilder func_178180_c() {
        return buffer;
    }

    public void func_78381_a() {
        drawnVertices += buffer.getVertexCount();
        shapes.addLast(buffer.finishDrawing());
        if (shapes.size() > KEPT_SHAPES) shapes.removeFirst();
    }

    /** The vertices drawn so far. */
    public long getDrawnVertices() {
        return drawnVertices;
    }

    /** The bounds {minX, minY, maxX, maxY} of the latest shapes drawn, oldest first. */
    public List<double[]> getLastShapes() {
        return new ArrayList<>(shapes);
    }
}
