/*
 * A setting holding one packed ARGB int, plus a static map of named presets shared by every
 * instance. The map is made on first use by ensurePaletteLoaded and keeps insertion order, and
 * applyPreset looks a name up in a copy of it.
 */
package me.evnonix.features.Setting;

import java.util.LinkedHashMap;
import java.util.Map;

import me.evnonix.gui.settings.Setting;

/**
 * An ARGB colour. Named presets are kept in memory for the session.
 */
public class ColorSetting extends Setting {
    private static Map<String, Integer> userPresets;
    private int color;

    public ColorSetting(String name, int color) {
        super(name);
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    // an unknown preset name leaves the colour as it is
    public void applyPreset(String preset) {
        Integer presetColor = getAllPresets().get(preset);
        if (presetColor != null) {
            color = presetColor;
        }
    }

    public static void ensurePaletteLoaded() {
        if (userPresets == null) {
            userPresets = new LinkedHashMap<>();
        }
    }

    public static Map<String, Integer> getUserPresets() {
        ensurePaletteLoaded();
        return userPresets;
    }

    public static void setUserPresets(Map<String, Integer> presets) {
        // Copies the given map, so later changes to the caller's map don't reach the presets; a
        // null map throws.
        userPresets = new LinkedHashMap<>(presets);
    }

    public static Map<String, Integer> getAllPresets() {
        // A fresh copy on each call, so callers can change the result without touching the stored
        // presets.
        return new LinkedHashMap<>(getUserPresets());
    }

    public static void addUserPreset(String name, int color) {
        getUserPresets().put(name, color);
    }
}
