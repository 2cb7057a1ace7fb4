/*
 * The click GUI screen: before each frame, click and scroll, layout rebuilds a row list for the
 * current tab, and drawing and hit testing both read that list. Settings rows appear only for
 * features in the expanded set. Three fields carry mouse and key state: binding waits for the next
 * key or button, dragging follows a slider bar until release, and editing sends typed characters
 * to a text or colour setting. The static settings at the top make up the GUI's own tab.
 */
package me.evnonix.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.Colors;
import me.evnonix.features.Setting.IntegerSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.features.Setting.TextSetting;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.gui.settings.Setting;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

import org.lwjgl.glfw.GLFW;

/**
 * The click GUI, and the interface settings that the panels read. The features are listed by
 * category: a left click turns one on or off, a right click shows its settings, a middle click
 * binds the next key or mouse button to it.
 */
public class gui extends Screen {
    public static final BooleanSetting whiteTheme = new BooleanSetting("Белая тема", false);
    public static final ModeSetting backgroundOpacity = new ModeSetting("Прозрачность фона", "Value", "Value").setAsSlider(0.0F, 1.0F, 1.0F, 0.05F);
    public static final BooleanSetting tabModMark = new BooleanSetting("Метка в табе", true);
    public static final BooleanSetting customLoadingScreen = new BooleanSetting("Свой экран загрузки", true);

    /**
     * The rows shown when category is null, the tab drawn after the categories.
     */
    private static final List<Setting> OWN_SETTINGS = Arrays.asList(whiteTheme, backgroundOpacity, tabModMark, customLoadingScreen);
    private static final String OWN_TAB = "GUI";
    private static final int MARGIN = 20;
    private static final int TAB_WIDTH = 90;
    private static final int TAB_HEIGHT = 16;
    private static final int FEATURE_HEIGHT = 22;
    private static final int SETTING_HEIGHT = 14;
    private static final int PADDING = 4;

    // the tab shown: a category, or null for the GUI's own settings
    private Feature.Category category = Feature.Category.values()[0];
    /**
     * Features whose settings are shown; a right click on a feature adds or removes it.
     */
    private final Set<Feature> expanded = new HashSet<>();
    private final List<Row> rows = new ArrayList<>();
    /**
     * The feature waiting for a bind; the next key or mouse button goes to it instead of normal
     * handling.
     */
    private Feature binding;
    private Setting editing;
    /**
     * The hex typed so far for a colour setting; cleared when editing starts and kept to 9
     * characters, room for # and eight digits.
     */
    private String colorText = "";
    /**
     * The slider or integer setting whose bar is held; drag events set it from the mouse until any
     * release clears it.
     */
    private Setting dragging;
    /**
     * Pixels the row list is shifted up; layout subtracts it from the first row's y.
     */
    private int scroll;

    /** One line of the list: a feature, one of its settings, or one mode of a list setting. */
    static final class Row {
        final int y;
        final int height;
        final Feature feature;
        final Setting setting;
        /**
         * Set only on a mode row of a list setting; setting is null only on a feature row.
         */
        final String mode;

        Row(int y, int height, Feature feature, Setting setting, String mode) {
            this.y = y;
            this.height = height;
            this.feature = feature;
            this.setting = setting;
            this.mode = mode;
        }
    }

    public gui() {
        super(new StringTextComponent(""));
    }

    public static boolean isWhiteTheme() {
        return whiteTheme.isEnabled();
    }

    // the colour's alpha scaled by the panel background opacity
    public static Color applyInterfaceBackgroundOpacity(Color color) {
        // Example: alpha 235 with opacity 0.5 gives round(117.5) = 118; the clamp keeps the result
        // within 0 to 255 whatever the opacity value is.
        int alpha = Math.round(color.getAlpha() * backgroundOpacity.getSliderValue());
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
    }

    public static boolean isTabModMarkEnabled() {
        return tabModMark.isEnabled();
    }

    public static boolean isCustomLoadingScreenEnabled() {
        return customLoadingScreen.isEnabled();
    }

    private int top() {
        return MARGIN;
    }

    private int bottom() {
        return field_230709_l_ - MARGIN;
    }

    private int contentX() {
        return MARGIN + TAB_WIDTH + PADDING;
    }

    private int contentWidth() {
        return field_230708_k_ - MARGIN - contentX() - PADDING;
    }

    /**
     * Bars and values start at the middle of the content area. Example: contentX is 20 + 90 + 4 =
     * 114, and with field_230708_k_ at 427 contentWidth is 427 - 20 - 114 - 4 = 289, so barX is
     * 114 + 144 = 258 and barWidth is 144 - 4 = 140.
     */
    private int barX() {
        return contentX() + contentWidth() / 2;
    }

    private int barWidth() {
        return contentWidth() / 2 - PADDING;
    }

    /**
     * Rebuilt from scratch on each call, so toggles, expansion, scroll and list mode changes show
     * without other bookkeeping; rows past the panel are still added and are filtered out when
     * drawn or hit.
     */
    private void layout() {
        rows.clear();
        // Starting scroll pixels higher, so rows scrolled off get y values above the panel.
        int y = top() + PADDING - scroll;
        if (category == null) {
            // The GUI tab lists only OWN_SETTINGS, with no feature rows and a null feature on each
            // row.
            for (Setting setting : OWN_SETTINGS) y = addSettingRows(null, setting, y);
            return;
        }
        for (Feature feature : FeatureManager.getfeatures()) {
            if (feature.getCategory() != category) continue;
            rows.add(new Row(y, FEATURE_HEIGHT, feature, null, null));
            y += FEATURE_HEIGHT;
            if (expanded.contains(feature)) {
                for (Setting setting : feature.getSettings()) y = addSettingRows(feature, setting, y);
            }
        }
    }

    private int addSettingRows(Feature feature, Setting setting, int y) {
        rows.add(new Row(y, SETTING_HEIGHT, feature, setting, null));
        y += SETTING_HEIGHT;
        // A list setting gets one extra row per mode, holding the mode's name, so a click can flip
        // that single mode.
        if (setting instanceof ModeSetting && ((ModeSetting) setting).isListMode()) {
            for (String mode : ((ModeSetting) setting).getModes()) {
                rows.add(new Row(y, SETTING_HEIGHT, feature, setting, mode));
                y += SETTING_HEIGHT;
            }
        }
        return y;
    }

    private Row rowAt(double mouseY) {
        for (Row row : rows) {
            // Rows cut by the panel's top or bottom edge can't be clicked, matching the rows the
            // draw loop skips.
            if (mouseY >= row.y && mouseY < row.y + row.height && row.y >= top() && row.y + row.height <= bottom()) return row;
        }
        return null;
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        // Layout runs before drawing, so the rows match the latest state and scroll.
        layout();
        boolean light = isWhiteTheme();
        Color panel = applyInterfaceBackgroundOpacity(light ? new Color(245, 245, 245, 225) : new Color(14, 16, 19, 235));
        Color outline = light ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
        int text = light ? 0xFF232323 : 0xFFFFFFFF;
        int dim = light ? 0xFF6E6E6E : 0xFFA0A0A0;
        // The OR forces full alpha on the accent colour whatever alpha it was set with.
        int accent = Colors.accentColor.getColor() | 0xFF000000;
        int width = field_230708_k_ - 2 * MARGIN;
        int height = bottom() - top();
        DrawHelper.drawRoundedRect(MARGIN, bottom(), width, height, 6.0, panel);
        DrawHelper.drawRoundedOutline(MARGIN, top(), width, height, 6.0F, 1.0F, outline);
        DrawHelper.drawRect(contentX() - PADDING / 2.0, top(), 1.0, height, outline);

        Feature.Category[] categories = Feature.Category.values();
        // The loop runs one past the categories: index categories.length is the GUI tab, drawn
        // last and selected when category is null.
        for (int i = 0; i <= categories.length; i++) {
            boolean own = i == categories.length;
            boolean selected = own ? category == null : category == categories[i];
            String name = own ? OWN_TAB : categories[i].name();
            // Tab i's text sits at top + PADDING + i * TAB_HEIGHT, the same spacing the click
            // handler divides by.
            field_230712_o_.func_238405_a_(matrixStack, name, MARGIN + 8, top() + PADDING + i * TAB_HEIGHT + 4, selected ? accent : text);
        }

        for (Row row : rows) {
            // Rows partly outside the panel are skipped rather than clipped.
            if (row.y < top() || row.y + row.height > bottom()) continue;
            if (row.setting == null) {
                Feature feature = row.feature;
                field_230712_o_.func_238405_a_(matrixStack, feature.getName(), contentX() + PADDING, row.y + 2, feature.isEnable() ? accent : text);
                field_230712_o_.func_238405_a_(matrixStack, feature.getDescription(), contentX() + PADDING, row.y + 12, dim);
                // While this feature waits for a bind, "..." replaces its key name.
                String bind = binding == feature ? "..." : keyName(feature.getKey());
                // Right aligned: the string's width is taken off the content's right edge.
                field_230712_o_.func_238405_a_(matrixStack, bind, contentX() + contentWidth() - PADDING - field_230712_o_.func_78256_a(bind), row.y + 2, dim);
            } else {
                renderSetting(matrixStack, row, text, dim, accent);
            }
        }
    }

    private void renderSetting(MatrixStack matrixStack, Row row, int text, int dim, int accent) {
        // Setting names are indented by three paddings, and mode rows by two more.
        int x = contentX() + 3 * PADDING;
        Setting setting = row.setting;
        if (row.mode != null) {
            boolean selected = ((ModeSetting) setting).isSelected(row.mode);
            field_230712_o_.func_238405_a_(matrixStack, (selected ? "[x] " : "[ ] ") + row.mode, x + 2 * PADDING, row.y + 3, selected ? accent : dim);
            return;
        }
        String value;
        // Stays -1 for settings without a bar; a value of 0 or more draws the bar and right-aligns
        // the value text before it.
        float progress = -1.0F;
        if (setting instanceof BooleanSetting) {
            value = ((BooleanSetting) setting).isEnabled() ? "вкл" : "выкл";
        } else if (setting instanceof ModeSetting && ((ModeSetting) setting).isSliderMode()) {
            ModeSetting slider = (ModeSetting) setting;
            value = String.format(Locale.ROOT, "%.2f", slider.getSliderValue());
            // Example: 0.2 on a 0.05 to 1.0 slider gives 0.15 / 0.95, about 0.158; the 0.0001
            // floor keeps min equal to max from dividing by zero.
            progress = (slider.getSliderValue() - slider.getMin()) / Math.max(0.0001F, slider.getMax() - slider.getMin());
        } else if (setting instanceof ModeSetting) {
            value = ((ModeSetting) setting).isListMode() ? "" : ((ModeSetting) setting).getValue();
        } else if (setting instanceof IntegerSetting) {
            IntegerSetting integer = (IntegerSetting) setting;
            value = Integer.toString(integer.getValue());
            // Math.max(1, ...) keeps an empty range from dividing by zero; 5 in 0 to 10 gives 0.5.
            progress = (integer.getValue() - integer.getMin()) / (float) Math.max(1, integer.getMax() - integer.getMin());
        } else if (setting instanceof ColorSetting) {
            // While editing, the typed text and a cursor replace the hex value; a swatch of the
            // colour, alpha included, sits just left of barX.
            value = editing == setting ? colorText + "_" : String.format("#%08X", ((ColorSetting) setting).getColor());
            DrawHelper.drawRoundedRect(barX() - 12, row.y + 11, 8, 8, 2.0, new Color(((ColorSetting) setting).getColor(), true));
        } else {
            value = ((TextSetting) setting).getValue() + (editing == setting ? "_" : "");
        }
        field_230712_o_.func_238405_a_(matrixStack, setting.getName(), x, row.y + 3, text);
        if (progress >= 0.0F) {
            // The fill is clamped while the text shows the raw value, so a value outside the range
            // fills none or all of the bar.
            float clamped = Math.max(0.0F, Math.min(1.0F, progress));
            DrawHelper.drawRoundedRect(barX(), row.y + 9, barWidth(), 3, 1.5, new Color(dim, true));
            DrawHelper.drawRoundedRect(barX(), row.y + 9, barWidth() * clamped, 3, 1.5, new Color(accent, true));
        }
        int valueX = progress >= 0.0F ? barX() - PADDING - field_230712_o_.func_78256_a(value) : barX();
        field_230712_o_.func_238405_a_(matrixStack, value, valueX, row.y + 3, dim);
    }

    private static String keyName(int key) {
        // Key 0 means no bind and shows nothing; Delete or Escape while binding sets it.
        if (key == 0) return "";
        // Codes from MOUSE_BIND_OFFSET up are mouse buttons, shown by button number.
        return key >= FeatureManager.MOUSE_BIND_OFFSET ? "Мышь " + (key - FeatureManager.MOUSE_BIND_OFFSET) : "Клавиша " + key;
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Layout first so the hit test uses rows for the current scroll and state.
        layout();
        // While binding, any click, wherever it lands, ends binding and stores that button as the
        // key.
        if (binding != null) {
            binding.setKey(FeatureManager.MOUSE_BIND_OFFSET + button);
            binding = null;
            return true;
        }
        // Any other click ends text or colour editing without applying the typed colour.
        editing = null;
        if (mouseX < MARGIN || mouseX >= field_230708_k_ - MARGIN) return false;
        if (mouseX < contentX()) {
            // Example: with top 20 and PADDING 4, a click at y 60 gives floor(36 / 16) = 2, the
            // third category; index categories.length is the GUI tab, and anything past it or
            // above the first tab is ignored.
            int tab = (int) Math.floor((mouseY - top() - PADDING) / TAB_HEIGHT);
            Feature.Category[] categories = Feature.Category.values();
            if (tab < 0 || tab > categories.length) return false;
            category = tab == categories.length ? null : categories[tab];
            // Scroll resets because the new tab's list has its own length.
            scroll = 0;
            return true;
        }
        Row row = rowAt(mouseY);
        if (row == null) return false;
        if (row.setting == null) {
            if (button == 0) {
                row.feature.toggle();
            } else if (button == 1 && !expanded.remove(row.feature)) {
                expanded.add(row.feature);
            } else if (button == 2) {
                binding = row.feature;
            }
            return true;
        }
        // On setting rows only the left button acts.
        if (button != 0) return false;
        clickSetting(row, mouseX);
        return true;
    }

    private void clickSetting(Row row, double mouseX) {
        Setting setting = row.setting;
        if (setting instanceof BooleanSetting) {
            ((BooleanSetting) setting).setEnabled(!((BooleanSetting) setting).isEnabled());
        } else if (setting instanceof ModeSetting) {
            ModeSetting modes = (ModeSetting) setting;
            if (row.mode != null) {
                // A mode row flips that one mode in the selected set.
                modes.toggleMode(row.mode);
            } else if (modes.isSliderMode()) {
                dragging = setting;
                setFromBar(setting, mouseX);
            } else if (!modes.isListMode() && !modes.getModes().isEmpty()) {
                // Cycles to the next mode and wraps: with three modes index 2 goes to (2 + 1) % 3
                // = 0. A list setting's own row does nothing.
                modes.setIndex((modes.getIndex() + 1) % modes.getModes().size());
            }
        } else if (setting instanceof IntegerSetting) {
            dragging = setting;
            setFromBar(setting, mouseX);
        } else {
            // Any other setting starts typed editing; colorText is cleared even for a text
            // setting, whose value is changed in place.
            editing = setting;
            colorText = "";
        }
    }

    // the bar's position under the mouse, within the range and on the step
    private void setFromBar(Setting setting, double mouseX) {
        // Example: with barX 258 and barWidth 140, a mouse at x 293 gives 35 / 140 = 0.25;
        // positions left or right of the bar clamp to 0 or 1.
        float progress = (float) Math.max(0.0, Math.min(1.0, (mouseX - barX()) / barWidth()));
        if (setting instanceof ModeSetting) {
            ModeSetting slider = (ModeSetting) setting;
            // A zero or negative increment falls back to a tiny step, so the division below is
            // never by zero.
            float step = slider.getIncrement() > 0.0F ? slider.getIncrement() : 0.0001F;
            // The offset from min snaps to whole steps: 0.25 along 0.05 to 1.0 with step 0.05
            // gives 0.05 + round(0.2375 / 0.05) * 0.05 = 0.05 + 5 * 0.05 = 0.30; the clamp keeps a
            // range that is not a whole number of steps within max.
            float value = slider.getMin() + Math.round(progress * (slider.getMax() - slider.getMin()) / step) * step;
            slider.setSliderValue(Math.max(slider.getMin(), Math.min(slider.getMax(), value)));
        } else {
            IntegerSetting integer = (IntegerSetting) setting;
            // Integers round to the nearest whole value: 0.25 along 0 to 10 gives round(2.5) = 3.
            integer.setValue(integer.getMin() + Math.round(progress * (integer.getMax() - integer.getMin())));
        }
    }

    @Override
    public boolean func_231045_a_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dragging == null) return false;
        // Dragging follows only the x position; once a bar is held, mouse y and the button don't
        // matter.
        setFromBar(dragging, mouseX);
        return true;
    }

    @Override
    public boolean func_231048_c_(double mouseX, double mouseY, int button) {
        // Any release ends dragging; returning false reports the event as not handled.
        dragging = null;
        return false;
    }

    @Override
    public boolean func_231043_a_(double mouseX, double mouseY, double delta) {
        layout();
        // Content height runs from the first row's top to the last row's bottom, and is 0 with no
        // rows.
        int content = rows.isEmpty() ? 0 : rows.get(rows.size() - 1).y + rows.get(rows.size() - 1).height - rows.get(0).y;
        // Example: 400 px of rows in a panel with 300 px inside its padding allows 100 px of
        // scroll; content that fits gives 0.
        int maxScroll = Math.max(0, content - (bottom() - top() - 2 * PADDING));
        // A wheel step of 1.0 moves 28 px, two setting rows; a positive delta lowers scroll, and
        // the result stays within 0 to maxScroll.
        scroll = Math.max(0, Math.min(maxScroll, scroll - (int) Math.round(delta * 2 * SETTING_HEIGHT)));
        return true;
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        if (binding != null) {
            // Delete or Escape clears the bind to 0 and any other key becomes it; Escape here does
            // not close the screen.
            boolean clear = keyCode == GLFW.GLFW_KEY_DELETE || keyCode == GLFW.GLFW_KEY_ESCAPE;
            binding.setKey(clear ? 0 : keyCode);
            binding = null;
            return true;
        }
        // With nothing being edited, keys go to Screen's own handling.
        if (editing == null) return super.func_231046_a_(keyCode, scanCode, modifiers);
        // Enter applies the typed colour before the branch below ends editing; a text setting
        // needs no apply, as it changes with each key.
        if (keyCode == GLFW.GLFW_KEY_ENTER && editing instanceof ColorSetting) {
            applyColor((ColorSetting) editing, colorText);
        }
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE) {
            if (editing instanceof TextSetting) {
                // Backspace on an empty value leaves it empty.
                String value = ((TextSetting) editing).getValue();
                ((TextSetting) editing).setValue(value.isEmpty() ? value : value.substring(0, value.length() - 1));
            } else if (!colorText.isEmpty()) {
                colorText = colorText.substring(0, colorText.length() - 1);
            }
        } else if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Escape ends editing without applying a colour; a text setting keeps what was typed.
            editing = null;
        }
        // While editing, every key is reported as handled.
        return true;
    }

    @Override
    public boolean func_231042_a_(char codePoint, int modifiers) {
        if (editing instanceof TextSetting) {
            TextSetting text = (TextSetting) editing;
            // Characters past the max length are dropped but still reported as handled.
            if (text.getValue().length() < text.getMaxLength()) text.setValue(text.getValue() + codePoint);
            return true;
        }
        // Nine characters fit a # and eight hex digits; the text is not checked until Enter.
        if (editing instanceof ColorSetting && colorText.length() < 9) {
            colorText += codePoint;
            return true;
        }
        return false;
    }

    // #RRGGBB (opaque) or #AARRGGBB; anything else leaves the colour as it was
    private static void applyColor(ColorSetting setting, String typed) {
        String hex = typed.startsWith("#") ? typed.substring(1) : typed;
        // Exactly six or eight hex digits after an optional #: "#12ab34" becomes 0xFF12AB34, while
        // "12ab34cd" is taken as 0x12AB34CD with alpha 0x12.
        if (!hex.matches("[0-9a-fA-F]{6}([0-9a-fA-F]{2})?")) return;
        // Parsed as a long because eight digits can exceed Integer.MAX_VALUE; the int cast keeps
        // the low 32 bits as the ARGB value.
        long value = Long.parseLong(hex, 16);
        setting.setColor((int) (hex.length() == 6 ? 0xFF000000L | value : value));
    }
}
