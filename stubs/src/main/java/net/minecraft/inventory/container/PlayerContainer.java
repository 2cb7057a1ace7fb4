// Stand-in for the player's own inventory container (the game can't be had here).
package net.minecraft.inventory.container;

public class PlayerContainer extends Container {
    public PlayerContainer() {
        super(0, 46);
    }
}
