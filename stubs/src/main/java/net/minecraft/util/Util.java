// Stand-in for Minecraft's Util (the game can't be had here).
package net.minecraft.util;

public class Util {
    public static long func_211177_b() {
        return System.nanoTime() / 1000000L;
    }
}
