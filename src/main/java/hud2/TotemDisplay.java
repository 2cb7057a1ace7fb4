/*
 * Draws a HUD box with the totem_of_undying icon and a coloured count, where the count is the
 * summed stack sizes of Items.field_190929_cY across the inventory. On each post-render of the ALL
 * overlay element, it counts, widens the box to fit the number, then draws it scaled about its
 * top-left corner by the size setting. While the chat screen is open, a left drag moves the box
 * within the screen and a right click opens HudSizeSlider. The render and mouse handlers share the
 * position, size and drag fields.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TotemDisplay extends Feature {

    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final ResourceLocation totemTexture = new ResourceLocation("minecraft", "textures/item/totem_of_undying.png");
    private static final FontAtlas2 font = new FontAtlas2("", 16, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);

    /**
     * Layout is in unscaled units: the box is never narrower than BASE_WIDTH and is always
     * BASE_HEIGHT tall, and getScale's factor is applied afterwards.
     */
    private static final float BASE_WIDTH = 34f;
    private static final float BASE_HEIGHT = 22f;
    private static final float PADDING = 5f;
    private static final float ICON_PADDING = 5f;
    private static final float BADGE_PADDING = 5f;
    private static final float ICON_SIZE = 14f;
    private static final float ICON_GAP = 3f;
    private static final float BADGE_HEIGHT = 10f;
    private static final float BADGE_RADIUS = 2.4f;

    private final ColorSetting colorZeroSetting = new ColorSetting("Цвет количества 0", 0xFFFF5F5F);
    private final ColorSetting colorOneToThreeSetting = new ColorSetting("Цвет количества 1-3", 0xFFFFB055);
    private final ColorSetting colorFourPlusSetting = new ColorSetting("Цвет количества 4+", 0xFF62FF7B);

    private final ModeSetting sizeSetting = new ModeSetting("Размер HUD", "Value", "Value")
            .setAsSlider(0.6f, 2.0f, 1.0f, 0.05f);

    /**
     * Top-left corner in unscaled screen coordinates; scaling pivots on this point, so it stays
     * put when the size changes.
     */
    private int posX = 10;
    private int posY = 10;
    /**
     * Recomputed by updateWidth on every render and reused by the hit test and drag clamp, so
     * those see the last drawn size.
     */
    private float width = BASE_WIDTH;
    private float height = BASE_HEIGHT;
    private boolean dragging = false;
    /**
     * Cursor offset from the corner at press time, so the box keeps its grip point instead of
     * jumping its corner under the cursor.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    public TotemDisplay() {
        super(ObfText.d(""), 0, "Показывает количество тотемов в инвентаре", Category.Interface, "");
        addSetting(colorZeroSetting);
        addSetting(colorOneToThreeSetting);
        addSetting(colorFourPlusSetting);
        addSetting(sizeSetting);
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public void setPos(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Handling only the ALL element draws the box once per overlay pass; nothing is drawn
        // while mc.field_71439_g is null.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL || mc.field_71439_g == null) {
            return;
        }

        int totemCount = countTotems();
        updateWidth(totemCount);
        drawTotemCount(event.getMatrixStack(), totemCount);
    }

    private int countTotems() {
        if (mc.field_71439_g == null) {
            return 0;
        }

        int count = 0;
        PlayerInventory inventory = mc.field_71439_g.field_71071_by;
        // Adds each matching stack's func_190916_E() value over all func_70302_i_ slots, so stacks
        // reporting 1 and 3 give 4.
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (!stack.func_190926_b() && stack.func_77973_b() == Items.field_190929_cY) {
                count += stack.func_190916_E();
            }
        }
        return count;
    }

    private void updateWidth(int totemCount) {
        String text = Integer.toString(totemCount);
        float textWidth = measureText(font, text);
        float iconBadgeWidth = textWidth + 6.0f;
        // Example: a count text 10 wide makes the badge 16 and width max(34, 5 + 14 + 3 + 16 + 5)
        // = 43; a text width of 0 gives 33, so the 34 floor applies.
        width = Math.max(BASE_WIDTH, ICON_PADDING + ICON_SIZE + ICON_GAP + iconBadgeWidth + PADDING);
        height = BASE_HEIGHT;
    }

    private void drawTotemCount(MatrixStack matrixStack, int totemCount) {
        float scale = getScale();
        // Translate, scale, translate back makes posX, posY the pivot: at scale 2 with posX 10, a
        // point drawn at x 44 lands at 10 + 34 × 2 = 78.
        RenderSystem.pushMatrix();
        RenderSystem.translatef(posX, posY, 0.0f);
        RenderSystem.scalef(scale, scale, 1.0f);
        RenderSystem.translatef(-posX, -posY, 0.0f);

        boolean whiteTheme = gui.isWhiteTheme();
        Color background = gui.applyInterfaceBackgroundOpacity(whiteTheme ? new Color(245, 245, 245, 225) : new Color(14, 16, 19, 235));
        Color outline = whiteTheme ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
        drawRoundedTop(posX, posY, width, height, 5.0, background);
        DrawHelper.drawRoundedOutline(posX, posY, width, height, 5.0f, 1.0f, outline);

        float iconX = posX + ICON_PADDING;
        // Centres the 14-unit icon in the 22-unit height, then lifts it by 1: posY + 4 - 1 = posY
        // + 3.
        float iconY = posY + (BASE_HEIGHT - ICON_SIZE) * 0.5f - 1.0f;
        drawIcon(matrixStack, iconX, iconY);

        String text = Integer.toString(totemCount);
        float textWidth = measureText(font, text);
        float badgeWidth = textWidth + 6.0f;
        float badgeX = iconX + ICON_SIZE + ICON_GAP;
        float badgeY = posY + ICON_SIZE - 9.0f;
        float textY = posY + (BASE_HEIGHT - font.getHeight()) * 0.5f + font.getHeight() - 1.0f;
        // textX centres the text in the badge with 3 units on each side, since the badge is 6
        // wider than the text.
        float textX = badgeX + (badgeWidth - textWidth) * 0.5f;

        // The badge fill is the panel colour made 16 more opaque, capped at 220: alpha 200 becomes
        // 216 and alpha 235 becomes 220.
        drawRoundedTop(badgeX, badgeY, badgeWidth, BADGE_HEIGHT, BADGE_RADIUS, withAlpha(background, Math.min(220, background.getAlpha() + 16)));
        StringDrawer.drawString(matrixStack, font, text, Math.round(textX), Math.round(textY), getCountColor(totemCount));
        RenderSystem.popMatrix();
    }

    private void drawIcon(MatrixStack matrixStack, float x, float y) {
        // Resets the tint to opaque white so an earlier colour state does not tint the icon.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        mc.func_110434_K().func_110577_a(totemTexture);
        AbstractGui.func_238466_a_(matrixStack, Math.round(x), Math.round(y), Math.round(ICON_SIZE), Math.round(ICON_SIZE), 0.0f, 0.0f, 16, 16, 16, 16);
    }

    private Color getCountColor(int totemCount) {
        // A count of zero or below uses the first colour, 3 the second and 4 the third; the true
        // flag keeps the alpha byte of the stored ARGB value.
        if (totemCount <= 0) {
            return new Color(colorZeroSetting.getColor(), true);
        }
        if (totemCount <= 3) {
            return new Color(colorOneToThreeSetting.getColor(), true);
        }
        return new Color(colorFourPlusSetting.getColor(), true);
    }

    /**
     * Null or empty text measures 0, and if the FontAtlas2 call throws anything,
     * mc.field_71466_p.func_78256_a supplies the width instead.
     */
    private float measureText(FontAtlas2 renderer, String text) {
        if (text == null || text.isEmpty()) {
            return 0.0f;
        }
        try {
            return renderer.getStringWidth(text);
        } catch (Throwable ignored) {
            return mc.field_71466_p.func_78256_a(text);
        }
    }

    private Color withAlpha(Color base, float alpha) {
        int value = MathHelper.func_76125_a((int) alpha, 0, 255);
        return new Color(base.getRed(), base.getGreen(), base.getBlue(), value);
    }

    private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
        // Zero or negative sizes draw nothing; DrawHelper.drawRoundedRect receives the lower edge
        // y + height, so callers pass the top edge here.
        if (width <= 0.0 || height <= 0.0) {
            return;
        }
        DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // Dragging and resizing work only inside the chat screen, and a click anywhere else also
        // ends a drag.
        if (!(event.getGui() instanceof ChatScreen)) {
            dragging = false;
            return;
        }

        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();
        float scale = getScale();
        // The hit box uses the scaled size because drawing pivots at posX, posY: width 40 at scale
        // 1.5 with posX 10 covers x 10 to 70.
        float renderedWidth = width * scale;
        float renderedHeight = height * scale;
        boolean insideWidget = mouseX >= posX && mouseX <= posX + renderedWidth && mouseY >= posY && mouseY <= posY + renderedHeight;
        int mouseButton = event.getButton();

        // A right click opens the slider and is cancelled only when it lands on the box; clicks
        // outside pass through.
        if (mouseButton == 1) {
            dragging = false;
            if (insideWidget) {
                HudSizeSlider.open(sizeSetting, posX, posY, Math.round(renderedWidth), Math.round(renderedHeight), "TotemDisplay");
                event.setCanceled(true);
            }
            return;
        }
        if (mouseButton != 0) {
            dragging = false;
            return;
        }

        if (!insideWidget) {
            dragging = false;
            return;
        }

        // A left press on the box starts a drag and is cancelled so the chat screen does not
        // handle it as well.
        dragging = true;
        dragOffsetX = (int) mouseX - posX;
        dragOffsetY = (int) mouseY - posY;
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        if (!(event.getGui() instanceof ChatScreen) || !dragging) {
            return;
        }

        posX = (int) event.getMouseX() - dragOffsetX;
        posY = (int) event.getMouseY() - dragOffsetY;

        int screenWidth = mc.func_228018_at_().func_198107_o();
        int screenHeight = mc.func_228018_at_().func_198087_p();
        float scale = getScale();
        // Keeps the whole scaled box on screen: with screen width 320, width 40 and scale 1.5, the
        // largest posX is 260; the inner max(0, …) holds the limit at 0 when the box is wider than
        // the screen.
        posX = Math.max(0, Math.min(posX, Math.max(0, Math.round(screenWidth - width * scale))));
        posY = Math.max(0, Math.min(posY, Math.max(0, Math.round(screenHeight - height * scale))));

        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        if (!(event.getGui() instanceof ChatScreen)) {
            dragging = false;
            return;
        }
        // Only a left release ends the drag, and it is cancelled like the press that started it.
        if (event.getButton() == 0) {
            dragging = false;
            event.setCanceled(true);
        }
    }

    private float getScale() {
        // Clamps again, so the stored slider value can never scale the box outside 0.6 to 2.0.
        return MathHelper.func_76131_a(sizeSetting.getSliderValue(), 0.6f, 2.0f);
    }
}
