package hud2;

public class SmoothValue {
    public float v;
    public float to;
    public float w;
    long lastTime = System.currentTimeMillis();

    public SmoothValue(float speed) {
        this.w = speed;
    }

    public float update() {
        // advances one interpolation step per 5 ms elapsed
        long dt = System.currentTimeMillis() - lastTime;
        // A 12 ms gap gives two steps; the 2 ms remainder is dropped because lastTime resets to
        // now.
        int steps = (int) (dt / 5L);
        if (steps > 0) lastTime = System.currentTimeMillis();
        for (int i = 0; i < steps; i++) v = Interpolator.interpolate(v, to, w);
        return v;
    }
}
