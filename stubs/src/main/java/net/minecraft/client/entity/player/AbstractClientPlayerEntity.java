// Stand-in for Minecraft's AbstractClientPlayerEntity (the game can't be had here).
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;

public abstract class AbstractClientPlayerEntity extends PlayerEntity {
    protected AbstractClientPlayerEntity(ClientWorld world) {
        super(world);
    }
}
