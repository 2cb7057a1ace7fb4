// Stand-in for Minecraft's client world (the game can't be had here): its blocks and entities.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class ClientWorld extends World {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<AbstractClientPlayerEntity> players = new ArrayList<>();

    public void func_217411_a(int entityId, Entity entity) {
        entities.put(entityId, entity);
        if (entity instanceof AbstractClientPlayerEntity) players.add((AbstractClientPlayerEntity) entity);
    }

    public void func_73028_b(int entityId) {
        Entity entity = entities.remove(entityId);
        players.remove(entity);
    }

    public List<AbstractClientPlayerEntity> func_217369_A() {
        return players;
    }
}
