// Stand-in for Minecraft's PlayerController (the game can't be had here): the container clicks it
// would send to the server are recorded instead.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.item.ItemStack;

public class PlayerController {
    /** Each click as {window id, slot}. */
    public final List<int[]> clicks = new ArrayList<>();

    public ItemStack func_187098_a(int windowId, int slotId, int mouseButton, ClickType type, PlayerEntity player) {
        clicks.add(new int[] {windowId, slotId});
        return ItemStack.field_190927_a;
    }
}
