/*
 * Holds the chat animation settings: a slide offset, a duration in milliseconds and a switch for
 * sliding the input box. The constructor stores itself in a static field, so current() returns the
 * most recently built instance, or null before any is built, and callers read the values through
 * the three accessors.
 */
package hud2;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.settings.BooleanSetting;

/**
 * While on, chat lines slide in (ChatHudMixin), and with shift input the chat input slides up
 * (ChatScreenMixin).
 */
public class ChatAnimSettings extends Feature {
    private static ChatAnimSettings instance;
    private final ModeSetting startOffset = new ModeSetting("Смещение", "Value", "Value").setAsSlider(0.0F, 100.0F, 20.0F, 1.0F);
    private final ModeSetting duration = new ModeSetting("Длительность (мс)", "Value", "Value").setAsSlider(50.0F, 1000.0F, 250.0F, 10.0F);
    private final BooleanSetting shiftInput = new BooleanSetting("Сдвиг поля ввода", true);

    public ChatAnimSettings() {
        super("ChatAnimation", 0, "Анимация чата", Category.Interface, "");
        instance = this;
        addSetting(startOffset);
        addSetting(duration);
        addSetting(shiftInput);
    }

    public static ChatAnimSettings current() {
        return instance;
    }

    public float startOffset() {
        return startOffset.getSliderValue();
    }

    /**
     * Rounding turns the slider's float into whole milliseconds, so a value that came out as
     * 249.99997 still gives 250.
     */
    public int durationMs() {
        return Math.round(duration.getSliderValue());
    }

    public boolean isShiftInputEnabled() {
        return shiftInput.isEnabled();
    }
}
