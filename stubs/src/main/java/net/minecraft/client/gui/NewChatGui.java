// Stand-in for Minecraft's chat (the game can't be had here): printed messages, their drawn lines
// newest first, and the queue of messages waiting to be shown.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;

public class NewChatGui extends AbstractGui {
    private final Minecraft field_146247_f;
    private final List<ChatLine<ITextComponent>> field_146252_h = new ArrayList<>();
    private final List<ChatLine<IReorderingProcessor>> field_146253_i = new ArrayList<>();
    private final Deque<ITextComponent> field_238489_i_ = new ArrayDeque<>();
    private int field_146250_j;

    public NewChatGui(Minecraft mc) {
        this.field_146247_f = mc;
    }

    public void func_238492_a_(MatrixStack matrixStack, int ticks) {
        func_238498_k_();
    }

    public void func_146227_a(ITextComponent message) {
        int tick = field_146247_f.field_71456_v.func_73834_c();
        // Each message makes exactly one drawn line and neither list is capped, whereas the game
        // wraps messages to the chat width and keeps at most 100 lines.
        field_146252_h.add(0, new ChatLine<>(tick, message, 0));
        field_146253_i.add(0, new ChatLine<>(tick, IReorderingProcessor.func_242239_a(message.getString(), message.func_150256_b()), 0));
    }

    protected boolean func_238496_i_() {
        return false;
    }

    /** Shows the messages queued while chat was busy. */
    protected void func_238498_k_() {
        while (!field_238489_i_.isEmpty()) func_146227_a(field_238489_i_.poll());
    }

    public double func_194815_g() {
        return 1.0;
    }

    public int func_146228_f() {
        return 320;
    }

    protected boolean func_146241_e() {
        return field_146247_f.field_71462_r instanceof ChatScreen;
    }

    public int func_146232_i() {
        return func_146241_e() ? 20 : 10;
    }
}
