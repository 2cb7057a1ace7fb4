/*
 * Draws a spinning colored light column, and optionally a floating label, over dropped item
 * entities near the player, hooked into the nameplate render event. onRenderNameplate gates each
 * entity by enable state, entity type, distance and the item filter. renderBeam then builds the
 * column through drawBox, drawFaces and drawQuad and, if enabled, calls renderNametag, which uses
 * isLookingAt, getTooltipLine and drawText. Beam color comes from getStackColor, which tries the
 * user color list first. That list lives as one comma-separated string in customColors, which
 * parseColorMap and getConfiguredItemColor read and saveColorMap rewrites.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.features.Setting.TextSetting;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.ArrowItem;
import net.minecraft.item.BowItem;
import net.minecraft.item.CrossbowItem;
import net.minecraft.item.FishingRodItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.Rarity;
import net.minecraft.item.ShieldItem;
import net.minecraft.item.SwordItem;
import net.minecraft.item.ToolItem;
import net.minecraft.item.TridentItem;
import net.minecraft.tags.ITag;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderNameplateEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class LootBeams extends Feature {
    /**
     * Shared client instance; its player and world fields are null outside a world, and each
     * render path checks them before use.
     */
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final ResourceLocation beamTexture = new ResourceLocation("evnonix", "textures/entity/loot_beam.png");
    /**
     * Built once from the beam texture and reused for every beam and for both column layers.
     */
    private static final RenderType beamRenderType = RenderType.func_228637_a_(beamTexture, true);
    /**
     * Mode positions matter: isAllMode, isGearMode, isRareMode and isListMode read indices 0 to 3
     * of this setting's modes.
     */
    private final ModeSetting itemFilter = new ModeSetting("\u0424\u0438\u043b\u044c\u0442\u0440 \u043f\u0440\u0435\u0434\u043c\u0435\u0442\u043e\u0432", "", "", "", "", "");
    /**
     * Comma-separated selectors that matchesNameList reads when the list mode is active.
     */
    private final TextSetting filterNames = new TextSetting("", "").setMaxLength(512);
    /**
     * Comma-separated selector=color entries, parsed on every lookup, so edits take effect on the
     * next frame.
     */
    private final TextSetting customColors = new TextSetting("\u0426\u0432\u0435\u0442\u0430 \u041b\u041a\u041c", "").setMaxLength(1024);
    private final BooleanSetting colorByName = new BooleanSetting("\u0426\u0432\u0435\u0442 \u043f\u043e \u0438\u043c\u0435\u043d\u0438", true);
    private final BooleanSetting colorByRarity = new BooleanSetting("\u0426\u0432\u0435\u0442 \u043f\u043e \u0440\u0435\u0434\u043a\u043e\u0441\u0442\u0438", true);
    private final BooleanSetting showNametag = new BooleanSetting("", true);
    private final BooleanSetting nametagOnLook = new BooleanSetting("\u041d\u0435\u0439\u043c\u0442\u0435\u0433 \u043f\u0440\u0438 \u0432\u0437\u0433\u043b\u044f\u0434\u0435", true);
    private final BooleanSetting showStackCount = new BooleanSetting("", true);
    private final BooleanSetting textOutline = new BooleanSetting("\u041a\u043e\u043d\u0442\u0443\u0440 \u0442\u0435\u043a\u0441\u0442\u0430", true);
    private final BooleanSetting rarityWhite = new BooleanSetting("\u0420\u0435\u0434\u043a\u043e\u0441\u0442\u0438 \u0431\u0435\u043b\u044b\u043c", false);
    /**
     * Multiplies the base core radius of 0.05, so the slider range 0.1 to 5.0 gives core radii
     * from 0.005 to 0.25 blocks.
     */
    private final ModeSetting beamWidth = new ModeSetting("\u0428\u0438\u0440\u0438\u043d\u0430 \u043b\u0443\u0447\u0430", "1.0").setAsSlider(0.1f, 5.0f, 1.0f, 0.1f);
    private final ModeSetting beamHeight = new ModeSetting("\u0412\u044b\u0441\u043e\u0442\u0430 \u043b\u0443\u0447\u0430", "1.0").setAsSlider(0.1f, 10.0f, 1.0f, 0.1f);
    private final ModeSetting beamOffsetY = new ModeSetting("\u0421\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u043b\u0443\u0447\u0430 Y", "0.0").setAsSlider(-2.0f, 5.0f, 0.0f, 0.05f);
    private final ModeSetting beamAlpha = new ModeSetting("\u041f\u0440\u043e\u0437\u0440\u0430\u0447\u043d\u043e\u0441\u0442\u044c \u043b\u0443\u0447\u0430", "0.85").setAsSlider(0.0f, 1.0f, 0.85f, 0.01f);
    /**
     * Compared squared against the item's distance value in onRenderNameplate, so the default 24
     * allows values up to 576.
     */
    private final ModeSetting maxDistance = new ModeSetting("\u0414\u0438\u0441\u0442\u0430\u043d\u0446\u0438\u044f \u043b\u0443\u0447\u0430", "24").setAsSlider(1.0f, 64.0f, 24.0f, 1.0f);
    /**
     * Angular tolerance for isLookingAt, which divides it by the distance to the target.
     */
    private final ModeSetting lookThreshold = new ModeSetting("", "0.018").setAsSlider(0.001f, 0.2f, 0.018f, 0.001f);
    private final ModeSetting textAlpha = new ModeSetting("\u041f\u0440\u043e\u0437\u0440\u0430\u0447\u043d\u043e\u0441\u0442\u044c \u0442\u0435\u043a\u0441\u0442\u0430", "1.0").setAsSlider(0.0f, 1.0f, 1.0f, 0.01f);
    private final ModeSetting backgroundAlpha = new ModeSetting("\u041f\u0440\u043e\u0437\u0440\u0430\u0447\u043d\u043e\u0441\u0442\u044c \u0444\u043e\u043d\u0430", "0.5").setAsSlider(0.0f, 1.0f, 0.5f, 0.01f);
    private final ModeSetting nametagScale = new ModeSetting("\u041c\u0430\u0441\u0448\u0442\u0430\u0431 \u043d\u0435\u0439\u043c\u0442\u0435\u0433\u0430", "1.0").setAsSlider(0.5f, 3.0f, 1.0f, 0.05f);
    private final ModeSetting nametagOffsetY = new ModeSetting("\u0421\u043c\u0435\u0449\u0435\u043d\u0438\u0435 \u043d\u0435\u0439\u043c\u0442\u0435\u0433\u0430 Y", "0.75").setAsSlider(-1.0f, 3.0f, 0.75f, 0.05f);

    /**
     * Registers every setting in the order it is declared.
     */
    public LootBeams() {
        super(ObfText.d(""), 0, "\u041b\u0443\u0447\u0438 \u0438 \u043d\u0435\u0439\u043c\u0442\u0435\u0433\u0438 \u043b\u0443\u0442\u0430", Feature.Category.Visuals, "loot");
        this.addSetting(this.itemFilter);
        this.addSetting(this.filterNames);
        this.addSetting(this.customColors);
        this.addSetting(this.colorByName);
        this.addSetting(this.colorByRarity);
        this.addSetting(this.showNametag);
        this.addSetting(this.nametagOnLook);
        this.addSetting(this.showStackCount);
        this.addSetting(this.textOutline);
        this.addSetting(this.rarityWhite);
        this.addSetting(this.beamWidth);
        this.addSetting(this.beamHeight);
        this.addSetting(this.beamOffsetY);
        this.addSetting(this.beamAlpha);
        this.addSetting(this.maxDistance);
        this.addSetting(this.lookThreshold);
        this.addSetting(this.textAlpha);
        this.addSetting(this.backgroundAlpha);
        this.addSetting(this.nametagScale);
        this.addSetting(this.nametagOffsetY);
    }

    /**
     * Runs once per entity nameplate pass; only item entities get a beam, and the label is drawn
     * inside the beam's matrix state rather than by the event itself.
     */
    @SubscribeEvent
    public void onRenderNameplate(RenderNameplateEvent event) {
        if (!this.isEnable()) {
            return;
        }
        if (!(event.getEntity() instanceof ItemEntity)) {
            return;
        }
        if (LootBeams.mc.field_71439_g == null || LootBeams.mc.field_71441_e == null) {
            return;
        }
        ItemEntity itemEntity = (ItemEntity)event.getEntity();
        float range = this.maxDistance.getSliderValue();
        // Squares the range instead of taking a root, e.g. range 24 rejects items whose distance
        // value exceeds 576.
        if (LootBeams.mc.field_71439_g.func_70068_e(itemEntity) > range * range) {
            return;
        }
        if (!this.shouldShow(itemEntity.func_92059_d())) {
            return;
        }
        // World time drives the spin, so every beam turns in step.
        this.renderBeam(event.getMatrixStack(), event.getRenderTypeBuffer(), event.getPartialTicks(), LootBeams.mc.field_71441_e.func_82737_E(), itemEntity);
    }

    /**
     * Empty or null stacks never show. The active modes combine as a union, so a stack passes if
     * any one of them accepts it.
     */
    private boolean shouldShow(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        Item item = stack.func_77973_b();
        if (this.isAllMode()) {
            return true;
        }
        // With none of the three narrowing modes active, everything shows, so an empty selection
        // behaves like all mode. Example: with gear and rare active, an iron sword passes through
        // gear, while a common stick is rejected because list mode is off.
        boolean hasFilter = this.isGearMode() || this.isRareMode() || this.isListMode();
        if (!hasFilter) {
            return true;
        }
        if (this.isGearMode() && this.isGearItem(item)) {
            return true;
        }
        // Any rarity other than common counts as rare.
        if (this.isRareMode() && stack.func_77953_t() != Rarity.COMMON) {
            return true;
        }
        return this.isListMode() && this.matchesNameList(this.filterNames.getValue(), item);
    }

    /**
     * instanceof also accepts subclasses, so items extending these classes count as gear.
     */
    private boolean isGearItem(Item item) {
        return item instanceof SwordItem || item instanceof ToolItem || item instanceof ArmorItem || item instanceof ShieldItem || item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem || item instanceof ArrowItem || item instanceof FishingRodItem;
    }

    /**
     * Entries are checked in order and the first hit wins. Matching here is case-sensitive, unlike
     * the color map keys, which are lowercased.
     */
    private boolean matchesNameList(String names, Item item) {
        if (names == null || names.trim().isEmpty() || item == null || item.getRegistryName() == null) {
            return false;
        }
        String[] parts = names.split(",");
        ResourceLocation itemId = item.getRegistryName();
        for (String part : parts) {
            String value = part.trim();
            if (value.isEmpty()) continue;
            // A leading # names an item tag; an invalid or unknown tag id skips only that entry.
            if (value.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.func_208304_a(value.substring(1));
                if (tagId == null) continue;
                ITag<Item> tag = ItemTags.func_199903_a().func_199910_a(tagId);
                if (tag == null || !tag.func_230235_a_(item)) continue;
                return true;
            }
            // A bare word matches either the namespace or the path, so "minecraft" matches every
            // vanilla item and "diamond" matches minecraft:diamond but not
            // minecraft:diamond_sword.
            if (!value.contains(":")) {
                if (!itemId.func_110624_b().equals(value) && !itemId.func_110623_a().equals(value)) continue;
                return true;
            }
            // Otherwise the entry must equal the full registry id.
            ResourceLocation id = ResourceLocation.func_208304_a(value);
            if (id == null || !id.equals(itemId)) continue;
            return true;
        }
        return false;
    }

    public TextSetting getFilterText() {
        return this.filterNames;
    }

    public TextSetting getCustomColorsSetting() {
        return this.customColors;
    }

    /**
     * Identity comparison, so only this exact setting instance matches, not another one with an
     * equal value.
     */
    public boolean isFilterSetting(TextSetting setting) {
        return setting == this.filterNames;
    }

    public boolean isCustomColorsSetting(TextSetting setting) {
        return setting == this.customColors;
    }

    public String getFilterMode() {
        return this.itemFilter.getValue();
    }

    /**
     * In multi-select mode the mode label at that index is checked for selection; otherwise only
     * the single current index counts. Out-of-range indices report inactive instead of throwing.
     */
    private boolean isModeActive(int index) {
        List<String> modes = this.itemFilter.getModes();
        if (index < 0 || index >= modes.size()) {
            return false;
        }
        String mode = modes.get(index);
        if (this.itemFilter.isListMode()) {
            return this.itemFilter.isSelected(mode);
        }
        return this.itemFilter.getIndex() == index;
    }

    public boolean isAllMode() {
        return this.isModeActive(0);
    }

    public boolean isGearMode() {
        return this.isModeActive(1);
    }

    public boolean isRareMode() {
        return this.isModeActive(2);
    }

    public boolean isListMode() {
        return this.isModeActive(3);
    }

    /**
     * Resolves the parsed color keys to items. Keys that fail to parse, such as #-prefixed tag
     * selectors, are skipped, and keys without a colon parse under the default namespace.
     */
    public List<Item> getColoredItems() {
        ArrayList<Item> items = new ArrayList<Item>();
        for (String key : this.parseColorMap().keySet()) {
            ResourceLocation id = ResourceLocation.func_208304_a(key);
            if (id == null) continue;
            Item item = ForgeRegistries.ITEMS.getValue(id);
            // Drops duplicates because two keys, such as "diamond" and "minecraft:diamond", can
            // resolve to the same item.
            if (item == null || item == Items.field_190931_a || items.contains(item)) continue;
            items.add(item);
        }
        return items;
    }

    /**
     * Returns -1 when no entry matches. An opaque white entry also yields -1 from getRGB, so
     * callers see it the same as no entry.
     */
    public int getCustomColor(Item item) {
        Color color = this.getConfiguredItemColor(item);
        return color == null ? -1 : color.getRGB();
    }

    /**
     * Rewrites the whole string: the lowercased id replaces any earlier value under that key, and
     * entries that failed to parse are not carried over.
     */
    public void setCustomColor(Item item, int rgb) {
        if (item == null || item.getRegistryName() == null) {
            return;
        }
        Map<String, Integer> map = this.parseColorMap();
        map.put(item.getRegistryName().toString().toLowerCase(Locale.ROOT), rgb);
        this.saveColorMap(map);
    }

    /**
     * The key is trimmed and lowercased to match how parseColorMap stores keys, and the setting is
     * rewritten only when something was actually removed.
     */
    public void removeCustomColor(String itemId) {
        if (itemId == null || itemId.trim().isEmpty()) {
            return;
        }
        Map<String, Integer> map = this.parseColorMap();
        if (map.remove(itemId.trim().toLowerCase(Locale.ROOT)) != null) {
            this.saveColorMap(map);
        }
    }

    /**
     * LinkedHashMap keeps the string's entry order, so saving preserves it; a repeated key keeps
     * its first position but takes the last value. The split limit of 2 makes only the first "="
     * separate key from value.
     */
    private Map<String, Integer> parseColorMap() {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
        String value = this.customColors.getValue();
        if (value == null || value.trim().isEmpty()) {
            return map;
        }
        for (String part : value.split(",")) {
            String entry = part == null ? "" : part.trim();
            if (entry.isEmpty()) continue;
            String[] pair = entry.split("=", 2);
            if (pair.length != 2) continue;
            String itemId = pair[0].trim().toLowerCase(Locale.ROOT);
            String hex = pair[1].trim();
            if (itemId.isEmpty() || hex.isEmpty()) continue;
            // Color.decode accepts forms such as #RRGGBB or 0xRRGGBB; values it rejects are
            // dropped silently.
            try {
                map.put(itemId, Color.decode(hex).getRGB());
            }
            catch (Exception exception) {
            }
        }
        return map;
    }

    /**
     * An empty map clears the setting to an empty string instead of leaving stale text.
     */
    private void saveColorMap(Map<String, Integer> map) {
        if (map == null || map.isEmpty()) {
            this.customColors.setValue("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            String itemId = entry.getKey();
            if (itemId == null || itemId.trim().isEmpty()) continue;
            // Masks to the low 24 bits, dropping the alpha byte, e.g. opaque red 0xFFFF0000
            // becomes 0xFF0000.
            int rgb = entry.getValue() & 0xFFFFFF;
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(itemId.toLowerCase(Locale.ROOT)).append("=").append(String.format("", rgb));
        }
        this.customColors.setValue(builder.toString());
    }

    /**
     * Fades the beam when the player is very close and skips it once the faded alpha is 0.15 or
     * less. The core is a diamond spun about the vertical axis, and the outer shell is drawn
     * without spin at 40 percent of the core alpha. Each layer is drawn once turned upside down
     * and once upright, so it reaches both below and above a point one block plus the Y offset
     * above the item.
     */
    private void renderBeam(MatrixStack poseStack, IRenderTypeBuffer bufferSource, float partialTicks, long totalWorldTime, ItemEntity itemEntity) {
        float baseAlpha = this.beamAlpha.getSliderValue();
        // Same distance value as in onRenderNameplate; with no player, 999 keeps the close-range
        // fade from applying.
        double distance = LootBeams.mc.field_71439_g != null ? LootBeams.mc.field_71439_g.func_70068_e(itemEntity) : 999.0;
        // Values under 2 multiply the alpha directly, e.g. the default 0.85 at value 0.5 becomes
        // 0.425, and values below about 0.18 bring it to 0.15 or less, which hides the beam.
        if (distance < 2.0) {
            baseAlpha *= (float)distance;
        }
        if (baseAlpha <= 0.15f) {
            return;
        }
        float coreRadius = 0.05f * this.beamWidth.getSliderValue();
        // The shell is 1.2 times the core radius, e.g. width 1.0 gives a core of 0.05 and a shell
        // of 0.06.
        float outerRadius = coreRadius * 1.2f;
        float topY = this.beamHeight.getSliderValue();
        float offsetY = this.beamOffsetY.getSliderValue();
        Color color = this.getStackColor(itemEntity.func_92059_d());
        float r = color.getRed() / 255.0f;
        float g = color.getGreen() / 255.0f;
        float b = color.getBlue() / 255.0f;
        // Opens two entries: the inner one holds the spin and is closed after the core, and the
        // outer one wraps the shell and the label.
        poseStack.func_227860_a_();
        poseStack.func_227860_a_();
        // floorMod keeps the phase in 0 to 39, so the angle sweeps from -45 to about 45 degrees
        // every 40 ticks, e.g. phase 20 with no partial tick gives 0. The snap back is hidden
        // because the diamond looks the same after a quarter turn.
        poseStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_((Math.floorMod(totalWorldTime, 40L) + partialTicks) * 2.25f - 45.0f));
        poseStack.func_227861_a_(0.0, offsetY, 0.0);
        poseStack.func_227861_a_(0.0, 1.0, 0.0);
        // A half turn about a horizontal axis makes the first draw extend downward from the lift
        // point; the opposite half turn before the second draw restores the upright direction.
        poseStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(180.0f));
        this.drawBox(poseStack, bufferSource.getBuffer(beamRenderType), r, g, b, baseAlpha, topY, 0.0f, coreRadius, coreRadius, 0.0f, -coreRadius, 0.0f, 0.0f, -coreRadius);
        poseStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-180.0f));
        this.drawBox(poseStack, bufferSource.getBuffer(beamRenderType), r, g, b, baseAlpha, topY, 0.0f, coreRadius, coreRadius, 0.0f, -coreRadius, 0.0f, 0.0f, -coreRadius);
        // Closing the inner entry drops the spin and the lift together, so the shell repeats the
        // lift steps on the outer entry.
        poseStack.func_227865_b_();
        poseStack.func_227861_a_(0.0, offsetY, 0.0);
        poseStack.func_227861_a_(0.0, 1.0, 0.0);
        poseStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(180.0f));
        this.drawBox(poseStack, bufferSource.getBuffer(beamRenderType), r, g, b, baseAlpha * 0.4f, topY, -outerRadius, -outerRadius, outerRadius, -outerRadius, -coreRadius, outerRadius, outerRadius, outerRadius);
        poseStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-180.0f));
        this.drawBox(poseStack, bufferSource.getBuffer(beamRenderType), r, g, b, baseAlpha * 0.4f, topY, -outerRadius, -outerRadius, outerRadius, -outerRadius, -coreRadius, outerRadius, outerRadius, outerRadius);
        // The label is drawn while the outer entry still holds the lift and after the flip has
        // been undone, so it is placed upright relative to the lift point.
        if (this.showNametag.isEnabled()) {
            this.renderNametag(poseStack, bufferSource, itemEntity, color);
        }
        // Closes the outer entry, leaving the caller's matrix state as it was.
        poseStack.func_227865_b_();
    }

    /**
     * Draws the item name in the beam color, then a smaller second tooltip line below it. The
     * label shows when the player check on the left is true; otherwise it shows only when look
     * mode is on and isLookingAt passes.
     */
    private void renderNametag(MatrixStack poseStack, IRenderTypeBuffer bufferSource, ItemEntity itemEntity, Color color) {
        ClientPlayerEntity player = LootBeams.mc.field_71439_g;
        if (player == null) {
            return;
        }
        if (!player.func_225608_bj_() && (!this.nametagOnLook.isEnabled() || !this.isLookingAt(player, itemEntity, this.lookThreshold.getSliderValue()))) {
            return;
        }
        FontRenderer fontRenderer = LootBeams.mc.field_71466_p;
        String name = StringUtils.func_76338_a(itemEntity.func_92059_d().func_200301_q().getString());
        int count = itemEntity.func_92059_d().func_190916_E();
        // The count is added only for stacks of more than one item.
        if (this.showStackCount.isEnabled() && count > 1) {
            name = name + "" + count;
        }
        float textA = this.textAlpha.getSliderValue();
        float bgA = this.backgroundAlpha.getSliderValue();
        // Alpha sliders are scaled to 0 to 255 and truncated, e.g. 0.5 gives 127.
        int nameColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)(textA * 255.0f)).getRGB();
        int outlineColor = new Color(color.getRed(), color.getGreen(), color.getBlue(), (int)(bgA * 255.0f)).getRGB();
        poseStack.func_227860_a_();
        double dist = player.func_70068_e(itemEntity);
        // The label rises with the distance value up to one block, plus the user's offset, e.g.
        // value 16 adds 0.4 and values of 40 or more add the full 1.0.
        poseStack.func_227861_a_(0.0, Math.min(1.0, dist * 0.025) + this.nametagOffsetY.getSliderValue(), 0.0);
        // Applies the camera orientation so the label faces the viewer.
        poseStack.func_227863_a_(LootBeams.mc.func_175598_ae().func_229098_b_());
        float s = this.nametagScale.getSliderValue();
        // The negative x and y scale maps font space, where y grows downward, onto the world, at
        // 0.02 block per font pixel when the scale is 1.
        poseStack.func_227862_a_(-0.02f * s, -0.02f * s, 0.02f * s);
        poseStack.func_227861_a_(0.0, 0.0, -10.0);
        this.drawText(fontRenderer, poseStack, bufferSource, name, nameColor, outlineColor, bgA);
        // In this flipped text space positive y moves down, so this lowers the second line by ten
        // font pixels before shrinking it to 75 percent.
        poseStack.func_227861_a_(0.0, 10.0, 0.0);
        poseStack.func_227862_a_(0.75f, 0.75f, 0.75f);
        ITextComponent rarityLine = this.getTooltipLine(itemEntity.func_92059_d());
        if (rarityLine != null && !rarityLine.getString().trim().isEmpty()) {
            // The color comes from the second line's own style unless forced to white; an unstyled
            // line also comes out white through getRarityColor.
            Color rarity = this.rarityWhite.isEnabled() ? Color.WHITE : this.getRarityColor(rarityLine);
            int textColor = new Color(rarity.getRed(), rarity.getGreen(), rarity.getBlue(), (int)(textA * 255.0f)).getRGB();
            int smallOutline = new Color(rarity.getRed(), rarity.getGreen(), rarity.getBlue(), (int)(bgA * 255.0f)).getRGB();
            this.drawText(fontRenderer, poseStack, bufferSource, rarityLine.getString(), textColor, smallOutline, bgA);
        }
        poseStack.func_227865_b_();
    }

    /**
     * Builds the normal tooltip with no player and returns its second line, the one after the
     * name; returns null when the tooltip has fewer than two lines.
     */
    private ITextComponent getTooltipLine(ItemStack stack) {
        List<ITextComponent> tooltip = stack.func_82840_a(null, ITooltipFlag.TooltipFlags.NORMAL);
        if (tooltip.size() < 2) {
            return null;
        }
        return tooltip.get(1);
    }

    /**
     * Centers the text by shifting it left by half its width, e.g. width 40 starts at -20. With
     * the outline on, four black copies at the background alpha are drawn one pixel left, right,
     * above and below. The fill is then drawn nudged 0.01 along z so it sits in front, and the
     * nudge is undone. Without the outline, a single call draws the text and passes outlineColor
     * as the background color.
     */
    private void drawText(FontRenderer fontRenderer, MatrixStack poseStack, IRenderTypeBuffer bufferSource, String text, int fillColor, int outlineColor, float bgA) {
        float x = -fontRenderer.func_78256_a(text) / 2.0f;
        if (this.textOutline.isEnabled()) {
            int shadow = new Color(0, 0, 0, (int)(bgA * 255.0f)).getRGB();
            fontRenderer.func_238421_b_(poseStack, text, x + 1.0f, 0.0f, shadow);
            fontRenderer.func_238421_b_(poseStack, text, x - 1.0f, 0.0f, shadow);
            fontRenderer.func_238421_b_(poseStack, text, x, 1.0f, shadow);
            fontRenderer.func_238421_b_(poseStack, text, x, -1.0f, shadow);
            poseStack.func_227861_a_(0.0, 0.0, -0.01);
            fontRenderer.func_238421_b_(poseStack, text, x, 0.0f, fillColor);
            poseStack.func_227861_a_(0.0, 0.0, 0.01);
        } else {
            fontRenderer.func_228079_a_(text, x, 0.0f, fillColor, false, poseStack.func_227866_c_().func_227870_a_(), bufferSource, false, outlineColor, 15728864);
        }
    }

    /**
     * Precedence is a configured entry first, then a "lootbeams.color" string in the stack's tag,
     * then the display name's style color when it is not white, then the rarity's formatting
     * color, then white. A tag value that Color.decode rejects falls through silently.
     */
    private Color getStackColor(ItemStack stack) {
        Color configured = this.getConfiguredItemColor(stack.func_77973_b());
        if (configured != null) {
            return configured;
        }
        if (stack.func_77942_o() && stack.func_77978_p() != null && stack.func_77978_p().func_74764_b("lootbeams.color")) {
            try {
                return Color.decode(stack.func_77978_p().func_74779_i("lootbeams.color"));
            }
            catch (Exception exception) {
            }
        }
        if (this.colorByName.isEnabled()) {
            Color nameColor = this.getRarityColor(stack.func_200301_q());
            // White counts as no name color, so a name styled plain white falls through to the
            // rarity color.
            if (!Color.WHITE.equals(nameColor)) {
                return nameColor;
            }
        }
        if (this.colorByRarity.isEnabled() && stack.func_77953_t().field_77937_e != null) {
            return new Color(stack.func_77953_t().field_77937_e.func_211163_e().intValue());
        }
        return Color.WHITE;
    }

    /**
     * Scans entries in string order and returns the first match, so an earlier tag or bare-word
     * entry wins over a later exact id. Selectors take the same three forms as in matchesNameList.
     * Unlike parseColorMap, the split has no limit, so any entry with more than one "=" is
     * rejected; the color is decoded before the selector is tested.
     */
    private Color getConfiguredItemColor(Item item) {
        String value = this.customColors.getValue();
        if (value == null || value.trim().isEmpty() || item == null || item.getRegistryName() == null) {
            return null;
        }
        ResourceLocation itemId = item.getRegistryName();
        String[] entries = value.split(",");
        for (String entry : entries) {
            Color color;
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) continue;
            String[] parts = trimmed.split("=");
            if (parts.length != 2) continue;
            String selector = parts[0].trim();
            String colorValue = parts[1].trim();
            try {
                color = Color.decode(colorValue);
            }
            catch (Exception exception) {
                continue;
            }
            if (selector.startsWith("#")) {
                ResourceLocation tagId = ResourceLocation.func_208304_a(selector.substring(1));
                if (tagId == null) continue;
                ITag<Item> tag = ItemTags.func_199903_a().func_199910_a(tagId);
                if (tag == null || !tag.func_230235_a_(item)) continue;
                return color;
            }
            if (!selector.contains(":")) {
                if (!itemId.func_110624_b().equals(selector) && !itemId.func_110623_a().equals(selector)) continue;
                return color;
            }
            ResourceLocation id = ResourceLocation.func_208304_a(selector);
            if (id == null || !id.equals(itemId)) continue;
            return color;
        }
        return null;
    }

    /**
     * Reads only the top component's style color and ignores colors on sibling components; returns
     * white when there is none.
     */
    private Color getRarityColor(ITextComponent text) {
        if (text != null && text.func_150256_b() != null && text.func_150256_b().func_240711_a_() != null) {
            return new Color(text.func_150256_b().func_240711_a_().func_240742_a_());
        }
        return Color.WHITE;
    }

    // Draws the four side faces of a beam column spanned by the four corner points.
    private void drawBox(MatrixStack poseStack, IVertexBuilder vertexConsumer, float r, float g, float b, float a, float height, float x1, float z1, float x2, float z2, float x3, float z3, float x4, float z4) {
        // Pairs corners 1-2, 4-3, 2-4 and 3-1, which for the core's diamond (0,r), (r,0), (-r,0),
        // (0,-r) walks its four edges; one pose and normal matrix serve all four faces.
        MatrixStack.Entry pose = poseStack.func_227866_c_();
        Matrix4f poseMatrix = pose.func_227870_a_();
        Matrix3f normalMatrix = pose.func_227872_b_();
        this.drawFaces(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, height, x1, z1, x2, z2);
        this.drawFaces(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, height, x4, z4, x3, z3);
        this.drawFaces(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, height, x2, z2, x4, z4);
        this.drawFaces(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, height, x3, z3, x1, z1);
    }

    /**
     * Emits a single quad for one side: top then bottom at the first corner, then bottom then top
     * at the second. u runs from 1 to 0 across the face, and v runs from 0 at the top to 1 at the
     * bottom.
     */
    private void drawFaces(Matrix4f poseMatrix, Matrix3f normalMatrix, IVertexBuilder vertexConsumer, float r, float g, float b, float a, float height, float x1, float z1, float x2, float z2) {
        this.drawQuad(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, height, x1, z1, 1.0f, 0.0f);
        this.drawQuad(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, 0.0f, x1, z1, 1.0f, 1.0f);
        this.drawQuad(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, 0.0f, x2, z2, 0.0f, 1.0f);
        this.drawQuad(poseMatrix, normalMatrix, vertexConsumer, r, g, b, a, height, x2, z2, 0.0f, 0.0f);
    }

    /**
     * Every vertex gets the same upward normal, overlay and light values, so shading is uniform
     * across all faces of the column.
     */
    private void drawQuad(Matrix4f poseMatrix, Matrix3f normalMatrix, IVertexBuilder vertexConsumer, float r, float g, float b, float a, float y, float x, float z, float u, float v) {
        vertexConsumer.func_227888_a_(poseMatrix, x, y, z).func_227885_a_(r, g, b, a).func_225583_a_(u, v).func_227891_b_(OverlayTexture.field_229196_a_).func_227886_a_(15728880).func_227887_a_(normalMatrix, 0.0f, 1.0f, 0.0f).func_181675_d();
    }

    /**
     * Compares the unit look vector with the unit direction from the player to the target. The dot
     * product must exceed 1 - threshold/length, so the accepted cone narrows with distance: with
     * the default 0.018, length 1 allows about 11 degrees and length 6 about 4.4 degrees. The
     * final visibility check on the target must also pass.
     */
    private boolean isLookingAt(ClientPlayerEntity player, Entity target, double threshold) {
        Vector3d delta = new Vector3d(target.func_226277_ct_() - player.func_226277_ct_(), target.func_226278_cu_() - player.func_226280_cw_(), target.func_226281_cx_() - player.func_226281_cx_());
        double length = delta.func_72433_c();
        // A near-zero length counts as looking at the target, which avoids normalizing a zero
        // vector and dividing by zero.
        if (length <= 1.0E-6) {
            return true;
        }
        return player.func_70676_i(1.0f).func_72432_b().func_72430_b(delta.func_72432_b()) > 1.0 - threshold / length && player.func_70685_l(target);
    }
}
