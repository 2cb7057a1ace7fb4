// Stand-in for Minecraft's entity render manager (the game can't be had here).
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Quaternion;

public class EntityRendererManager {
    private final EntityRenderer<Entity> renderer = new EntityRenderer<>();
    public final ActiveRenderInfo field_217783_c = new ActiveRenderInfo();

    /** The camera's rotation; the stand-in camera looks straight ahead. */
    public Quaternion func_229098_b_() {
        return new Quaternion(0.0F, 0.0F, 0.0F, 1.0F);
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) {
        return (EntityRenderer<? super T>) (EntityRenderer<?>) renderer;
    }
}
