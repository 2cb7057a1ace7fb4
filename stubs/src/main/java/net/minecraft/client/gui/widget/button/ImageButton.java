// Stand-in for Minecraft's ImageButton (the game can't be had here): a button drawn from a texture.
package net.minecraft.client.gui.widget.button;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

public class ImageButton extends Button {
    private final ResourceLocation resourceLocation;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffText, ResourceLocation texture,
                       int textureWidth, int textureHeight, Button.IPressable onPress) {
        super(x, y, width, height, new StringTextComponent(""), onPress);
        this.resourceLocation = texture;
    }

    @Override
    public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // Only binds the texture; Minecraft also draws it, moved down by yDiffText when hovered.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(resourceLocation);
    }
}
