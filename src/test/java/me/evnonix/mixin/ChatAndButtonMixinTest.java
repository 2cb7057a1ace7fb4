/*
 * Drives the chat HUD, chat screen and button mixin handlers by reflection, with the chat
 * animation on and its duration set to 100 ms for each test. Every handler gets a cancellable
 * CallbackInfo as its last argument, and tests read its cancel state to tell whether the animated
 * path replaced the vanilla one. Animation progress is read back from the mixins' own fields,
 * after real sleeps longer than the duration.
 */
package me.evnonix.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import hud2.ButtonAnimSettings;
import hud2.ChatAnimSettings;

import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.helpers.animation.ButtonHoverAnimator;
import me.evnonix.helpers.animation.ChatSlideAnimator;
import me.evnonix.helpers.animation.ClickScrollAnimator;

import net.minecraft.client.gui.ChatLine;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.IReorderingProcessor;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** The chat and button mixins' handlers, run as the mixin runtime runs them. */
public class ChatAndButtonMixinTest {
    private ChatAnimSettings chat;

    @Before
    public void turnOn() {
        chat = Game.set(Game.feature(ChatAnimSettings.class), true);
        // A 100 ms duration lets the tests wait only 120 ms for an animation to finish.
        Reflect.<ModeSetting>get(chat, "duration").setSliderValue(100.0F);
    }

    @After
    public void turnOff() {
        // Restores the duration and turns both features off, so later tests start with them
        // disabled.
        Reflect.<ModeSetting>get(chat, "duration").setSliderValue(250.0F);
        Game.set(chat, false);
        Game.set(Game.feature(ButtonAnimSettings.class), false);
    }

    private static ChatHudMixin chatHud(List<ChatLine<IReorderingProcessor>> lines) {
        // Fixed answers from the overridden methods give every render the same inputs: 320 from
        // func_146228_f, 1.0 from func_194815_g and 10 from func_146232_i.
        ChatHudMixin hud = new ChatHudMixin() {
            protected boolean func_238496_i_() {
                return false;
            }

            protected void func_238498_k_() {
            }

            public double func_194815_g() {
                return 1.0;
            }

            public int func_146228_f() {
                return 320;
            }

            protected boolean func_146241_e() {
                return false;
            }

            public int func_146232_i() {
                return 10;
            }
        };
        // Fields are filled by reflection: the game, the given line list, which the test keeps and
        // edits, and an empty deque.
        Reflect.set(hud, "field_146247_f", Game.mc);
        Reflect.set(hud, "field_146253_i", lines);
        Reflect.set(hud, "field_238489_i_", new ArrayDeque<ITextComponent>());
        return hud;
    }

    private static CallbackInfo render(Object mixin, String handler, Object... args) {
        // Cancellable, so a handler can cancel it and the test can read that back.
        CallbackInfo ci = new CallbackInfo("render", true);
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        // The CallbackInfo goes last, the position in which the mixin runtime passes it.
        all[args.length] = ci;
        Reflect.call(mixin, handler, all);
        return ci;
    }

    @Test
    public void chatLinesSlideInFromTheOffsetAndFadeWithAge() throws InterruptedException {
        List<ChatLine<IReorderingProcessor>> lines = new ArrayList<>();
        ChatLine<IReorderingProcessor> fresh = new ChatLine<>(300, IReorderingProcessor.func_242239_a("привет", Style.field_240709_b_), 0);
        ChatLine<IReorderingProcessor> old = new ChatLine<>(90, IReorderingProcessor.func_242239_a("старое", Style.field_240709_b_), 0);
        lines.add(fresh);
        lines.add(old);
        ChatHudMixin hud = chatHud(lines);
        // Rendering at tick 300 cancels the vanilla render; the line added at 300 gets a slide
        // animator starting near -20, while the one added at 90 is too old to get any.
        assertTrue(render(hud, "evnonix$renderAnimated", new MatrixStack(), 300).isCancelled());
        Map<?, ?> anims = Reflect.get(hud, "evnonix$lineAnim");
        assertEquals(-20.0F, ((ChatSlideAnimator) anims.get(fresh)).get(), 2.0F);
        assertFalse(anims.containsKey(old));
        // 120 ms exceeds the 100 ms duration, so the next render finds the slide at 0.
        Thread.sleep(120);
        render(hud, "evnonix$renderAnimated", new MatrixStack(), 301);
        assertEquals(0.0F, ((ChatSlideAnimator) anims.get(fresh)).get(), 0.0F);
        // Replacing the fresh line drops its animator, leaving only the new line's entry.
        lines.set(0, new ChatLine<>(301, IReorderingProcessor.func_242239_a("новое", Style.field_240709_b_), 0));
        render(hud, "evnonix$renderAnimated", new MatrixStack(), 301);
        assertFalse(anims.containsKey(fresh));
        assertEquals(1, anims.size());

        // An argument of 100 yields full brightness, and 190 yields a quarter.
        assertEquals(1.0, (double) Reflect.call(hud, "evnonix$getLineBrightness", 100), 1e-9);
        assertEquals(0.25, (double) Reflect.call(hud, "evnonix$getLineBrightness", 190), 1e-9);
        Game.set(chat, false);
        // With the feature off, the handler leaves the vanilla render alone.
        assertFalse(render(hud, "evnonix$renderAnimated", new MatrixStack(), 301).isCancelled());
    }

    @Test
    public void chatInputSlidesInWithShiftInput() throws InterruptedException {
        ChatScreenMixin screen = new ChatScreenMixin(new StringTextComponent("")) {
        };
        Reflect.set(screen, "field_146415_a", new TextFieldWidget(0, 0, 10, 10, new StringTextComponent("")));
        // initInput starts the slide; renderShift moves the stack, and renderShiftPop undoes it
        // within the same frame.
        render(screen, "evnonix$initInput");
        MatrixStack stack = new MatrixStack();
        render(screen, "evnonix$renderShift", stack, 0, 0, 0.0F);
        // Element (1, 3) of the top matrix is its y translation, about 20 at the start of the
        // slide.
        assertEquals(20.0F, stack.func_227866_c_().func_227870_a_().get(1, 3), 2.0F);
        render(screen, "evnonix$renderShiftPop", stack, 0, 0, 0.0F);
        assertEquals(0.0F, stack.func_227866_c_().func_227870_a_().get(1, 3), 0.0F);
        Thread.sleep(120);
        render(screen, "evnonix$renderShift", stack, 0, 0, 0.0F);
        // After 120 ms the slide has ended, and no offset is applied.
        assertEquals(0.0F, stack.func_227866_c_().func_227870_a_().get(1, 3), 0.0F);
        render(screen, "evnonix$renderShiftPop", stack, 0, 0, 0.0F);
    }

    @Test
    public void hoveredButtonLabelSlidesAndAClickScrollsBack() throws Exception {
        ButtonAnimSettings settings = Game.set(Game.feature(ButtonAnimSettings.class), true);
        // Rebuilds ButtonMixin as a subclass of Button, so its handlers run on a real Button; the
        // five-argument constructor below leaves the target's last, IPressable argument null.
        Class<?> merged = MixinRuntime.onTarget(ButtonMixin.class, Button.class,
                "(IIIILnet/minecraft/util/text/ITextComponent;Lnet/minecraft/client/gui/widget/button/Button$IPressable;)V");
        Constructor<?> constructor = merged.getDeclaredConstructor(int.class, int.class, int.class, int.class, ITextComponent.class);
        constructor.setAccessible(true);
        Button button = (Button) constructor.newInstance(10, 10, 150, 20, new StringTextComponent("Играть"));
        Reflect.set(button, "field_230692_n_", true);
        for (int frame = 1; frame <= 3; frame++) {
            // The mouse at (20, 15) is inside the button's 10..160 by 10..30 area, so each frame
            // advances the hover animator, and the handler cancels the vanilla render.
            assertTrue(render(button, "evnonix$render", new MatrixStack(), 20, 15, 0.0F).isCancelled());
        }
        ButtonHoverAnimator hover = Reflect.get(button, "evnonix$hover");
        // Three frames bring the hover value to 0.45.
        assertEquals(0.45F, hover.get(), 1e-5F);

        render(button, "evnonix$click");
        // The scroll animators are kept in a map keyed by button, read from the merged class
        // itself.
        ClickScrollAnimator scroll = Reflect.<Map<Button, ClickScrollAnimator>>get(merged, "evnonix$scrolls").get(button);
        // The scroll starts at -(150 * 0.75 + hoverOffset), -112.5 when the offset is 0; the 40
        // frames below return it to 0 while the hover reaches 1.
        assertEquals(-(150 * 0.75F + settings.hoverOffset()), scroll.get(), 1e-4F);
        for (int frame = 0; frame < 40; frame++) render(button, "evnonix$render", new MatrixStack(), 20, 15, 0.0F);
        assertEquals(0.0F, scroll.get(), 0.0F);
        assertEquals(1.0F, hover.get(), 0.0F);

        Game.set(settings, false);
        // With the feature off, the handler lets the vanilla render run.
        assertFalse(render(button, "evnonix$render", new MatrixStack(), 20, 15, 0.0F).isCancelled());
    }
}
