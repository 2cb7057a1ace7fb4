package hud2;

/**
 * The camera rotation that replaces the player's while free look is on (ActiveRenderInfoMixin).
 */
public final class FreeLookState {
    private static boolean active;
    private static float yaw;
    private static float pitch;

    private FreeLookState() {
    }

    public static boolean isActive() {
        return active;
    }

    public static float overrideYaw() {
        return yaw;
    }

    public static float overridePitch() {
        return pitch;
    }

    public static void set(float newYaw, float newPitch) {
        yaw = newYaw;
        pitch = newPitch;
        active = true;
    }

    public static void clear() {
        active = false;
    }
}
