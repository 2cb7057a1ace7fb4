/*
 * Paints a custom loading screen over the vanilla resource-load progress screen: a full-screen
 * background, a logo, a title, a rounded progress bar and a percentage label. Layout positions
 * depend only on the window size and are cached in static fields, recomputed only when that size
 * changes. The bar does not read a fraction from the reloader. It follows a target that creeps
 * ahead of the displayed value until the reloader reports done, and exponential smoothing moves
 * the displayed value toward that target each frame. All state is static, so it is shared across
 * instances of the screen.
 */
package me.evnonix.mixin;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import hud2.FontAtlas2;
import hud2.FontLanguage;
import hud2.StringDrawer;

import java.awt.Color;

import me.evnonix.features.Setting.Colors;
import me.evnonix.gui.gui;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.ResourceLoadProgressGui;
import net.minecraft.resources.IAsyncReloader;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Рендер кастомного стартового экрана поверх ResourceLoadProgressGui.render.
 */
@Mixin(ResourceLoadProgressGui.class)
public class ResourceLoadProgressGuiMixin {
    @Shadow @Final private Minecraft field_212974_b;
    @Shadow @Final private IAsyncReloader field_212975_c;

    private static final ResourceLocation LOGO =
            new ResourceLocation("evnonix", "skins/logo3.png");
    private static final ResourceLocation BG =
            new ResourceLocation("evnonix", "skins/fon.png");
    private static final String TITLE = "EvnoNix";
    private static final int LOADING_Y_OFFSET = -70;
    private static final float TITLE_EXTRA_Y = 37f;
    private static final float PERCENT_EXTRA_Y = 8f;
    /**
     * The title and the percentage share one font file at two sizes. If either atlas fails while
     * measuring or drawing, the helpers below fall back to the client's built-in font renderer.
     */
    private static final FontAtlas2 LOADING_TITLE_FONT = new FontAtlas2("sfb.ttf", 90, 0f, 2f, 0.5f, FontLanguage.ENG_RU);
    private static final FontAtlas2 LOADING_PERCENT_FONT = new FontAtlas2("sfb.ttf", 14, 0f, 2f, 0.5f, FontLanguage.ENG_RU);
    private static final Color BASE_COLOR = new Color(0xFF1E1E1E, true);
    private static final int DEFAULT_FILL = 0xFF3A3D46;

    /**
     * The last fill colour is cached so a new Color object is built only when the configured
     * colour changes.
     */
    private static Color cachedFillColor = new Color(DEFAULT_FILL, true);
    private static int cachedFillColorInt = DEFAULT_FILL;
    /**
     * Starting at -1 forces the percentage string and its width to be computed on the first frame.
     */
    private static int cachedPctInt = -1;
    private static String cachedPctStr = "";
    private static float cachedPctWidth = 0f;
    /**
     * Starting at -1 forces updateCachedLayout to run on the first frame.
     */
    private static int lastW = -1, lastH = -1;
    private static int barX = 0, barY = 0;
    private static float titleY = 0f;
    private static int logoX = 0, logoY = 0;

    /**
     * Displayed progress from 0 to 1, kept across frames so the bar moves smoothly.
     */
    private static float smoothedProgress = 0f;
    private static long lastFrameNanos = 0L;
    private static boolean smoothingInitialized = false;

    @Inject(method = "render", at = @At("TAIL"))
    private void evnonix$renderOverlay(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        // The overlay is drawn at TAIL, on top of everything vanilla has already drawn, and only
        // when the custom loading screen option is on.
        if (!gui.isCustomLoadingScreenEnabled()) return;

        int w = field_212974_b.func_228018_at_().func_198107_o();
        int h = field_212974_b.func_228018_at_().func_198087_p();

        updateCachedLayout(w, h);

        RenderSystem.enableTexture();
        RenderSystem.color4f(1f, 1f, 1f, 1f);
        field_212974_b.func_110434_K().func_110577_a(BG);
        // The background texture is stretched to cover the whole window, whatever its aspect
        // ratio.
        AbstractGui.func_238463_a_(matrixStack, 0, 0, 0f, 0f, w, h, w, h);
        RenderSystem.color4f(1f, 1f, 1f, 1f);

        float target = MathHelper.func_76131_a(evnonix$getProgress(), 0f, 1f);
        long now = System.nanoTime();
        // On the first frame the display jumps straight to the target, because there is no
        // previous time to compute a frame delta from.
        if (!smoothingInitialized) {
            smoothedProgress = target;
            lastFrameNanos = now;
            smoothingInitialized = true;
        } else {
            // The frame delta is capped at 0.2 s, so a long stall cannot jump the bar in one
            // frame.
            float dt = MathHelper.func_76131_a((now - lastFrameNanos) / 1_000_000_000f, 0f, 0.2f);
            lastFrameNanos = now;

            float speed = 8f;
            // Exponential approach toward the target. At 60 fps, dt ≈ 0.0167 s gives k ≈ 1 −
            // e^(−0.133) ≈ 0.125, so each frame closes about 12.5% of the remaining gap,
            // independent of frame rate.
            float k = 1f - (float) Math.exp(-speed * dt);
            smoothedProgress += (target - smoothedProgress) * k;
            smoothedProgress = MathHelper.func_76131_a(smoothedProgress, 0f, 1f);
            if (target < 0.02f && smoothedProgress > 0.95f) {
                smoothedProgress = target;
            }
        }

        final int barW = 220;
        final int barH = 6;
        final int radius = 3;

        int logoSize = 72;
        DrawHelper.drawRoundedTexture(LOGO, logoX, logoY + logoSize, logoSize, logoSize, 0.0);

        float titleX = (w - safeWidth(LOADING_TITLE_FONT, TITLE)) / 2f;
        drawStyled(matrixStack, LOADING_TITLE_FONT, TITLE, titleX + 1, titleY + TITLE_EXTRA_Y + 1, new Color(0, 0, 0, 130));
        drawStyled(matrixStack, LOADING_TITLE_FONT, TITLE, titleX, titleY + TITLE_EXTRA_Y, Color.WHITE);

        int fillPx = DEFAULT_FILL;
        try {
            fillPx = Colors.uiColor.getColor();
            // A colour with zero alpha is made opaque; for example, 0x3A3D46 becomes 0xFF3A3D46.
            // If reading the setting throws, the default fill is kept.
            if ((fillPx & 0xFF000000) == 0) fillPx |= 0xFF000000;
        } catch (Exception ignored) {
        }
        if (fillPx != cachedFillColorInt) {
            cachedFillColorInt = fillPx;
            cachedFillColor = new Color(fillPx, true);
        }

        DrawHelper.drawRoundedRect(barX, barY + barH, barW, barH, radius, BASE_COLOR);

        // The filled width is truncated, so at 0.437 the bar is 96 of 220 pixels wide.
        int fw = (int) (barW * smoothedProgress);
        DrawHelper.drawRoundedRect(barX, barY + barH, fw, barH, radius, cachedFillColor);

        int pct = (int) (smoothedProgress * 100f);
        // Truncated to a whole percent, so 0.437 shows "43%". The string and its measured width
        // are rebuilt only when that integer changes.
        if (pct != cachedPctInt) {
            cachedPctInt = pct;
            cachedPctStr = pct + "%";
            cachedPctWidth = safeWidth(LOADING_PERCENT_FONT, cachedPctStr);
        }
        float pctX = (w - cachedPctWidth) / 2f;
        float pctY = barY + (barH * 2) + PERCENT_EXTRA_Y;
        // A dark copy one pixel down and right is drawn first, to act as a drop shadow under the
        // label.
        drawStyled(matrixStack, LOADING_PERCENT_FONT, cachedPctStr, pctX + 1, pctY + 1, new Color(0, 0, 0, 85));
        drawStyled(matrixStack, LOADING_PERCENT_FONT, cachedPctStr, pctX, pctY, new Color(220, 225, 238, 255));
    }

    /**
     * Computes the layout from the window size, centring everything horizontally. For an 854×480
     * window: barX = 317, barY = 240 + 100 − 70 = 270, titleY = 240 + 46 − 70 = 216, logoX = 391,
     * logoY = 216 − 72 − 8 = 136.
     */
    private void updateCachedLayout(int w, int h) {
        if (w == lastW && h == lastH) return;
        lastW = w;
        lastH = h;

        int barW = 220;
        barX = (w - barW) / 2;
        barY = (h / 2 + 100) + LOADING_Y_OFFSET;
        titleY = h / 2f + 46f + LOADING_Y_OFFSET;

        int logoSize = 72;
        logoX = (w - logoSize) / 2;
        logoY = (int) (titleY - logoSize - 8f);
    }

    /**
     * Returns 1 as soon as field_212975_c's func_219554_d reports true. Until then the target sits
     * 0.01 above the smoothed value, capped at 0.99, so the bar keeps inching forward but never
     * shows full early. If the reloader call throws, the same creeping target is returned.
     */
    private float evnonix$getProgress() {
        try {
            if (field_212975_c.func_219554_d()) return 1f;
            return Math.min(smoothedProgress + 0.01f, 0.99f);
        } catch (Exception ignored) {
            return Math.min(smoothedProgress + 0.01f, 0.99f);
        }
    }

    /**
     * Null text is measured as empty. Any failure of the custom atlas falls back to the built-in
     * font's width, so layout never breaks.
     */
    private static float safeWidth(FontAtlas2 font, String text) {
        String t = (text == null) ? "" : text;
        try {
            return font.getStringWidth(t);
        } catch (Throwable ignored) {
            return Minecraft.func_71410_x().field_71466_p.func_78256_a(t);
        }
    }

    /**
     * Coordinates are rounded to whole pixels for the atlas renderer. The fallback draws at the
     * unrounded float position with the colour packed as ARGB.
     */
    private static void drawStyled(MatrixStack ms, FontAtlas2 font, String text, float x, float y, Color color) {
        String t = (text == null) ? "" : text;
        try {
            StringDrawer.drawString(ms, font, t, Math.round(x), Math.round(y), color);
        } catch (Throwable ignored) {
            Minecraft.func_71410_x().field_71466_p.func_238405_a_(ms, t, x, y, color.getRGB());
        }
    }
}
