// Stand-in for Minecraft's resource manager interface (the game can't be had here).
package net.minecraft.resources;

import java.io.IOException;

import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    boolean func_219533_b(ResourceLocation location);

    IResource func_199002_a(ResourceLocation location) throws IOException;
}
