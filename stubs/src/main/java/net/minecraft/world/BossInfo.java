// Stand-in for Minecraft's BossInfo (the game can't be had here): a boss bar's title.
package net.minecraft.world;

import net.minecraft.util.text.ITextComponent;

public abstract class BossInfo {
    private final ITextComponent name;

    protected BossInfo(ITextComponent name) {
        this.name = name;
    }

    public ITextComponent func_186744_e() {
        return name;
    }
}
