/*
 * Wall-clock stopwatch that starts when built and restarts on reset; hasReached compares the
 * elapsed milliseconds against a limit.
 */
package me.evnonix.helpers.common;

public class TimerUtil {
    private long start = System.currentTimeMillis();

    public void reset() {
        start = System.currentTimeMillis();
    }

    public boolean hasReached(long ms) {
        return getElapsedMs() >= ms;
    }

    // milliseconds since the last reset
    public long getElapsedMs() {
        return System.currentTimeMillis() - start;
    }
}
