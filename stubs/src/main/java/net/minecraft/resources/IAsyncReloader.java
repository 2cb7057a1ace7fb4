// Stand-in for Minecraft's resource reload in progress (the game can't be had here).
package net.minecraft.resources;

public interface IAsyncReloader {
    boolean func_219554_d();
}
