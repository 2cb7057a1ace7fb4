/*
 * A string setting with a length cap, unlimited by default; setValue does not check the cap, which
 * the GUI applies when it appends typed characters.
 */
package me.evnonix.features.Setting;

import me.evnonix.gui.settings.Setting;

public class TextSetting extends Setting {
    private String value;
    private int maxLength = Integer.MAX_VALUE;

    public TextSetting(String name, String value) {
        super(name);
        this.value = value;
    }

    public TextSetting setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
