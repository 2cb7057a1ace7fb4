package hud2;

public final class StringLookup {
    private StringLookup() {
    }

    // the hidden strings are kept as given
    public static String lookup(String key) {
        return key;
    }
}
