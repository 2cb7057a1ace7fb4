/*
 * Holds one ARGB colour setting for the sky; the constructor stores itself statically, so
 * getInstance returns the latest instance, or null before one is built, and getSkyColor reads the
 * setting's current value.
 */
package hud2;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ColorSetting;

/**
 * While on, the sky is drawn in the chosen colour (SkyColorMixin).
 */
public class SkyConfig extends Feature {
    private static SkyConfig instance;
    private final ColorSetting skyColor = new ColorSetting("Цвет неба", 0xFF6A35C9);

    public SkyConfig() {
        super("SkyColor", 0, "Свой цвет неба", Category.Visuals, "");
        instance = this;
        addSetting(skyColor);
    }

    public static SkyConfig getInstance() {
        return instance;
    }

    public int getSkyColor() {
        return skyColor.getColor();
    }
}
