// Stand-in for Minecraft's client world (the game can't be had here): its blocks, entities and
// sky.
package net.minecraft.client.world;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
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

    /** The sky's colour; the stand-in's sky is always the clear daytime blue. */
    public Vector3d func_228318_a_(BlockPos pos, float partialTicks) {
        return new Vector3d(0.47, 0.65, 1.0);
    }

    public List<AbstractClientPlayerEntity> func_217369_A() {
        return players;
    }
}
