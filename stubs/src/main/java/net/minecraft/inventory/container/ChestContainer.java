// Stand-in for a chest-like menu the server opens (the game can't be had here).
package net.minecraft.inventory.container;

public class ChestContainer extends Container {
    public ChestContainer(int windowId, int rows) {
        super(windowId, rows * 9);
    }
}
