// Stand-in for Minecraft's tag collection (the game can't be had here).
package net.minecraft.tags;

import net.minecraft.util.ResourceLocation;

public interface ITagCollection<T> {
    /** The tag of that id, or null. */
    ITag<T> func_199910_a(ResourceLocation id);
}
