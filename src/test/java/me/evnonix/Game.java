/*
 * Every test reaches the client through these static helpers. The static block points the config
 * base at ConfigServer before the mod exists, start builds one TemplateMod on demand, and feature
 * finds a built feature after making sure the mod has started. joinWorld and leaveWorld replace
 * and clear the world, player, controller, screen and ray-trace fields on the shared Minecraft
 * instance, so tests pair them. Frames, ticks and input are all sent as Forge events on the global
 * bus, which is how features see them.
 */
package me.evnonix;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.UUID;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.world.ClientWorld;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;

import org.lwjgl.glfw.GLFW;

/** The game as the tests drive it: one mod per JVM, started the way Forge starts it. */
public final class Game {
    static {
        // the menu's config comes from the local test server
        System.setProperty("evnonix.configBase", ConfigServer.base());
    }

    /**
     * The single client instance shared by all tests; its fields are overwritten directly.
     */
    public static final Minecraft mc = Minecraft.func_71410_x();
    private static TemplateMod mod;

    private Game() {
    }

    /**
     * Synchronized and lazy, so every test shares one mod and whatever features it registered.
     */
    public static synchronized TemplateMod start() {
        if (mod == null) {
            mod = new TemplateMod();
        }
        return mod;
    }

    /**
     * Returns the first registered feature of that type or a subclass; a missing one fails the
     * test instead of returning null.
     */
    public static <T extends Feature> T feature(Class<T> type) {
        start();
        for (Feature feature : FeatureManager.getfeatures()) {
            if (type.isInstance(feature)) return type.cast(feature);
        }
        throw new AssertionError(type.getSimpleName() + " is not in the feature list");
    }

    /** Turns the feature on or off as the user would. */
    public static <T extends Feature> T set(T feature, boolean on) {
        // Toggles only when the state differs, so repeated calls do nothing; a feature whose
        // onEnable refuses stays off, as StartTest shows, so callers cannot assume the requested
        // state.
        if (feature.isEnable() != on) feature.toggle();
        return feature;
    }

    /** Puts a new local player into a new world. */
    public static ClientPlayerEntity joinWorld() {
        ClientWorld world = new ClientWorld();
        mc.field_71441_e = world;
        mc.field_71439_g = new ClientPlayerEntity(world, new GameProfile(UUID.randomUUID(), "Player"));
        // The local player is added with id 1; TrapTimerTest adds another player with id 2.
        world.func_217411_a(1, mc.field_71439_g);
        mc.field_71442_b = new PlayerController();
        return mc.field_71439_g;
    }

    public static void leaveWorld() {
        mc.field_71439_g = null;
        mc.field_71441_e = null;
        mc.field_71442_b = null;
        mc.field_71462_r = null;
        mc.field_71476_x = null;
    }

    public static boolean post(Event event) {
        // Returns Forge's result, which is true when the event was cancelled.
        return MinecraftForge.EVENT_BUS.post(event);
    }

    /** One HUD frame; returns the vertices it drew. */
    public static long frame() {
        // The vertex count is compared before and after one overlay post, so a result of zero
        // means the HUD drew nothing that frame.
        long before = Tessellator.func_178181_a().getDrawnVertices();
        post(new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.ALL));
        return Tessellator.func_178181_a().getDrawnVertices() - before;
    }

    /** One game tick: the queued work, the open screen's tick and the tick events. */
    public static void tick() {
        // The order mirrors a client tick: the START event, queued tasks, the open screen's tick,
        // then END.
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.func_213168_p();
        if (mc.field_71462_r != null) mc.field_71462_r.func_231023_e_();
        post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static void openChat() {
        mc.func_147108_a(new ChatScreen(""));
    }

    public static boolean click(double x, double y, int button) {
        return post(new GuiScreenEvent.MouseClickedEvent.Pre(mc.field_71462_r, x, y, button));
    }

    public static boolean drag(double x, double y) {
        return post(new GuiScreenEvent.MouseDragEvent.Pre(mc.field_71462_r, x, y));
    }

    public static void press(int key) {
        post(new InputEvent.KeyInputEvent(key, GLFW.GLFW_PRESS));
    }
}
