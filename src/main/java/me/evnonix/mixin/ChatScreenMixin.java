/*
 * When chat animation and input shifting are enabled, slides everything the chat screen draws
 * through its matrix stack vertically from a start offset toward rest. The init TAIL hook starts
 * the animator at the configured offset. The render HEAD hook starts it if init didn't, ticks it
 * toward 0 and pushes a translated matrix. The RETURN hook pops that matrix only when this frame
 * pushed one, keeping push and pop paired.
 */
package me.evnonix.mixin;

import com.mojang.blaze3d.matrix.MatrixStack;

import hud2.ChatAnimSettings;

import me.evnonix.helpers.animation.ChatSlideAnimator;

import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.util.text.ITextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin({ChatScreen.class})
public abstract class ChatScreenMixin extends Screen {
   @Shadow
   protected TextFieldWidget field_146415_a;
   @Unique
   private ChatSlideAnimator evnonix$inputAnim = new ChatSlideAnimator();
   // Set by the init hook or the first render so startAt runs once per screen instance rather than
   // restarting the slide every frame.
   @Unique
   private boolean evnonix$started = false;
   // Reset at the start of each render so the RETURN hook pops only for a frame that actually
   // pushed.
   @Unique
   private boolean evnonix$pushedThisFrame = false;

   protected ChatScreenMixin(ITextComponent title) {
      super(title);
   }

   @Inject(
      method = "init",
      at = {@At("TAIL")}
   )
   private void evnonix$initInput(CallbackInfo ci) {
      ChatAnimSettings st = ChatAnimSettings.current();
      // Only the shift-input flag is checked here; the render hook also needs isEnable before it
      // uses the animator.
      if (st != null && this.field_146415_a != null && st.isShiftInputEnabled()) {
         ChatSlideAnimator animator = this.evnonix$getOrCreateInputAnim();
         animator.setDurationMs(st.durationMs());
         animator.startAt(st.startOffset());
         this.evnonix$started = true;
      }
   }

   @Inject(
      method = "render",
      at = {@At("HEAD")}
   )
   private void evnonix$renderShift(MatrixStack matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
      this.evnonix$pushedThisFrame = false;
      ChatAnimSettings st = ChatAnimSettings.current();
      if (st != null && st.isEnable()) {
         if (this.field_146415_a != null) {
            if (st.isShiftInputEnabled()) {
               ChatSlideAnimator animator = this.evnonix$getOrCreateInputAnim();
               animator.setDurationMs(st.durationMs());
               if (!this.evnonix$started) {
                  animator.startAt(st.startOffset());
                  this.evnonix$started = true;
               }

               animator.updateTarget(0.0F);
               animator.tick();
               float y = animator.get();
               matrices.func_227860_a_();
               // Positive values move the contents down; as the animator reaches 0 they settle at
               // their normal place.
               matrices.func_227861_a_(0.0, y, 0.0);
               this.evnonix$pushedThisFrame = true;
            }
         }
      }
   }

   @Inject(
      method = "render",
      at = {@At("RETURN")}
   )
   private void evnonix$renderShiftPop(MatrixStack matrices, int mouseX, int mouseY, float delta, CallbackInfo ci) {
      if (this.evnonix$pushedThisFrame) {
         this.evnonix$pushedThisFrame = false;
         matrices.func_227865_b_();
      }
   }

   @Unique
   private ChatSlideAnimator evnonix$getOrCreateInputAnim() {
      // Recreates the animator when the field is null.
      if (this.evnonix$inputAnim == null) {
         this.evnonix$inputAnim = new ChatSlideAnimator();
      }

      return this.evnonix$inputAnim;
   }
}
