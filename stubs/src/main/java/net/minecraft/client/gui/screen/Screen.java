// Stand-in for Minecraft's Screen (the game can't be had here): size, title, widgets and the
// input the game hands to an open screen.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;

public abstract class Screen extends AbstractGui implements IGuiEventListener {
    protected final ITextComponent title;
    public int field_230708_k_;
    public int field_230709_l_;
    protected Minecraft field_230706_i_;
    protected FontRenderer field_230712_o_;
    protected final List<Widget> field_230710_m_ = new ArrayList<>();
    protected final List<IGuiEventListener> field_230705_e_ = new ArrayList<>();

    protected Screen(ITextComponent title) {
        this.title = title;
    }

    public ITextComponent func_231171_q_() {
        return title;
    }

    public void func_231158_b_(Minecraft minecraft, int width, int height) {
        field_230706_i_ = minecraft;
        field_230712_o_ = minecraft.field_71466_p;
        field_230708_k_ = width;
        field_230709_l_ = height;
        field_230710_m_.clear();
        field_230705_e_.clear();
        func_231160_c_();
    }

    protected <T extends Widget> T func_230480_a_(T button) {
        field_230710_m_.add(button);
        field_230705_e_.add(button);
        return button;
    }

    public void func_231023_e_() {
    }

    public boolean func_231177_au__() {
        return true;
    }

    public void func_238652_a_(MatrixStack matrixStack, ITextComponent text, int mouseX, int mouseY) {
        field_230712_o_.func_243248_b(matrixStack, text, mouseX + 12, mouseY - 12, -1);
    }

    /** A click goes to the first child that takes it. */
    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        for (IGuiEventListener child : field_230705_e_) {
            // Unlike Minecraft, the child that takes the click does not become focused or dragged.
            if (child.func_231044_a_(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    protected void func_231160_c_() {
    }

    /**
     * Draws nothing, unlike Minecraft, whose Screen renders every added button here.
     */
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
    }

    /** Escape closes the screen. */
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Escape closes even when func_231177_au__ says no, and other keys never reach child
        // widgets, unlike Minecraft.
        if (keyCode == 256) {
            func_231175_as__();
            return true;
        }
        return false;
    }

    public void func_231175_as__() {
        field_230706_i_.func_147108_a(null);
    }
}
