// Stand-in for Minecraft's RayTraceResult (the game can't be had here): what a ray hit.
package net.minecraft.util.math;

public abstract class RayTraceResult {
    public enum Type {
        MISS, BLOCK, ENTITY
    }

    public abstract Type func_216346_c();
}
