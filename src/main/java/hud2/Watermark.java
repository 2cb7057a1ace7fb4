/*
 * Draws a rounded status island, centred horizontally at the top of the in-game overlay, and
 * rebuilds its content from client state every frame. onRender picks one of four contents in
 * priority order: a short-lived message when another feature is toggled, the PvP countdown item,
 * one joined line of brand, FPS, ping and IP, or a single InfoItem that rotates on a timer. The
 * island's width eases toward the width of whichever content was chosen. The PvP countdown comes
 * from boss bars: onBossInfo hides bars whose title contains "pvp", parses the remaining time into
 * pvpEndTime and stamps lastPvpBossTime, and the countdown counts as live only while such bars
 * keep arriving. Two more boss-bar handlers push the bars below the island, and a right-click on
 * the island while chat is open opens a size slider.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.Colors;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Watermark extends Feature {

    /**
     * brandFont draws only the brand item and textFont draws every other line; each width
     * measurement uses the same atlas that draws the string, so the island fits its text.
     */
    private static final FontAtlas2 brandFont = new FontAtlas2("sf_med.ttf", 13, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private static final FontAtlas2 textFont = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private static final FontAtlas2 captionFont = new FontAtlas2("sf_med.ttf", 11, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private static final DateTimeFormatter timeFormatter = DateTimeFormatter.ofPattern("HH:mm");

    private static final String displayModeLabel = "Режим отображения";
    private static final String switchLabel = "Переключать";
    private static final String inRowValue = "В ряд";
    private static final String fpsLabel = "Показывать FPS";
    private static final String pingLabel = "Показывать Ping";
    private static final String ipLabel = "Показывать IP";
    private static final String cooldownLabel = "Показывать КД";
    private static final String cooldownInRowLabel = "КД в ряду";
    private static final String fromEdgeValue = "С краю";
    private static final String hideValue = "Скрыть";
    private static final String enabledPrefix = "Включено: ";
    private static final String disabledPrefix = "Выключено: ";
    private static final String ipText = "IP";
    private static final String cooldownText = "КД";
    private static final String pvpPrefix = "Вы в PVP режиме: ";

    /**
     * PADDING is the island's top offset and also part of the gap under which boss bars are moved;
     * TEXT_OFFSET_X leaves room for the 7-pixel coloured dot drawn at x + 4.
     */
    private static final float PADDING = 7.0F;
    private static final float RADIUS = 8.0F;
    private static final float TEXT_OFFSET_Y = 11.0F;
    private static final float TEXT_OFFSET_X = 18.0F;

    /**
     * The slots of infoItems: these values must follow the add order in the constructor.
     */
    private static final int PVP_INDEX = 0;
    private static final int BRAND_INDEX = 1;
    private static final int FPS_INDEX = 2;
    private static final int PING_INDEX = 3;
    private static final int IP_INDEX = 4;

    /**
     * Holds one instance of each item, and the order they are added in decides which *_INDEX picks
     * which item.
     */
    private final List<InfoItem> infoItems = new ArrayList<>();
    private final PvpInfo pvpItem = new PvpInfo();
    /**
     * onRender compares this value with inRowValue: that value joins all enabled parts into one
     * line, and any other value shows one rotating item.
     */
    private final ModeSetting displayModeSetting = new ModeSetting(displayModeLabel, switchLabel, switchLabel, inRowValue);
    /**
     * fromEdgeValue appends a countdown chip to the in-row line; hideValue replaces the in-row
     * line with the PvP item while a countdown is live.
     */
    private final ModeSetting cooldownModeSetting = new ModeSetting(cooldownInRowLabel, fromEdgeValue, fromEdgeValue, hideValue);
    private final ModeSetting scaleSetting = new ModeSetting("Размер HUD", "Value", "Value").setAsSlider(0.6F, 2.0F, 1.0F, 0.05F);
    private final BooleanSetting showCooldown = new BooleanSetting(cooldownLabel, true);
    private final BooleanSetting showFps = new BooleanSetting(fpsLabel, false);
    private final BooleanSetting showPing = new BooleanSetting(pingLabel, false);
    private final BooleanSetting showIp = new BooleanSetting(ipLabel, false);

    /**
     * Starts on the brand item, and lastCycleTime at 0 lets the first rotation happen on the first
     * frame that has more than one item.
     */
    private int selectedIndex = BRAND_INDEX;
    private long lastCycleTime = 0L;

    /**
     * Last positive ping and when it was read, so a momentary zero or missing entry does not blank
     * the display for up to PING_HOLD_MS.
     */
    private int lastPing = -1;
    private long lastPingTime = 0L;
    private static final long PING_HOLD_MS = 15000L;

    /**
     * pvpEndTime is an absolute time in milliseconds, 0 meaning no countdown; bossMatrixPushed
     * makes the Post handler pop only a matrix that the Pre handler pushed.
     */
    private long pvpEndTime = 0L;
    private long lastPvpBossTime = 0L;
    private boolean bossMatrixPushed = false;

    /**
     * Last known enabled state per feature name; features sharing a name share one entry.
     */
    private final Map<String, Boolean> featureStates = new HashMap<>();
    private boolean featureStatesInit = false;
    private String toggleMessage = "";
    private Color toggleColor = new Color(120, 190, 255, 255);
    /**
     * An empty toggleMessage means no message; otherwise it shows until toggleMessageEnd.
     */
    private long toggleMessageEnd = 0L;
    private static final long TOGGLE_MESSAGE_DURATION_MS = 2200L;

    /**
     * timePattern finds an mm:ss pair such as "1:30"; numberPattern finds free-standing numbers of
     * one to three digits.
     */
    private static final Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{2})");
    private static final Pattern numberPattern = Pattern.compile("\\b(\\d{1,3})\\b");

    /**
     * The eased current size, read by rendering, the click hit-test and the boss-bar shift; these
     * starting values apply before the first frame.
     */
    private float width = 86.0F;
    private float height = 15.0F;

    public Watermark() {
        super("Watermark", 0, "Динамический остров с полезной информацией", Category.Interface, "o");
        addSetting(displayModeSetting);
        addSetting(cooldownModeSetting);
        addSetting(scaleSetting);
        addSetting(showCooldown);
        addSetting(showFps);
        addSetting(showPing);
        addSetting(showIp);
        // The add order fixes each item's index (0 PvP, 1 brand, 2 FPS, 3 ping, 4 IP), which
        // selectedIndex and the *_INDEX constants rely on.
        infoItems.add(pvpItem);
        infoItems.add(new BrandInfo());
        infoItems.add(new FpsInfo());
        infoItems.add(new PingInfo());
        infoItems.add(new IpInfo());
    }

    @Override
    public int getX() {
        // Depends on the last eased width, so the reported position follows the animation.
        return Math.round(computeX());
    }

    @Override
    public int getY() {
        // Fixed at PADDING, and onPositionChanged ignores moves, so the island stays centred at
        // the top.
        return Math.round(PADDING);
    }

    @Override
    public void onPositionChanged(int x, int y) {
    }

    /**
     * Centres the scaled box: with a window width of 427, width 100 and scale 1.5, x = 213.5 - 75
     * = 138.5.
     */
    private float computeX() {
        float scale = getScale();
        return FeatureManager.mc.func_228018_at_().func_198107_o() / 2.0F - width * scale / 2.0F;
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post post) {
        // Only the ALL post event is used, so the island is drawn once per frame after the vanilla
        // overlay.
        if (post.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        if (FeatureManager.mc.field_71439_g == null || FeatureManager.mc.field_71441_e == null) {
            return;
        }
        // If no PvP boss bar has been seen for 1.8 s, the countdown is dropped even though its end
        // time has not passed.
        if (System.currentTimeMillis() - lastPvpBossTime > 1800L) {
            pvpEndTime = 0L;
        }

        updateToggles();
        boolean toggleActive = isToggleMessageActive();
        MatrixStack matrixStack = post.getMatrixStack();
        // A toggle message overrides the in-row mode for as long as it lasts.
        boolean inRow = !toggleActive && inRowValue.equals(displayModeSetting.getValue());
        boolean hideCd = inRow && hideValue.equals(cooldownModeSetting.getValue()) && showCooldown.isEnabled();
        // The PvP item replaces the in-row line only in hideValue mode with cooldowns shown and a
        // live countdown.
        boolean showPvpContent = hideCd && pvpItem.isAvailable();

        InfoItem activeItem;
        if (toggleActive) {
            activeItem = null;
        } else if (showPvpContent) {
            activeItem = pvpItem;
        } else if (inRow) {
            activeItem = null;
        } else {
            // In switch mode the rotation must advance before getActiveItem reads selectedIndex.
            cycleInfoItem();
            activeItem = getActiveItem();
            if (activeItem == null) {
                return;
            }
        }

        // The target width comes from the same content that is drawn below, so text and box stay
        // in step.
        float targetWidth = toggleActive ? toggleMessageWidth() : (showPvpContent ? activeItem.getWidth(false) : (inRow ? computeDefaultWidth() : activeItem.getWidth(false)));
        float targetHeight = 15.0F;
        // Moves 18% of the remaining distance each frame: from 86 toward 120 the width becomes 86
        // + 0.18 * 34 = 92.12.
        width = MathHelper.func_219799_g(0.18F, width, targetWidth);
        height = MathHelper.func_219799_g(0.18F, height, targetHeight);

        float x = computeX();
        float y = PADDING;
        float scale = getScale();
        // Translate, scale, translate back scales around the island's top-left corner; because
        // computeX already uses the scaled width, the scaled island stays centred.
        RenderSystem.pushMatrix();
        RenderSystem.translatef(x, y, 0.0F);
        RenderSystem.scalef(scale, scale, 1.0F);
        RenderSystem.translatef(-x, -y, 0.0F);

        boolean whiteTheme = gui.isWhiteTheme();
        Color bg = gui.applyInterfaceBackgroundOpacity(whiteTheme ? new Color(246, 246, 246, 220) : new Color(11, 13, 18, 225));
        Color outline = whiteTheme ? new Color(175, 175, 175, 110) : new Color(255, 255, 255, 34);
        Color text = whiteTheme ? new Color(36, 36, 36, 255) : new Color(245, 245, 245, 255);
        Color shadow = whiteTheme ? new Color(94, 94, 94, 220) : new Color(185, 185, 185, 220);

        // Background first, then outline, then content, so the content sits on top.
        drawRoundedTop(x, y, width, height, RADIUS, bg);
        DrawHelper.drawRoundedOutline(x, y, width, height, RADIUS, 1.0F, outline);

        if (toggleActive) {
            drawToggleMessage(matrixStack, x, y, text);
        } else if (showPvpContent) {
            activeItem.drawContent(matrixStack, x, y, width, height, text);
        } else if (inRow) {
            drawDefaultContent(matrixStack, x, y, text);
        } else {
            activeItem.drawContent(matrixStack, x, y, width, height, text);
        }
        // Balances the pushMatrix above; every path that reaches the push also reaches this pop.
        RenderSystem.popMatrix();
    }

    /**
     * Detects enable-state changes of other features by comparing against featureStates and turns
     * the latest change into a toggle message.
     */
    private void updateToggles() {
        List<Feature> all = FeatureManager.getfeatures();
        if (all == null || all.isEmpty()) {
            return;
        }
        // The first pass only snapshots the states, so features already enabled at startup do not
        // raise a message.
        if (!featureStatesInit) {
            for (Feature feature : all) {
                if (feature == null) {
                    continue;
                }
                featureStates.put(feature.getName(), feature.isEnable());
            }
            featureStatesInit = true;
            return;
        }
        for (Feature feature : all) {
            // This feature's own state is skipped, so toggling the island shows no message about
            // itself.
            if (feature == null || feature == this) {
                continue;
            }
            String name = feature.getName();
            boolean enabled = feature.isEnable();
            Boolean prev = featureStates.get(name);
            // A name with no recorded state is stored without a message; if several features
            // change in one frame, the last one in list order supplies the message.
            if (prev != null && prev != enabled) {
                toggleMessage = (enabled ? enabledPrefix : disabledPrefix) + name;
                toggleColor = enabled ? new Color(95, 220, 115, 255) : new Color(245, 105, 105, 255);
                toggleMessageEnd = System.currentTimeMillis() + TOGGLE_MESSAGE_DURATION_MS;
            }
            featureStates.put(name, enabled);
        }
    }

    private boolean isToggleMessageActive() {
        return !toggleMessage.isEmpty() && System.currentTimeMillis() < toggleMessageEnd;
    }

    private float toggleMessageWidth() {
        // 24 is TEXT_OFFSET_X plus a 6-pixel right margin after the text.
        return 24.0F + safeWidth(textFont, toggleMessage);
    }

    private void drawToggleMessage(MatrixStack stack, float x, float y, Color textColor) {
        drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, toggleColor);
        drawTextSafe(stack, textFont, toggleMessage, x + TEXT_OFFSET_X, y + TEXT_OFFSET_Y, textColor);
    }

    private void drawDefaultContent(MatrixStack stack, float x, float y, Color textColor) {
        // In-row mode marks the line with a dot in the interface accent colour.
        drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, new Color(Colors.uiColor.getColor(), true));
        float textX = x + TEXT_OFFSET_X;
        float textY = y + TEXT_OFFSET_Y;
        String baseText = buildText(false);
        if (!isPvpCountdownVisible()) {
            drawTextSafe(stack, textFont, baseText, textX, textY, textColor);
            return;
        }
        String sep = " | ";
        // The separator is drawn with the base text, so the chip starts right after it.
        drawTextSafe(stack, textFont, baseText + sep, textX, textY, textColor);
        float baseWidth = safeWidth(textFont, baseText + sep);
        String cd = cooldownText + " " + getPvpCountdown();
        // The chip overlaps the separator's trailing space by 2 pixels and is 4 pixels wider than
        // the countdown text; computeDefaultWidth must use the same sizes.
        float chipX = textX + baseWidth - 2.0F;
        float chipY = textY - 7.5F;
        float chipW = safeWidth(textFont, cd) + 4.0F;
        drawRoundedTop(chipX, chipY, chipW, 8.0F, 2.5, new Color(185, 52, 52, 195));
        drawTextSafe(stack, textFont, cd, chipX + 2.0F, textY, new Color(255, 255, 255, 255));
    }

    /**
     * Mirrors drawDefaultContent: without a countdown it is 24 plus the line width, with one it
     * adds the separator and chip, for example 24 + width("... | ") + width("КД 05") + 4.
     */
    private float computeDefaultWidth() {
        String baseText = buildText(false);
        if (!isPvpCountdownVisible()) {
            return 24.0F + safeWidth(textFont, baseText);
        }
        String sep = " | ";
        String cd = cooldownText + " " + getPvpCountdown();
        return 24.0F + safeWidth(textFont, baseText + sep) + safeWidth(textFont, cd) + 4.0F;
    }

    /**
     * Joins the brand and each enabled part with " | "; drawDefaultContent passes false and draws
     * the countdown as its own chip.
     */
    private String buildText(boolean includeCd) {
        List<String> parts = new ArrayList<>();
        parts.add("EvnoNix");
        if (showFps.isEnabled()) {
            parts.add(getFpsText());
        }
        if (showPing.isEnabled()) {
            int ping = getPing();
            // A ping of -1 from getPing is shown as "--".
            parts.add("Ping " + (ping < 0 ? "--" : ping) + " ms");
        }
        if (showIp.isEnabled()) {
            parts.add("IP " + truncate(getServerName(), 20));
        }
        if (includeCd && isPvpCountdownVisible()) {
            parts.add(cooldownText + " " + getPvpCountdown());
        }
        return String.join(" | ", parts);
    }

    private boolean isPvpCountdownVisible() {
        // The edge chip needs cooldowns shown, a live countdown and fromEdgeValue selected.
        return showCooldown.isEnabled() && pvpItem.isAvailable() && fromEdgeValue.equals(cooldownModeSetting.getValue());
    }

    /**
     * Chooses selectedIndex for switch mode and rotates it at most once every 2.2 s.
     */
    private void cycleInfoItem() {
        // In switch mode a live countdown takes over whenever cooldowns are shown, whatever
        // cooldownModeSetting holds.
        if (showCooldown.isEnabled() && pvpItem.isAvailable()) {
            selectedIndex = PVP_INDEX;
            return;
        }
        List<Integer> available = getAvailableIndices();
        if (available.isEmpty()) {
            selectedIndex = BRAND_INDEX;
            return;
        }
        if (available.size() == 1) {
            selectedIndex = available.get(0);
            return;
        }
        // If the current item was just turned off, fall back to the first available one before
        // rotating.
        if (!available.contains(selectedIndex)) {
            selectedIndex = available.get(0);
        }
        long now = System.currentTimeMillis();
        if (now - lastCycleTime < 2200L) {
            return;
        }
        lastCycleTime = now;
        // Advances with wrap-around: with available [1, 2, 4] and selectedIndex 4, index 2 becomes
        // 0 and the brand item is selected.
        int index = available.indexOf(selectedIndex);
        index = (index + 1) % available.size();
        selectedIndex = available.get(index);
    }

    private List<Integer> getAvailableIndices() {
        List<Integer> indices = new ArrayList<>();
        // The brand item is always in the list, so at least one entry is returned.
        indices.add(BRAND_INDEX);
        if (showFps.isEnabled()) {
            indices.add(FPS_INDEX);
        }
        if (showPing.isEnabled()) {
            indices.add(PING_INDEX);
        }
        if (showIp.isEnabled()) {
            indices.add(IP_INDEX);
        }
        return indices;
    }

    private InfoItem getActiveItem() {
        if (infoItems.isEmpty()) {
            return null;
        }
        // An out-of-range index is reset to the brand item before it is used.
        if (selectedIndex < 0 || selectedIndex >= infoItems.size()) {
            selectedIndex = BRAND_INDEX;
        }
        InfoItem selected = infoItems.get(selectedIndex);
        if (selected.isAvailable()) {
            return selected;
        }
        // If the selected item is not available, the first available enabled item is used, and the
        // brand item as a last resort.
        for (Integer index : getAvailableIndices()) {
            if (index >= 0 && index < infoItems.size() && infoItems.get(index).isAvailable()) {
                return infoItems.get(index);
            }
        }
        return infoItems.get(BRAND_INDEX);
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre pre) {
        // Only reacts while the chat screen is open and the feature is enabled.
        if (!(FeatureManager.mc.field_71462_r instanceof ChatScreen) || !isEnable()) {
            return;
        }
        // Button 1 is the right mouse button.
        if (pre.getButton() != 1) {
            return;
        }
        float x = computeX();
        float y = PADDING;
        float scale = getScale();
        // The hit box uses the scaled size at the same x and y as rendering, so it matches what is
        // on screen.
        float w = width * scale;
        float h = height * scale;
        double mouseX = pre.getMouseX();
        double mouseY = pre.getMouseY();
        if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
            HudSizeSlider.open(scaleSetting, Math.round(x), Math.round(y), Math.round(w), Math.round(h), "Watermark");
            // Cancelling keeps the chat screen from also handling this click.
            pre.setCanceled(true);
        }
    }

    // Shifts the boss bars down so they sit below the island
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBossInfoPre(RenderGameOverlayEvent.Pre pre) {
        if (!isEnable()) {
            return;
        }
        if (pre.getType() == RenderGameOverlayEvent.ElementType.BOSSHEALTH) {
            pre.getMatrixStack().func_227860_a_();
            // Moves the boss bars down by the island's scaled height plus PADDING: 15 * 1.0 + 7 =
            // 22 at scale 1.
            pre.getMatrixStack().func_227861_a_(0.0D, height * getScale() + PADDING, 0.0D);
            bossMatrixPushed = true;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onBossInfoPost(RenderGameOverlayEvent.Post post) {
        if (!isEnable()) {
            return;
        }
        if (post.getType() == RenderGameOverlayEvent.ElementType.BOSSHEALTH) {
            // Pops only if this frame's Pre handler pushed, keeping the matrix stack balanced.
            if (bossMatrixPushed) {
                post.getMatrixStack().func_227865_b_();
                bossMatrixPushed = false;
            }
        }
    }

    // A boss bar mentioning PvP feeds the combat timer and is hidden
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onBossInfo(RenderGameOverlayEvent.BossInfo info) {
        if (!isEnable()) {
            return;
        }
        // With cooldowns hidden, PvP bars stay visible and the countdown is not fed.
        if (!showCooldown.isEnabled()) {
            return;
        }
        if (info.getBossInfo() == null || info.getBossInfo().func_186744_e() == null) {
            return;
        }
        String name = info.getBossInfo().func_186744_e().getString();
        if (name == null) {
            name = "";
        }
        // The match ignores case, so "PvP" and "PVP" titles count too.
        if (!name.toLowerCase().contains("pvp")) {
            return;
        }
        parsePvpTimer(name);
        // Each PvP bar keeps the countdown live; pvpItem.isAvailable and onRender drop it 1.8 s
        // after the last one.
        lastPvpBossTime = System.currentTimeMillis();
        // Cancelling hides this bar, since the island shows its time instead.
        info.setCanceled(true);
    }

    private int getPing() {
        // Returns -1 in singleplayer or with no connection, which the callers show as "--".
        if (FeatureManager.mc.field_71439_g == null || FeatureManager.mc.func_147114_u() == null || FeatureManager.mc.func_71356_B()) {
            return -1;
        }
        long now = System.currentTimeMillis();
        int ping = -1;
        // Looks up the player's tab-list entry by profile id first, then by display name.
        NetworkPlayerInfo entry = FeatureManager.mc.func_147114_u().func_175102_a(FeatureManager.mc.field_71439_g.func_146103_bH().getId());
        if (entry == null && FeatureManager.mc.field_71439_g.func_200200_C_() != null) {
            entry = FeatureManager.mc.func_147114_u().func_175104_a(FeatureManager.mc.field_71439_g.func_200200_C_().getString());
        }
        if (entry != null) {
            ping = entry.func_178853_c();
        }
        if (ping > 0) {
            lastPing = ping;
            lastPingTime = now;
            return ping;
        }
        // A stale reading is reused for up to 15 s: read 40 ms at t = 0, then 0 at t = 10 s, still
        // shows 40 ms.
        if (lastPing > 0 && now - lastPingTime <= PING_HOLD_MS) {
            return lastPing;
        }
        return -1;
    }

    private String getFpsText() {
        if (FeatureManager.mc.field_71426_K == null || FeatureManager.mc.field_71426_K.isEmpty()) {
            return "0 FPS";
        }
        // Keeps only the first space-separated token and appends " FPS".
        String[] parts = FeatureManager.mc.field_71426_K.split(" ");
        String value = parts.length > 0 ? parts[0] : "0";
        return value + " FPS";
    }

    private String getServerName() {
        if (FeatureManager.mc.field_71439_g == null) {
            return "Singleplayer";
        }
        if (FeatureManager.mc.func_71356_B()) {
            return "Singleplayer";
        }
        // Shows the address from the current server data, or "Unknown" when there is none.
        return FeatureManager.mc.func_147104_D() != null ? FeatureManager.mc.func_147104_D().field_78845_b : "Unknown";
    }

    private String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        if (text.length() <= max) {
            return text;
        }
        // Cuts long text to max characters including the dots: a 25-character address with max 20
        // becomes 17 characters plus "...".
        return text.substring(0, Math.max(0, max - 3)) + "...";
    }

    private String getPvpCountdown() {
        // Rounds up to whole seconds: 1,500 ms left shows "02", 0 ms shows "00", and values above
        // 99 show three digits.
        long remaining = Math.max(0L, pvpEndTime - System.currentTimeMillis());
        int seconds = (int) Math.ceil(remaining / 1000.0D);
        return String.format("%02d", Math.max(0, seconds));
    }

    private void parsePvpTimer(String title) {
        String text = title.toLowerCase();
        if (!text.contains("pvp")) {
            return;
        }
        // A title with "outside pvp" or "вне pvp" clears the countdown at once.
        if (text.contains("outside pvp") || text.contains("вне pvp")) {
            pvpEndTime = 0L;
            return;
        }
        long now = System.currentTimeMillis();
        Matcher timeMatch = timePattern.matcher(text);
        if (timeMatch.find()) {
            int minutes = parseIntSafe(timeMatch.group(1));
            int seconds = parseIntSafe(timeMatch.group(2));
            // "1:30" gives 60 + 30 = 90 seconds, so pvpEndTime becomes now + 90,000 ms; a total of
            // 0 falls through to the plain-number search.
            int total = Math.max(0, minutes * 60 + seconds);
            if (total > 0) {
                pvpEndTime = now + total * 1000L;
                return;
            }
        }
        // No usable mm:ss value, fall back to the last plain number
        Matcher numberMatch = numberPattern.matcher(text);
        int value = -1;
        // The loop keeps the last number found, so "pvp 2 15" gives 15 seconds.
        while (numberMatch.find()) {
            value = parseIntSafe(numberMatch.group(1));
        }
        // A value of 0, or no number at all, leaves pvpEndTime unchanged.
        if (value > 0) {
            pvpEndTime = now + value * 1000L;
        }
    }

    private int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            // Any parse failure counts as 0, which the callers treat as no time.
            return 0;
        }
    }

    private float safeWidth(FontAtlas2 font, String text) {
        String safe = text == null ? "" : text;
        try {
            // If the atlas fails for any reason, width comes from the vanilla font renderer, so
            // layout still gets a number.
            return font.getStringWidth(safe);
        } catch (Throwable t) {
            return FeatureManager.mc.field_71466_p.func_78256_a(safe);
        }
    }

    private void drawTextSafe(MatrixStack stack, FontAtlas2 font, String text, float x, float y, Color color) {
        String safe = text == null ? "" : text;
        try {
            // The atlas drawer takes whole-pixel positions, while the vanilla fallback below takes
            // the float positions as given.
            StringDrawer.drawString(stack, font, safe, Math.round(x), Math.round(y), color);
        } catch (Throwable t) {
            FeatureManager.mc.field_71466_p.func_238405_a_(stack, safe, x, y, color.getRGB());
        }
    }

    /**
     * Draws nothing for a non-positive width or height, and otherwise passes y + height as the y
     * argument to DrawHelper.drawRoundedRect.
     */
    private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
        if (width <= 0.0D || height <= 0.0D) {
            return;
        }
        DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
    }

    /**
     * Inner, non-static class, so every item reads the outer settings, fonts and PvP state
     * directly.
     */
    abstract class InfoItem {
        private InfoItem() {
        }

        abstract boolean isAvailable();

        abstract float getWidth(boolean cooldownInRow);

        abstract float getHeight(boolean cooldownInRow);

        abstract void drawContent(MatrixStack stack, float x, float y, float width, float height, Color textColor);
    }

    class BrandInfo extends InfoItem {
        private BrandInfo() {
            super();
        }

        @Override
        boolean isAvailable() {
            return true;
        }

        @Override
        float getWidth(boolean cooldownInRow) {
            // Uses the larger brand font, plus 26 pixels for the dot and margins.
            return TEXT_OFFSET_X + 8.0F + safeWidth(brandFont, "EvnoNix");
        }

        @Override
        float getHeight(boolean cooldownInRow) {
            return 15.0F;
        }

        @Override
        void drawContent(MatrixStack stack, float x, float y, float width, float height, Color textColor) {
            Color runtimeColor = new Color(Colors.uiColor.getColor(), true);
            drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, runtimeColor);
            drawTextSafe(stack, brandFont, "EvnoNix", x + TEXT_OFFSET_X, y + TEXT_OFFSET_Y, textColor);
        }
    }

    class FpsInfo extends InfoItem {
        private FpsInfo() {
            super();
        }

        @Override
        boolean isAvailable() {
            return true;
        }

        @Override
        float getWidth(boolean cooldownInRow) {
            // Width is measured on the same FPS text that drawContent draws.
            String line = getFpsText();
            return 24.0F + safeWidth(textFont, line);
        }

        @Override
        float getHeight(boolean cooldownInRow) {
            return 15.0F;
        }

        @Override
        void drawContent(MatrixStack stack, float x, float y, float width, float height, Color textColor) {
            Color fpsColor = new Color(80, 210, 120, 255);
            drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, fpsColor);
            drawTextSafe(stack, textFont, getFpsText(), x + TEXT_OFFSET_X, y + TEXT_OFFSET_Y, textColor);
        }
    }

    class PingInfo extends InfoItem {
        private PingInfo() {
            super();
        }

        @Override
        boolean isAvailable() {
            return true;
        }

        @Override
        float getWidth(boolean cooldownInRow) {
            int ping = getPing();
            // This item uses "Ping: " with a colon, unlike the "Ping " part of the in-row line.
            String line = "Ping: " + (ping < 0 ? "--" : ping) + " ms";
            return 24.0F + safeWidth(textFont, line);
        }

        @Override
        float getHeight(boolean cooldownInRow) {
            return 15.0F;
        }

        @Override
        void drawContent(MatrixStack stack, float x, float y, float width, float height, Color textColor) {
            Color pingColor = new Color(243, 196, 82, 255);
            drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, pingColor);
            int ping = getPing();
            String line = "Ping: " + (ping < 0 ? "--" : ping) + " ms";
            drawTextSafe(stack, textFont, line, x + TEXT_OFFSET_X, y + TEXT_OFFSET_Y, textColor);
        }
    }

    class IpInfo extends InfoItem {
        private IpInfo() {
            super();
        }

        @Override
        boolean isAvailable() {
            return true;
        }

        @Override
        float getWidth(boolean cooldownInRow) {
            String line = ipText + ": " + truncate(getServerName(), 20);
            return 24.0F + safeWidth(textFont, line);
        }

        @Override
        float getHeight(boolean cooldownInRow) {
            return 15.0F;
        }

        @Override
        void drawContent(MatrixStack stack, float x, float y, float width, float height, Color textColor) {
            Color ipColor = new Color(84, 152, 255, 255);
            drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, ipColor);
            String line = ipText + ": " + truncate(getServerName(), 20);
            drawTextSafe(stack, textFont, line, x + TEXT_OFFSET_X, y + TEXT_OFFSET_Y, textColor);
        }
    }

    class PvpInfo extends InfoItem {
        private PvpInfo() {
            super();
        }

        @Override
        boolean isAvailable() {
            long now = System.currentTimeMillis();
            // Live only while the end time is ahead and a PvP boss bar arrived within the last 1.8
            // s.
            return pvpEndTime > now && (now - lastPvpBossTime) < 1800L;
        }

        @Override
        float getWidth(boolean cooldownInRow) {
            String line = pvpPrefix + getPvpCountdown();
            // Adds 30 pixels around the prefix and countdown text to make room for the chip.
            return TEXT_OFFSET_X + 12.0F + safeWidth(textFont, line);
        }

        @Override
        float getHeight(boolean cooldownInRow) {
            return 15.0F;
        }

        @Override
        void drawContent(MatrixStack stack, float x, float y, float width, float height, Color textColor) {
            Color pvpColor = new Color(255, 155, 90, 255);
            drawRoundedTop(x + 4.0F, y + 4.0F, 7.0, 7.0, 3.0, pvpColor);
            String countdown = getPvpCountdown();
            float startX = x + TEXT_OFFSET_X;
            float textY = y + TEXT_OFFSET_Y;
            drawTextSafe(stack, textFont, pvpPrefix, startX, textY, textColor);
            float cdWidth = safeWidth(textFont, countdown);
            // The countdown starts 4 pixels after the prefix, and its chip extends 2 pixels past
            // the text on each side.
            float cdX = startX + safeWidth(textFont, pvpPrefix) + 4.0F;
            float cdY = textY - 7.7F;
            drawRoundedTop(cdX - 2.0F, cdY, cdWidth + 4.0F, 8.0F, 2.5, new Color(185, 52, 52, 195));
            drawTextSafe(stack, textFont, countdown, cdX, textY, new Color(255, 255, 255, 255));
        }
    }

    private float getScale() {
        // Clamps the slider value to 0.6–2.0, so a stored 2.5 renders at 2.0.
        return MathHelper.func_76131_a(scaleSetting.getSliderValue(), 0.6F, 2.0F);
    }

    private Color withAlpha(Color color, float alpha) {
        int a = MathHelper.func_76125_a((int) alpha, 0, 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
    }
}
