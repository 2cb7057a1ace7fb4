// Stand-in for Minecraft's formatting codes (the game can't be had here): the colours the mod
// meets, with their § codes.
package net.minecraft.util.text;

import java.util.regex.Pattern;

public enum TextFormatting {
    AQUA('b', 0x55FFFF), YELLOW('e', 0xFFFF55), LIGHT_PURPLE('d', 0xFF55FF), WHITE('f', 0xFFFFFF);

    private static final Pattern FORMATTING_CODE = Pattern.compile("(?i)\u00a7[0-9A-FK-OR]");
    private final char code;
    private final Integer color;

    TextFormatting(char code, int color) {
        this.code = code;
        this.color = color;
    }

    public Integer func_211163_e() {
        return color;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    public static String func_110646_a(String text) {
        return text == null ? null : FORMATTING_CODE.matcher(text).replaceAll("");
    }
}
