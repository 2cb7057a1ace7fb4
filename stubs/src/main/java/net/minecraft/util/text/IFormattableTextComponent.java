// Stand-in for Minecraft's formattable text component (the game can't be had here).
package net.minecraft.util.text;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent func_230530_a_(Style style);
}
