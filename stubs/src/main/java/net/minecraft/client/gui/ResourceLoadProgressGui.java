// Stand-in for Minecraft's loading overlay (the game can't be had here): it waits on a resource
// reload.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.IAsyncReloader;

public class ResourceLoadProgressGui extends AbstractGui {
    private final Minecraft field_212974_b;
    private final IAsyncReloader field_212975_c;

    public ResourceLoadProgressGui(Minecraft minecraft, IAsyncReloader reloader) {
        this.field_212974_b = minecraft;
        this.field_212975_c = reloader;
    }

    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
    }
}
