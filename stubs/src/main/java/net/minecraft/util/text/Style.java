// Stand-in for Minecraft's text Style (the game can't be had here): immutable; each setter returns
// a changed copy.
package net.minecraft.util.text;

import net.minecraft.util.ResourceLocation;

public class Style {
    public static final Style field_240709_b_ = new Style(null, null, null);
    private final Color color;
    private final Boolean bold;
    private final ResourceLocation font;

    private Style(Color color, Boolean bold, ResourceLocation font) {
        this.color = color;
        this.bold = bold;
        this.font = font;
    }

    public Color func_240711_a_() {
        return color;
    }

    public boolean func_150223_b() {
        return bold == Boolean.TRUE;
    }

    public Style func_240718_a_(Color color) {
        return new Style(color, bold, font);
    }

    public Style func_240713_a_(Boolean bold) {
        return new Style(color, bold, font);
    }

    public Style func_240719_a_(ResourceLocation font) {
        return new Style(color, bold, font);
    }

    /** This style, with what it leaves unset taken from the parent. */
    public Style func_240717_a_(Style parent) {
        return new Style(color != null ? color : parent.color, bold != null ? bold : parent.bold, font != null ? font : parent.font);
    }
}
