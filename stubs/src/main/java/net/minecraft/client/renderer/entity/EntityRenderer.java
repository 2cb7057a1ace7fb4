// Stand-in for Minecraft's entity renderer (the game can't be had here): it only names the
// entity's texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRenderer<T extends Entity> {
    public ResourceLocation func_110775_a(T entity) {
        ResourceLocation type = entity.func_200600_R().getRegistryName();
        return new ResourceLocation(type.func_110624_b(), "textures/entity/" + type.func_110623_a() + ".png");
    }
}
