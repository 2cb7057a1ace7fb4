// Stand-in for Minecraft's translated text (the game can't be had here): the keys the mod shows,
// in English; other keys show as themselves.
package net.minecraft.util.text;

import java.util.Map;

public class TranslationTextComponent extends TextComponent {
    private static final Map<String, String> LANGUAGE = Map.of("chat.queue", "[+%s pending lines]");
    private final String key;
    private final Object[] args;

    public TranslationTextComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    @Override
    public IFormattableTextComponent func_230531_f_() {
        return new TranslationTextComponent(key, args);
    }

    @Override
    public String getUnformattedComponentText() {
        return String.format(LANGUAGE.getOrDefault(key, key), args);
    }
}
