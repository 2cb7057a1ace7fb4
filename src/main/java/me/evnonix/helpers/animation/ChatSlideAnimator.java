package me.evnonix.helpers.animation;

import net.minecraft.util.Util;

/**
 * A value that slides from where it starts to its target over a set time, easing out.
 */
public class ChatSlideAnimator {
    private float from;
    private float target;
    private float value;
    private long startTime;
    private int durationMs = 1;

    public void setDurationMs(int durationMs) {
        this.durationMs = Math.max(1, durationMs);
    }

    public void startAt(float start) {
        from = target = value = start;
        startTime = Util.func_211177_b();
    }

    // a new target starts a new slide from the current value
    public void updateTarget(float newTarget) {
        if (newTarget != target) {
            from = value;
            target = newTarget;
            startTime = Util.func_211177_b();
        }
    }

    public void tick() {
        float progress = Math.min(1.0F, (Util.func_211177_b() - startTime) / (float) durationMs);
        float eased = 1.0F - (1.0F - progress) * (1.0F - progress);
        value = from + (target - from) * eased;
    }

    public float get() {
        return value;
    }
}
