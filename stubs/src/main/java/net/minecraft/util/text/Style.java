// Stand-in for Minecraft's text Style (the game can't be had here): immutable; each setter returns
// a changed copy.
package net.minecraft.util.text;

import net.minecraft.util.ResourceLocation;

public class Style {
    public static final Style field_240709_b_ = new Style(null);
    private final ResourceLocation font;

    private Style(ResourceLocation font) {
        this.font = font;
    }

    public Style func_240719_a_(ResourceLocation font) {
        return new Style(font);
    }
}
