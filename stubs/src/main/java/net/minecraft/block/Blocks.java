// Stand-in for Minecraft's block constants (the game can't be had here): air, stone and the ones
// the mod names.
package net.minecraft.block;

public class Blocks {
    public static final Block field_150350_a = new Block();
    public static final Block field_150348_b = new Block();
    public static final Block field_235397_ng_ = new Block();
}
