// Stand-in for Minecraft's container Slot (the game can't be had here): a stack at a place on the
// screen.
package net.minecraft.inventory.container;

import net.minecraft.item.ItemStack;

public class Slot {
    public final int field_75223_e;
    public final int field_75221_f;
    private ItemStack stack = ItemStack.field_190927_a;

    public Slot(int x, int y) {
        this.field_75223_e = x;
        this.field_75221_f = y;
    }

    public ItemStack func_75211_c() {
        return stack;
    }

    public void func_75215_d(ItemStack stack) {
        this.stack = stack;
    }

    public boolean func_111238_b() {
        return true;
    }
}
