/*
 * When button animation settings are enabled, replaces vanilla button drawing with a version whose
 * label slides on hover and on click and shows a ">" arrow while hovered. The render hook cancels
 * the original, draws the two texture halves and the background, and ticks two animators. One is a
 * per-instance hover animator; the other is a click-scroll animator kept in a static weak map
 * keyed by button. It draws the label shifted by their combined offset inside a scissor box fitted
 * to the button. The press hook starts the scroll animator from a negative offset, so the label
 * scrolls back in after a click.
 */
package me.evnonix.mixin;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import hud2.ButtonAnimSettings;

import java.util.Map;
import java.util.WeakHashMap;

import me.evnonix.helpers.animation.ButtonHoverAnimator;
import me.evnonix.helpers.animation.ClickScrollAnimator;

import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.button.AbstractButton;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({Button.class})
public abstract class ButtonMixin extends AbstractButton {
   @Unique
   private ButtonHoverAnimator evnonix$hover = new ButtonHoverAnimator();
   @Unique
   private static final Map<Button, ClickScrollAnimator> evnonix$scrolls = new WeakHashMap<>();
   @Unique
   private static int evnonix$scissorDepth = 0;

   private ButtonMixin(int x, int y, int w, int h, ITextComponent message) {
      super(x, y, w, h, message);
   }

   @Inject(
      method = "renderButton",
      at = {@At("HEAD")},
      cancellable = true
   )
   private void evnonix$render(MatrixStack matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
      ButtonAnimSettings settings = ButtonAnimSettings.current();
      // With no settings or animation disabled, the hook returns without cancelling and vanilla
      // rendering runs.
      if (settings != null && settings.isEnable()) {
         ci.cancel();
         Minecraft mc = Minecraft.func_71410_x();
         FontRenderer font = mc.field_71466_p;
         mc.func_110434_K().func_110577_a(field_230687_i_);
         RenderSystem.color4f(1.0F, 1.0F, 1.0F, this.field_230695_q_);
         RenderSystem.enableBlend();
         RenderSystem.defaultBlendFunc();
         RenderSystem.enableDepthTest();
         int idx = this.func_230989_a_(this.func_230449_g_());
         // The left half comes from texture x 0 and the right half ends at texture x 200, so a
         // 150-wide button shows u 0..75 and 125..200; idx picks the texture row at 46 + idx * 20.
         func_238474_b_(matrices, this.field_230690_l_, this.field_230691_m_, 0, 46 + idx * 20, this.field_230688_j_ / 2, this.field_230689_k_);
         func_238474_b_(
            matrices, this.field_230690_l_ + this.field_230688_j_ / 2, this.field_230691_m_, 200 - this.field_230688_j_ / 2, 46 + idx * 20, this.field_230688_j_ / 2, this.field_230689_k_
         );
         this.func_230441_a_(matrices, mc, mouseX, mouseY);
         ButtonHoverAnimator hover = this.evnonix$getOrCreateHoverAnimator();
         hover.setTarget(this.func_230449_g_());
         hover.tick();
         ClickScrollAnimator scroll = this.evnonix$getOrCreateAnimator();
         scroll.tick();
         float hoverT = hover.get();
         // Both animators add up: hoverT 1 with hoverOffset 4 and scroll 0 gives 4, moving the
         // centred label 4 pixels left.
         int offsetX = Math.round(hoverT * settings.hoverOffset() + scroll.get());
         // field_230695_q_ scaled to 0..255 goes into the top byte as alpha over the foreground
         // color.
         int color = this.getFGColor() | MathHelper.func_76123_f(this.field_230695_q_ * 255.0F) << 24;
         // Centres 8-pixel text vertically: a 20-high button puts it 6 pixels below the top.
         int textY = this.field_230691_m_ + (this.field_230689_k_ - 8) / 2;
         // The scissor box clips the shifted label to the button's rectangle so it can't draw
         // outside it.
         evnonix$pushScissor(this.field_230690_l_, this.field_230691_m_, this.field_230688_j_, this.field_230689_k_);
         func_238472_a_(matrices, font, this.func_230458_i_(), this.field_230690_l_ + this.field_230688_j_ / 2 - offsetX, textY, color);
         evnonix$popScissor();
         float arrowT = MathHelper.func_76131_a(hoverT, 0.0F, 1.0F);
         if (arrowT > 0.01F) {
            String arrow = ">";
            // Smoothstep easing so the arrow's alpha starts and ends gently.
            float ease = arrowT * arrowT * (3.0F - 2.0F * arrowT);
            float baseAlpha = this.field_230695_q_ * ease;
            int a = MathHelper.func_76125_a(MathHelper.func_76141_d(baseAlpha * 255.0F), 0, 255);
            // Nearly invisible arrows (alpha 4 or less) are not drawn.
            if (a > 4) {
               // The arrow starts 6 pixels further right at arrowT 0 and slides to 9 pixels inside
               // the right edge at arrowT 1.
               float slide = 6.0F * (1.0F - arrowT);
               int ax = (int)(this.field_230690_l_ + this.field_230688_j_ - 9 + slide);
               // The label color's own alpha is stripped and replaced with the arrow's eased
               // alpha.
               font.func_238421_b_(matrices, arrow, ax, textY, color & 16777215 | a << 24);
            }
         }
      }
   }

   @Inject(
      method = "onPress",
      at = {@At("HEAD")}
   )
   private void evnonix$click(CallbackInfo ci) {
      ButtonAnimSettings settings = ButtonAnimSettings.current();
      if (settings != null && settings.isEnable()) {
         // Example: if func_230998_h_ returns 100 and hoverOffset is 4, the scroll starts at -79.
         float curOffset = this.func_230998_h_() * 0.75F + settings.hoverOffset();
         float from = -curOffset;
         ClickScrollAnimator animator = this.evnonix$getOrCreateAnimator();
         animator.startScroll(from, settings.scrollSpeed());
      }
   }

   @Unique
   private ClickScrollAnimator evnonix$getOrCreateAnimator() {
      // Casting through Object is needed because the mixin class is not a Button at compile time.
      return evnonix$scrolls.computeIfAbsent((Button)(Object)this, b -> new ClickScrollAnimator());
   }

   @Unique
   private ButtonHoverAnimator evnonix$getOrCreateHoverAnimator() {
      if (this.evnonix$hover == null) {
         this.evnonix$hover = new ButtonHoverAnimator();
      }

      return this.evnonix$hover;
   }

   @Unique
   private static void evnonix$pushScissor(int x, int y, int width, int height) {
      MainWindow window = Minecraft.func_71410_x().func_228018_at_();
      // Ratios converting GUI coordinates into the pixel coordinates that the scissor box uses.
      double sx = (double)window.func_198109_k() / window.func_198107_o();
      double sy = (double)window.func_198091_l() / window.func_198087_p();
      int fbX = (int)Math.round(x * sx);
      // Scissor y counts from the bottom, so the box's bottom edge is flipped: GUI height 240, y
      // 100, height 20 and sy 2 give (240 - 120) * 2 = 240.
      int fbYBottom = (int)Math.round((window.func_198087_p() - (y + height)) * sy);
      int fbW = (int)Math.round(width * sx);
      int fbH = (int)Math.round(height * sy);
      RenderSystem.enableScissor(fbX, fbYBottom, fbW, fbH);
      evnonix$scissorDepth++;
   }

   @Unique
   private static void evnonix$popScissor() {
      if (evnonix$scissorDepth > 0) {
         evnonix$scissorDepth--;
         RenderSystem.disableScissor();
      }
   }
}
