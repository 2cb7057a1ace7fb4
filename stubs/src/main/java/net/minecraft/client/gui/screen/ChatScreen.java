// Stand-in for Minecraft's chat screen (the game can't be had here): its input field is made when
// the screen is shown, and drawn with it.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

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

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        field_146415_a.func_230430_a_(matrixStack, mouseX, mouseY, partialTicks);
    }
}
