// Stand-in for Minecraft's tab-list entry (the game can't be had here): a player's profile and ping.
package net.minecraft.client.network.play;

import com.mojang.authlib.GameProfile;

public class NetworkPlayerInfo {
    private final GameProfile gameProfile;
    private int responseTime;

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
}
