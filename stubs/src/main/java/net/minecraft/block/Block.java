// Stand-in for Minecraft's Block (the game can't be had here).
package net.minecraft.block;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState func_176223_P() {
        return defaultState;
    }
}
