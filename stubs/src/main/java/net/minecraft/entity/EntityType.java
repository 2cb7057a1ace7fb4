// Stand-in for Minecraft's EntityType (the game can't be had here): a kind of entity by registry name.
package net.minecraft.entity;

import net.minecraft.util.ResourceLocation;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>("minecraft:player");
    private final ResourceLocation registryName;

    public EntityType(String registryName) {
        this.registryName = new ResourceLocation(registryName);
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
