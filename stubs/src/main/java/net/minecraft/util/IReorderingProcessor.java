// Stand-in for Minecraft's IReorderingProcessor (the game can't be had here): a line of text
// ready to draw.
package net.minecraft.util;

import net.minecraft.util.text.Style;

public interface IReorderingProcessor {
    /** The line's characters, for measuring. */
    String text();

    static IReorderingProcessor func_242239_a(String text, Style style) {
        return () -> text;
    }
}
