package hud2;

/**
 * The characters a font atlas holds: two half-open code point ranges.
 */
public enum FontLanguage {
    // Latin with Latin-1, and Cyrillic
    ENG_RU(0x20, 0x100, 0x400, 0x460);

    private final int[] ranges;

    FontLanguage(int... ranges) {
        this.ranges = ranges;
    }

    public int[] getRanges() {
        return ranges.clone();
    }
}
