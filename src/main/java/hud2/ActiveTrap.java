package hud2;

import net.minecraft.util.Util;

/**
 * One active trap: a countdown that starts when it is made.
 */
public class ActiveTrap {
    private static final long DURATION_MS = 15000L;
    private final ServerType type;
    private final long startTime = Util.func_211177_b();

    public ActiveTrap(ServerType type) {
        this.type = type;
    }

    public ServerType getType() {
        return type;
    }

    private long getRemainingMs() {
        return Math.max(0L, startTime + DURATION_MS - Util.func_211177_b());
    }

    // 20 ticks a second
    public int getRemainingTicks() {
        return (int) (getRemainingMs() / 50L);
    }

    // the share of the countdown still left
    public float getProgress() {
        return getRemainingMs() / (float) DURATION_MS;
    }

    public boolean isExpired() {
        return getRemainingMs() <= 0L;
    }
}
