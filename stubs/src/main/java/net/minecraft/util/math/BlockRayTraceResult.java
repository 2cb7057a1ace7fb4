// Stand-in for Minecraft's BlockRayTraceResult (the game can't be had here): the block a ray hit,
// or a miss.
package net.minecraft.util.math;

public class BlockRayTraceResult extends RayTraceResult {
    private final boolean miss;

    public BlockRayTraceResult(boolean miss, BlockPos pos) {
        this.miss = miss;
    }

    @Override
    public Type func_216346_c() {
        return miss ? Type.MISS : Type.BLOCK;
    }
}
