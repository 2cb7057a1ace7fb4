/*
 * Queues short text notifications and draws them centred below the middle of the screen as fading
 * rounded panels on each HUD overlay pass. push appends entries to a shared static list under a
 * lock on that list, pruning expired ones and capping it at 12. The render handler is registered
 * on the Forge event bus by initOnce. It prunes again under the same lock, copies the list and
 * draws from the copy outside the lock. Each entry's alpha comes from its age and its time left,
 * so it fades in and out over 220 ms and rises 6 pixels as it appears.
 */
package me.evnonix.helpers.ui;

import com.mojang.blaze3d.matrix.MatrixStack;

import hud2.FontAtlas2;
import hud2.FontLanguage;
import hud2.StringDrawer;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.evnonix.gui.gui;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class HudNotifications {
   private static final Minecraft mc = Minecraft.func_71410_x();
   private static final FontAtlas2 ALERT_FONT = new FontAtlas2("sf_med.ttf", 13, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
   private static final long ALERT_FADE_MS = 220L;
   private static final float ALERT_BG_PAD_X = 5.0F;
   private static final float ALERT_BG_PAD_Y = 3.0F;
   private static final float ALERT_BG_HEIGHT = 12.0F;
   private static final float ALERT_BG_RADIUS = 3.5F;
   /**
    * Cap on queued entries; push drops the oldest ones beyond this count.
    */
   private static final int MAX_ALERTS = 12;
   /**
    * Guarded by synchronizing on the list itself; kept oldest first, and an entry's index is its
    * row on screen.
    */
   private static final List<Notification> ENTRIES = new ArrayList<>();
   /**
    * Set by the first initOnce call so later calls don't register a second handler instance.
    */
   private static boolean inited = false;

   private HudNotifications() {
   }

   /**
    * Must run before anything is shown: push still queues entries without it, but only the
    * registered handler draws them.
    */
   public static void initOnce() {
      if (!inited) {
         inited = true;
         MinecraftForge.EVENT_BUS.register(new HudNotifications());
      }
   }

   /**
    * Null or empty text is ignored, and the lifetime is floored at 300 ms, so a request for 100 ms
    * still lives 300 ms.
    */
   public static void push(String text, int color, long durationMs) {
      if (text != null && !text.isEmpty()) {
         long now = System.currentTimeMillis();
         long life = Math.max(300L, durationMs);
         synchronized (ENTRIES) {
            pruneLocked(now);
            ENTRIES.add(new Notification(text, color, now, now + life));

            // New entries are appended, so the oldest are dropped from the front.
            while (ENTRIES.size() > MAX_ALERTS) {
               ENTRIES.remove(0);
            }
         }
      }
   }

   @SubscribeEvent
   public void onRender(RenderGameOverlayEvent.Post event) {
      // Post events fire for each overlay element; filtering on ALL draws the notifications once
      // per frame instead of once per element.
      if (event.getType() == RenderGameOverlayEvent.ElementType.ALL) {
         render(event.getMatrixStack());
      }
   }

   private static void render(MatrixStack matrixStack) {
      // With no player (no world loaded) nothing is pruned or drawn.
      if (mc.field_71439_g != null) {
         long now = System.currentTimeMillis();
         // The copy lets drawing run outside the lock, so push from another thread is not blocked
         // during rendering.
         List<Notification> snapshot = new ArrayList<>();
         synchronized (ENTRIES) {
            pruneLocked(now);
            if (ENTRIES.isEmpty()) {
               return;
            }

            snapshot.addAll(ENTRIES);
         }

         int sw = mc.func_228018_at_().func_198107_o();
         int sh = mc.func_228018_at_().func_198087_p();
         boolean white = gui.isWhiteTheme();
         Color bgColor = white ? new Color(245, 245, 245, 220) : new Color(14, 16, 19, 220);
         Color outline = white ? new Color(175, 175, 175, 120) : new Color(0, 0, 0, 120);
         float lineH = ALERT_FONT.getHeight();
         // Panel height is at least 12, or the font height plus 3 pixels of padding above and
         // below if that is larger.
         float bgH = Math.max(ALERT_BG_HEIGHT, lineH + ALERT_BG_PAD_Y * 2.0F);
         // Rows start 35 pixels below the screen centre and stack downward, each one panel height
         // plus 3 pixels below the previous row.
         float yBase = sh * 0.5F + 35.0F;
         float rowStep = bgH + 3.0F;

         for (int i = 0; i < snapshot.size(); i++) {
            Notification entry = snapshot.get(i);
            long remaining = Math.max(0L, entry.endTime - now);
            long elapsed = Math.max(0L, now - entry.startTime);
            // fadeOut drops from 1 to 0 over the last 220 ms and fadeIn rises from 0 to 1 over the
            // first 220 ms. Their minimum gives both fades, e.g. 110 ms in gives 0.5.
            float fadeOut = MathHelper.func_76131_a((float)remaining / ALERT_FADE_MS, 0.0F, 1.0F);
            float fadeIn = MathHelper.func_76131_a((float)elapsed / ALERT_FADE_MS, 0.0F, 1.0F);
            float a = Math.min(fadeIn, fadeOut);
            // smoothstep easing of the fade factor
            a = a * a * (3.0F - 2.0F * a);
            String text = entry.text;
            float tw = ALERT_FONT.getStringWidth(text);
            float x = sw * 0.5F - tw * 0.5F;
            // At a = 0 the row sits 6 pixels lower and moves up to its resting place as a reaches
            // 1.
            float y = yBase + i * rowStep + (1.0F - a) * 6.0F;
            float bgX = x - ALERT_BG_PAD_X;
            // y is where the text is drawn, so the panel top sits one line height plus the
            // vertical padding above it.
            float bgY = y - lineH - ALERT_BG_PAD_Y;
            float bgW = tw + ALERT_BG_PAD_X * 2.0F;
            drawRoundedTop(bgX, bgY, bgW, bgH, ALERT_BG_RADIUS, withAlpha(bgColor, bgColor.getAlpha() * a));
            DrawHelper.drawRoundedOutline(bgX, bgY, bgW, bgH, ALERT_BG_RADIUS, 1.0F, withAlpha(outline, outline.getAlpha() * a));
            // The int is read as ARGB, so the alpha bits of the pushed color scale with the fade;
            // an alpha of 0 gives invisible text.
            Color textColor = new Color(entry.color, true);
            StringDrawer.drawString(matrixStack, ALERT_FONT, text, Math.round(x), Math.round(y), withAlpha(textColor, textColor.getAlpha() * a));
         }
      }
   }

   /**
    * Caller must hold the ENTRIES lock; removes null entries, entries with empty text, and entries
    * whose end time has passed (an entry exactly at its end time survives this pass).
    */
   private static void pruneLocked(long now) {
      Iterator<Notification> it = ENTRIES.iterator();

      while (it.hasNext()) {
         Notification notification = it.next();
         if (notification == null || notification.text == null || notification.text.isEmpty() || now > notification.endTime) {
            it.remove();
         }
      }
   }

   private static Color withAlpha(Color color, float alpha) {
      // The float alpha is truncated and then clamped to 0..255.
      int a = MathHelper.func_76125_a((int)alpha, 0, 255);
      return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
   }

   /**
    * Passes the bottom edge (y + height) as the y argument to DrawHelper.drawRoundedRect; panels
    * with zero or negative size are skipped.
    */
   private static void drawRoundedTop(double x, double y, double width, double height, double cornerRadius, Color color) {
      if (!(width <= 0.0) && !(height <= 0.0)) {
         DrawHelper.drawRoundedRect(x, y + height, width, height, cornerRadius, color);
      }
   }

   static final class Notification {
      final String text;
      final int color;
      final long startTime;
      final long endTime;

      Notification(String text, int color, long startTime, long endTime) {
         this.text = text;
         this.color = color;
         this.startTime = startTime;
         this.endTime = endTime;
      }
   }
}
