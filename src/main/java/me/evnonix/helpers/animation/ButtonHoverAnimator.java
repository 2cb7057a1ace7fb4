package me.evnonix.helpers.animation;

/**
 * Hover progress from 0 to 1, stepping toward the hovered state each frame.
 */
public class ButtonHoverAnimator {
    private static final float STEP = 0.15F;
    private boolean hovered;
    private float progress;

    public void setTarget(boolean hovered) {
        this.hovered = hovered;
    }

    public void tick() {
        progress = hovered ? Math.min(1.0F, progress + STEP) : Math.max(0.0F, progress - STEP);
    }

    public float get() {
        return progress;
    }
}
