// Stand-in for Minecraft's game window (the game can't be had here): a fixed 1280x720 window at
// GUI scale 2, with no real GLFW window behind it.
package net.minecraft.client;

public class MainWindow {
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final int GUI_SCALE = 2;

    /** The window's GLFW handle; no window is created here, so it names none. */
    public long func_198092_i() {
        return 1L;
    }

    public int func_198109_k() {
        return WIDTH;
    }

    public int func_198091_l() {
        return HEIGHT;
    }

    public int func_198105_m() {
        return WIDTH;
    }

    public int func_198083_n() {
        return HEIGHT;
    }

    public int func_198107_o() {
        return WIDTH / GUI_SCALE;
    }

    public int func_198087_p() {
        return HEIGHT / GUI_SCALE;
    }
}
