// Stand-in for Minecraft's mouse (the game can't be had here): there is no window, so the cursor
// stays at its corner.
package net.minecraft.client;

public class MouseHelper {
    public double func_198024_e() {
        return 0.0;
    }

    public double func_198026_f() {
        return 0.0;
    }
}
