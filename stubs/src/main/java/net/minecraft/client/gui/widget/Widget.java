// Stand-in for Minecraft's Widget (the game can't be had here): a box on a screen with a message,
// hover state and clicks.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

public abstract class Widget extends AbstractGui implements IGuiEventListener {
    public static final ResourceLocation field_230687_i_ = new ResourceLocation("textures/gui/widgets.png");
    public int field_230690_l_;
    public int field_230691_m_;
    protected int field_230688_j_;
    protected int field_230689_k_;
    protected float field_230695_q_ = 1.0F;
    protected boolean field_230692_n_;
    public boolean field_230693_o_ = true;
    private final ITextComponent message;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        this.field_230690_l_ = x;
        this.field_230691_m_ = y;
        this.field_230688_j_ = width;
        this.field_230689_k_ = height;
        this.message = message;
    }

    public ITextComponent func_230458_i_() {
        return message;
    }

    public int func_230998_h_() {
        return field_230688_j_;
    }

    public boolean func_230449_g_() {
        return field_230692_n_;
    }

    /** The texture row: 0 inactive, 1 idle, 2 hovered. */
    protected int func_230989_a_(boolean hovered) {
        return !field_230693_o_ ? 0 : hovered ? 2 : 1;
    }

    public int getFGColor() {
        return field_230693_o_ ? 0xFFFFFF : 0xA0A0A0;
    }

    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        field_230692_n_ = mouseX >= field_230690_l_ && mouseY >= field_230691_m_ && mouseX < field_230690_l_ + field_230688_j_
                && mouseY < field_230691_m_ + field_230689_k_;
        // Minecraft skips this call for a hidden widget; here it always runs.
        func_230431_b_(matrixStack, mouseX, mouseY, partialTicks);
    }

    /**
     * Only the background hook runs; Minecraft also draws the button texture and the centred
     * message here.
     */
    public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        func_230441_a_(matrixStack, Minecraft.func_71410_x(), mouseX, mouseY);
    }

    protected void func_230441_a_(MatrixStack matrixStack, Minecraft minecraft, int mouseX, int mouseY) {
    }

    public void func_230443_a_(MatrixStack matrixStack, int mouseX, int mouseY) {
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        boolean inside = field_230693_o_ && button == 0 && mouseX >= field_230690_l_ && mouseY >= field_230691_m_
                && mouseX < field_230690_l_ + field_230688_j_ && mouseY < field_230691_m_ + field_230689_k_;
        // A click plays no sound here, unlike Minecraft, which plays the button click.
        if (inside) func_230982_a_(mouseX, mouseY);
        return inside;
    }

    public void func_230982_a_(double mouseX, double mouseY) {
    }
}
