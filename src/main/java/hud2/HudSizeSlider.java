/*
 * Shows a small floating panel that edits a slider-mode ModeSetting while the chat screen is open.
 * open stores the setting and clamps the panel onto the screen. render draws the panel, bar, knob
 * and value text each frame and closes the panel once chat is gone. The mouse handlers start a
 * drag on a left click near the bar, update the value while the mouse moves and stop on left
 * release. All state is static, so only one panel exists at a time; close clears the setting, and
 * every handler then returns early until open runs again.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;
import java.util.Locale;

import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraftforge.client.event.GuiScreenEvent;

public final class HudSizeSlider {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final ResourceLocation defaultFont = new ResourceLocation("evnonix", "");
    /**
     * Non-null only while the panel is open; it serves as the second open flag checked beside
     * visible.
     */
    private static ModeSetting sliderSetting = null;
    private static boolean visible = false;
    private static boolean dragging = false;
    private static int sliderX = 0;
    private static int sliderY = 0;

    private static final int WIDTH = 118;
    private static final int HEIGHT = 30;
    private static final int PADDING = 6;
    private static final int MARGIN = 6;
    private static final int BAR_TOP = 17;
    private static final int BAR_WIDTH = 106;
    private static final int BAR_GAP = 5;
    private static final int EDGE_MARGIN = 4;
    private static final int KNOB_HEIGHT = 8;

    private HudSizeSlider() {
    }

    public static void open(ModeSetting setting, int x, int y, int sliderX, int sliderY, String query) {
        if (setting == null || !setting.isSliderMode()) return;
        if (!(mc.field_71462_r instanceof ChatScreen)) return;

        sliderSetting = setting;
        visible = true;
        dragging = false;

        int guiW = mc.func_228018_at_().func_198107_o();
        int guiH = mc.func_228018_at_().func_198087_p();
        // Keeps the panel EDGE_MARGIN from the screen edges; Math.max stops the upper bound from
        // falling below the lower one on screens narrower than WIDTH plus two margins. For
        // example, guiW 480, x 400 and sliderX 30 give 436, which clamps to 480 - 118 - 4 = 358.
        HudSizeSlider.sliderX = MathHelper.func_76125_a(x + sliderX + MARGIN, EDGE_MARGIN, Math.max(EDGE_MARGIN, guiW - WIDTH - EDGE_MARGIN));
        // Same clamp on the vertical axis, based on the given y alone.
        HudSizeSlider.sliderY = MathHelper.func_76125_a(y, EDGE_MARGIN, Math.max(EDGE_MARGIN, guiH - HEIGHT - EDGE_MARGIN));
    }

    public static void render(MatrixStack matrixStack) {
        if (!visible || sliderSetting == null) return;

        // Checking every frame drops the panel as soon as chat closes, even if no mouse event
        // arrives.
        if (!(mc.field_71462_r instanceof ChatScreen)) {
            close();
            return;
        }

        FontRenderer font = mc.field_71466_p;
        if (font == null) return;

        boolean light = gui.isWhiteTheme();
        // Only the panel color goes through the interface background opacity; the other colors are
        // fixed per theme.
        Color panel = gui.applyInterfaceBackgroundOpacity(light ? new Color(245, 245, 245, 232) : new Color(14, 16, 19, 238));
        Color outline = light ? new Color(175, 175, 175, 120) : new Color(0, 0, 0, 125);
        Color text = light ? new Color(32, 32, 32, 255) : new Color(230, 232, 236, 255);
        Color gray = light ? new Color(180, 180, 180, 200) : new Color(70, 60, 70, 200);
        Color bar = light ? new Color(100, 100, 100, 200) : new Color(255, 255, 255, 200);
        Color knob = light ? new Color(80, 80, 80, 255) : new Color(220, 220, 220, 255);
        Color border = light ? new Color(50, 50, 50, 255) : new Color(255, 255, 255, 255);

        DrawHelper.drawRoundedRect(sliderX, sliderY + HEIGHT, WIDTH, HEIGHT, 5.0, panel);
        DrawHelper.drawRoundedOutline(sliderX, sliderY, WIDTH, HEIGHT, 5.0F, 1.0F, outline);

        drawText(matrixStack, font, "Размер HUD", sliderX + PADDING, sliderY + PADDING, text);

        int barX = sliderX + PADDING;
        int barY = sliderY + BAR_TOP;
        DrawHelper.drawRoundedRect(barX, barY + BAR_GAP, BAR_WIDTH, BAR_GAP, 2.0, gray);

        float min = sliderSetting.getMin();
        float max = sliderSetting.getMax();
        // The stored value is clamped first, so an out-of-range value still puts the knob on the
        // bar.
        float value = MathHelper.func_76131_a(sliderSetting.getSliderValue(), min, max);
        // The 0.0001 floor avoids division by zero when min equals max. With min 0.5, max 2 and
        // value 1.25, progress is 0.5, and the filled width is round(106 × 0.5) = 53.
        float progress = (value - min) / Math.max(0.0001F, max - min);
        int filledWidth = Math.max(0, Math.min(BAR_WIDTH, Math.round(BAR_WIDTH * progress)));
        if (filledWidth > 0) {
            DrawHelper.drawRoundedRect(barX, barY + BAR_GAP, filledWidth, BAR_GAP, 2.0, bar);
        }

        // The knob's center sits at the end of the filled part.
        int knobX = barX + filledWidth;
        int knobCenterY = barY + BAR_GAP / 2;
        DrawHelper.drawCircle(knobX, knobCenterY, KNOB_HEIGHT / 2.0D, knob);

        // render receives no mouse coordinates, so hover is tested against the live cursor
        // converted to GUI units.
        int mouseX = getMouseX();
        int mouseY = getMouseY();
        boolean hovered = mouseX >= barX && mouseX <= barX + BAR_WIDTH
                && mouseY >= barY - 5 && mouseY <= barY - 5 + KNOB_HEIGHT;
        if (hovered || dragging) {
            DrawHelper.drawCircleOutline(knobX, knobCenterY, KNOB_HEIGHT / 2.0D + 1.0D, 1.0F, border);
        }

        String valueText = String.format(Locale.ROOT, "", value);
        int valueWidth = textWidth(font, valueText);
        // The value text is right-aligned by subtracting its measured width from the panel's inner
        // right edge.
        drawText(matrixStack, font, valueText, sliderX + WIDTH - PADDING - valueWidth, sliderY + PADDING, text);
    }

    public static void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        if (!visible || sliderSetting == null) return;
        if (!(event.getGui() instanceof ChatScreen)) {
            close();
            return;
        }

        int mouseX = (int) event.getMouseX();
        int mouseY = (int) event.getMouseY();
        boolean inside = mouseX >= sliderX && mouseX <= sliderX + WIDTH
                && mouseY >= sliderY && mouseY <= sliderY + HEIGHT;
        // A left or right click outside the panel closes it and is not canceled, so chat still
        // receives it; other buttons leave the panel open.
        if (!inside) {
            if (event.getButton() == 0 || event.getButton() == 1) {
                close();
            }
            return;
        }

        if (event.getButton() == 0) {
            int barX = sliderX + PADDING;
            int barY = sliderY + BAR_TOP;
            boolean nearBar = mouseX >= barX && mouseX <= barX + BAR_WIDTH
                    && mouseY >= barY - 5 && mouseY <= barY - 5 + KNOB_HEIGHT;
            if (nearBar) {
                dragging = true;
                setSliderFromMouse(mouseX);
                // Canceling keeps chat from also handling the click that starts a drag.
                event.setCanceled(true);
                return;
            }
            // Left clicks inside the panel but away from the bar are consumed too.
            event.setCanceled(true);
        } else if (event.getButton() == 1) {
            close();
            event.setCanceled(true);
        }
    }

    public static void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        if (!visible || sliderSetting == null) return;
        if (!(event.getGui() instanceof ChatScreen)) return;
        // Moves update the value only after a press that began on the bar set dragging.
        if (!dragging) return;

        setSliderFromMouse((int) event.getMouseX());
        event.setCanceled(true);
    }

    public static void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        // Not gated on visible or the screen type, so any left release clears the drag flag.
        if (event.getButton() == 0) {
            dragging = false;
        }
    }

    public static void closeIfChatClosed() {
        if (visible && !(mc.field_71462_r instanceof ChatScreen)) {
            close();
        }
    }

    public static void close() {
        visible = false;
        dragging = false;
        sliderSetting = null;
    }

    private static void setSliderFromMouse(int mouseX) {
        if (sliderSetting == null) return;
        float min = sliderSetting.getMin();
        float max = sliderSetting.getMax();
        // Maps the cursor onto the bar as a fraction clamped to 0..1; a cursor 53 pixels right of
        // barX gives 0.5, and one left of the bar gives 0.
        float progress = MathHelper.func_76131_a((mouseX - (sliderX + PADDING)) / (float) BAR_WIDTH, 0.0F, 1.0F);
        // The floor keeps a zero increment from causing division by zero in the snapping below.
        float step = Math.max(0.0001F, sliderSetting.getIncrement());
        float value = min + progress * (max - min);
        // Snaps to the nearest multiple of step; 1.27 with step 0.1 gives round(12.7) = 13, so 1.3
        // within float precision. Rounding can step past max, hence the second clamp.
        value = Math.round(value / step) * step;
        sliderSetting.setSliderValue(MathHelper.func_76131_a(value, min, max));
    }

    private static void drawText(MatrixStack matrixStack, FontRenderer font, String text, int x, int y, Color color) {
        String safe = text == null ? "" : text;
        // Tries the styled component with the custom font first; any Throwable falls back to
        // drawing the plain string in the same color and place.
        try {
            font.func_243248_b(matrixStack, toStyledText(safe), x, y, color.getRGB());
        } catch (Throwable ignored) {
            font.func_238405_a_(matrixStack, safe, x, y, color.getRGB());
        }
    }

    private static int textWidth(FontRenderer font, String text) {
        String safe = text == null ? "" : text;
        // Measured the same way as drawText, with the same fallback, so the right alignment
        // matches what is drawn.
        try {
            return font.func_238414_a_(toStyledText(safe));
        } catch (Throwable ignored) {
            return font.func_78256_a(safe);
        }
    }

    private static IFormattableTextComponent toStyledText(String text) {
        IFormattableTextComponent component = new StringTextComponent(text == null ? "" : text);
        component.func_230530_a_(applyFont(component.func_150256_b()));
        return component;
    }

    private static Style applyFont(Style style) {
        // A null style is replaced by the Style constant before the font is set; if setting the
        // font throws, the style is returned without it.
        Style result = style == null ? Style.field_240709_b_ : style;
        try {
            return result.func_240719_a_(defaultFont);
        } catch (Throwable ignored) {
            return result;
        }
    }

    // raw cursor position converted to scaled GUI coordinates
    private static int getMouseX() {
        // The ratio of the two window sizes rescales the cursor; a ratio of 480 / 1920 = 0.25
        // turns a cursor at 800 into 200.
        double guiScale = (double) mc.func_228018_at_().func_198107_o() / (double) mc.func_228018_at_().func_198105_m();
        return (int) Math.round(mc.field_71417_B.func_198024_e() * guiScale);
    }

    private static int getMouseY() {
        // Same conversion on the vertical axis, using the height pair.
        double guiScale = (double) mc.func_228018_at_().func_198087_p() / (double) mc.func_228018_at_().func_198083_n();
        return (int) Math.round(mc.field_71417_B.func_198026_f() * guiScale);
    }
}
