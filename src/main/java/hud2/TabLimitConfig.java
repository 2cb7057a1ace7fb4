package hud2;

import me.evnonix.features.Feature;

/**
 * While on, the tab list shows up to 1000 players instead of 80 (PlayerTabListMixin).
 */
public class TabLimitConfig extends Feature {
    private static TabLimitConfig instance;

    public TabLimitConfig() {
        super("TabLimit", 0, "Больше игроков в табе", Category.Interface, "");
        instance = this;
    }

    public static TabLimitConfig getInstance() {
        return instance;
    }
}
