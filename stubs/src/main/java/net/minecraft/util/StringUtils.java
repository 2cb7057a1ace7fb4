// Stand-in for Minecraft's StringUtils (the game can't be had here).
package net.minecraft.util;

import net.minecraft.util.text.TextFormatting;

public class StringUtils {
    public static String func_76338_a(String text) {
        return TextFormatting.func_110646_a(text);
    }
}
