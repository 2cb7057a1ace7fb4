// Stand-in for Minecraft's overlay texture constants (the game can't be had here).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int field_229196_a_ = 10 << 16;
}
