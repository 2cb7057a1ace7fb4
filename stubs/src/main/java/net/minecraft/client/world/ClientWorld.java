// Stand-in for Minecraft's client world (the game can't be had here): its blocks and entities.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ClientWorld extends World {
    private final List<Entity> entities = new ArrayList<>();
    private final List<AbstractClientPlayerEntity> players = new ArrayList<>();

    public void func_217411_a(int entityId, Entity entity) {
        entities.add(entity);
        if (entity instanceof AbstractClientPlayerEntity) players.add((AbstractClientPlayerEntity) entity);
    }

    public List<AbstractClientPlayerEntity> func_217369_A() {
        return players;
    }
}
