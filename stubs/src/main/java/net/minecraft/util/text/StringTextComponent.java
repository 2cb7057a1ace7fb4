// Stand-in for Minecraft's plain text component (the game can't be had here).
package net.minecraft.util.text;

public class StringTextComponent extends TextComponent {
    private final String text;

    public StringTextComponent(String text) {
        this.text = text;
    }

    public String func_150265_g() {
        return text;
    }

    @Override
    public IFormattableTextComponent func_230531_f_() {
        return new StringTextComponent(text);
    }

    @Override
    public String getUnformattedComponentText() {
        return text;
    }
}
