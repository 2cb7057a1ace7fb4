/*
 * Base for each module: holds its name, bind key, description, category, settings and on state.
 * toggle is the only place the state changes; turning on asks onEnable first and then registers
 * the feature on the Forge event bus, turning off unregisters it before calling onDisable.
 * Subclasses override onEnable, onDisable and the position hooks, which do nothing by default.
 */
package me.evnonix.features;

import java.util.ArrayList;
import java.util.List;

import me.evnonix.gui.settings.Setting;

import net.minecraftforge.common.MinecraftForge;

/**
 * A module with a name, key bind, description, category and settings. While it is on, it is
 * registered on the Forge event bus, so its handlers run only then.
 */
public abstract class Feature {
    public enum Category {
        Helper, Other, Settings, Visuals, Interface
    }

    private final String name;
    private int key;
    private final String description;
    private final Category category;
    private final List<Setting> settings = new ArrayList<>();
    private boolean enabled;

    public Feature(String name, int key, String description, Category category, String tag) {
        this.name = name;
        this.key = key;
        this.description = description;
        this.category = category;
    }

    public void addSetting(Setting setting) {
        settings.add(setting);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Category getCategory() {
        return category;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public boolean isEnable() {
        return enabled;
    }

    /**
     * Unregistering comes before onDisable, so the feature's handlers stop getting events before
     * its cleanup runs; when onEnable returns false the feature stays off and unregistered.
     */
    public void toggle() {
        if (enabled) {
            enabled = false;
            MinecraftForge.EVENT_BUS.unregister(this);
            onDisable();
        } else if (onEnable()) {
            enabled = true;
            MinecraftForge.EVENT_BUS.register(this);
        }
    }

    /** Returns whether the feature may turn on. */
    public boolean onEnable() {
        return true;
    }

    public void onDisable() {
    }

    /**
     * The position is 0,0 and onPositionChanged ignores moves unless a subclass overrides them.
     */
    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public void onPositionChanged(int x, int y) {
    }
}
