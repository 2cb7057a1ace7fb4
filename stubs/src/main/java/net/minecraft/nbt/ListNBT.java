// Stand-in for Minecraft's list tag (the game can't be had here).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListNBT extends AbstractList<INBT> implements INBT {
    private final List<INBT> tags = new ArrayList<>();

    @Override
    public byte func_74732_a() {
        return 9;
    }

    @Override
    public String func_150285_a_() {
        return tags.toString();
    }

    @Override
    public INBT get(int index) {
        return tags.get(index);
    }

    @Override
    public int size() {
        return tags.size();
    }

    @Override
    public void add(int index, INBT tag) {
        tags.add(index, tag);
    }

    /** The string at index, or "" when it holds no string. */
    public String func_150307_f(int index) {
        INBT tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag != null && tag.func_74732_a() == 8 ? tag.func_150285_a_() : "";
    }
}
