// Stand-in for Minecraft's AbstractGui (the game can't be had here): base of the game's screens
// and overlays.
package net.minecraft.client.gui;

public abstract class AbstractGui {
}
