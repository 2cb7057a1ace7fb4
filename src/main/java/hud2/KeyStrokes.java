/*
 * Draws an on-screen panel of four movement keys, a space bar and, optionally, two mouse buttons,
 * filling each one while its key or button is held. The panel can be moved and resized only while
 * the chat screen is open. A left click inside it starts a drag; the drag handler moves the panel
 * and keeps it on screen; a left release or leaving chat ends the drag. A right click inside opens
 * a size slider bound to the hudScale setting. Rendering scales the whole panel about its top-left
 * corner. The hit tests and screen clamping therefore use the scaled size, while the layout itself
 * uses the unscaled base size.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.Colors;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class KeyStrokes
extends Feature {
    /**
     * Built once when the class loads and shared by every instance. The key font is one size
     * larger than the font used for the space bar and mouse buttons.
     */
    private static final FontAtlas2 keyFont = new FontAtlas2("", 13, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);
    private static final FontAtlas2 spaceFont = new FontAtlas2("", 12, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);
    private static final int KEY_WIDTH = 24;
    private static final int KEY_HEIGHT = 20;
    private static final int KEY_GAP = 3;
    private static final int BUTTON_HEIGHT = 16;
    private static final int SPACE_HEIGHT = 16;
    private static final float CORNER_RADIUS = 4.0f;
    private final BooleanSetting showKeys = new BooleanSetting("", true);
    private final ColorSetting backgroundColor = new ColorSetting("Цвет фона", 0x55151515);
    private final BooleanSetting clickUsesUiColor = new BooleanSetting("Нажатие из UI цвета", true);
    private final ColorSetting clickBackgroundColor = new ColorSetting("Цвет фона (нажатие)", 0xC8FFFFFF);
    private final ColorSetting textColor = new ColorSetting("Цвет текста", -1);
    private final BooleanSetting showMouseButtons = new BooleanSetting("Показывать кнопки мыши", true);
    /**
     * Slider from 0.6 to 2.0 with default 1.0 and step 0.05; getScale reads it and clamps it to
     * the same range.
     */
    private final ModeSetting hudScale = new ModeSetting("Размер HUD", "Value", new String[]{"Value"}).setAsSlider(0.6f, 2.0f, 1.0f, 0.05f);
    private int posX = 10;
    private int posY = 120;
    /**
     * Set only by a left click inside the panel while chat is open. It is cleared by any other
     * click, by a left release, by leaving chat, or when the left button is found to be up during
     * a drag.
     */
    private boolean dragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public KeyStrokes() {
        super(ObfText.d(""), 0, "Показывает WASD и SPACE", Feature.Category.Interface, "");
        this.addSetting(this.showKeys);
        this.addSetting(this.backgroundColor);
        this.addSetting(this.clickUsesUiColor);
        this.addSetting(this.clickBackgroundColor);
        this.addSetting(this.textColor);
        this.addSetting(this.showMouseButtons);
        this.addSetting(this.hudScale);
    }

    public int getPosX() {
        return this.posX;
    }

    public int getPosY() {
        return this.posY;
    }

    public void setPosition(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }

    /**
     * Three key widths plus two gaps: 3 × 24 + 2 × 3 = 78, the width the space bar spans.
     */
    public int getBaseWidth() {
        return 78;
    }

    public int getBaseHeight() {
        // Two key rows with their gaps plus the space bar: 2 × (20 + 3) + 16 = 62, or 81 with the
        // mouse row added.
        int height = 2 * (KEY_HEIGHT + KEY_GAP) + SPACE_HEIGHT;
        if (this.showMouseButtons.isEnabled()) {
            height += BUTTON_HEIGHT + KEY_GAP;
        }
        return height;
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        // Only the ALL overlay pass draws, so the panel is not drawn more than once per frame;
        // without a player nothing is drawn.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        if (FeatureManager.mc.field_71439_g == null) {
            return;
        }
        MatrixStack matrix = event.getMatrixStack();
        float scale = this.getScale();
        // scale around the HUD's top-left corner
        RenderSystem.pushMatrix();
        RenderSystem.translatef(this.posX, this.posY, 0.0f);
        RenderSystem.scalef(scale, scale, 1.0f);
        RenderSystem.translatef(-this.posX, -this.posY, 0.0f);
        boolean whiteTheme = gui.isWhiteTheme();
        Color bgBase = new Color(this.backgroundColor.getColor(), true);
        Color bg = gui.applyInterfaceBackgroundOpacity(bgBase);
        int clickColorValue = this.clickUsesUiColor.isEnabled() ? Colors.uiColor.getColor() : this.clickBackgroundColor.getColor();
        Color clickBase = new Color(clickColorValue, true);
        // The configured alpha of the click color is replaced by 0xD2 in the white theme and 0xC3
        // otherwise before the interface opacity is applied.
        Color clickBg = gui.applyInterfaceBackgroundOpacity(new Color(clickBase.getRed(), clickBase.getGreen(), clickBase.getBlue(), whiteTheme ? 0xD2 : 0xC3));
        Color text = new Color(this.textColor.getColor(), true);
        Color border = whiteTheme ? new Color(110, 110, 110, 115) : new Color(255, 255, 255, 56);
        // Layout in unscaled units. W sits above S at the second column, the middle row holds A, S
        // and D, and the bottom row is the full-width space bar.
        int row = this.posY;
        int middle = row + KEY_HEIGHT + KEY_GAP;
        int bottom = middle + KEY_HEIGHT + KEY_GAP;
        int wX = this.posX + KEY_WIDTH + KEY_GAP;
        int aX = this.posX;
        int sX = this.posX + KEY_WIDTH + KEY_GAP;
        int dX = this.posX + KEY_WIDTH * 2 + KEY_GAP * 2;
        int spaceW = this.getBaseWidth();
        // When off, a key is drawn only while it is pressed, but every label is still drawn.
        boolean showKeys = this.showKeys.isEnabled();
        this.drawKey(wX, row, KEY_WIDTH, KEY_HEIGHT, FeatureManager.mc.field_71474_y.field_74351_w.func_151470_d(), showKeys, bg, clickBg, border);
        this.drawKey(aX, middle, KEY_WIDTH, KEY_HEIGHT, FeatureManager.mc.field_71474_y.field_74370_x.func_151470_d(), showKeys, bg, clickBg, border);
        this.drawKey(sX, middle, KEY_WIDTH, KEY_HEIGHT, FeatureManager.mc.field_71474_y.field_74368_y.func_151470_d(), showKeys, bg, clickBg, border);
        this.drawKey(dX, middle, KEY_WIDTH, KEY_HEIGHT, FeatureManager.mc.field_71474_y.field_74366_z.func_151470_d(), showKeys, bg, clickBg, border);
        this.drawKey(this.posX, bottom, spaceW, SPACE_HEIGHT, FeatureManager.mc.field_71474_y.field_74314_A.func_151470_d(), showKeys, bg, clickBg, border);
        this.drawKeyLabel(matrix, keyFont, "", wX, row, KEY_WIDTH, KEY_HEIGHT, text);
        this.drawKeyLabel(matrix, keyFont, "", aX, middle, KEY_WIDTH, KEY_HEIGHT, text);
        this.drawKeyLabel(matrix, keyFont, "", sX, middle, KEY_WIDTH, KEY_HEIGHT, text);
        this.drawKeyLabel(matrix, keyFont, "", dX, middle, KEY_WIDTH, KEY_HEIGHT, text);
        this.drawKeyLabel(matrix, spaceFont, "SPACE", this.posX, bottom, spaceW, SPACE_HEIGHT, text);
        if (this.showMouseButtons.isEnabled()) {
            int mouseButtonY = bottom + SPACE_HEIGHT + KEY_GAP;
            // Two buttons with one gap between them: (78 − 3) / 2 = 37 by integer division, so the
            // right button starts 40 past posX and ends one pixel short of the space bar's edge.
            int mouseButtonWidth = (this.getBaseWidth() - KEY_GAP) / 2;
            int leftMouseButtonX = this.posX;
            int rightMouseButtonX = this.posX + mouseButtonWidth + KEY_GAP;
            // Reads the left and right mouse buttons straight from GLFW on the client window; 1 is
            // GLFW_PRESS.
            boolean leftPressed = GLFW.glfwGetMouseButton(FeatureManager.mc.func_228018_at_().func_198092_i(), 0) == 1;
            boolean rightPressed = GLFW.glfwGetMouseButton(FeatureManager.mc.func_228018_at_().func_198092_i(), 1) == 1;
            this.drawKey(leftMouseButtonX, mouseButtonY, mouseButtonWidth, BUTTON_HEIGHT, leftPressed, showKeys, bg, clickBg, border);
            this.drawKey(rightMouseButtonX, mouseButtonY, mouseButtonWidth, BUTTON_HEIGHT, rightPressed, showKeys, bg, clickBg, border);
            this.drawKeyLabel(matrix, spaceFont, "", leftMouseButtonX, mouseButtonY, mouseButtonWidth, BUTTON_HEIGHT, text);
            this.drawKeyLabel(matrix, spaceFont, "", rightMouseButtonX, mouseButtonY, mouseButtonWidth, BUTTON_HEIGHT, text);
        }
        RenderSystem.popMatrix();
    }

    private void drawKey(int x, int y, int width, int height, boolean pressed, boolean showKeys, Color bg, Color clickBg, Color border) {
        // Pressed keys are always shown, so with showKeys off the panel shows only what is being
        // held.
        if (!showKeys && !pressed) {
            return;
        }
        this.drawRoundedTop(x, y, width, height, CORNER_RADIUS, pressed ? clickBg : bg);
        DrawHelper.drawRoundedOutline(x, y, width, height, CORNER_RADIUS, 1.0f, border);
    }

    private void drawKeyLabel(MatrixStack matrix, FontAtlas2 font, String label, int x, int y, int width, int height, Color color) {
        // Centres the label horizontally using its measured width.
        float labelX = x + (width - this.safeWidth(font, label)) * 0.5f;
        // Treats text as 7 units tall and centres that in the box, giving the baseline. A 20-high
        // key gives y + 13.5, rounded to y + 14; a 16-high box gives y + 11.5, rounded to y + 12.
        float baseline = y + (height - 7.0f) * 0.5f + 7.0f;
        StringDrawer.drawString(matrix, font, label, Math.round(labelX), Math.round(baseline), color);
    }

    private float safeWidth(FontAtlas2 font, String text) {
        // A null label is measured as empty. If the atlas font throws anything while measuring,
        // the width comes from the client's own text renderer instead, so drawing carries on.
        try {
            return font.getStringWidth(text == null ? "" : text);
        }
        catch (Throwable ignored) {
            return FeatureManager.mc.field_71466_p.func_78256_a(text == null ? "" : text);
        }
    }

    private boolean isInside(double mouseX, double mouseY) {
        // The panel is scaled from its top-left corner, so the hit box is posX/posY plus the
        // scaled size, with edges inclusive.
        return mouseX >= this.posX && mouseX <= this.posX + this.getScaledWidth() && mouseY >= this.posY && mouseY <= this.posY + this.getScaledHeight();
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // Outside the chat screen, clicks never reach the panel and any drag in progress is
        // dropped.
        if (!(event.getGui() instanceof ChatScreen)) {
            this.dragging = false;
            return;
        }
        boolean inside = this.isInside(event.getMouseX(), event.getMouseY());
        if (event.getButton() == 1) {
            this.dragging = false;
            if (inside) {
                // A right click inside opens the size slider at the panel's current scaled bounds.
                // Cancelling the event keeps the chat screen from handling the same click.
                HudSizeSlider.open(this.hudScale, this.posX, this.posY, this.getScaledWidth(), this.getScaledHeight(), "KeyStrokes");
                event.setCanceled(true);
            }
            return;
        }
        if (event.getButton() != 0) {
            this.dragging = false;
            return;
        }
        if (!inside) {
            this.dragging = false;
            return;
        }
        this.dragging = true;
        // The offset from the panel corner is kept so the panel does not jump to the cursor when
        // dragging begins.
        this.dragOffsetX = (int)(event.getMouseX() - this.posX);
        this.dragOffsetY = (int)(event.getMouseY() - this.posY);
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        if (!(event.getGui() instanceof ChatScreen)) {
            return;
        }
        if (!this.dragging) {
            return;
        }
        // The left button is polled again because a release can happen without this handler seeing
        // it; if it is up, the drag ends.
        if (GLFW.glfwGetMouseButton(FeatureManager.mc.func_228018_at_().func_198092_i(), 0) != 1) {
            this.dragging = false;
            return;
        }
        this.posX = (int)event.getMouseX() - this.dragOffsetX;
        this.posY = (int)event.getMouseY() - this.dragOffsetY;
        int screenW = FeatureManager.mc.func_228018_at_().func_198107_o();
        int screenH = FeatureManager.mc.func_228018_at_().func_198087_p();
        // Clamps the panel so its scaled box stays on screen. At scale 1.5 the width is round(78 ×
        // 1.5) = 117, so a 480-wide screen allows posX up to 363. If the panel is wider than the
        // screen, the lower bound of 0 wins.
        this.posX = Math.max(0, Math.min(this.posX, screenW - this.getScaledWidth()));
        this.posY = Math.max(0, Math.min(this.posY, screenH - this.getScaledHeight()));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        if (!(event.getGui() instanceof ChatScreen)) {
            this.dragging = false;
            return;
        }
        // Only a left release ends a drag; other buttons leave it running.
        if (event.getButton() == 0) {
            this.dragging = false;
        }
    }

    private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
        // Boxes of zero or negative size are skipped. DrawHelper.drawRoundedRect receives the
        // bottom edge, y + height, as its y argument.
        if (width <= 0.0 || height <= 0.0) {
            return;
        }
        DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
    }

    private float getScale() {
        return MathHelper.func_76131_a(this.hudScale.getSliderValue(), 0.6f, 2.0f);
    }

    private int getScaledWidth() {
        return Math.round(this.getBaseWidth() * this.getScale());
    }

    private int getScaledHeight() {
        return Math.round(this.getBaseHeight() * this.getScale());
    }
}
