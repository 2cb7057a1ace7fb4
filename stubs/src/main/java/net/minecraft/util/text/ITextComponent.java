// Stand-in for Minecraft's text component (the game can't be had here): text with a style and
// sibling components appended after it.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent extends ITextProperties {
    Style func_150256_b();

    List<ITextComponent> func_150253_a();

    /** A copy of the component's own content, without style or siblings. */
    IFormattableTextComponent func_230531_f_();

    /** The component's own text, without siblings. */
    String getUnformattedComponentText();

    /** The whole text, siblings included. */
    @Override
    default String getString() {
        StringBuilder text = new StringBuilder(getUnformattedComponentText());
        for (ITextComponent sibling : func_150253_a()) text.append(sibling.getString());
        return text.toString();
    }
}
