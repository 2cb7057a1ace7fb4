// Stand-in for Minecraft's texture manager (the game can't be had here): dynamic textures are kept
// under the names it gives them; no GL context, so binding does nothing.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, DynamicTexture> dynamicTextures = new HashMap<>();
    private final Map<String, Integer> dynamicCounts = new HashMap<>();

    public void func_110577_a(ResourceLocation location) {
    }

    public ResourceLocation func_110578_a(String name, DynamicTexture texture) {
        int count = dynamicCounts.merge(name, 1, Integer::sum);
        ResourceLocation location = new ResourceLocation("minecraft", "dynamic/" + name + "_" + count);
        dynamicTextures.put(location, texture);
        return location;
    }

    public DynamicTexture func_229267_b_(ResourceLocation location) {
        return dynamicTextures.get(location);
    }
}
