/*
 * Draws a draggable box at the stored x/y position showing the player's position and a compass
 * label, rebuilt from scratch on every overlay frame. onRender assembles the text, sizes the box
 * to it with updateWidth, then draws it scaled by the HUD size slider. While the chat screen is
 * open, the three mouse handlers share the dragging flag and grab offsets: a left press on the box
 * starts a drag, drag events move and clamp it, and release ends it. A right press on the box
 * opens HudSizeSlider for the size setting instead.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class CoordinatesHud extends Feature {
   /**
    * Shared by every instance; measureText falls back to the vanilla renderer if this font throws
    * while measuring.
    */
   private static final FontAtlas2 font = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
   private static final float BASE_HEIGHT = 15.0F;
   private static final float PADDING_X = 5.0F;
   private static final float PADDING_Y = 5.0F;
   private static final float PADDING = 5.0F;
   private static final float TEXT_Y_OFFSET = 11.0F;
   private final BooleanSetting coordinatesSetting = new BooleanSetting("Координаты", true);
   private final BooleanSetting directionSetting = new BooleanSetting("Направление", true);
   /**
    * The slider range 0.6 to 2.0 is the same range getScale enforces when reading it back.
    */
   private final ModeSetting hudSizeSetting = (new ModeSetting("Размер HUD", "Value", "Value")).setAsSlider(0.6F, 2.0F, 1.0F, 0.05F);
   /**
    * Top-left corner in unscaled screen units; scaling is applied around this corner, so it stays
    * fixed when the size changes.
    */
   private int x = 5;
   private int y = 30;
   private float width = 88.0F;
   private float height = BASE_HEIGHT;
   /**
    * Set only by a left press on the box inside the chat screen; any other press, a left release,
    * or a click in another screen clears it.
    */
   private boolean dragging = false;
   private int dragOffsetX = 0;
   private int dragOffsetY = 0;

   public CoordinatesHud() {
      super("Coordinates", 0, "Показывает координаты игрока", Feature.Category.Interface, "c");
      this.addSetting(this.coordinatesSetting);
      this.addSetting(this.directionSetting);
      this.addSetting(this.hudSizeSetting);
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public void setPosition(int newX, int newY) {
      this.x = newX;
      this.y = newY;
   }

   @SubscribeEvent
   public void onRender(RenderGameOverlayEvent.Post event) {
      // Drawing only on the ALL element gives one draw per frame, and the null check skips frames
      // without a player.
      if (event.getType() == RenderGameOverlayEvent.ElementType.ALL && FeatureManager.mc.field_71439_g != null) {
         String coordinates = this.getCoordinatesText();
         String direction = this.getDirectionText();
         String text = this.buildText(this.coordinatesSetting.isEnabled(), this.directionSetting.isEnabled(), coordinates, direction);
         // With both settings off there is nothing to show, so neither the size nor the box is
         // updated.
         if (text.isEmpty()) {
            return;
         }

         // Width is recomputed every frame before drawing, so the mouse handlers always hit-test
         // the last drawn size.
         this.updateWidth(text);
         this.renderCoordinates(event.getMatrixStack(), text);
      }
   }

   private void renderCoordinates(MatrixStack matrixStack, String text) {
      float hudScale = this.getScale();
      RenderSystem.pushMatrix();
      // scale around the top-left corner of the HUD
      RenderSystem.translatef(this.x, this.y, 0.0F);
      RenderSystem.scalef(hudScale, hudScale, 1.0F);
      RenderSystem.translatef(-this.x, -this.y, 0.0F);
      boolean light = gui.isWhiteTheme();
      Color bg = gui.applyInterfaceBackgroundOpacity(light ? new Color(245, 245, 245, 225) : new Color(14, 16, 19, 235));
      Color border = light ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
      Color textColor = light ? new Color(35, 35, 35, 255) : new Color(255, 255, 255, 255);
      drawRoundedTop(this.x, this.y, this.width, this.height, 5.0D, bg);
      DrawHelper.drawRoundedOutline(this.x, this.y, this.width, this.height, 5.0F, 1.0F, border);
      // The box was just sized to this text, so trimming only matters if measurement differs
      // between calls.
      String drawnText = this.trimText(text, this.width - PADDING_X - PADDING_X);
      StringDrawer.drawString(matrixStack, font, drawnText, Math.round(this.x + PADDING_X), Math.round(this.y + TEXT_Y_OFFSET), textColor);
      RenderSystem.popMatrix();
   }

   private void updateWidth(String text) {
      // Height is always BASE_HEIGHT; text is placed at TEXT_Y_OFFSET rather than centred from a
      // measured height.
      this.width = PADDING_X + this.measureText(font, text) + PADDING_X;
      this.height = BASE_HEIGHT;
   }

   private String getCoordinatesText() {
      if (FeatureManager.mc.field_71439_g == null) {
         return "0 0 0";
      } else {
         // Each value is cast to int, which truncates toward zero, so -3.7 shows as -3, not -4.
         return String.format("%d %d %d", (int)FeatureManager.mc.field_71439_g.func_226277_ct_(),
               (int)FeatureManager.mc.field_71439_g.func_226278_cu_(),
               (int)FeatureManager.mc.field_71439_g.func_226281_cx_());
      }
   }

   private String getDirectionText() {
      if (FeatureManager.mc.field_71439_g == null) {
         return "N";
      } else {
         // Java's % keeps the dividend's sign, so a yaw of -90 gives -90, and adding 360 turns it
         // into 270, which falls in the 247.5 to 292.5 sector and returns "Восток".
         float yaw = FeatureManager.mc.field_71439_g.field_70177_z % 360.0F;
         if (yaw < 0.0F) {
            yaw += 360.0F;
         }

         // Eight 45-degree sectors centred on multiples of 45; the first wraps past 360, so 350
         // and 10 both give "Юг".
         if (yaw >= 337.5F || yaw < 22.5F) {
            return "Юг";
         } else if (yaw < 67.5F) {
            return "ЮЗ";
         } else if (yaw < 112.5F) {
            return "Запад";
         } else if (yaw < 157.5F) {
            return "СЗ";
         } else if (yaw < 202.5F) {
            return "Север";
         } else if (yaw < 247.5F) {
            return "СВ";
         } else if (yaw < 292.5F) {
            return "Восток";
         } else {
            return yaw < 337.5F ? "ЮВ" : "?";
         }
      }
   }

   /**
    * With both parts shown the result looks like "12 64 -5 | Север".
    */
   private String buildText(boolean showCoords, boolean showDirection, String coords, String direction) {
      if (showCoords && showDirection) {
         return coords + " | " + direction;
      } else if (showCoords) {
         return coords;
      } else {
         return showDirection ? direction : "";
      }
   }

   // shortens the text with an ellipsis so that it fits into maxWidth
   private String trimText(String text, float maxWidth) {
      // Null or empty text and a non-positive width all yield an empty string.
      if (text != null && !text.isEmpty() && !(maxWidth <= 0.0F)) {
         if (this.measureText(font, text) <= maxWidth) {
            return text;
         } else {
            String ellipsis = "...";
            float ellipsisWidth = this.measureText(font, ellipsis);
            if (ellipsisWidth >= maxWidth) {
               return "";
            } else {
               int end;
               // Removes one character at a time from the end until the prefix plus the ellipsis
               // fits, so the cost grows with the number of characters that must be dropped.
               for(end = text.length(); end > 0 && this.measureText(font, text.substring(0, end)) + ellipsisWidth > maxWidth; --end) {
               }

               return end <= 0 ? "" : text.substring(0, end) + "...";
            }
         }
      } else {
         return "";
      }
   }

   @SubscribeEvent
   public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
      if (!(event.getGui() instanceof ChatScreen)) {
         this.dragging = false;
      } else {
         double mx = event.getMouseX();
         double my = event.getMouseY();
         float hudScale = this.getScale();
         float currentWidth = this.width * hudScale;
         float currentHeight = this.height * hudScale;
         // The box is scaled around (x, y), so on screen it spans x to x + width * scale; with
         // width 88 and scale 1.5 a press at x + 120 still counts as a hit.
         boolean hovering = mx >= this.x && mx <= this.x + currentWidth && my >= this.y && my <= this.y + currentHeight;
         // Right button is 1 and left is 0; cancelling the event keeps the chat screen from
         // handling a press that hit the box.
         if (event.getButton() == 1) {
            this.dragging = false;
            if (hovering) {
               HudSizeSlider.open(this.hudSizeSetting, this.x, this.y, Math.round(currentWidth), Math.round(currentHeight), "Coordinates");
               event.setCanceled(true);
            }

         } else if (event.getButton() != 0) {
            this.dragging = false;
         } else if (!hovering) {
            this.dragging = false;
         } else {
            this.dragging = true;
            // Storing where the box was grabbed keeps that point under the cursor while dragging.
            this.dragOffsetX = (int)mx - this.x;
            this.dragOffsetY = (int)my - this.y;
            event.setCanceled(true);
         }
      }
   }

   @SubscribeEvent
   public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
      if (!(event.getGui() instanceof ChatScreen)) {
         this.dragging = false;
      } else {
         // Every left release in chat is cancelled, even if no drag was in progress.
         if (event.getButton() == 0) {
            this.dragging = false;
            event.setCanceled(true);
         }

      }
   }

   @SubscribeEvent
   public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
      if (event.getGui() instanceof ChatScreen && this.dragging) {
         // Position follows the cursor minus the grab offset, then is clamped: on a 400-wide
         // screen with width 88 at scale 1, the largest x is 312, so 350 becomes 312.
         this.x = (int)event.getMouseX() - this.dragOffsetX;
         this.y = (int)event.getMouseY() - this.dragOffsetY;
         int screenWidth = FeatureManager.mc.func_228018_at_().func_198107_o();
         int screenHeight = FeatureManager.mc.func_228018_at_().func_198087_p();
         float hudScale = this.getScale();
         // keep the scaled HUD inside the window
         this.x = Math.max(0, Math.min(this.x, Math.max(0, Math.round(screenWidth - this.width * hudScale))));
         this.y = Math.max(0, Math.min(this.y, Math.max(0, Math.round(screenHeight - this.height * hudScale))));
         event.setCanceled(true);
      }
   }

   /**
    * Bounds the slider value to the same 0.6 to 2.0 range as the slider, for the draw, hit-test
    * and clamp math.
    */
   private float getScale() {
      return MathHelper.func_76131_a(this.hudSizeSetting.getSliderValue(), 0.6F, 2.0F);
   }

   // falls back to the vanilla font renderer if the custom font fails
   private float measureText(FontAtlas2 textFont, String text) {
      if (text != null && !text.isEmpty()) {
         try {
            return textFont.getStringWidth(text);
         } catch (Throwable e) {
            return FeatureManager.mc.field_71466_p.func_78256_a(text);
         }
      } else {
         return 0.0F;
      }
   }

   private Color withAlpha(Color color, float alpha) {
      int a = MathHelper.func_76125_a((int)alpha, 0, 255);
      return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
   }

   /**
    * Does nothing for a zero or negative width or height; the rectangle is passed with its y
    * shifted down by height.
    */
   private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
      if (!(width <= 0.0D) && !(height <= 0.0D)) {
         DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
      }
   }
}
