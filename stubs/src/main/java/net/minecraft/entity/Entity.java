// Stand-in for Minecraft's Entity (the game can't be had here): an entity in a world.
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class Entity {
    public final World world;

    protected Entity(World world) {
        this.world = world;
    }
}
