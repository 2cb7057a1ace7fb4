/*
 * An int setting with a fixed min and max; setValue stores any value without clamping, so the
 * range is kept by callers such as the GUI's bar, which maps the mouse position into min to max.
 */
package me.evnonix.features.Setting;

import me.evnonix.gui.settings.Setting;

public class IntegerSetting extends Setting {
    private int value;
    private final int min;
    private final int max;

    public IntegerSetting(String name, int value, int min, int max) {
        super(name);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
