/*
 * Covers the mod's startup and the feature life cycle. start builds the feature list once, right
 * shift opens TemplateMod.ui, and a bound key or mouse button toggles a feature. Keys are ignored
 * while a screen is open, and toggle runs the onEnable and onDisable hooks. Counter is a test
 * feature added to the shared FeatureManager list and removed in a finally block, so later tests
 * don't see it.
 */
package me.evnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.Colors;

import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.After;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

public class StartTest {
    /**
     * Counts the tick events it receives and its disables, and can refuse to turn on through
     * allowEnable.
     */
    static class Counter extends Feature {
        int ticks;
        boolean allowEnable = true;
        int disables;

        Counter() {
            super("Counter", 0, "", Category.Other, "");
        }

        @Override
        public boolean onEnable() {
            // Returning false keeps the feature off, as the last test checks.
            return allowEnable;
        }

        @Override
        public void onDisable() {
            disables++;
        }

        @SubscribeEvent
        public void onTick(TickEvent.ClientTickEvent event) {
            // Counted only while the feature is on, which the key test relies on.
            ticks++;
        }
    }

    @After
    public void closeScreen() {
        // Opening the GUI sets the shared screen field, which would otherwise block key toggles in
        // later tests.
        Game.mc.field_71462_r = null;
    }

    @Test
    public void startBuildsFeaturesAndRightShiftShowsTheGui() {
        Game.start();
        assertSame(Game.feature(Colors.class), Game.feature(Colors.class));
        Game.press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        assertSame(TemplateMod.ui, Game.mc.field_71462_r);
    }

    @Test
    public void boundKeyTogglesFeatureAndItsHandlerRunsOnlyWhileOn() {
        Game.start();
        Counter counter = new Counter();
        FeatureManager.add(counter);
        try {
            counter.setKey(GLFW.GLFW_KEY_K);
            // A tick before the key press is not counted because the feature is still off.
            Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Game.press(GLFW.GLFW_KEY_K);
            assertTrue(counter.isEnable());
            Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            Game.press(GLFW.GLFW_KEY_K);
            Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertFalse(counter.isEnable());
            // Only the tick between the two presses reached the handler.
            assertEquals(1, counter.ticks);

            // Mouse binds are stored as MOUSE_BIND_OFFSET plus the button, here 3.
            counter.setKey(FeatureManager.MOUSE_BIND_OFFSET + 3);
            Game.post(new InputEvent.MouseInputEvent(3, GLFW.GLFW_PRESS));
            assertTrue(counter.isEnable());
            // Releasing the button does not toggle the feature back.
            Game.post(new InputEvent.MouseInputEvent(3, GLFW.GLFW_RELEASE));
            assertTrue(counter.isEnable());
        } finally {
            Game.set(counter, false);
            // The list is shared by the whole JVM, so the counter must not outlive the test.
            FeatureManager.getfeatures().remove(counter);
        }
    }

    @Test
    public void keysDoNotToggleWhileAScreenIsOpen() {
        Game.start();
        Counter counter = new Counter();
        FeatureManager.add(counter);
        try {
            counter.setKey(GLFW.GLFW_KEY_K);
            // With a screen open, the press is ignored.
            Game.mc.field_71462_r = TemplateMod.ui;
            Game.press(GLFW.GLFW_KEY_K);
            assertFalse(counter.isEnable());
        } finally {
            FeatureManager.getfeatures().remove(counter);
        }
    }

    @Test
    public void toggleCallsOnEnableAndOnDisable() {
        // toggle works without start; a refusing onEnable leaves the feature off, and onDisable
        // runs once for a single switch from on to off.
        Counter counter = new Counter();
        counter.allowEnable = false;
        counter.toggle();
        assertFalse(counter.isEnable());
        counter.allowEnable = true;
        counter.toggle();
        assertTrue(counter.isEnable());
        counter.toggle();
        assertFalse(counter.isEnable());
        assertEquals(1, counter.disables);
    }
}
