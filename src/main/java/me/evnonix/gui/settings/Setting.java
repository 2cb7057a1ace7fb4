/*
 * Base for settings that fixes each setting's name once, in its subclass constructor.
 */
package me.evnonix.gui.settings;

public abstract class Setting {
    private final String name;

    protected Setting(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
