// Stand-in for Minecraft's texture manager (the game can't be had here): no GL context, so binding
// does nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public void func_110577_a(ResourceLocation location) {
    }
}
