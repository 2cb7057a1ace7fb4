/*
 * Keeps one shared, static registry of features and toggles them from key presses. FeatureList
 * fills the list in a fixed order; keyPressed walks that list on each press and flips every
 * feature whose bound key matches, but only while no screen is open.
 */
package me.evnonix.features;

import hud2.ButtonAnimSettings;
import hud2.ChatAnimSettings;
import hud2.CooldownOverlay;
import hud2.CoordinatesHud;
import hud2.EventTimerHud;
import hud2.FlatPlayer;
import hud2.FreeLook;
import hud2.GriefHelper;
import hud2.ItemHighlight;
import hud2.KeyStrokes;
import hud2.LootBeams;
import hud2.PotionHud;
import hud2.SkyConfig;
import hud2.SnowFeature;
import hud2.TabConfig;
import hud2.TabLimitConfig;
import hud2.TargetInfoFeature;
import hud2.TickFeature;
import hud2.TotemDisplay;
import hud2.TrapTimer;
import hud2.Watermark;

import java.util.ArrayList;

import me.evnonix.features.Setting.Colors;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class FeatureManager {

    /**
     * Shared by every caller: getfeatures hands out this same list, and nothing here stops the
     * same feature from being added twice.
     */
    public static ArrayList<Feature> features;

    public static final int MOUSE_BIND_OFFSET = 1000;

    public static Minecraft mc;

    static {
        features = new ArrayList<>();
        mc = Minecraft.func_71410_x();
    }

    /**
     * Must run before key handling can do anything, since the list starts empty; calling it again
     * appends a second set of new instances.
     */
    public static void FeatureList() {
        add(new Colors());
        add(new Watermark());
        add(new CoordinatesHud());
        add(new TotemDisplay());
        add(new CooldownOverlay());
        add(new PotionHud());
        add(new EventTimerHud());
        add(new TargetInfoFeature());
        add(new KeyStrokes());
        add(new TrapTimer());
        add(new LootBeams());
        add(new ItemHighlight());
        add(new SnowFeature());
        add(new FlatPlayer());
        add(new GriefHelper());
        add(new TickFeature());
        add(new SkyConfig());
        add(new TabConfig());
        add(new TabLimitConfig());
        add(new ChatAnimSettings());
        add(new ButtonAnimSettings());
        add(new FreeLook());
    }

    public static void add(Feature module) {
        features.add(module);
    }

    public static ArrayList<Feature> getfeatures() {
        return features;
    }
    /**
     * Only press actions count, so holding or releasing a key toggles nothing. A key code of 0
     * marks a feature as unbound, so it is never toggled even if 0 arrives as the key.
     */
    @SubscribeEvent
    public static void keyPressed(int key, int action) {
        if (action == GLFW.GLFW_PRESS) {
            for (Feature module : getfeatures()) {
                if (mc.field_71462_r != null) continue;
                if (module.getKey() == 0 || module.getKey() != key) continue;
                module.toggle();
            }
        }
    }
}
