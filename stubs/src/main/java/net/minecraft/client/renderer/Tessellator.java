// Stand-in for Minecraft's Tessellator (the game can't be had here): draw() ends the shape being
// built and counts its vertices instead of drawing them.
package net.minecraft.client.renderer;

public class Tessellator {
    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();
    private long drawnVertices;

    public static Tessellator func_178181_a() {
        return INSTANCE;
    }

    public BufferBuilder func_178180_c() {
        return buffer;
    }

    public void func_78381_a() {
        drawnVertices += buffer.finishDrawing();
    }

    /** The vertices drawn so far. */
    public long getDrawnVertices() {
        return drawnVertices;
    }
}
