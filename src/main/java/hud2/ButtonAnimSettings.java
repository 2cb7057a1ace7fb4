package hud2;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ModeSetting;

/**
 * While on, button labels slide on hover and scroll back after a click (ButtonMixin).
 */
public class ButtonAnimSettings extends Feature {
    private static ButtonAnimSettings instance;
    private final ModeSetting hoverOffset = new ModeSetting("Сдвиг при наведении", "Value", "Value").setAsSlider(0.0F, 20.0F, 4.0F, 1.0F);
    private final ModeSetting scrollSpeed = new ModeSetting("Скорость прокрутки", "Value", "Value").setAsSlider(0.05F, 1.0F, 0.2F, 0.05F);

    public ButtonAnimSettings() {
        super("ButtonAnimation", 0, "Анимация кнопок", Category.Interface, "");
        instance = this;
        addSetting(hoverOffset);
        addSetting(scrollSpeed);
    }

    public static ButtonAnimSettings current() {
        return instance;
    }

    public float hoverOffset() {
        return hoverOffset.getSliderValue();
    }

    // the share of the scroll left that each frame takes back
    public float scrollSpeed() {
        return scrollSpeed.getSliderValue();
    }
}
