// Stand-in for Minecraft's ITextProperties (the game can't be had here): text that has a string.
package net.minecraft.util.text;

public interface ITextProperties {
    String getString();
}
