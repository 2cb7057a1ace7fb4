// Stand-in for Minecraft's AbstractClientPlayerEntity (the game can't be had here): a player as
// the client sees it, with its skin.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;

public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    protected AbstractClientPlayerEntity(ClientWorld world, GameProfile gameProfile) {
        super(world, gameProfile);
    }

    public ResourceLocation func_110306_p() {
        return new ResourceLocation("minecraft", "textures/entity/steve.png");
    }
}
