package me.evnonix.helpers.animation;

/**
 * An offset that jumps to a start value on a click and runs back to 0, taking the set share of
 * what is left each frame.
 */
public class ClickScrollAnimator {
    private float offset;
    private float speed;

    public void startScroll(float from, float speed) {
        this.offset = from;
        this.speed = speed;
    }

    public void tick() {
        offset -= offset * speed;
        if (Math.abs(offset) < 0.5F) {
            offset = 0.0F;
        }
    }

    public float get() {
        return offset;
    }
}
