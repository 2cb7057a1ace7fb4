// Stand-in for Minecraft's PlayerEntity (the game can't be had here).
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    protected PlayerEntity(World world) {
        super(world);
    }
}
