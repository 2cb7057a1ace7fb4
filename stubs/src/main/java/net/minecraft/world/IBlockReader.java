// Stand-in for Minecraft's IBlockReader (the game can't be had here): block lookup, and a ray
// traced through the blocks by small steps.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.vector.Vector3d;

public interface IBlockReader {
    BlockState func_180495_p(BlockPos pos);

    /** The first non-air block on the way from start to end, or a miss. */
    default BlockRayTraceResult func_217299_a(RayTraceContext context) {
        Vector3d start = context.func_222253_a();
        Vector3d end = context.func_222250_a();
        double dx = end.field_72450_a - start.field_72450_a;
        double dy = end.field_72448_b - start.field_72448_b;
        double dz = end.field_72449_c - start.field_72449_c;
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.05));
        for (int i = 0; i <= steps; i++) {
            double t = i / (double) steps;
            BlockPos pos = new BlockPos(start.field_72450_a + dx * t, start.field_72448_b + dy * t, start.field_72449_c + dz * t);
            if (!func_180495_p(pos).func_196958_f()) return new BlockRayTraceResult(false, pos);
        }
        return new BlockRayTraceResult(true, new BlockPos(end.field_72450_a, end.field_72448_b, end.field_72449_c));
    }
}
