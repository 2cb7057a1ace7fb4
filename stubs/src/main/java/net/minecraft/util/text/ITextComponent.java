// Stand-in for Minecraft's text component interface (the game can't be had here).
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();
}
