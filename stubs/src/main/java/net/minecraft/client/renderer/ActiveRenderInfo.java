// Stand-in for Minecraft's camera (the game can't be had here): it sits at the viewed entity's eyes
// and looks where the entity looks.
package net.minecraft.client.renderer;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.IBlockReader;

public class ActiveRenderInfo {
    private Vector3d pos = Vector3d.field_186680_a;
    private float yaw;
    private float pitch;

    public void func_216772_a(IBlockReader world, Entity entity, boolean thirdPerson, boolean thirdPersonReverse, float partialTicks) {
        pos = entity.func_174824_e(partialTicks);
        yaw = MathHelper.func_219799_g(partialTicks, entity.field_70126_B, entity.field_70177_z);
        pitch = MathHelper.func_219799_g(partialTicks, entity.field_70127_C, entity.field_70125_A);
    }

    public Vector3d func_216785_c() {
        return pos;
    }

    public float func_216778_f() {
        return yaw;
    }

    public float func_216777_e() {
        return pitch;
    }
}
