/*
 * Pins ModeSetting's three behaviours. In single mode only the current value counts as selected.
 * In list mode each mode is switched on its own and the default is ignored. In slider mode the
 * setting keeps its range, step and starting value.
 */
package me.evnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import me.evnonix.features.Setting.ModeSetting;

import org.junit.Test;

public class SettingsTest {
    @Test
    public void singleModeSelectsOnlyTheCurrentMode() {
        // The arguments are the name, the default, then the modes; B sits at position 1, which
        // gives index 1.
        ModeSetting setting = new ModeSetting("Mode", "B", "A", "B", "C");
        assertTrue(setting.isSelected("B"));
        assertFalse(setting.isSelected("A"));
        assertEquals(1, setting.getIndex());
        // In single mode, toggleMode does not select another mode.
        setting.toggleMode("A");
        assertFalse(setting.isSelected("A"));
    }

    @Test
    public void listModeTogglesEachModeOnItsOwn() {
        ModeSetting setting = new ModeSetting("List", "A", "A", "B", "C");
        setting.setListMode(true);
        // Turning list mode on leaves nothing selected, not even the default A.
        assertFalse(setting.isSelected("A"));
        setting.toggleMode("A");
        setting.toggleMode("C");
        assertTrue(setting.isSelected("A"));
        assertFalse(setting.isSelected("B"));
        assertTrue(setting.isSelected("C"));
        setting.toggleMode("A");
        assertFalse(setting.isSelected("A"));
    }

    @Test
    public void sliderModeKeepsRangeStepAndDefault() {
        ModeSetting plain = new ModeSetting("Size", "Value", "Value");
        assertFalse(plain.isSliderMode());
        ModeSetting slider = plain.setAsSlider(0.6F, 2.0F, 1.0F, 0.05F);
        // setAsSlider returns the same instance, so it can be chained after construction.
        assertSame(plain, slider);
        assertTrue(slider.isSliderMode());
        assertEquals(0.6F, slider.getMin(), 0F);
        assertEquals(2.0F, slider.getMax(), 0F);
        assertEquals(0.05F, slider.getIncrement(), 0F);
        assertEquals(1.0F, slider.getSliderValue(), 0F);
    }
}
