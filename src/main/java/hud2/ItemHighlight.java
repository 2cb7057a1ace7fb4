/*
 * Highlights chosen item stacks by drawing a coloured glow and/or a rounded outline behind their
 * slots, both in the hotbar and in open container screens. Every draw path asks getItemEntry which
 * entry, if any, matches a stack. In whitelist mode the match comes from the comma-separated
 * whitelist text, and the colour from an id=hex map kept in another text setting. Otherwise it
 * comes from the fixed per-item toggles and colours built in the constructor. The colour map is
 * never cached: each edit parses the text, changes the map and writes the whole text back.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.features.Setting.TextSetting;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.inventory.ContainerScreen;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiContainerEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ItemHighlight extends Feature {
    /**
     * Shared client handle; both hotbar paths return early while func_71439_g or func_71441_e is
     * null.
     */
    private static final Minecraft minecraft = Minecraft.func_71410_x();
    /**
     * Set by the constructor so the static renderHotbar can reach the settings; renderHotbar draws
     * nothing while it is null.
     */
    private static ItemHighlight instance;
    /**
     * Hotbar size in scaled pixels; slot positions are derived from it, centred horizontally and
     * flush with the bottom edge.
     */
    private static final int hotbarWidth = 182;
    private static final int hotbarHeight = 22;

    /**
     * Order matters: getItemEntry returns the first enabled entry whose item matches, so if two
     * entries share an item, the earlier enabled one wins.
     */
    private final List<ItemEntry> entries = new ArrayList<>();
    /**
     * Pairs each per-item toggle with its colour, so hasColorSetting and isColorSetting can tell
     * item settings apart from the general ones.
     */
    private final Map<BooleanSetting, ColorSetting> settingColors = new HashMap<>();
    private final BooleanSetting glowEnabled = new BooleanSetting("Свечение", true);
    private final BooleanSetting outlineEnabled = new BooleanSetting("Обводка", true);
    /**
     * Slider from 0 to 255, default 80; getGlowAlpha turns it into the glow's alpha.
     */
    private final ModeSetting glowIntensity = new ModeSetting("Интенсивность свечения", "80").setAsSlider(0f, 255f, 80f, 1f);
    private final BooleanSetting whitelistEnabled = new BooleanSetting("Вайтлист предметов", false);
    /**
     * Comma-separated item ids, read by isWhitelisted on every lookup.
     */
    private final TextSetting whitelistText = new TextSetting("Вайтлист", "").setMaxLength(8192);
    /**
     * Text form of the id-to-colour map, parsed by parseColorMap and rewritten by saveColorMap.
     */
    private final TextSetting colorsText = new TextSetting("Цвета id=hex", "").setMaxLength(2048);
    /**
     * Fallback colour for whitelisted items that have no entry in the colour map, and the default
     * that ensureItemColor stores.
     */
    private final ColorSetting whitelistColor = new ColorSetting("Вайтлист цвет", -1);
    private final ColorSetting whitelistEntryColor = new ColorSetting("Вайтлист цвет", -1);
    /**
     * One entry shared by every whitelisted item; getItemEntry overwrites its colour on each
     * lookup, so a caller must read the colour before the next lookup. Its item field is never
     * compared.
     */
    private final ItemEntry whitelistEntry = new ItemEntry(Items.field_190931_a, whitelistEnabled, whitelistEntryColor);

    /**
     * Registers the general settings first, then one toggle and colour pair per item in the order
     * listed. Colours are ARGB ints, so a fully opaque colour is negative: -1 is 0xFFFFFFFF.
     */
    public ItemHighlight() {
        super(ObfText.d("llIllllIllllllIlllIIIlIllllIIllIllIllIllllIIlllllllllIIIlllllIIIlllllIll"),
                0, "Подсвечивает важные предметы в инвентаре", Category.Visuals, "ItemColor");
        instance = this;
        addSetting(glowEnabled);
        addSetting(outlineEnabled);
        addSetting(glowIntensity);
        addSetting(whitelistEnabled);
        addSetting(whitelistText);
        addSetting(colorsText);
        addSetting(whitelistColor);

        addItemSetting("Эндер жемчуг", Items.field_151079_bi, -14102139, true);
        addItemSetting("Снежок", Items.field_151126_ay, -2691329, true);
        addItemSetting("Трапка", Items.field_185162_cT, -4694785, true);
        addItemSetting("Стан", Items.field_151156_bN, -855310, true);
        addItemSetting("Светильник Иландера", Items.field_221697_cK, -30208, true);
        addItemSetting("Взрывная Трапка", Items.field_179562_cC, -11352157, true);
        addItemSetting("Трапка", Items.field_234760_kn_, -8762806, true);
        addItemSetting("Пласт", Items.field_203180_bP, -7640258, true);
        addItemSetting("Золотое яблоко", Items.field_151153_ao, -604672, true);
        addItemSetting("Чарка", Items.field_196100_at, -41037, true);
        addItemSetting("Плод хоруса", Items.field_185161_cS, -4694785, true);
        addItemSetting("Дезориентация", Items.field_151061_bv, -10233494, true);
        addItemSetting("Огненный Заряд", Items.field_151059_bz, -1017308, true);
        addItemSetting("Явная Пыль", Items.field_151102_aT, -1, true);
        addItemSetting("Тотем", Items.field_190929_cY, -865972, true);
        addItemSetting("Бутылочка с опытом", Items.field_151062_by, -9444397, true);
        addItemSetting("Кристалл Энда", Items.field_185158_cP, -41001, true);
        addItemSetting("Фейерверк", Items.field_196152_dE, -9590785, true);
        addItemSetting("Элитры", Items.field_185160_cR, -8750470, true);
        addItemSetting("Трезубец", Items.field_203184_eO, -11549705, true);
    }

    /**
     * Adds both settings to the feature, records the pair for the lookup helpers and appends a
     * matchable entry.
     */
    private void addItemSetting(String name, Item item, int color, boolean defaultEnabled) {
        BooleanSetting bool = new BooleanSetting(name, defaultEnabled);
        ColorSetting colorSetting = new ColorSetting(name + " Цвет", color);
        addSetting(bool);
        addSetting(colorSetting);
        settingColors.put(bool, colorSetting);
        entries.add(new ItemEntry(item, bool, colorSetting));
    }

    public ColorSetting getColorSetting(BooleanSetting setting) {
        return settingColors.get(setting);
    }

    public boolean isWhitelistEnabled() {
        return whitelistEnabled.isEnabled();
    }

    public boolean hasColorSetting(BooleanSetting setting) {
        return setting != null && settingColors.containsKey(setting);
    }

    public boolean isColorSetting(ColorSetting setting) {
        return setting != null && settingColors.containsValue(setting);
    }

    public TextSetting getWhitelistText() {
        return whitelistText;
    }

    public boolean isWhitelistText(TextSetting setting) {
        return setting == whitelistText;
    }

    public boolean isColorsText(TextSetting setting) {
        return setting == colorsText;
    }

    public boolean isWhitelistColor(ColorSetting setting) {
        return setting == whitelistColor;
    }

    /**
     * Reads only the colour map, so it answers whether or not the item is whitelisted, falling
     * back to whitelistColor.
     */
    public int getItemColor(Item item) {
        return resolveColor(item);
    }

    /**
     * Keys by the lowercased full registry id. Because saving rewrites the whole text from the
     * parsed map, entries that failed to parse are dropped and separators and hex case are
     * normalised.
     */
    public void setItemColor(Item item, int color) {
        if (item == null || item == Items.field_190931_a || item.getRegistryName() == null) {
            return;
        }
        String key = item.getRegistryName().toString().toLowerCase();
        Map<String, Integer> colors = parseColorMap();
        colors.put(key, color);
        saveColorMap(colors);
    }

    /**
     * Draws glows only; hotbar outlines come from onRenderOverlayPost. With scaledWidth 480, x is
     * (480-182)/2 = 149, slot 0 is drawn at 151 and slot 8 at 149+160+2 = 311, each 20 pixels
     * apart.
     */
    public static void renderHotbar(MatrixStack matrixStack, int scaledWidth, int scaledHeight) {
        if (instance == null || !instance.isEnable() || !instance.glowEnabled.isEnabled()) {
            return;
        }
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            return;
        }
        int x = (scaledWidth - hotbarWidth) / 2;
        int y = scaledHeight - hotbarHeight;
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();
        // Inventory indices 0 to 8 are drawn at the nine hotbar slot positions.
        for (int i = 0; i < 9; i++) {
            ItemStack stack = minecraft.field_71439_g.field_71071_by.func_70301_a(i);
            ItemEntry entry = instance.getItemEntry(stack);
            if (entry == null) {
                continue;
            }
            int drawX = x + i * 20 + 2;
            int drawY = y + 2;
            Color glow = new Color(entry.colorSetting.getColor(), true);
            // Offsets 1 and 0.75 plus drawGlow's own shift place the glow box at drawX-1,
            // drawY+18.75.
            instance.drawGlow(matrixStack, drawX, drawY, glow, 1, 0.75, instance.getGlowAlpha());
        }
        RenderSystem.enableDepthTest();
    }

    /**
     * Runs after the HOTBAR element has rendered and draws outlines only, independent of the glow
     * toggle.
     */
    @SubscribeEvent
    public void onRenderOverlayPost(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.HOTBAR) {
            return;
        }
        if (!isEnable()) {
            return;
        }
        if (!outlineEnabled.isEnabled()) {
            return;
        }
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            return;
        }
        MatrixStack matrixStack = event.getMatrixStack();

        int scaledWidth = minecraft.func_228018_at_().func_198107_o();
        int scaledHeight = minecraft.func_228018_at_().func_198087_p();
        // Same slot geometry as renderHotbar, so outlines line up with the glows for the same
        // window size.
        int x = (scaledWidth - hotbarWidth) / 2;
        int y = scaledHeight - hotbarHeight;
        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        for (int i = 0; i < 9; i++) {
            ItemStack stack = minecraft.field_71439_g.field_71071_by.func_70301_a(i);
            ItemEntry entry = getItemEntry(stack);
            if (entry == null) {
                continue;
            }

            int drawX = x + i * 20 + 2;
            int drawY = y + 2;
            Color glow = new Color(entry.colorSetting.getColor(), true);
            drawOutline(matrixStack, drawX, drawY, glow, 1, 0.75);
        }

        // Restores the depth test, blend and matrix state changed above, in reverse order of the
        // setup.
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
    }

    /**
     * Runs during a container screen's background pass and draws glow and outline per matching
     * slot, each behind its own toggle.
     */
    @SubscribeEvent
    public void onContainerBackground(GuiContainerEvent.DrawBackground event) {
        if (!isEnable()) {
            return;
        }
        if (minecraft.field_71439_g == null || minecraft.field_71441_e == null) {
            return;
        }
        if (!(event.getGuiContainer() instanceof ContainerScreen)) {
            return;
        }
        ContainerScreen<?> screen = (ContainerScreen<?>) event.getGuiContainer();
        int guiLeft = screen.getGuiLeft();
        int guiTop = screen.getGuiTop();

        RenderSystem.pushMatrix();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableDepthTest();

        for (Slot slot : screen.func_212873_a_().field_75151_b) {
            // Slots for which func_111238_b returns false are skipped.
            if (!slot.func_111238_b()) {
                continue;
            }
            ItemStack stack = slot.func_75211_c();
            ItemEntry entry = getItemEntry(stack);
            if (entry == null) {
                continue;
            }

            // Slot coordinates are relative to the screen origin, so guiLeft and guiTop are added.
            int x = guiLeft + slot.field_75223_e;
            int y = guiTop + slot.field_75221_f;
            Color glow = new Color(entry.colorSetting.getColor(), true);
            if (glowEnabled.isEnabled()) {
                drawGlow(event.getMatrixStack(), x, y, glow, -0.25, -0.25, getGlowAlpha());
            }
            if (outlineEnabled.isEnabled()) {
                drawOutline(event.getMatrixStack(), x, y, glow, -0.25, -0.25);
            }
        }

        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.popMatrix();
    }

    /**
     * Null and empty stacks never match. With the whitelist on, the per-item toggles are ignored
     * completely and the entries list is not searched; items are compared by identity.
     */
    private ItemEntry getItemEntry(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }
        Item item = stack.func_77973_b();
        if (whitelistEnabled.isEnabled()) {
            if (!isWhitelisted(item)) {
                return null;
            }
            // the shared whitelist entry takes the colour configured for this item
            whitelistEntryColor.setColor(resolveColor(item));
            return whitelistEntry;
        }
        for (ItemEntry entry : entries) {
            if (entry.enabledSetting.isEnabled() && entry.item == item) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Each comma token is trimmed and parsed with func_208304_a. A parsed token must equal the
     * item's ResourceLocation exactly. Only when parsing returns null is the token compared
     * case-insensitively with the full id and with the string from func_110623_a. A blank
     * whitelist matches nothing.
     */
    private boolean isWhitelisted(Item item) {
        if (item == null || item == Items.field_190931_a || item.getRegistryName() == null) {
            return false;
        }
        String raw = whitelistText.getValue();
        if (raw == null || raw.trim().isEmpty()) {
            return false;
        }
        ResourceLocation rl = item.getRegistryName();
        String full = rl.toString();
        String simple = rl.func_110623_a();
        String[] parts = raw.split(",");
        for (String part : parts) {
            String token = part == null ? "" : part.trim();
            if (token.isEmpty()) {
                continue;
            }
            ResourceLocation tokenRl = ResourceLocation.func_208304_a(token);
            if (tokenRl != null) {
                if (tokenRl.equals(rl)) {
                    return true;
                }
                continue;
            }
            if (token.equalsIgnoreCase(full) || token.equalsIgnoreCase(simple)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the colour text on each call, so each whitelisted slot costs one parse per frame.
     * Items missing from the map, or with no registry name, get whitelistColor.
     */
    private int resolveColor(Item item) {
        if (item == null || item.getRegistryName() == null) {
            return whitelistColor.getColor();
        }
        String key = item.getRegistryName().toString().toLowerCase();
        Map<String, Integer> colors = parseColorMap();
        Integer color = colors.get(key);
        return color != null ? color : whitelistColor.getColor();
    }

    /**
     * Stores whitelistColor only when the item has no colour yet; an existing colour is never
     * overwritten.
     */
    public void ensureItemColor(Item item) {
        if (item == null || item == Items.field_190931_a || item.getRegistryName() == null) {
            return;
        }
        String key = item.getRegistryName().toString().toLowerCase();
        Map<String, Integer> colors = parseColorMap();
        if (colors.containsKey(key)) {
            return;
        }
        colors.put(key, whitelistColor.getColor());
        saveColorMap(colors);
    }

    /**
     * Accepts ids with or without a namespace, in any case: "Totem_Of_Undying" becomes
     * "minecraft:totem_of_undying". The text is rewritten only when a key was actually removed.
     */
    public void removeItemColor(String rawId) {
        if (rawId == null || rawId.trim().isEmpty()) {
            return;
        }
        String key = normalizeId(rawId.trim());
        if (key == null || key.isEmpty()) {
            return;
        }
        Map<String, Integer> colors = parseColorMap();
        if (colors.remove(key) != null) {
            saveColorMap(colors);
        }
    }

    /**
     * Any colon counts as a namespace and the id is kept as is, lowercased; otherwise "minecraft:"
     * is prepended.
     */
    private String normalizeId(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        String lower = id.toLowerCase();
        if (lower.contains(":")) {
            return lower;
        }
        return "minecraft:" + lower;
    }

    /**
     * Entries may be separated by commas, semicolons or newlines; entries without "=" or with a
     * bad colour are skipped. On duplicate ids the later colour wins, but the LinkedHashMap keeps
     * the first position. For example, "ender_pearl=#00FF00;minecraft:ender_pearl=FF0000FF" gives
     * the single key minecraft:ender_pearl with 0xFF0000FF.
     */
    private Map<String, Integer> parseColorMap() {
        Map<String, Integer> colors = new LinkedHashMap<>();
        String raw = colorsText.getValue();
        if (raw == null || raw.trim().isEmpty()) {
            return colors;
        }
        String[] parts = raw.split("[,;\\n]");
        for (String part : parts) {
            String entry = part == null ? "" : part.trim();
            if (entry.isEmpty()) {
                continue;
            }
            String[] kv = entry.split("=", 2);
            if (kv.length != 2) {
                continue;
            }
            String id = normalizeId(kv[0].trim());
            Integer color = parseHexColor(kv[1].trim());
            if (id == null || color == null) {
                continue;
            }
            colors.put(id, color);
        }
        return colors;
    }

    /**
     * Writes "id=#AARRGGBB" pairs joined by commas in map order; an empty map clears the text.
     */
    private void saveColorMap(Map<String, Integer> colors) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : colors.entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey()).append('=').append(formatHexColor(entry.getValue()));
        }
        colorsText.setValue(builder.toString());
    }

    /**
     * A leading '#' is optional, and six digits get an opaque "FF" alpha. Eight digits are parsed
     * as a long because values above 7FFFFFFF do not fit an int, then cast to keep the low 32
     * bits: "#FFFFFF" becomes FFFFFFFF, which is 4294967295 and then -1. Any other length, or a
     * non-hex digit, gives null.
     */
    private Integer parseHexColor(String value) {
        if (value == null) {
            return null;
        }
        String cleaned = value.trim();
        if (cleaned.startsWith("#")) {
            cleaned = cleaned.substring(1);
        }
        if (cleaned.length() == 6) {
            cleaned = "FF" + cleaned;
        }
        if (cleaned.length() != 8) {
            return null;
        }
        try {
            long argb = Long.parseLong(cleaned, 16);
            return (int) argb;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * %08X prints a negative int as its 32-bit pattern, so -1 becomes "#FFFFFFFF" and parses back
     * to -1.
     */
    private String formatHexColor(int color) {
        return String.format("#%08X", color);
    }

    private void drawHighlight(MatrixStack matrixStack, int x, int y, Color color, double xOffset, double yOffset) {
        Color glow = new Color(color.getRed(), color.getGreen(), color.getBlue(), 80);
        Color outline = new Color(color.getRed(), color.getGreen(), color.getBlue(), 200);
        DrawHelper.drawGlow(x - 2 + xOffset, y + 18 + yOffset, 20, 20, 6, glow);
        DrawHelper.drawRoundedRectOutline(x - 1 + xOffset, y + 17 + yOffset, 18.0, 18.0, 2.5, 1.2f, outline);
    }

    /**
     * Keeps the colour's RGB and replaces its alpha with the given value, so the alpha byte stored
     * for the item does not affect the glow.
     */
    private void drawGlow(MatrixStack matrixStack, int x, int y, Color color, double xOffset, double yOffset,
            int alpha) {
        DrawHelper.drawGlow(x - 2 + xOffset, y + 18 + yOffset, 20, 20, 6,
                new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha));
    }

    /**
     * Outline alpha is fixed at 200, whatever the slider says.
     */
    private void drawOutline(MatrixStack matrixStack, int x, int y, Color color, double xOffset, double yOffset) {
        Color outline = new Color(color.getRed(), color.getGreen(), color.getBlue(), 200);
        DrawHelper.drawRoundedRectOutline(x - 1 + xOffset, y + 17 + yOffset, 18.0, 18.0, 2.5, 1.2f, outline);
    }

    /**
     * The slider value is truncated to an int and clamped to 0 to 255: 80.7 gives 80 and 300 gives
     * 255.
     */
    private int getGlowAlpha() {
        return Math.max(0, Math.min(255, (int) glowIntensity.getSliderValue()));
    }

    /**
     * Links an item with its on/off toggle and its colour; the fields are never reassigned, but
     * the shared whitelist entry's colour setting changes on each lookup.
     */
    static class ItemEntry {
        private final Item item;
        private final BooleanSetting enabledSetting;
        private final ColorSetting colorSetting;

        private ItemEntry(Item item, BooleanSetting enabledSetting, ColorSetting colorSetting) {
            this.item = item;
            this.enabledSetting = enabledSetting;
            this.colorSetting = colorSetting;
        }
    }
}
