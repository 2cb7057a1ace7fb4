// Stand-in for Minecraft's NBT tag (the game can't be had here): 8 string, 9 list, 10 compound.
package net.minecraft.nbt;

public interface INBT {
    byte func_74732_a();

    String func_150285_a_();
}
