// Stand-in for Minecraft's LivingEntity (the game can't be had here).
package net.minecraft.entity;

import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    protected LivingEntity(World world) {
        super(world);
    }
}
