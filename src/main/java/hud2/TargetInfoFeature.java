/*
 * Draws a draggable, scalable HUD panel with the name, health, absorption and worn or held items
 * of a living entity taken from the client's entity hit result, and keeps that entity chosen
 * across ticks. onTick runs updateTarget at the end of each client tick to pick or drop the target
 * under a retarget delay, a timeout and a distance limit. onRender reads target, hasTarget and the
 * shared animation fields and draws through drawHealthInfo, drawEquipment and drawEntityHead.
 * While a ChatScreen is open the panel previews the player itself, and the mouse handlers move it
 * or open a scale slider. Face regions for non-player textures are worked out once per texture and
 * cached.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.common.TimerUtil;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.resources.IResource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Settings are registered in the constructor; posX and posY are in unscaled screen units, and
 * scaling is applied about that corner.
 */
public class TargetInfoFeature extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final FontAtlas2 nameFont = new FontAtlas2("sf_med.ttf", 20, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);
    private static final FontAtlas2 valueFont = new FontAtlas2("sf_med.ttf", 18, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);
    /**
     * Set by updateTarget; onRender also requires hasTarget and a further func_70089_S check
     * before drawing it, so a stale reference here is not enough to show the panel.
     */
    private LivingEntity target;
    /**
     * Reset whenever the aimed entity is confirmed; if it runs for TARGET_TIMEOUT_MS without a
     * reset while nothing is aimed at, the target is dropped.
     */
    private final TimerUtil targetTimer = new TimerUtil();
    private boolean hasTarget;
    /**
     * Fill fractions updated every frame from the real ratios by func_219799_g with factor 0.15;
     * they are shared, so a new target's bar starts from the previous target's value.
     */
    private float healthAnim = 0.0f;
    private float absorptionAnim = 0.0f;
    /**
     * Multiplies every panel alpha and drives the slide offset; once nothing is visible and it is
     * at most 0.01, rendering stops.
     */
    private float fadeAnim = 0.0f;
    private int posX = 100;
    private int posY = 100;
    /**
     * Drag state is set on a left press inside the panel; the offsets keep the grabbed point under
     * the cursor so the panel does not jump to the mouse.
     */
    private boolean dragging = false;
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;
    private static final int WIDTH = 103;
    private static final int HEIGHT = 31;
    /**
     * Hit-test and clamp height covering the panel plus the item row: 31 panel + 3 gap + 12 slot =
     * 46, within 52.
     */
    private static final int BOUNDS_HEIGHT = 52;
    private static final int EQUIPMENT_GAP = 3;
    /**
     * At fadeAnim 0 the panel is drawn 6 px below posY, at 0.5 it is 3 px lower, after rounding.
     */
    private final float SLIDE_OFFSET = 6.0f;
    private final long TARGET_TIMEOUT_MS = 5000L;
    /**
     * Any switch or drop sets lastSwitchTime, and updateTarget then ignores the hit result for
     * this many milliseconds.
     */
    private final long RETARGET_DELAY_MS = 500L;
    private long lastSwitchTime = 0L;
    /**
     * Both caches are keyed by texture location and nothing removes entries, so a failed read is
     * also remembered (as 64x64 or as the fallback region).
     */
    private final Map<ResourceLocation, int[]> imageSizeCache = new HashMap<>();
    private final Map<ResourceLocation, FaceRegion> faceRegionCache = new HashMap<>();
    /**
     * getHealthColor picks one of these four by health-ratio band.
     */
    private final ColorSetting hpColorFull = new ColorSetting("Цвет HP 76-100%", -10158236);
    private final ColorSetting hpColorHigh = new ColorSetting("Цвет HP 51-75%", -156);
    private final ColorSetting hpColorMid = new ColorSetting("Цвет HP 26-50%", -23246);
    private final ColorSetting hpColorLow = new ColorSetting("Цвет HP 0-25%", -52686);
    /**
     * drawEntityHead draws the flat face only when "Аватарка" is selected; any other selection
     * draws the 3D model.
     */
    private final ModeSetting headMode = new ModeSetting("Голова цели", "3D", "Аватарка", "3D");
    private final BooleanSetting showHealth = new BooleanSetting("Показывать прочность", true);
    private final ColorSetting healthTextColor = new ColorSetting("Цвет текста прочности", Color.WHITE.getRGB());
    /**
     * getHealthFont rounds this value and keeps it within 6..14 before use.
     */
    private final ModeSetting healthTextSize = new ModeSetting("Размер текста прочности", "Value", "Value").setAsSlider(6.0f, 14.0f, 9.0f, 0.5f);
    private final ModeSetting healthOffsetY = new ModeSetting("Смещение прочности Y", "Value", "Value").setAsSlider(-5.0f, 20.0f, 5.5f, 0.5f);
    /**
     * Read through getScale, which bounds it to 0.6..2.0 again with func_76131_a.
     */
    private final ModeSetting hudScale = new ModeSetting("Размер HUD", "Value", "Value").setAsSlider(0.6f, 2.0f, 1.0f, 0.05f);
    /**
     * Keyed by the rounded size, so at most nine atlases (sizes 6 to 14) are ever built.
     */
    private final Map<Integer, FontAtlas2> fontCache = new HashMap<>();

    /**
     * Registers the ten settings in the order listed, which is the order they are added to the
     * feature.
     */
    public TargetInfoFeature() {
        super(ObfText.d("llIIIIlllllIlIIIllIlIIlIlllIllIIllllllIlllIlIlIIllIlllIllllllIIllllIllllllIIllll"), 0, "Отображение информации о цели", Feature.Category.Interface, "t");
        this.addSetting(hpColorFull);
        this.addSetting(hpColorHigh);
        this.addSetting(hpColorMid);
        this.addSetting(hpColorLow);
        this.addSetting(headMode);
        this.addSetting(showHealth);
        this.addSetting(healthTextColor);
        this.addSetting(healthTextSize);
        this.addSetting(healthOffsetY);
        this.addSetting(hudScale);
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    /**
     * Unlike onMouseDrag, this does not keep the panel on screen.
     */
    public void setPosition(int x, int y) {
        posX = x;
        posY = y;
    }

    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the target is updated once per tick after the client
        // has run that tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            return;
        }
        // The current target is passed in because updateTarget returns it unchanged during the
        // retarget delay.
        target = this.updateTarget(target);
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        // Only the ALL element's Post event is used, so the panel is drawn once per frame after
        // the vanilla overlay.
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }

        if (mc.field_71439_g == null || mc.field_71441_e == null)
            return;

        LivingEntity renderTarget;
        // In chat the player itself is shown, so the panel can be positioned and scaled even with
        // no target.
        if (mc.field_71462_r instanceof ChatScreen) {
            renderTarget = mc.field_71439_g;
        } else {
            renderTarget = target != null && hasTarget && target.func_70089_S() ? target : null;
        }
        boolean visible = renderTarget != null;
        // fadeAnim is moved with target 1 while something is shown and 0 otherwise, factor 0.16.
        fadeAnim = MathHelper.func_219799_g(0.16f, fadeAnim, visible ? 1.0f : 0.0f);
        if (!visible && fadeAnim <= 0.01f) return;

        // During a fade-out renderTarget is null, so the player's data fills the panel while it
        // disappears.
        LivingEntity entity = renderTarget != null ? renderTarget : mc.field_71439_g;

        boolean whiteTheme = gui.isWhiteTheme();
        Color panelColor = gui.applyInterfaceBackgroundOpacity(whiteTheme
                ? new Color(245, 245, 245, 225)
                : new Color(14, 16, 19, 235));
        Color outlineColor = whiteTheme ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
        Color textColor = whiteTheme ? new Color(35, 35, 35, 255) : new Color(255, 255, 255, 255);
        Color subTextColor = whiteTheme ? new Color(80, 80, 80, 255) : new Color(203, 203, 203, 255);
        // Base alpha times fadeAnim, then truncated in withAlpha; a base alpha of 235 at fadeAnim
        // 0.5 gives 117.
        Color panelFaded = withAlpha(panelColor, panelColor.getAlpha() * fadeAnim);
        Color outlineFaded = withAlpha(outlineColor, outlineColor.getAlpha() * fadeAnim);
        Color textFaded = withAlpha(textColor, textColor.getAlpha() * fadeAnim);
        Color subTextFaded = withAlpha(subTextColor, subTextColor.getAlpha() * fadeAnim);

        MatrixStack stack = event.getMatrixStack();
        int y = Math.round(posY + (1.0f - fadeAnim) * SLIDE_OFFSET);
        float scale = getScale();
        // Translate, scale, translate back scales about (posX, y), so the top-left corner stays
        // put and the panel grows right and down, matching the hit-test in onMouseClick.
        RenderSystem.pushMatrix();
        RenderSystem.translatef(posX, y, 0.0f);
        RenderSystem.scalef(scale, scale, 1.0f);
        RenderSystem.translatef(-posX, -y, 0.0f);
        this.drawRoundedTop(posX, y, WIDTH, HEIGHT, 6.0, panelFaded);
        DrawHelper.drawRoundedOutline(posX, y, WIDTH, HEIGHT, 6.0f, 1.0f, outlineFaded);
        this.drawHealthInfo(stack, entity, textFaded, subTextFaded, y, fadeAnim);
        // drawEquipment gets the unfaded panelColor and applies the fade itself.
        this.drawEquipment(stack, entity, panelColor, textColor, y, fadeAnim);
        RenderSystem.popMatrix();
    }

    private void drawHealthInfo(MatrixStack stack, LivingEntity entity, Color textColor, Color subTextColor, int y, float alpha) {
        float health = entity.func_110143_aJ();
        // maxHealth is kept at least 1 so the ratio never divides by zero.
        float maxHealth = Math.max(1.0f, entity.func_110138_aP());
        float absorption = Math.max(0.0f, entity.func_110139_bj());
        float healthRatio = MathHelper.func_76131_a(health / maxHealth, 0.0f, 1.0f);
        // Absorption is measured against 20: 4 points give 0.2, i.e. 13 px of the 65 px bar.
        float absorptionRatio = MathHelper.func_76131_a(absorption / 20.0f, 0.0f, 1.0f);
        healthAnim = MathHelper.func_219799_g(0.15f, healthAnim, healthRatio);
        absorptionAnim = MathHelper.func_219799_g(0.15f, absorptionAnim, absorptionRatio);

        this.drawEntityHead(stack, entity, posX + 6, y + 5, 19, 19, alpha);
        String name = entity.func_200200_C_().getString();
        // Health and absorption are summed with one decimal; the comma swap covers locales whose
        // decimal separator is a comma, so 15 plus 4 reads "19.0".
        String healthText = String.format("%.1f", health + absorption).replace(',', '.');

        int textX = posX + 30;
        int nameY = y + 14;
        // Names are cut to the same 65 px as the bar so they never pass the panel's right edge.
        name = this.trimToWidth(name, 65);
        StringDrawer.drawString(stack, nameFont, name, textX, nameY, textColor);
        StringDrawer.drawString(stack, valueFont, healthText, textX, y + 24, subTextColor);

        int barX = posX + 30;
        int barY = y + HEIGHT - 6;
        int barWidth = 65;
        // The full-width track is drawn first so the health and absorption fills sit on top of it.
        this.drawRoundedTop(barX, barY, barWidth, 3.0, 1.0, this.withAlpha(gui.isWhiteTheme() ? new Color(180, 180, 180, 190) : new Color(52, 52, 52, 200), 255.0f * alpha));

        Color barColor = this.withAlpha(this.getHealthColor(healthRatio), 255.0f * alpha);
        // The fill uses the animated fraction while its color uses the real ratio, so the color
        // band can switch before the bar finishes moving.
        this.drawRoundedTop(barX, barY, barWidth * healthAnim, 3.0, 1.0, barColor);
        if (absorption > 0.0f) {
            // absorption bar grows from the right edge
            this.drawRoundedTop(barX + barWidth - barWidth * absorptionAnim, barY, barWidth * absorptionAnim, 3.0, 1.0, this.withAlpha(new Color(255, 220, 81, 230), 255.0f * alpha));
        }
    }

    private void drawEquipment(MatrixStack stack, LivingEntity entity, Color panelColor, Color textColor, int y, float alpha) {
        List<ItemStack> equipment = new ArrayList<>();

        // Only slots in the ARMOR group are collected, in EquipmentSlotType.values() order; stacks
        // rejected by func_190926_b are left out.
        for (EquipmentSlotType slot : EquipmentSlotType.values()) {
            if (slot.func_188453_a() != EquipmentSlotType.Group.ARMOR)
                continue;

            ItemStack armorStack = entity.func_184582_a(slot);
            if (!armorStack.func_190926_b())
                equipment.add(armorStack);
        }

        ItemStack mainHand = entity.func_184586_b(Hand.MAIN_HAND);
        ItemStack offHand = entity.func_184586_b(Hand.OFF_HAND);

        // Armor comes first, then main hand, then off hand, and this is the left-to-right order of
        // the row.
        List<ItemStack> allItems = new ArrayList<>(equipment);
        if (!mainHand.func_190926_b())
            allItems.add(mainHand);
        if (!offHand.func_190926_b())
            allItems.add(offHand);

        if (allItems.isEmpty())
            return;

        int slotSize = 12;
        int slotGap = 2;
        // Six items give 6*12 + 5*2 = 82 px, so slotX = posX + 51 - 41 = posX + 10, centering the
        // row under the panel.
        int totalWidth = allItems.size() * slotSize + (allItems.size() - 1) * slotGap;
        int slotX = posX + WIDTH / 2 - totalWidth / 2;
        int slotY = y + HEIGHT + EQUIPMENT_GAP;

        for (ItemStack item : allItems) {
            // Slot alpha comes from the unfaded panel alpha and is multiplied by alpha below.
            Color slotColor = gui.isWhiteTheme() ? new Color(240, 240, 240, panelColor.getAlpha()) : new Color(18, 22, 28, panelColor.getAlpha());
            this.drawRoundedTop(slotX, slotY, slotSize, slotSize, 3.0, this.withAlpha(slotColor, slotColor.getAlpha() * alpha));

            float iconScale = 0.72f;
            // A 16 px icon at 0.72 rounds to 12 px, equal to slotSize, so padding is 0; Math.max
            // stops a larger icon giving negative padding.
            int iconPadding = Math.max(0, (slotSize - Math.round(16.0f * iconScale)) / 2);
            int iconX = slotX + iconPadding;
            int iconY = slotY + iconPadding;
            // Shader color is reset so the item is drawn untinted whatever a previous draw left
            // set.
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
            RenderSystem.pushMatrix();
            RenderSystem.translatef(iconX, iconY, 0.0f);
            RenderSystem.scalef(iconScale, iconScale, 1.0f);

            mc.func_175599_af().func_180450_b(item, 0, 0);
            RenderSystem.popMatrix();

            // Durability text appears only with showHealth enabled and when func_77984_f is true
            // for the stack.
            if (showHealth.isEnabled() && item.func_77984_f()) {
                int maxDamage = Math.max(1, item.func_77958_k());
                // maxDamage of 250 and a func_77952_i value of 50 give 200/250 = 0.8, shown as
                // "80"; maxDamage is kept at least 1 to avoid division by zero.
                float durabilityRatio = MathHelper.func_76131_a((float) (maxDamage - item.func_77952_i()) / maxDamage, 0.0f, 1.0f);
                // Text alpha is 170 on the white theme and 195 otherwise, scaled by the fade.
                int durabilityAlpha = Math.round((gui.isWhiteTheme() ? 170 : 195) * alpha);

                String damageText = String.valueOf(Math.round(durabilityRatio * 100.0f));
                Color baseColor = new Color(healthTextColor.getColor(), true);
                Color damageColor = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), durabilityAlpha);
                FontAtlas2 font = this.getHealthFont();

                float textX = slotX + (slotSize - this.getStringWidth(font, damageText)) / 2.0f;
                // Centered in the slot, then shifted down by the healthOffsetY slider value.
                float textY = slotY + (slotSize - font.getHeight()) / 2.0f + healthOffsetY.getSliderValue();
                // The push and pop keep the z lift local to this text, so later items and slots
                // are not raised.
                stack.func_227860_a_();
                // lift the text above the rendered item
                stack.func_227861_a_(0.0, 0.0, 250);
                StringDrawer.drawString(stack, font, damageText, Math.round(textX), Math.round(textY), damageColor);
                stack.func_227865_b_();
            }

            // Moves to the next slot; the gap matches the width sum used for centering.
            slotX += slotSize + slotGap;
        }
    }

    /**
     * Builds the fallback face square in texture pixels from the registry name, empty when none is
     * set. Listed mobs get fixed squares; others use (8,8) size 8. For a texture 48 px high, a
     * standard model keeps imageHeight 48 while other mobs get 64; textures at most 32 px high are
     * reported as 32.
     */
    private FaceRegion createFaceRegion(LivingEntity entity, int width, int height) {
        String registryName = entity.func_200600_R().getRegistryName() != null ? entity.func_200600_R().getRegistryName().toString() : "";

        return switch (registryName) {
            case "minecraft:spider", "minecraft:cave_spider" -> new FaceRegion(32, 4, 8, width, height);
            case "minecraft:ghast" -> new FaceRegion(16, 16, 16, width, height);
            case "minecraft:slime", "minecraft:magma_cube" -> new FaceRegion(32, 8, 8, width, Math.max(32, height));
            case "minecraft:enderman" -> new FaceRegion(32, 16, 8, width, Math.max(32, height));
            case "minecraft:rabbit" -> new FaceRegion(32, 0, 8, width, Math.max(32, height));
            default -> isStandardModel(registryName) || height <= 32
                    ? new FaceRegion(8, 8, 8, width, Math.max(32, height))
                    : new FaceRegion(8, 8, 8, width, Math.max(64, height));
        };
    }

    /**
     * Reads the texture once and caches its size; if loading fails the 64x64 default is cached,
     * and each side is at least 1.
     */
    private int[] getTextureSize(ResourceLocation location) {
        int[] cachedSize = imageSizeCache.get(location);
        if (cachedSize != null) {
            return cachedSize;
        }

        int width = 64;
        int height = 64;

        // Try-with-resources closes both the resource and the decoded image, including when
        // decoding throws.
        try (IResource resource = mc.func_195551_G().func_199002_a(location);
             NativeImage image = NativeImage.func_195713_a(resource.func_199027_b())) {
            width = Math.max(1, image.func_195702_a());
            height = Math.max(1, image.func_195714_b());
        } catch (Exception ignored) {
        }

        int[] size = new int[]{width, height};
        imageSizeCache.put(location, size);
        return size;
    }

    /**
     * Keeps the fallback unless its square is mostly transparent, then searches the image. The
     * result is cached per location, so the first entity's fallback decides for every entity
     * sharing that texture.
     */
    private FaceRegion getFaceRegion(ResourceLocation location, FaceRegion fallback) {
        FaceRegion cached = faceRegionCache.get(location);
        if (cached != null) {
            return cached;
        }

        FaceRegion resolved = fallback;
        try (IResource resource = mc.func_195551_G().func_199002_a(location);
             NativeImage image = NativeImage.func_195713_a(resource.func_199027_b())) {
            if (this.isRegionEmpty(image, fallback)) {
                resolved = this.findBestFaceRegion(image, fallback.regionSize);
            }
        } catch (Exception ignored) {
        }

        faceRegionCache.put(location, resolved);
        return resolved;
    }

    // true when too few pixels of the region are visible to show a face
    private boolean isRegionEmpty(NativeImage image, FaceRegion region) {
        // The square is clipped to the image, so a region partly outside counts only its pixels
        // inside; one wholly outside gives total 0 and counts as empty.
        int regionRight = Math.max(0, Math.min(region.regionX + region.regionSize, image.func_195702_a()));
        int regionBottom = Math.max(0, Math.min(region.regionY + region.regionSize, image.func_195714_b()));
        int startX = Math.max(0, Math.min(region.regionX, image.func_195702_a() - 1));
        int startY = Math.max(0, Math.min(region.regionY, image.func_195714_b() - 1));

        int opaque = 0;
        int total = 0;
        for (int y = startY; y < regionBottom; ++y) {
            for (int x = startX; x < regionRight; ++x) {
                // The top byte of the packed pixel is read as alpha; only values above 24 count as
                // opaque.
                int alpha = image.func_195709_a(x, y) >>> 24 & 255;
                if (alpha > 24) {
                    ++opaque;
                }
                ++total;
            }
        }

        if (total <= 0) {
            return true;
        }

        // An 8x8 square has 64 pixels, so the bar is max(4, 10) = 10 and nine opaque pixels still
        // mean empty.
        return opaque < Math.max(4, total / 6);
    }

    // scans the texture for the square with the highest total alpha
    private FaceRegion findBestFaceRegion(NativeImage image, int size) {
        // Brute-force scan over every candidate square; the size is kept between 4 and the smaller
        // image side, though an image under 4 px on a side skips the loop and yields (0,0).
        int width = Math.max(1, image.func_195702_a());
        int height = Math.max(1, image.func_195714_b());
        int regionSize = Math.max(4, Math.min(size, Math.min(width, height)));
        int bestX = 0;
        int bestY = 0;
        int bestScore = -1;
        // Candidates step by a quarter of the size, e.g. 2 px for an 8 px square, trading accuracy
        // for fewer sums.
        int step = Math.max(1, regionSize / 4);

        for (int y = 0; y <= height - regionSize; y += step) {
            for (int x = 0; x <= width - regionSize; x += step) {
                int score = 0;
                for (int dy = 0; dy < regionSize; ++dy) {
                    for (int dx = 0; dx < regionSize; ++dx) {
                        score += image.func_195709_a(x + dx, y + dy) >>> 24 & 255;
                    }
                }
                // Strict comparison keeps the first best square in row-major order when scores
                // tie.
                if (score > bestScore) {
                    bestScore = score;
                    bestX = x;
                    bestY = y;
                }
            }
        }

        return new FaceRegion(bestX, bestY, regionSize, width, height);
    }

    /**
     * Names whose default face region reports imageHeight as at least 32 rather than at least 64
     * in createFaceRegion.
     */
    private boolean isStandardModel(String registryName) {
        return switch (registryName) {
            case "minecraft:creeper", "minecraft:zombie", "minecraft:husk", "minecraft:skeleton", "minecraft:stray",
                 "minecraft:witch", "minecraft:blaze", "minecraft:bat", "minecraft:chicken", "minecraft:cow",
                 "minecraft:mooshroom", "minecraft:pig", "minecraft:sheep", "minecraft:wolf", "minecraft:ocelot",
                 "minecraft:cat", "minecraft:rabbit", "minecraft:horse", "minecraft:donkey", "minecraft:mule",
                 "minecraft:llama", "minecraft:trader_llama", "minecraft:parrot", "minecraft:squid" -> true;
            default -> false;
        };
    }

    /**
     * Forwards to DrawHelper.drawRoundedRect with y moved down by height; every box in this class
     * is drawn through it.
     */
    private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
        DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
    }

    /**
     * Drops one trailing character at a time until text plus "..." fits; if nothing fits, only
     * "..." is returned.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.getStringWidth(nameFont, text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        // The ellipsis width is truncated to int before it is added to each trial width.
        int ellipsisWidth = (int) this.getStringWidth(nameFont, ellipsis);

        String result;
        for (result = text; !result.isEmpty() && this.getStringWidth(nameFont, result) + ellipsisWidth > maxWidth; result = result.substring(0, result.length() - 1)) {
        }
        return result + ellipsis;
    }

    private float getStringWidth(FontAtlas2 font, String text) {
        // Null or empty text has width 0 without asking the font.
        return text != null && !text.isEmpty() ? font.getStringWidth(text) : 0.0F;
    }

    private Color withAlpha(Color color, float alpha) {
        // The alpha is truncated to int and passed through func_76125_a with bounds 0 and 255.
        int alphaInt = MathHelper.func_76125_a((int) alpha, 0, 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alphaInt);
    }

    private FontAtlas2 getHealthFont() {
        int size = Math.max(6, Math.min(14, Math.round(healthTextSize.getSliderValue())));
        FontAtlas2 cached = fontCache.get(size);
        if (cached != null) {
            return cached;
        }
        FontAtlas2 created = new FontAtlas2("sf_med.ttf", size, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);
        fontCache.put(size, created);
        return created;
    }

    /**
     * Bands are strict: exactly 0.75 uses hpColorHigh, and exactly 0.25 falls to hpColorLow.
     */
    private Color getHealthColor(float ratio) {
        float clamped = MathHelper.func_76131_a(ratio, 0.0f, 1.0f);
        if (clamped > 0.75f) {
            return new Color(hpColorFull.getColor(), true);
        }
        if (clamped > 0.5f) {
            return new Color(hpColorHigh.getColor(), true);
        }
        if (clamped > 0.25f) {
            return new Color(hpColorMid.getColor(), true);
        }
        return new Color(hpColorLow.getColor(), true);
    }

    /**
     * Returns the new target and updates hasTarget, targetTimer and lastSwitchTime. Within
     * RETARGET_DELAY_MS of the last switch or drop, current is returned untouched.
     */
    private LivingEntity updateTarget(LivingEntity current) {
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            hasTarget = false;
            return null;
        }

        long now = System.currentTimeMillis();
        if (now - lastSwitchTime < RETARGET_DELAY_MS) {
            return current;
        }

        RayTraceResult hitResult = mc.field_71476_x;
        // Aiming at an entity that fails the checks keeps the old target and skips every drop test
        // below.
        if (hitResult != null && hitResult.func_216346_c() == RayTraceResult.Type.ENTITY) {
            Entity entity = ((EntityRayTraceResult) hitResult).func_216348_a();
            if (entity instanceof LivingEntity && entity.func_70089_S() && !entity.func_82150_aj()
                    && !entity.func_98034_c(mc.field_71439_g)) {
                LivingEntity candidate = (LivingEntity) entity;
                current = candidate;
                // A new entity restarts the timer and the retarget delay; the same entity only
                // refreshes the timer, so holding aim keeps it indefinitely.
                if (target != candidate) {
                    targetTimer.reset();
                    hasTarget = true;
                    lastSwitchTime = now;
                } else {
                    targetTimer.reset();
                }
            }
        } else if (target != null) {
            double distance = mc.field_71439_g.func_70032_d(target);
            if (distance > 6.0) {
                current = null;
                hasTarget = false;
                lastSwitchTime = now;
            } else if (targetTimer.hasReached(TARGET_TIMEOUT_MS)) {
                current = null;
                hasTarget = false;
                lastSwitchTime = now;
            } else if (target.func_82150_aj() || target.func_98034_c(mc.field_71439_g)) {
                current = null;
                hasTarget = false;
                lastSwitchTime = now;
            }
        } else {
            // With no hit and no target, hasTarget is cleared so the panel fades out.
            hasTarget = false;
        }

        return current;
    }

    private boolean isHumanoidMob(LivingEntity entity) {
        String registryName = entity.func_200600_R().getRegistryName() != null ? entity.func_200600_R().getRegistryName().toString() : "";
        return switch (registryName) {
            case "minecraft:zombie", "minecraft:husk", "minecraft:drowned", "minecraft:zombie_villager", "minecraft:skeleton",
                 "minecraft:stray", "minecraft:wither_skeleton", "minecraft:piglin", "minecraft:piglin_brute",
                 "minecraft:zombified_piglin", "minecraft:villager", "minecraft:wandering_trader", "minecraft:witch",
                 "minecraft:evoker", "minecraft:vindicator", "minecraft:pillager", "minecraft:illusioner" -> true;
            default -> false;
        };
    }

    private void drawEntityHead(MatrixStack stack, LivingEntity entity, int x, int y, int width, int height, float alpha) {
        if (!this.headMode.isSelected("Аватарка")) {
            // The 3D path draws the entity model centered horizontally, its base 4 px below the
            // box, at size 14, and ignores alpha.
            InventoryScreen.func_228187_a_(x + width / 2, y + height + 4, 14, 0.0f, 0.0f, entity);
            return;
        }

        if (entity instanceof AbstractClientPlayerEntity) {
            ResourceLocation location = ((AbstractClientPlayerEntity) entity).func_110306_p();
            // The fade alpha is applied as shader color so the face fades with the panel.
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, MathHelper.func_76131_a(alpha, 0.0f, 1.0f));
            mc.func_110434_K().func_110577_a(location);
            // face layer and hat layer of the player skin
            AbstractGui.func_238466_a_(stack, x, y, width, height, 8.0f, 8.0f, 8, 8, 64, 64);
            AbstractGui.func_238466_a_(stack, x, y, width, height, 40.0f, 8.0f, 8, 8, 64, 64);
            // Shader color is reset to opaque white so later draws are not tinted.
            RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
            return;
        }

        // Non-player textures come from the entity's renderer; their size and face square are
        // cached per texture.
        ResourceLocation location = mc.func_175598_ae().func_78713_a(entity).func_110775_a(entity);
        int[] size = this.getTextureSize(location);
        FaceRegion region = this.getFaceRegion(location, this.createFaceRegion(entity, size[0], size[1]));
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, MathHelper.func_76131_a(alpha, 0.0f, 1.0f));
        RenderSystem.enableBlend();
        mc.func_110434_K().func_110577_a(location);
        stack.func_227860_a_();
        stack.func_227861_a_(x + 2.0f, y + 2.0f, 0.0);
        // The square fills the box inset by 2 px per side; a 19x19 box with an 8 px square scales
        // by 15/8 = 1.875.
        stack.func_227862_a_((float) (width - 4) / (float) region.regionSize, (float) (height - 4) / (float) region.regionSize, 1.0f);
        AbstractGui.func_238463_a_(stack, 0, 0, region.regionX, region.regionY, region.regionSize, region.regionSize, region.imageWidth, region.imageHeight);
        stack.func_227865_b_();
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        // Clicks outside chat just stop dragging.
        if (!(mc.field_71462_r instanceof ChatScreen)) {
            dragging = false;
            return;
        }

        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();
        float scale = this.getScale();
        // Uses the unslid posY and scaled bounds with strict edges; at scale 1.5 the box is 154.5
        // x 78.
        boolean hovering = mouseX > posX && mouseX < posX + WIDTH * scale && mouseY > posY && mouseY < posY + BOUNDS_HEIGHT * scale;

        // Right click over the panel opens the scale slider and cancels the event so the screen
        // does not also handle it.
        if (event.getButton() == 1) {
            dragging = false;
            if (hovering) {
                HudSizeSlider.open(hudScale, posX, posY, Math.round(WIDTH * scale), Math.round(BOUNDS_HEIGHT * scale), "TargetInfo");
                event.setCanceled(true);
            }
            return;
        }

        // Only the left button can start a drag; any other button ends one.
        if (event.getButton() != 0) {
            dragging = false;
            return;
        }

        if (hovering) {
            dragging = true;
            dragOffsetX = (int) mouseX - posX;
            dragOffsetY = (int) mouseY - posY;
        } else {
            dragging = false;
        }
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent event) {
        if (!(mc.field_71462_r instanceof ChatScreen)) {
            return;
        }
        if (!dragging) {
            return;
        }

        // The new corner is the mouse minus the grab offset, then kept so the scaled box stays on
        // screen.
        posX = (int) event.getMouseX() - dragOffsetX;
        posY = (int) event.getMouseY() - dragOffsetY;

        int screenWidth = mc.func_228018_at_().func_198107_o();
        int screenHeight = mc.func_228018_at_().func_198087_p();
        float scale = this.getScale();
        // Math.max is applied last, so on a screen narrower than the box posX becomes 0; at scale
        // 1 on a 480 px screen the largest posX is 377.
        posX = Math.max(0, Math.min(posX, Math.round(screenWidth - WIDTH * scale)));
        posY = Math.max(0, Math.min(posY, Math.round(screenHeight - BOUNDS_HEIGHT * scale)));
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        if (!(mc.field_71462_r instanceof ChatScreen)) {
            dragging = false;
            return;
        }
        // Only releasing the left button ends a drag; leaving chat ends it for any button.
        if (event.getButton() == 0) {
            dragging = false;
        }
    }

    /**
     * Every size, hit-test and clamp uses this bounded value rather than the raw slider.
     */
    private float getScale() {
        return MathHelper.func_76131_a(this.hudScale.getSliderValue(), 0.6f, 2.0f);
    }

    /**
     * A square source region and the texture size used for blitting, all in texture pixels.
     */
    static class FaceRegion {
        final int regionX;
        final int regionY;
        final int regionSize;
        final int imageWidth;
        final int imageHeight;

        FaceRegion(int x, int y, int size, int imageWidth, int imageHeight) {
            this.regionX = x;
            this.regionY = y;
            this.regionSize = size;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
        }
    }
}
