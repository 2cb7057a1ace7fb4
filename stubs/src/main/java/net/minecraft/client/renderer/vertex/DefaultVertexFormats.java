// Stand-in for Minecraft's vertex formats (the game can't be had here).
package net.minecraft.client.renderer.vertex;

public class DefaultVertexFormats {
    public static final VertexFormat field_181706_f = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat field_181707_g = new VertexFormat("POSITION_TEX");
    public static final VertexFormat field_227851_o_ = new VertexFormat("POSITION_COLOR_TEX");
}
