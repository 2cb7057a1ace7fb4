// Stand-in for Minecraft's formattable text component (the game can't be had here).
package net.minecraft.util.text;

import java.util.function.UnaryOperator;

public interface IFormattableTextComponent extends ITextComponent {
    IFormattableTextComponent func_230530_a_(Style style);

    IFormattableTextComponent func_230529_a_(ITextComponent sibling);

    default IFormattableTextComponent func_240700_a_(UnaryOperator<Style> modifier) {
        return func_230530_a_(modifier.apply(func_150256_b()));
    }

    /** The given style wins where it is set; the component's own fills the rest. */
    default IFormattableTextComponent func_240703_c_(Style style) {
        return func_230530_a_(style.func_240717_a_(func_150256_b()));
    }
}
