// Stand-in for Minecraft's World (the game can't be had here): blocks by position, air
// elsewhere, and the game time.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;

public abstract class World implements IBlockReader {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private long gameTime;

    public long func_82737_E() {
        return gameTime;
    }

    public void func_82738_a(long gameTime) {
        this.gameTime = gameTime;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.field_150350_a.func_176223_P());
    }

    public boolean func_175656_a(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }
}
