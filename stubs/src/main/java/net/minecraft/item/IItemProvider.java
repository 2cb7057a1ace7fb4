// Stand-in for Minecraft's IItemProvider (the game can't be had here): anything that names an item.
package net.minecraft.item;

public interface IItemProvider {
    Item func_199767_j();
}
