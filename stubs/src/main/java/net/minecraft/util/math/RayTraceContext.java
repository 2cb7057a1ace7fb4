// Stand-in for Minecraft's RayTraceContext (the game can't be had here): a ray's ends; every
// non-air block stops it.
package net.minecraft.util.math;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;

public class RayTraceContext {
    public enum BlockMode {
        COLLIDER, OUTLINE, VISUAL
    }

    public enum FluidMode {
        NONE, SOURCE_ONLY, ANY
    }

    private final Vector3d start;
    private final Vector3d end;

    public RayTraceContext(Vector3d start, Vector3d end, BlockMode blockMode, FluidMode fluidMode, Entity entity) {
        this.start = start;
        this.end = end;
    }

    public Vector3d func_222253_a() {
        return start;
    }

    public Vector3d func_222250_a() {
        return end;
    }
}
