/*
 * Draws a draggable, resizable HUD panel that lists the items currently on cooldown, with the
 * longest remaining time first. Each overlay pass reads the cooldown tracker's internal map by
 * reflection and builds CooldownEntry snapshots. It then updates the per-item row scales and the
 * panel's fade value, and lays out and draws the rows under a scale transform anchored at the
 * panel's corner. The width and height set while drawing are kept, multiplied by the scale, for
 * the mouse handlers. Those handlers act only while the chat screen is open: a left drag moves
 * posX/posY within the window, and a right click opens a size slider. When reflection cannot read
 * the remaining ticks they fall back to -1, and the time is shown from the progress value instead.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CooldownOverlay extends Feature {
    private static final Minecraft minecraft = Minecraft.func_71410_x();
    private static final ResourceLocation clockIcon = new ResourceLocation("evnonix", "skins/clock.png");

    private static final FontAtlas2 TITLE_FONT = new FontAtlas2("sf_med.ttf", 14, 0.0F, 2.0F, 0.5f, FontLanguage.ENG_RU);
    private static final FontAtlas2 ITEM_FONT = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5f, FontLanguage.ENG_RU);
    private static final FontAtlas2 TIME_FONT = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5f, FontLanguage.ENG_RU);

    private static final float MIN_WIDTH = 125.0F;
    private static final float PADDING = 5.0F;
    private static final float HEADER_HEIGHT = 16.0F;
    private static final float ROW_HEIGHT = 13.0F;
    private static final float SEPARATOR_HEIGHT = 1.0F;
    private static final float TEXT_PADDING = 5.0F;
    private static final float ICON_PADDING = 5.0F;
    private static final float ICON_SLOT_WIDTH = 13.0F;
    private static final float TITLE_OFFSET_Y = 13.2F;
    private static final float ROW_TEXT_OFFSET_Y = 9.2F;
    private static final float ICON_SIZE = 8.0F;
    private static final float ICON_OFFSET_X = -3.0F;
    private static final float ICON_OFFSET_Y = -4.0F;
    private static final float ICON_SCALE = 0.82F;
    private static final float CHIP_TEXT_PADDING = 3.0F;
    private static final float CLOCK_SIZE = 8.0F;
    private static final float CHIP_RADIUS = 2.5F;
    private static final float CHIP_HEIGHT = 8.0F;
    /**
     * Caps rows both in the layout and in updateScales, so entries past the ninth are neither
     * drawn nor animated, and any old scales they had decay away.
     */
    private static final int MAX_ROWS = 9;
    /**
     * Feeds only the time-chip alpha: 225 - 15 = 210, which is above the floor of 140, so list
     * chips start at alpha 210 before the fade is applied.
     */
    private static final int BACKGROUND_ALPHA = 225;

    /**
     * Read only through getScale, which passes its value with bounds 0.6 and 2.0 before it is used
     * as the panel scale.
     */
    private final ModeSetting sizeSetting = new ModeSetting("Размер интерфейса", "Value", "Value").setAsSlider(0.6F, 2.0F, 1.0F, 0.05F);
    private final BooleanSetting backgroundSetting = new BooleanSetting("Фон", true);

    /**
     * posX/posY is the stored position that dragging and setPos change; renderX/renderY is copied
     * from it on each drawn frame and is what the hit tests use, so clicks match where the panel
     * was last drawn.
     */
    private int posX = 10;
    private int posY = 220;
    private int renderX = 10;
    private int renderY = 220;
    /**
     * Unscaled layout size, rewritten by each draw call; the scaled pair below is this size times
     * getScale, updated after drawing and used for hit testing and drag bounds.
     */
    private float width = MIN_WIDTH;
    private float height = HEADER_HEIGHT;
    private float scaledWidth = MIN_WIDTH;
    private float scaledHeight = HEADER_HEIGHT;
    /**
     * Panel fade value: it multiplies every alpha and drives the slide-in offset, and rendering
     * stops while it is at or below 0.01.
     */
    private float animProgress = 0.0F;
    /**
     * Per-item row scale for the expand and collapse animation; items that leave the list keep
     * decaying until updateScales removes them.
     */
    private final Map<Item, Float> cooldownScales = new HashMap<>();

    private boolean dragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    /**
     * Both fields are resolved once by initReflection; null means the tracker could not be read
     * this way.
     */
    private Field cooldownMapField;
    private Field cooldownTimeField;
    private boolean reflectionInit;
    /**
     * Weak keys, so a cached class does not stay in memory because of this map; each value holds
     * the two int fields chosen for a cooldown class.
     */
    private final Map<Class<?>, Field[]> fieldCache = new WeakHashMap<>();

    public CooldownOverlay() {
        super(ObfText.d("llIlIlIIlllIIllIllIIlllllllIIlllllllllIIllIIlllllllIIIlllllllIIllllllIlI"), 0, "Показывает перезарядки предметов на экране", Category.Interface, "cd");
        addSetting(sizeSetting);
        addSetting(backgroundSetting);
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    /**
     * Sets the stored position directly, with no bounds against the screen.
     */
    public void setPos(int x, int y) {
        this.posX = x;
        this.posY = y;
    }

    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Runs only for the ALL element type, so the panel is drawn once per overlay pass rather
        // than once for every sub-element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        // collectCooldowns dereferences the first of these fields, so both must be present before
        // anything is read.
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            return;
        }

        // updateScales has to run before drawing so that every visible row already has an entry in
        // cooldownScales.
        final List<CooldownEntry> entries = collectCooldowns();
        updateScales(entries);

        final boolean chatOpen = minecraft.field_71462_r instanceof ChatScreen;
        // Kept visible while chat is open even with no cooldowns, so the empty panel can still be
        // grabbed, moved or resized.
        final boolean show = !entries.isEmpty() || chatOpen;
        animProgress = MathHelper.func_219799_g(0.16F, animProgress, show ? 1.0F : 0.0F);
        // When fully faded the method returns early, and renderX/renderY and the scaled size keep
        // their last values.
        if (animProgress <= 0.01f) {
            return;
        }

        renderX = posX;
        renderY = posY;

        final MatrixStack mStack = event.getMatrixStack();
        final float scale = getScale();

        // Scales around the panel's top-left corner by translating there, scaling, then
        // translating back; resizing therefore grows the panel right and down while the corner
        // stays at posX/posY.
        RenderSystem.pushMatrix();
        RenderSystem.translatef(renderX, renderY, 0.0f);
        RenderSystem.scalef(scale, scale, 1.0f);
        RenderSystem.translatef(-renderX, -renderY, 0.0f);

        drawEntries(mStack, entries);

        RenderSystem.popMatrix();
        // Stored after drawing because drawEntries has just set width and height; at scale 1.5, a
        // 125-wide panel gives a 187.5-wide hit box.
        this.scaledWidth = this.width * scale;
        this.scaledHeight = this.height * scale;
    }

    /**
     * The first MAX_ROWS entries are updated from their current scale (0 for new items) with 1.0
     * as the target argument. Every other stored item is updated with 0.0 as the target and
     * removed once the result is at or below 0.01, which keeps the map limited to recently visible
     * items.
     */
    private void updateScales(List<CooldownEntry> entries) {
        final Set<Item> active = new HashSet<>();
        final int count = Math.min(entries.size(), MAX_ROWS);
        for (int i = 0; i < count; i++) {
            final CooldownEntry entry = entries.get(i);
            active.add(entry.item);
            final float current = cooldownScales.getOrDefault(entry.item, 0.0f);
            cooldownScales.put(entry.item, MathHelper.func_219799_g(0.22f, current, 1.0f));
        }
        // An explicit iterator is used so that entries can be removed while the map is being
        // walked.
        final Iterator<Map.Entry<Item, Float>> iterator = cooldownScales.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<Item, Float> e = iterator.next();
            if (active.contains(e.getKey())) {
                continue;
            }
            final float value = MathHelper.func_219799_g(0.22f, e.getValue(), 0.0f);
            if (value <= 0.01f) {
                iterator.remove();
            } else {
                e.setValue(value);
            }
        }
    }

    /**
     * Returns an empty list when the map cannot be read or is empty. Only items whose progress is
     * above zero are kept, and each one gets its remaining ticks (or -1) and the display name of a
     * default stack of that item.
     */
    private List<CooldownEntry> collectCooldowns() {
        final List<CooldownEntry> entries = new ArrayList<>();
        final CooldownTracker cooldownTracker = minecraft.field_71439_g.func_184811_cZ();

        final Map<Item, ?> cooldownMap = getCooldownMap(cooldownTracker);
        if (cooldownMap == null || cooldownMap.isEmpty()) {
            return entries;
        }

        for (Item item : cooldownMap.keySet()) {
            if (item == null) {
                continue;
            }
            final float progress = cooldownTracker.func_185143_a(item, 0.0f);
            if (progress > 0.0f) {
                final int remainingTicks = getRemainingTicks(cooldownTracker, item);
                final String name = new ItemStack(item).func_200301_q().getString();
                entries.add(new CooldownEntry(item, name, progress, remainingTicks));
            }
        }

        // Sorts by remaining ticks, largest first, so unknown (-1) entries go last; for example
        // 200, 40, -1.
        entries.sort((a, b) -> Integer.compare(b.remainingTicks, a.remainingTicks));
        return entries;
    }

    /**
     * Works in two passes. The first measures the widest label and time text to set width, and
     * sums the scaled row heights to set height. The second draws the background, the header, the
     * clock icon and the rows. Rows stack by their scaled heights, so a collapsing row pulls the
     * rows below it upward.
     */
    private void drawEntries(MatrixStack mStack, List<CooldownEntry> entries) {
        final int entryCount = Math.min(entries.size(), MAX_ROWS);
        float labelWidth = 0.0f;
        float timeWidth = 0.0f;

        for (int i = 0; i < entryCount; i++) {
            final CooldownEntry entry = entries.get(i);
            labelWidth = Math.max(labelWidth, measureText(ITEM_FONT, entry.label));
            final String timeText = formatCooldownLabel(entry);
            timeWidth = Math.max(timeWidth, measureText(TIME_FONT, timeText));
        }

        // Fixed gaps around the widest label and time text, floored at MIN_WIDTH. For example, label
        // 60 and time 20 give 18+60+8+20+6+5 = 117, so the width becomes 125.
        width = Math.max(MIN_WIDTH, 18.0f + labelWidth + 8.0f + timeWidth + 6.0f + 5.0f);
        // The separator counts only when at least one row exists; two full-scale rows give 16 + 1
        // + 26 = 43.
        height = HEADER_HEIGHT + (entryCount > 0 ? SEPARATOR_HEIGHT : 0.0f);
        for (int i = 0; i < entryCount; i++) {
            final CooldownEntry entry = entries.get(i);
            final float scale = cooldownScales.getOrDefault(entry.item, 1.0f);
            height += ROW_HEIGHT * scale;
        }

        final boolean white = gui.isWhiteTheme();
        final Color bg = white ? new Color(245, 245, 245, 225) : new Color(14, 16, 19, 225);
        // The background colour goes through the gui's global opacity setting before the fade is
        // multiplied in.
        Color bgFinal = gui.applyInterfaceBackgroundOpacity(bg);
        final Color stroke = white ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
        final Color itemNameColor = white ? new Color(35, 35, 35, 255) : new Color(255, 255, 255, 255);
        final Color bgColor = withAlpha(bgFinal, bgFinal.getAlpha() * animProgress);
        final Color strokeColor = withAlpha(stroke, stroke.getAlpha() * animProgress);
        final Color titleColor = withAlpha(itemNameColor, itemNameColor.getAlpha() * animProgress);
        // Slides the panel up into place while it fades in: at animProgress 0.5 it sits 3 px below
        // renderY.
        final float yShift = (1.0f - animProgress) * 6.0f;
        final float dy = renderY + yShift;

        if (backgroundSetting.isEnabled()) {
            drawRoundedTop(renderX, dy, width, height, 5.0, bgColor);
            DrawHelper.drawRoundedOutline(renderX, dy, width, height, 5.0f, 1.0f, strokeColor);

            if (entryCount > 0) {
                DrawHelper.drawRect(renderX, dy + HEADER_HEIGHT, width, 1.0, withAlpha(itemNameColor, 56.0f * animProgress));
            }
        }

        StringDrawer.drawString(mStack, TITLE_FONT, "Кулдауны", Math.round(renderX + TEXT_PADDING), Math.round(dy + TITLE_OFFSET_Y), titleColor);

        // Tints the clock texture by the fade, then resets to opaque white right after so later
        // draws are not faded again.
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, MathHelper.func_76131_a(animProgress, 0.0f, 1.0f));
        minecraft.func_110434_K().func_110577_a(clockIcon);
        final float clockX = renderX + width - TEXT_PADDING - CLOCK_SIZE;
        AbstractGui.func_238466_a_(mStack, Math.round(clockX), Math.round(dy + centerOffset(ICON_SIZE, HEADER_HEIGHT) + 0.6f), 8, 8, 0.0f, 0.0f, 16, 16, 16, 16);

        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);

        float offsetY = dy + HEADER_HEIGHT + SEPARATOR_HEIGHT;
        float appliedOffset = 0.0f;
        for (int i = 0; i < entryCount; i++) {
            final CooldownEntry entry = entries.get(i);
            // Row scale is passed with bounds 0 and 1; an item missing from the map counts as
            // fully shown.
            final float scale = MathHelper.func_76131_a(cooldownScales.getOrDefault(entry.item, 1.0f), 0.0f, 1.0f);

            // Rows that are almost invisible are skipped and add no offset, although their small
            // height is already included in the panel height.
            if (scale <= 0.02f) {
                continue;
            }

            // A shrinking row also moves down by up to 4 px, so it sinks as it fades.
            final float itemY = offsetY + appliedOffset + ((1.0f - scale) * 4.0f);
            appliedOffset += ROW_HEIGHT * scale;
            final float itemAnim = animProgress * scale;

            // No divider is drawn above the first row, because the header separator already fills
            // that spot.
            if (backgroundSetting.isEnabled() && i > 0) {
                DrawHelper.drawRect(renderX, itemY - 0.5f, width, 1.0, withAlpha(itemNameColor, 42.0f * itemAnim));
            }

            // The icon gets its own matrix so its translate and scale do not affect the text drawn
            // afterwards.
            RenderSystem.pushMatrix();
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, MathHelper.func_76131_a(itemAnim, 0.0f, 1.0f));
            RenderSystem.translatef(renderX + ICON_PADDING + ICON_OFFSET_X, itemY + centerOffset(ICON_SIZE, ROW_HEIGHT) + ICON_OFFSET_Y, 0.0f);
            // The icon size eases from 0.82 × 0.92 ≈ 0.754 at scale 0 to 0.82 at scale 1.
            RenderSystem.scalef(ICON_SCALE * (0.92f + 0.08f * scale), ICON_SCALE * (0.92f + 0.08f * scale), 1.0f);
            minecraft.func_175599_af().func_175042_a(new ItemStack(entry.item), 0, 0);
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.popMatrix();

            final String cooldownText = formatCooldownLabel(entry);
            // The chip is the text width plus 3 px on each side, which is why the text is drawn at
            // timeBoxX + 3; the chip is right-aligned ICON_PADDING from the panel edge.
            final float timeBoxWidth = measureText(TIME_FONT, cooldownText) + 6.0f;
            final float timeBoxX = renderX + width - ICON_PADDING - timeBoxWidth;
            final float timeBoxY = itemY + ROW_TEXT_OFFSET_Y;

            if (backgroundSetting.isEnabled()) {
                final Color chipBase = white ? new Color(232, 232, 232, Math.max(140, BACKGROUND_ALPHA - 15)) : new Color(24, 26, 30, Math.max(140, BACKGROUND_ALPHA - 15));
                DrawHelper.drawRoundedRect(timeBoxX, timeBoxY - 0.2f, timeBoxWidth, CHIP_HEIGHT, CHIP_RADIUS, withAlpha(chipBase, chipBase.getAlpha() * itemAnim));
            }

            final float rowTextX = renderX + ICON_PADDING + ICON_SLOT_WIDTH;
            // Name space runs from just after the icon slot to 4 px before the chip, never
            // narrower than 10; longer names are cut and end with an ellipsis.
            final float rowTextMaxWidth = Math.max(10.0f, timeBoxX - rowTextX - 4.0f);
            final String visibleItemName = trimToWidth(entry.label, (int) rowTextMaxWidth);

            StringDrawer.drawString(mStack, ITEM_FONT, visibleItemName, Math.round(rowTextX), Math.round(timeBoxY + 1.0f), withAlpha(itemNameColor, itemNameColor.getAlpha() * itemAnim));
            // The time colour comes from the progress value, and its alpha from the row's fade.
            StringDrawer.drawString(mStack, TIME_FONT, cooldownText, Math.round(timeBoxX + 3.0f), Math.round(timeBoxY), withAlpha(colorForProgress(entry.progress), 255.0f * itemAnim));
        }
    }

    /**
     * Grid layout: up to 24 entries in six 21 px columns with 22 px rows. Seven entries give two
     * rows, a width of max(125, 5 + 126 + 5) = 136 and a height of 16 + 1 + 44 + 2 = 63. Icons are
     * not scaled here and fade only with animProgress.
     */
    private void drawGrid(MatrixStack mStack, List<CooldownEntry> entries) {
        final int entryCount = Math.min(entries.size(), 24);
        final int columns = 6;
        final int rows = (int) Math.ceil(entryCount / (double) columns);
        final float cell = 21.0f;
        final float rowHeight = 22.0f;
        width = Math.max(MIN_WIDTH, TEXT_PADDING + (columns * cell) + TEXT_PADDING);
        height = HEADER_HEIGHT + 1.0f + (rows * rowHeight) + 2.0f;

        final boolean white = gui.isWhiteTheme();
        final Color bg = white ? new Color(245, 245, 245, 225) : new Color(14, 16, 19, 225);
        Color bgFinal = gui.applyInterfaceBackgroundOpacity(bg);
        final Color stroke = white ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
        final Color itemNameColor = white ? new Color(35, 35, 35, 255) : new Color(255, 255, 255, 255);
        final Color chipColor = white ? new Color(232, 232, 232, Math.max(120, BACKGROUND_ALPHA - 20)) : new Color(24, 26, 30, Math.max(120, BACKGROUND_ALPHA - 20));
        final Color bgColor = withAlpha(bgFinal, bgFinal.getAlpha() * animProgress);
        final Color strokeColor = withAlpha(stroke, stroke.getAlpha() * animProgress);
        final Color titleColor = withAlpha(itemNameColor, itemNameColor.getAlpha() * animProgress);
        final float yShift = (1.0f - animProgress) * 6.0f;
        final float dy = renderY + yShift;

        if (backgroundSetting.isEnabled()) {
            drawRoundedTop(renderX, dy, width, height, 5.0, bgColor);
            DrawHelper.drawRoundedOutline(renderX, dy, width, height, 5.0f, 1.0f, strokeColor);

            if (entryCount > 0) {
                DrawHelper.drawRect(renderX, dy + HEADER_HEIGHT, width, 1.0, withAlpha(itemNameColor, 56.0f * animProgress));
            }
        }

        StringDrawer.drawString(mStack, TITLE_FONT, "Кулдауны", Math.round(renderX + TEXT_PADDING), Math.round(dy + TITLE_OFFSET_Y), titleColor);

        RenderSystem.color4f(1.0f, 1.0f, 1.0f, MathHelper.func_76131_a(animProgress, 0.0f, 1.0f));
        minecraft.func_110434_K().func_110577_a(clockIcon);
        final float clockX = renderX + width - TEXT_PADDING - CLOCK_SIZE;
        AbstractGui.func_238466_a_(mStack, Math.round(clockX), Math.round(dy + centerOffset(ICON_SIZE, HEADER_HEIGHT) + 0.6f), 8, 8, 0.0f, 0.0f, 16, 16, 16, 16);
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);

        float gridX = renderX + TEXT_PADDING;
        final float gridY = dy + HEADER_HEIGHT + SEPARATOR_HEIGHT + 1.0f;
        for (int i = 0; i < entryCount; i++) {
            final CooldownEntry entry = entries.get(i);
            final int col = i % columns;
            final int row = i / columns;

            final float cellX = gridX + col * cell;
            final float cellY = gridY + row * rowHeight;

            if (backgroundSetting.isEnabled()) {
                DrawHelper.drawRoundedRect(cellX, cellY + 18.0f, 18.0, 18.0, 3.0, withAlpha(chipColor, chipColor.getAlpha() * animProgress));
            }
            RenderSystem.pushMatrix();
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, MathHelper.func_76131_a(animProgress, 0.0f, 1.0f));
            RenderSystem.translatef(cellX + 1.0f, cellY + 1.0f, 0.0f);
            minecraft.func_175599_af().func_175042_a(new ItemStack(entry.item), 0, 0);
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.popMatrix();

            final String cooldownPlain = formatCooldownPlain(entry);
            StringDrawer.drawString(mStack, TIME_FONT, cooldownPlain, Math.round(cellX + 1.5f), Math.round(cellY + 17.4f), withAlpha(colorForProgress(entry.progress), 255.0f * animProgress));
        }
    }

    /**
     * Converts ticks to seconds at 20 per second: one decimal below 10 seconds, otherwise whole
     * rounded seconds. So 150 ticks gives "7.5" and 250 gives 12.5, which rounds to "13". Without
     * tick data (-1) it shows progress as a percentage, so 0.42 gives "42%".
     */
    private String formatCooldownLabel(CooldownEntry entry) {
        if (entry.remainingTicks >= 0) {
            final float seconds = entry.remainingTicks / 20.0f;
            if (seconds < 10.0f) {
                // Locale.US keeps the decimal separator a dot whatever the system locale is.
                return String.format(Locale.US, "%.1f", seconds);
            }
            return Integer.toString(Math.round(seconds));
        }
        return Integer.toString(Math.round(entry.progress * 100.0f)) + "%";
    }

    /**
     * Uses the same rules as formatCooldownLabel, except that the fallback has no percent sign, so
     * 0.42 gives "42".
     */
    private String formatCooldownPlain(CooldownEntry entry) {
        if (entry.remainingTicks >= 0) {
            final float seconds = entry.remainingTicks / 20.0f;
            if (seconds >= 10.0f) {
                return Integer.toString(Math.round(seconds));
            }
            return String.format(Locale.US, "%.1f", seconds);
        }
        return Integer.toString(Math.round(entry.progress * 100.0f));
    }

    /**
     * Limits progress to 0..1 and blends red against green with blue fixed at 80. A progress of
     * 1.0 gives (0, 255, 80), 0.0 gives (255, 40, 80), and 0.5 truncates to (127, 147, 80).
     */
    private Color colorForProgress(float progress) {
        final float clamped = Math.max(0.0f, Math.min(1.0f, progress));
        final int r = (int) (255.0f * (1.0f - clamped));
        final int g = (int) (40 + 215.0f * clamped);
        final int b = 80;
        return new Color(r, g, b, 255);
    }

    /**
     * Reads the tracker's chosen int field as the current count and the cooldown object's larger
     * int as its end; the result is end minus current, with a floor of 0. A missing field, a
     * missing map entry or any reflection failure gives -1, which both formatters treat as unknown
     * time.
     */
    private int getRemainingTicks(CooldownTracker tracker, Item item) {
        initReflection(tracker);
        if (cooldownMapField == null || cooldownTimeField == null) {
            return -1;
        }
        try {
            final Map<Item, ?> map = getCooldownMap(tracker);
            if (map == null) {
                return -1;
            }
            final Object cooldown = map.get(item);
            if (cooldown == null) {
                return -1;
            }
            final int tick = cooldownTimeField.getInt(tracker);
            final int[] pair = getCooldownPair(cooldown);
            if (pair == null) {
                return -1;
            }
            // The pair comes back ordered, so index 1 is the larger value whatever order the
            // fields are declared in.
            final int end = pair[1];
            return Math.max(0, end - tick);
        } catch (Throwable ignored) {
            return -1;
        }
    }

    /**
     * The cast is unchecked: only the raw value's Map type is tested, not its key or value types.
     */
    private Map<Item, ?> getCooldownMap(CooldownTracker tracker) {
        initReflection(tracker);
        if (cooldownMapField == null || tracker == null) {
            return null;
        }
        try {
            final Object raw = cooldownMapField.get(tracker);
            if (!(raw instanceof Map)) {
                return null;
            }
            return (Map<Item, ?>) raw;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Scans CooldownTracker's declared fields once; the first Map-typed field becomes the cooldown
     * map and the first int field becomes the tick field.
     */
    private void initReflection(CooldownTracker tracker) {
        if (reflectionInit || tracker == null) {
            return;
        }
        // Set before scanning so that a failed scan is not repeated every frame; a null tracker
        // returns before this line, which leaves a later call free to try again.
        reflectionInit = true;
        try {
            final Field[] fields = CooldownTracker.class.getDeclaredFields();
            for (Field field : fields) {
                final Class<?> type = field.getType();
                if (cooldownMapField == null && Map.class.isAssignableFrom(type)) {
                    field.setAccessible(true);
                    cooldownMapField = field;
                    // continue stops a Map field from also being checked as the int field.
                    continue;
                }
                if (cooldownTimeField == null && (type == int.class || type == Integer.TYPE)) {
                    field.setAccessible(true);
                    cooldownTimeField = field;
                }
            }
        } catch (Throwable ignored) {
            // With either field null, getRemainingTicks returns -1 and getCooldownMap returns
            // null, so the panel falls back to an empty list.
            cooldownMapField = null;
            cooldownTimeField = null;
        }
    }

    /**
     * Takes the first two int fields declared on the cooldown's class and returns them as
     * {smaller, larger}. A class with fewer than two such fields returns null and is not cached,
     * so it is scanned again on every call.
     */
    private int[] getCooldownPair(Object cooldown) {
        try {
            Field[] fields = fieldCache.get(cooldown.getClass());
            if (fields == null) {
                final List<Field> collected = new ArrayList<>();
                for (Field field : cooldown.getClass().getDeclaredFields()) {
                    if (field.getType() == int.class || field.getType() == Integer.TYPE) {
                        field.setAccessible(true);
                        collected.add(field);
                    }
                }
                if (collected.size() < 2) {
                    return null;
                }
                fields = new Field[] {collected.get(0), collected.get(1)};
                fieldCache.put(cooldown.getClass(), fields);
            }
            final int first = fields[0].getInt(cooldown);
            final int second = fields[1].getInt(cooldown);
            return new int[] {Math.min(first, second), Math.max(first, second)};
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Null or empty text measures 0 without calling the font.
     */
    private float measureText(FontAtlas2 font, String text) {
        if (text == null || text.isEmpty()) {
            return 0.0f;
        }
        return font.getStringWidth(text);
    }

    /**
     * Gives the offset that centres inner inside outer; for example, an 8 px icon in the 16 px
     * header gets 4.
     */
    private float centerOffset(float inner, float outer) {
        return (outer - inner) / 2.0f;
    }

    /**
     * Returns the text unchanged when it fits. Otherwise it drops one character at a time until
     * the prefix plus "..." fits, or returns "" if nothing fits. A non-positive width also gives
     * "".
     */
    private String trimToWidth(String text, int maxWidth) {
        if (text == null || text.isEmpty() || maxWidth <= 0) {
            return "";
        }
        if (measureText(ITEM_FONT, text) <= maxWidth) {
            return text;
        }
        final String suffix = "...";
        int end = text.length();
        while (end > 0 && measureText(ITEM_FONT, text.substring(0, end) + suffix) > maxWidth) {
            end--;
        }
        return end <= 0 ? "" : text.substring(0, end) + suffix;
    }

    /**
     * Alpha is truncated to an int before it is passed with bounds 0 and 255, so fractional fade
     * values round down.
     */
    private Color withAlpha(Color color, float alpha) {
        final int a = MathHelper.func_76125_a((int) alpha, 0, 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
    }

    private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
        // Returns early on a non-positive size, so no degenerate shape is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
    }

    /**
     * Acts only inside the chat screen; any other screen clears dragging. The hit box uses the
     * last frame's renderX/renderY and scaled size.
     */
    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        if (!(event.getGui() instanceof ChatScreen)) {
            dragging = false;
            return;
        }
        final boolean hovered = event.getMouseX() >= renderX && event.getMouseX() <= renderX + scaledWidth && event.getMouseY() >= renderY && event.getMouseY() <= renderY + scaledHeight;

        // A right click on the panel opens the size slider and cancels the event so the chat
        // screen does not handle it too; a right click anywhere ends a drag.
        if (event.getButton() == 1) {
            dragging = false;
            if (hovered) {
                HudSizeSlider.open(sizeSetting, renderX, renderY, Math.round(scaledWidth), Math.round(scaledHeight), "Кулдауны");
                event.setCanceled(true);
            }
            return;
        }

        if (event.getButton() != 0) {
            dragging = false;
            return;
        }

        if (hovered) {
            dragging = true;
            // Records the grab point so it stays under the cursor: clicking 20 px right of the
            // corner keeps the corner 20 px left of the mouse while dragging.
            dragOffsetX = (int) event.getMouseX() - renderX;
            dragOffsetY = (int) event.getMouseY() - renderY;
            event.setCanceled(true);
        } else {
            dragging = false;
        }
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        if (!dragging) {
            return;
        }
        if (!(event.getGui() instanceof ChatScreen)) {
            return;
        }
        posX = (int) event.getMouseX() - dragOffsetX;
        posY = (int) event.getMouseY() - dragOffsetY;

        final int screenWidth = minecraft.func_228018_at_().func_198107_o();
        final int screenHeight = minecraft.func_228018_at_().func_198087_p();
        // Keeps the panel between 0 and the window size minus the scaled panel size; with a
        // 427-wide window and a 136-wide panel, x ranges from 0 to 291. If the panel is larger
        // than the window, the outer max with 0 wins.
        posX = Math.max(0, Math.min(posX, (int) (screenWidth - scaledWidth)));
        posY = Math.max(0, Math.min(posY, (int) (screenHeight - scaledHeight)));
        event.setCanceled(true);
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        // Leaving chat drops the drag; inside chat, only the left button ends it, matching the
        // button that starts it.
        if (!(event.getGui() instanceof ChatScreen)) {
            dragging = false;
            return;
        }
        if (event.getButton() != 0) {
            return;
        }
        dragging = false;
    }

    /**
     * The slider value is passed with bounds 0.6 and 2.0, so the transform never gets a scale
     * outside that range.
     */
    private float getScale() {
        return MathHelper.func_76131_a(sizeSetting.getSliderValue(), 0.6f, 2.0f);
    }

    /**
     * Immutable snapshot of one cooldown for the current frame; remainingTicks is -1 when the time
     * could not be read.
     */
    static final class CooldownEntry {
        private final Item item;
        private final String label;
        private final float progress;
        private final int remainingTicks;

        private CooldownEntry(Item item, String label, float progress, int remainingTicks) {
            this.item = item;
            this.label = label;
            this.progress = progress;
            this.remainingTicks = remainingTicks;
        }
    }
}
