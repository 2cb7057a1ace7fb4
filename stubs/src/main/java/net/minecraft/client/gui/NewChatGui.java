// Stand-in for Minecraft's chat (the game can't be had here): the messages printed to it, newest
// first.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

public class NewChatGui extends AbstractGui {
    private final Minecraft field_146247_f;
    private final List<ChatLine<ITextComponent>> field_146252_h = new ArrayList<>();

    public NewChatGui(Minecraft mc) {
        this.field_146247_f = mc;
    }

    public void func_146227_a(ITextComponent message) {
        field_146252_h.add(0, new ChatLine<>(field_146247_f.field_71456_v.func_73834_c(), message, 0));
    }
}
