package me.evnonix.helpers.common;

public class TimerUtil {
    private long start = System.currentTimeMillis();

    public void reset() {
        start = System.currentTimeMillis();
    }

    public boolean hasReached(long ms) {
        return getMc() >= ms;
    }

    // milliseconds since the last reset
    public long getMc() {
        return System.currentTimeMillis() - start;
    }
}
