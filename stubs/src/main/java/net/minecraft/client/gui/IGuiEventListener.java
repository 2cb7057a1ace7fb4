// Stand-in for Minecraft's GUI input listener (the game can't be had here).
package net.minecraft.client.gui;

public interface IGuiEventListener {
    default boolean func_231044_a_(double mouseX, double mouseY, int button) {
        return false;
    }
}
