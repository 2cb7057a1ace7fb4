// Stand-in for Minecraft's multiplayer server list (the game can't be had here): its entries.
package net.minecraft.client.gui.screen;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.multiplayer.ServerData;

public class ServerSelectionList {
    public abstract static class Entry {
        public abstract void func_230432_a_(MatrixStack matrixStack, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                                            boolean hovered, float partialTicks);
    }

    public static class NormalEntry extends Entry {
        private final ServerData field_148301_e;

        public NormalEntry(ServerData server) {
            this.field_148301_e = server;
        }

        /**
         * Draws nothing; Minecraft draws the server's name, message, icon and ping here.
         */
        @Override
        public void func_230432_a_(MatrixStack matrixStack, int index, int top, int left, int width, int height, int mouseX, int mouseY,
                                   boolean hovered, float partialTicks) {
        }
    }
}
