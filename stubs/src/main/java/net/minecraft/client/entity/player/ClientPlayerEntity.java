// Stand-in for Minecraft's local player (the game can't be had here).
package net.minecraft.client.entity.player;

import net.minecraft.client.world.ClientWorld;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public ClientPlayerEntity(ClientWorld world) {
        super(world);
    }
}
