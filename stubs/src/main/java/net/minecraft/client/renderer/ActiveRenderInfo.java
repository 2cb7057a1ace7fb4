// Stand-in for Minecraft's camera (the game can't be had here): it sits at the viewed entity's eyes.
package net.minecraft.client.renderer;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;

public class ActiveRenderInfo {
    private Vector3d pos = Vector3d.field_186680_a;

    public void func_216772_a(IBlockReader world, Entity entity, boolean thirdPerson, boolean thirdPersonReverse, float partialTicks) {
        pos = entity.func_174824_e(partialTicks);
    }

    public Vector3d func_216785_c() {
        return pos;
    }
}
