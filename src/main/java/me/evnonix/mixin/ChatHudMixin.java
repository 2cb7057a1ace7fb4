/*
 * When chat animation settings are enabled, replaces chat HUD drawing with one where each line
 * slides in horizontally when it first appears. The render hook cancels vanilla and returns early
 * when func_238496_i_ reports true. Otherwise it calls func_238498_k_, then walks the visible
 * lines from the scroll position, fading them by age unless chat is open, and draws each line's
 * background and text at that line's animated x offset. Animators are kept per chat line in a map
 * trimmed every frame to the lines still present. Below the lines, a queued-message count is drawn
 * while chat is closed.
 */
package me.evnonix.mixin;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import hud2.ChatAnimSettings;

import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.evnonix.helpers.animation.ChatSlideAnimator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.NewChatGui;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.Util;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({NewChatGui.class})
public abstract class ChatHudMixin extends AbstractGui {
   @Unique
   private Map<ChatLine<IReorderingProcessor>, ChatSlideAnimator> evnonix$lineAnim = new HashMap<>();
   @Shadow
   protected Minecraft field_146247_f;
   @Shadow
   private int field_146250_j;
   @Shadow
   private Deque<ITextComponent> field_238489_i_;
   @Shadow
   private List<ChatLine<IReorderingProcessor>> field_146253_i;

   @Shadow
   protected abstract boolean func_238496_i_();

   @Shadow
   protected abstract void func_238498_k_();

   @Shadow
   public abstract double func_194815_g();

   @Shadow
   public abstract int func_146228_f();

   @Shadow
   protected abstract boolean func_146241_e();

   @Shadow
   public abstract int func_146232_i();

   @Inject(
      method = "render",
      at = {@At("HEAD")},
      cancellable = true
   )
   private void evnonix$renderAnimated(MatrixStack matrices, int ticks, CallbackInfo ci) {
      ChatAnimSettings st = ChatAnimSettings.current();
      if (st != null && st.isEnable()) {
         ci.cancel();
         if (!this.func_238496_i_()) {
            this.func_238498_k_();
            int visibleLines = this.func_146232_i();
            int size = this.field_146253_i.size();
            // An empty list returns before pushMatrix, so no matching pop is needed.
            if (size <= 0) {
               return;
            }

            boolean open = this.func_146241_e();
            double scale = this.func_194815_g();
            // Maps the options value from 0..1 onto 0.1..1.0; 0.5 gives 0.55.
            double opacityMul = this.field_146247_f.field_71474_y.field_74357_r * 0.9 + 0.1;
            int lineH = 9;
            float offset = st.startOffset();
            RenderSystem.pushMatrix();
            // This transform applies to every row and the queue indicator, and is undone by the
            // popMatrix at the end.
            RenderSystem.translatef(2.0F, 8.0F, 0.0F);
            RenderSystem.scaled(scale, scale, 1.0);
            // Rows shown run from the scroll position field_146250_j and are capped at
            // visibleLines: 30 lines, scroll 25 and 10 visible give 5.
            int shown = Math.min(visibleLines, size - this.field_146250_j);
            Map<ChatLine<IReorderingProcessor>, ChatSlideAnimator> animMap = this.evnonix$getOrCreateLineAnim();
            // Lines that have left the chat (cleared, rescaled or pushed out) drop their animators.
            animMap.keySet().retainAll(this.field_146253_i);

            for (int row = 0; row + this.field_146250_j < size && row < shown; row++) {
               ChatLine<IReorderingProcessor> line = this.field_146253_i.get(row + this.field_146250_j);
               if (line != null) {
                  int age = ticks - line.func_74540_b();
                  if (age < 200 || open) {
                     double base = open ? 1.0 : this.evnonix$getLineBrightness(age);
                     int alpha = (int)(255.0 * base * opacityMul);
                     // Lines whose alpha is 3 or less are not drawn.
                     if (alpha > 3) {
                        // Rows stack upward, row 0 at y 0 and each next row 9 units higher.
                        int y = -row * lineH;
                        ChatSlideAnimator animator = animMap.get(line);
                        // A new line starts at -offset and slides to 0; an existing line keeps its
                        // position and only has its duration and target refreshed, so settings
                        // changes apply mid-slide.
                        if (animator == null) {
                           animator = new ChatSlideAnimator();
                           animator.setDurationMs(st.durationMs());
                           animator.startAt(-offset);
                           animator.updateTarget(0.0F);
                           animMap.put(line, animator);
                        } else {
                           animator.setDurationMs(st.durationMs());
                           animator.updateTarget(0.0F);
                        }

                        animator.tick();
                        float xOff = animator.get();
                        // The background uses half the text alpha.
                        func_238467_a_(matrices, -2, y - lineH, this.func_146228_f() + 4, y, (int)(alpha * 0.5F) << 24);
                        this.field_146247_f.field_71466_p.func_238407_a_(matrices, line.func_238169_a_(), xOff, y - 8, 16777215 | alpha << 24);
                     }
                  }
               }
            }

            if (!open && !this.field_238489_i_.isEmpty()) {
               // The indicator alpha ramps from 0 to 255 as the Util.func_211177_b value grows by
               // 2560, then wraps, scaled by the opacity setting.
               int a = (int)(Math.min(MathHelper.func_76141_d(Util.func_211177_b() / 10L & 255L) / 255.0, 1.0) * 255.0 * opacityMul);
               if (a > 3) {
                  int y = -8;
                  String msg = new TranslationTextComponent("chat.queue", this.field_238489_i_.size()).getString();
                  func_238467_a_(matrices, -2, y - lineH, this.func_146228_f() + 4, y, a << 24);
                  this.field_146247_f.field_71466_p.func_238405_a_(matrices, msg, 0.0F, y - 8, 16777215 | a << 24);
               }
            }

            RenderSystem.popMatrix();
         }
      }
   }

   @Unique
   private double evnonix$getLineBrightness(int age) {
      // t * 10 clamped and squared keeps brightness at 1 until age 180, then falls to 0 at 200;
      // age 190 gives t 0.05, 0.5 after scaling, 0.25 squared.
      double t = 1.0 - age / 200.0;
      return MathHelper.func_151237_a(t * 10.0, 0.0, 1.0) * MathHelper.func_151237_a(t * 10.0, 0.0, 1.0);
   }

   @Unique
   private Map<ChatLine<IReorderingProcessor>, ChatSlideAnimator> evnonix$getOrCreateLineAnim() {
      if (this.evnonix$lineAnim == null) {
         this.evnonix$lineAnim = new HashMap<>();
      }

      return this.evnonix$lineAnim;
   }
}
