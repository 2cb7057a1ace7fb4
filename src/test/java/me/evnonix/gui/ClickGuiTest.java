/*
 * Drives the click GUI through its own screen callbacks: mouse clicks at computed positions,
 * drags, releases, typed characters and key codes. It reads the layout through reflection: barX
 * and barWidth for slider bars, rows for the laid-out rows, and expanded for features whose
 * settings are open. Helpers pick a category tab, re-run layout, find a row, expand a feature when
 * needed, then click at the row's y plus 2. Each kind of setting is changed this way and checked
 * on the feature that owns it, with values put back by hand. Teardown turns every feature off,
 * unbinds it and collapses all features.
 */
package me.evnonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import hud2.CoordinatesHud;
import hud2.EventTimerHud;
import hud2.FontAtlas2;
import hud2.FontLanguage;
import hud2.LootBeams;
import hud2.SnowFeature;
import hud2.TargetInfoFeature;

import java.awt.Color;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.TemplateMod;
import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.Colors;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.features.Setting.TextSetting;

import net.minecraftforge.client.event.InputEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.glfw.GLFW;

public class ClickGuiTest {
    private gui ui;
    private int barX;
    private int barWidth;

    @Before
    public void open() {
        Game.start();
        Game.leaveWorld();
        Game.joinWorld();
        Game.press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        ui = TemplateMod.ui;
        assertSame(ui, Game.mc.field_71462_r);
        // Slider clicks are placed relative to these bar bounds, read once per test.
        barX = Reflect.call(ui, "barX");
        barWidth = Reflect.call(ui, "barWidth");
    }

    @After
    public void close() {
        for (Feature feature : FeatureManager.getfeatures()) {
            Game.set(feature, false);
            feature.setKey(0);
        }
        Reflect.<Set<?>>get(ui, "expanded").clear();
        Game.leaveWorld();
    }

    private void tab(Feature.Category category) {
        // Tabs sit 16 pixels apart starting at y = 29: category ordinal 0 is clicked at 29, and
        // null, the tab holding the GUI's own settings used by the theme test, at 20 + 4 + 5 * 16
        // + 5 = 109.
        ui.func_231044_a_(30, 20 + 4 + (category == null ? 5 : category.ordinal()) * 16 + 5, 0);
    }

    private gui.Row row(Predicate<gui.Row> which) {
        // Layout is re-run first so row positions match the tab just chosen.
        Reflect.call(ui, "layout");
        for (gui.Row row : Reflect.<List<gui.Row>>get(ui, "rows")) {
            if (which.test(row)) return row;
        }
        throw new AssertionError("no such row");
    }

    private gui.Row featureRow(Feature feature) {
        tab(feature.getCategory());
        return row(r -> r.feature == feature && r.setting == null);
    }

    private gui.Row settingRow(Feature feature, String settingName) {
        gui.Row featureRow = featureRow(feature);
        // Button 1 on the feature row opens its settings; it is sent only when the feature is not
        // already in expanded.
        if (!Reflect.<Set<?>>get(ui, "expanded").contains(feature)) ui.func_231044_a_(120, featureRow.y + 2, 1);
        // Rows with a mode are the entries of a list setting, so they are excluded here.
        return row(r -> r.feature == feature && r.setting != null && r.setting.getName().equals(settingName) && r.mode == null);
    }

    private void click(gui.Row row, double x, int button) {
        ui.func_231044_a_(x, row.y + 2, button);
    }

    private void type(String text) {
        // Characters go through the character callback one at a time, with no modifiers.
        for (char c : text.toCharArray()) ui.func_231042_a_(c, 0);
    }

    @Test
    public void rightShiftOpensItAndEscapeClosesIt() {
        ui.func_231046_a_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(Game.mc.field_71462_r);
    }

    @Test
    public void leftClickTurnsAFeatureOnAndOff() {
        CoordinatesHud coordinates = Game.feature(CoordinatesHud.class);
        click(featureRow(coordinates), 120, 0);
        assertTrue(coordinates.isEnable());
        click(featureRow(coordinates), 120, 0);
        assertFalse(coordinates.isEnable());
    }

    @Test
    public void eachKindOfSettingChangesAndTheFeatureUsesIt() {
        CoordinatesHud coordinates = Game.set(Game.feature(CoordinatesHud.class), true);
        click(settingRow(coordinates, "Направление"), 120, 0);
        ui.func_231046_a_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        Game.frame();
        FontAtlas2 font = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
        // After one click on "Направление" the width is 10 plus the width of "0 0 0"; the second
        // click below puts the setting back.
        assertEquals(10.0F + font.getStringWidth("0 0 0"), Reflect.<Float>get(coordinates, "width"), 1e-3F);
        Game.press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        click(settingRow(coordinates, "Направление"), 120, 0);

        // Half the bar on a 0.6 to 2.0 slider gives 0.6 + 1.4 / 2 = 1.3.
        click(settingRow(coordinates, "Размер HUD"), barX + barWidth / 2.0, 0);
        ModeSetting size = Reflect.get(coordinates, "hudSizeSetting");
        assertEquals(1.3F, size.getSliderValue(), 1e-4F);
        ui.func_231045_a_(barX + barWidth, 0, 0, 0, 0);
        assertEquals(2.0F, size.getSliderValue(), 1e-4F);
        // After the release, a drag to the bar's start no longer moves the slider, so it stays at
        // 2.0.
        ui.func_231048_c_(0, 0, 0);
        ui.func_231045_a_(barX, 0, 0, 0, 0);
        assertEquals(2.0F, size.getSliderValue(), 1e-4F);
        size.setSliderValue(1.0F);

        TargetInfoFeature target = Game.feature(TargetInfoFeature.class);
        click(settingRow(target, "Голова цели"), 120, 0);
        assertEquals("Аватарка", Reflect.<ModeSetting>get(target, "headMode").getValue());
        click(settingRow(target, "Голова цели"), 120, 0);

        EventTimerHud events = Game.feature(EventTimerHud.class);
        settingRow(events, "Показывать таймеры");
        // The list entries are found by their mode text; one click deselects "Аир дроп" and the
        // second restores it.
        click(row(r -> "Аир дроп".equals(r.mode)), 120, 0);
        ModeSetting timers = Reflect.get(events, "showTimersSetting");
        assertFalse(timers.isSelected("Аир дроп"));
        click(row(r -> "Аир дроп".equals(r.mode)), 120, 0);

        SnowFeature snow = Game.feature(SnowFeature.class);
        click(settingRow(snow, "Отскоки"), barX + barWidth * 0.3, 0);
        assertEquals(2, snow.bounceSetting.getValue());
        snow.bounceSetting.setValue(2);

        click(settingRow(Game.feature(Colors.class), "UI Color"), 120, 0);
        type("#FF0000");
        ui.func_231046_a_(GLFW.GLFW_KEY_ENTER, 0, 0);
        // Enter commits the typed hex, which is read back with alpha FF added.
        assertEquals(0xFFFF0000, Colors.uiColor.getColor());
        Colors.uiColor.setColor(-1);

        LootBeams beams = Game.feature(LootBeams.class);
        click(settingRow(beams, "Цвета ЛКМ"), 120, 0);
        type("stick=#00FF00x");
        // Backspace removes the last typed character, leaving the valid text.
        ui.func_231046_a_(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        assertEquals("stick=#00FF00", beams.getCustomColorsSetting().getValue());
        beams.getCustomColorsSetting().setValue("");
    }

    @Test
    public void boundKeyAndMouseButtonToggleTheFeatureInGame() {
        CoordinatesHud coordinates = Game.feature(CoordinatesHud.class);
        // Button 2 on a feature row starts listening for a bind, and the next key becomes the
        // bind.
        click(featureRow(coordinates), 120, 2);
        ui.func_231046_a_(GLFW.GLFW_KEY_K, 0, 0);
        assertEquals(GLFW.GLFW_KEY_K, coordinates.getKey());
        click(featureRow(coordinates), 120, 2);
        // A mouse button pressed while listening is stored as MOUSE_BIND_OFFSET + 4, and pressing
        // that button in game then turns the feature on.
        ui.func_231044_a_(0, 0, 4);
        assertEquals(FeatureManager.MOUSE_BIND_OFFSET + 4, coordinates.getKey());
        ui.func_231046_a_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        Game.post(new InputEvent.MouseInputEvent(4, GLFW.GLFW_PRESS));
        assertTrue(coordinates.isEnable());

        Game.press(GLFW.GLFW_KEY_RIGHT_SHIFT);
        click(featureRow(coordinates), 120, 2);
        ui.func_231046_a_(GLFW.GLFW_KEY_K, 0, 0);
        ui.func_231046_a_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        // Rebinding to K replaces the mouse bind, so pressing K turns the feature off again.
        Game.press(GLFW.GLFW_KEY_K);
        assertFalse(coordinates.isEnable());
    }

    @Test
    public void themeAndOpacityFollowTheGuiSettings() {
        tab(null);
        // The theme is flipped by clicking its row, then flipped back below.
        click(row(r -> r.setting == gui.whiteTheme), 120, 0);
        assertTrue(gui.isWhiteTheme());
        click(row(r -> r.setting == gui.backgroundOpacity), barX + barWidth / 2.0, 0);
        // The opacity slider is set to its midpoint, which halves the alpha: 200 becomes 100.
        assertEquals(100, gui.applyInterfaceBackgroundOpacity(new Color(1, 2, 3, 200)).getAlpha());
        click(row(r -> r.setting == gui.whiteTheme), 120, 0);
        // Resetting opacity to 1.0 keeps this test's change from reaching the others.
        gui.backgroundOpacity.setSliderValue(1.0F);
        assertFalse(gui.isWhiteTheme());
    }

    @Test
    public void slidersClampAndSnapBadColoursLongTextAndClicksBesideThePanelAreRefused() {
        CoordinatesHud coordinates = Game.feature(CoordinatesHud.class);
        // Clicks 10 pixels inside either screen edge fall beside the panel and must not toggle the
        // feature.
        for (double besidePanel : new double[] {10, ui.field_230708_k_ - 10}) {
            click(featureRow(coordinates), besidePanel, 0);
            assertFalse(coordinates.isEnable());
        }
        ModeSetting size = Reflect.get(coordinates, "hudSizeSetting");
        // A click 40 pixels left of the bar clamps to the minimum 0.6, and a drag past its end
        // clamps to 2.0.
        click(settingRow(coordinates, "Размер HUD"), barX - 40, 0);
        assertEquals(0.6F, size.getSliderValue(), 1e-4F);
        ui.func_231045_a_(barX + barWidth + 40, 0, 0, 0, 0);
        assertEquals(2.0F, size.getSliderValue(), 1e-4F);
        size.setSliderValue(1.0F);

        SnowFeature snow = Game.feature(SnowFeature.class);
        click(settingRow(snow, "Количество"), barX + barWidth / 3.0, 0);
        // A third of the bar on a 10 to 1000 count gives 10 + round(990 / 3) = 340, so the value
        // is rounded to a whole number.
        assertEquals(10 + Math.round(990 / 3.0F), snow.countSetting.getValue());
        snow.countSetting.setValue(100);

        ColorSetting color = Colors.accentColor;
        int before = color.getColor();
        // Each bad value is typed into a freshly clicked row and rejected on Enter: too few or too
        // many digits, a non-hex digit, or a sign.
        for (String bad : new String[] {"#12345", "#GGGGGG", "FF00FF00FF", "#-12345", "#+12345"}) {
            click(settingRow(Game.feature(Colors.class), "Accent Color"), 120, 0);
            type(bad);
            ui.func_231046_a_(GLFW.GLFW_KEY_ENTER, 0, 0);
            assertEquals(before, color.getColor());
        }

        TextSetting filter = Game.feature(LootBeams.class).getFilterText();
        // The filter row is the setting with an empty name.
        click(settingRow(Game.feature(LootBeams.class), ""), 120, 0);
        type("x".repeat(600));
        // 600 typed characters are cut off at 512.
        assertEquals(512, filter.getValue().length());
        filter.setValue("");
    }

    @Test
    public void aBindClearedWithDeleteNoLongerToggles() {
        CoordinatesHud coordinates = Game.feature(CoordinatesHud.class);
        coordinates.setKey(GLFW.GLFW_KEY_K);
        click(featureRow(coordinates), 120, 2);
        // Delete while listening clears the bind to 0, after which K no longer toggles the
        // feature.
        ui.func_231046_a_(GLFW.GLFW_KEY_DELETE, 0, 0);
        assertEquals(0, coordinates.getKey());
        ui.func_231046_a_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        Game.press(GLFW.GLFW_KEY_K);
        assertFalse(coordinates.isEnable());
    }
}
