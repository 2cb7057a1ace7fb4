// Stand-in for Minecraft's PlayerInventory (the game can't be had here): 36 main slots, 4 armour
// slots and the offhand, in the game's slot order.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.item.ItemStack;

public class PlayerInventory {
    public final List<ItemStack> field_70462_a = Arrays.asList(filled(36));
    public final List<ItemStack> field_70460_b = Arrays.asList(filled(4));
    public final List<ItemStack> field_184439_c = Arrays.asList(filled(1));
    public int field_70461_c;

    private static ItemStack[] filled(int size) {
        ItemStack[] stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.field_190927_a);
        return stacks;
    }

    public int func_70302_i_() {
        return field_70462_a.size() + field_70460_b.size() + field_184439_c.size();
    }

    public ItemStack func_70301_a(int index) {
        for (List<ItemStack> part : Arrays.asList(field_70462_a, field_70460_b, field_184439_c)) {
            if (index < part.size()) return part.get(index);
            index -= part.size();
        }
        return ItemStack.field_190927_a;
    }
}
