// Stand-in for Minecraft's text field (the game can't be had here).
package net.minecraft.client.gui.widget;

import net.minecraft.util.text.ITextComponent;

public class TextFieldWidget extends Widget {
    public TextFieldWidget(int x, int y, int width, int height, ITextComponent message) {
        super(x, y, width, height, message);
    }
}
