// Stand-in for Minecraft's item renderer (the game can't be had here): there is no renderer, so
// items are not drawn.
package net.minecraft.client.renderer;

import net.minecraft.item.ItemStack;

public class ItemRenderer {
    public void func_175042_a(ItemStack stack, int x, int y) {
    }

    public void func_180450_b(ItemStack stack, int x, int y) {
    }
}
