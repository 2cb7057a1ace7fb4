// Stand-in for Minecraft's tag (the game can't be had here): a named set of elements.
package net.minecraft.tags;

public interface ITag<T> {
    boolean func_230235_a_(T element);
}
