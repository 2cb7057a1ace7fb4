package me.evnonix;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

import org.lwjgl.glfw.GLFW;

/** The game as the tests drive it: one mod per JVM, started the way Forge starts it. */
public final class Game {
    public static final Minecraft mc = Minecraft.func_71410_x();
    private static TemplateMod mod;

    private Game() {
    }

    public static synchronized TemplateMod start() {
        if (mod == null) {
            mod = new TemplateMod();
        }
        return mod;
    }

    public static <T extends Feature> T feature(Class<T> type) {
        start();
        for (Feature feature : FeatureManager.getfeatures()) {
            if (type.isInstance(feature)) return type.cast(feature);
        }
        throw new AssertionError(type.getSimpleName() + " is not in the feature list");
    }

    /** Turns the feature on or off as the user would. */
    public static <T extends Feature> T set(T feature, boolean on) {
        if (feature.isEnable() != on) feature.toggle();
        return feature;
    }

    public static boolean post(Event event) {
        return MinecraftForge.EVENT_BUS.post(event);
    }

    public static void press(int key) {
        post(new InputEvent.KeyInputEvent(key, GLFW.GLFW_PRESS));
    }
}
