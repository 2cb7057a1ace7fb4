// Stand-in for Minecraft's container screen (the game can't be had here): a 176x166 window centred
// on the screen; drawing it posts Forge's background event.
package net.minecraft.client.gui.screen.inventory;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.inventory.container.Container;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class ContainerScreen<T extends Container> extends Screen {
    private static final int X_SIZE = 176;
    private static final int Y_SIZE = 166;
    private final T container;

    protected ContainerScreen(T container, ITextComponent title) {
        super(title);
        this.container = container;
    }

    public T func_212873_a_() {
        return container;
    }

    public int getGuiLeft() {
        return (field_230708_k_ - X_SIZE) / 2;
    }

    public int getGuiTop() {
        return (field_230709_l_ - Y_SIZE) / 2;
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        MinecraftForge.EVENT_BUS.post(new GuiContainerEvent.DrawBackground(this, matrixStack, mouseX, mouseY));
    }
}
