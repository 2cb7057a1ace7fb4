/*
 * Feeds the loading screen mixin simulated 0.2 s frames against a reloader whose done flag the
 * test flips, and reads the static smoothed progress and cached percent text after each frame.
 * Progress eases toward 0.99 while the reload runs and reaches 1.0 only once it is done.
 */
package me.evnonix.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.gui.gui;

import net.minecraft.resources.IAsyncReloader;

import org.junit.After;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class LoadingScreenMixinTest {
    private boolean done;

    @After
    public void restore() {
        // Re-enabled so tests after this one find the custom screen on.
        gui.customLoadingScreen.setEnabled(true);
    }

    // one frame of the loading screen, a fifth of a second after the last
    private float frame(ResourceLoadProgressGuiMixin mixin) {
        // Backdating the last frame by 200 ms makes every call one 0.2 s step, whatever real time
        // passed between calls.
        Reflect.set(mixin, "lastFrameNanos", System.nanoTime() - 200_000_000L);
        Reflect.call(mixin, "evnonix$renderOverlay", new MatrixStack(), 0, 0, 0.0F, new CallbackInfo("render", false));
        return Reflect.get(ResourceLoadProgressGuiMixin.class, "smoothedProgress");
    }

    @Test
    public void barEasesAndShowsAHundredPercentOnlyWhenTheReloadIsDone() {
        ResourceLoadProgressGuiMixin mixin = new ResourceLoadProgressGuiMixin();
        Reflect.set(mixin, "field_212974_b", Game.mc);
        // The lambda reads the done field, so setting it later changes what the reloader answers.
        Reflect.set(mixin, "field_212975_c", (IAsyncReloader) () -> done);
        // The smoothing state is reset first, because smoothedProgress is static and shared by
        // every instance.
        Reflect.set(mixin, "smoothingInitialized", false);
        Reflect.set(mixin, "smoothedProgress", 0.0F);

        float first = frame(mixin);
        // Progress starts at 0.01 and then grows by less than 0.01 per frame.
        assertEquals(0.01F, first, 1e-6F);
        float second = frame(mixin);
        assertTrue(second > first && second < first + 0.01F);
        for (int i = 0; i < 400; i++) frame(mixin);
        float waiting = frame(mixin);
        assertTrue(waiting < 0.99F + 1e-6F && waiting > 0.98F);
        // The text is the progress truncated to a whole percent, so 0.985 shows as "98%".
        assertEquals((int) (waiting * 100.0F) + "%", Reflect.get(mixin, "cachedPctStr"));

        done = true;
        for (int i = 0; i < 40; i++) frame(mixin);
        assertEquals(1.0F, frame(mixin), 0.0F);
        assertEquals("100%", Reflect.get(mixin, "cachedPctStr"));

        gui.customLoadingScreen.setEnabled(false);
        Reflect.set(mixin, "smoothedProgress", 0.5F);
        // When disabled, the handler leaves the progress where it was set.
        assertEquals(0.5F, frame(mixin), 0.0F);
    }
}
