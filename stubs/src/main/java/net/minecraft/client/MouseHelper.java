// Stand-in for Minecraft's mouse (the game can't be had here): the cursor in window pixels.
package net.minecraft.client;

public class MouseHelper {
    private double mouseX;
    private double mouseY;

    public double func_198024_e() {
        return mouseX;
    }

    public double func_198026_f() {
        return mouseY;
    }

    public void setPosition(double x, double y) {
        mouseX = x;
        mouseY = y;
    }
}
