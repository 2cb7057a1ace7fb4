/*
 * Keeps three kinds of state side by side: the current mode as both name and index, a set of
 * selected modes used when list mode is on, and a float slider used after setAsSlider. Which one
 * applies depends on isSliderMode and isListMode, and the GUI checks the slider first, then list
 * mode.
 */
package me.evnonix.features.Setting;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.evnonix.gui.settings.Setting;

/**
 * A choice of one mode, or of several in list mode; setAsSlider turns it into a float slider.
 */
public class ModeSetting extends Setting {
    private final List<String> modes;
    private String value;
    private int index;
    private boolean listMode;
    private final Set<String> selected = new LinkedHashSet<>();
    private boolean sliderMode;
    private float min;
    private float max;
    private float sliderValue;
    private float increment;

    public ModeSetting(String name, String value, String... modes) {
        super(name);
        this.value = value;
        this.modes = Arrays.asList(modes);
        // A starting value that is not among the modes gives index -1, and the GUI's next click
        // then moves to (-1 + 1) % size = 0, the first mode.
        this.index = this.modes.indexOf(value);
    }

    /**
     * Returns this so it can be chained onto the constructor; the starting slider value is stored
     * as given, not clamped to min and max.
     */
    public ModeSetting setAsSlider(float min, float max, float value, float increment) {
        this.sliderMode = true;
        this.min = min;
        this.max = max;
        this.sliderValue = value;
        this.increment = increment;
        return this;
    }

    public String getValue() {
        return value;
    }

    // by position, so that modes of the same name stay apart
    public void setIndex(int index) {
        // The index has to lie within the mode list, since modes.get is what supplies the new
        // value.
        this.index = index;
        this.value = modes.get(index);
    }

    public List<String> getModes() {
        return modes;
    }

    public int getIndex() {
        return index;
    }

    public boolean isListMode() {
        return listMode;
    }

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
    }

    // in list mode any of the selected modes, otherwise the current one
    public boolean isSelected(String mode) {
        return listMode ? selected.contains(mode) : mode.equals(value);
    }

    public void toggleMode(String mode) {
        // remove returns false when the mode was not selected, so one call flips its membership;
        // the set keeps the order modes were added in.
        if (!selected.remove(mode)) {
            selected.add(mode);
        }
    }

    public boolean isSliderMode() {
        return sliderMode;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getIncrement() {
        return increment;
    }

    public float getSliderValue() {
        return sliderValue;
    }

    public void setSliderValue(float sliderValue) {
        this.sliderValue = sliderValue;
    }
}
