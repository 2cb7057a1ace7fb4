// Stand-in for Minecraft's Container (the game can't be had here): a window id and its slots, in
// rows of nine.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

public abstract class Container {
    public final List<Slot> field_75151_b = new ArrayList<>();
    public final int field_75152_c;

    protected Container(int windowId, int slots) {
        this.field_75152_c = windowId;
        for (int i = 0; i < slots; i++) field_75151_b.add(new Slot(8 + i % 9 * 18, 18 + i / 9 * 18));
    }

    public Slot func_75139_a(int index) {
        return field_75151_b.get(index);
    }
}
