// Stand-in for Minecraft's tab-list entry (the game can't be had here): a player's profile, ping
// and the display name the server may give it.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.text.ITextComponent;

public class NetworkPlayerInfo {
    private final GameProfile gameProfile;
    private int responseTime;
    private ITextComponent displayName;

    public NetworkPlayerInfo(GameProfile gameProfile, int responseTime) {
        this.gameProfile = gameProfile;
        this.responseTime = responseTime;
    }

    public GameProfile func_178845_a() {
        return gameProfile;
    }

    public int func_178853_c() {
        return responseTime;
    }

    public ITextComponent func_178854_k() {
        return displayName;
    }

    /** What the server's player list packet does when it names the entry. */
    public void func_178859_a(ITextComponent displayName) {
        this.displayName = displayName;
    }
}
