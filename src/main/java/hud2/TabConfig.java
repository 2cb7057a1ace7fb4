package hud2;

import me.evnonix.features.Feature;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.NetworkPlayerInfo;

/**
 * While on, the tab list grows in when shown (PlayerTabListMixin).
 */
public class TabConfig extends Feature {
    private static TabConfig instance;

    public TabConfig() {
        super("TabAnimation", 0, "Плавное появление таба", Category.Interface, "");
        instance = this;
    }

    public static TabConfig getInstance() {
        return instance;
    }

    // the local player's own entry: the one player known to run the mod
    public static boolean isModUser(NetworkPlayerInfo info) {
        Minecraft mc = Minecraft.func_71410_x();
        return info != null && info.func_178845_a() != null && mc.field_71439_g != null
                && mc.field_71439_g.func_146103_bH().getId().equals(info.func_178845_a().getId());
    }
}
