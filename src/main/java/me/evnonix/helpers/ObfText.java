package me.evnonix.helpers;

public final class ObfText {
    private ObfText() {
    }

    // the hidden names are kept as given
    public static String d(String text) {
        return text;
    }
}
