// Stand-in for Minecraft's effect constants (the game can't be had here): the ones the mod names.
package net.minecraft.potion;

public class Effects {
    public static final Effect field_204839_B = new Effect("minecraft:slow_falling", "Slow Falling", true);
}
