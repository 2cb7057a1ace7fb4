package me.evnonix.features;

import java.util.ArrayList;

import me.evnonix.features.Setting.Colors;

import net.minecraft.client.Minecraft;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class FeatureManager {

    public static ArrayList<Feature> features;

    public static final int MOUSE_BIND_OFFSET = 1000;

    public static Minecraft mc;

    static {
        features = new ArrayList<>();
        mc = Minecraft.func_71410_x();
    }

    public static void FeatureList() {
        add(new Colors());
    }

    public static void add(Feature module) {
        features.add(module);
    }

    public static ArrayList<Feature> getfeatures() {
        return features;
    }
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
