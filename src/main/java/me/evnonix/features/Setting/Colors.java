/*
 * Settings feature that holds the shared UI colours as static settings and registers them on
 * construction. Its helpers push a preset or a single colour into those settings and save named
 * user colours into the ColorSetting palette.
 */
package me.evnonix.features.Setting;

import java.util.Map;

import me.evnonix.features.Feature;
import me.evnonix.helpers.ObfText;

public class Colors extends Feature {

    public static final ColorSetting uiColor = new ColorSetting("UI Color", -1);
    public static final ColorSetting textColor = new ColorSetting("Text Color", -1);
    public static final ColorSetting accentColor = new ColorSetting("Accent Color", -16711936);
    public static final ColorSetting background = new ColorSetting("Background", -1727000554);

    public Colors() {
        super(ObfText.d(""), 0, "Выбор цвета ", Category.Settings, "");
        addSetting(uiColor);
        addSetting(textColor);
        addSetting(accentColor);
        addSetting(background);

        // make sure user palette is ready in ColorSetting
        ColorSetting.ensurePaletteLoaded();

        ColorSetting.setUserPresets(ColorSetting.getUserPresets());
    }

    public static Map<String, Integer> getPresets() {
        return ColorSetting.getAllPresets();
    }

    /**
     * UI and accent both take the given colour while text is reset to -1; background is left as it
     * is.
     */
    public static void applySingleColorPreset(String s, int color) {
        uiColor.setColor(color);
        textColor.setColor(-1);
        accentColor.setColor(color);
    }


    /**
     * Each of the three settings resolves the preset name itself; background is not touched.
     */
    public static void applyColorPreset(String preset) {
        uiColor.applyPreset(preset);
        textColor.applyPreset(preset);
        accentColor.applyPreset(preset);
    }

    public static void addCustomColor(String name, int color) {
        // save to user palette
        ColorSetting.addUserPreset(name, color);
    }
}
