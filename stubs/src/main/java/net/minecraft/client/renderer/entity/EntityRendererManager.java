// Stand-in for Minecraft's entity render manager (the game can't be had here).
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public class EntityRendererManager {
    private final EntityRenderer<Entity> renderer = new EntityRenderer<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
        return (EntityRenderer<? super T>) (EntityRenderer<?>) renderer;
    }
}
