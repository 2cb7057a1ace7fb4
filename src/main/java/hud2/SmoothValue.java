/*
 * Holds a float that repeated update calls ease toward target through Interpolator.interpolate
 * with the given speed. The number of steps follows elapsed wall time, not the number of calls.
 */
package hud2;

public class SmoothValue {
    public float value;
    public float target;
    public float speed;
    long lastTime = System.currentTimeMillis();

    public SmoothValue(float speed) {
        this.speed = speed;
    }

    public float update() {
        // advances one interpolation step per 5 ms elapsed
        long dt = System.currentTimeMillis() - lastTime;
        int steps = (int) (dt / 5L);
        // The remainder under 5 ms is dropped when lastTime resets: 12 ms gives two steps and
        // loses 2 ms.
        if (steps > 0) lastTime = System.currentTimeMillis();
        for (int i = 0; i < steps; i++) value = Interpolator.interpolate(value, target, speed);
        return value;
    }
}
