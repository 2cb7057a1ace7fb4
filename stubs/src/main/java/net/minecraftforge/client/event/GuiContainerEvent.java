// Stand-in for Forge's GuiContainerEvent: posted while a container screen is drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraftforge.eventbus.api.Event;

public class GuiContainerEvent extends Event {
    private final ContainerScreen<?> guiContainer;

    public GuiContainerEvent(ContainerScreen<?> guiContainer) {
        this.guiContainer = guiContainer;
    }

    public ContainerScreen<?> getGuiContainer() {
        return guiContainer;
    }

    /** After the screen's background, before its slots' items. */
    public static class DrawBackground extends GuiContainerEvent {
        private final MatrixStack matrixStack;

        /**
         * Drops the mouse position in this stub, while Forge's event keeps it for getMouseX and
         * getMouseY.
         */
        public DrawBackground(ContainerScreen<?> guiContainer, MatrixStack matrixStack, int mouseX, int mouseY) {
            super(guiContainer);
            this.matrixStack = matrixStack;
        }

        public MatrixStack getMatrixStack() {
            return matrixStack;
        }
    }
}
