package hud2;

public final class Interpolator {
    private Interpolator() {
    }

    // one easing step: moves the share `weight` of the way from current to target
    public static float interpolate(float current, float target, float weight) {
        return current + (target - current) * weight;
    }
}
