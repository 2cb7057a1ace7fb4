// Stand-in for Minecraft's chat screen (the game can't be had here): its input field is made when
// the screen is shown.
package net.minecraft.client.gui.screen;

import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.text.StringTextComponent;

public class ChatScreen extends Screen {
    protected TextFieldWidget field_146415_a;

    public ChatScreen(String defaultText) {
        super(new StringTextComponent(""));
    }

    @Override
    protected void func_231160_c_() {
        field_146415_a = new TextFieldWidget(4, field_230709_l_ - 12, field_230708_k_ - 4, 12, new StringTextComponent("chat"));
    }
}
