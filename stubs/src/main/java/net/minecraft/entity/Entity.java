// Stand-in for Minecraft's Entity (the game can't be had here): an entity's kind, world, position,
// rotation and flags.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    /**
     * Fixed for every entity in this stub; the game takes eye height from the entity's kind and
     * pose.
     */
    private static final double EYE_HEIGHT = 1.62;
    private final EntityType<?> type;
    public final World world;
    private final UUID uniqueId = UUID.randomUUID();
    private double posX;
    private double posY;
    private double posZ;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    private boolean invisible;

    protected Entity(EntityType<?> type, World world) {
        this.type = type;
        this.world = world;
    }

    public EntityType<?> func_200600_R() {
        return type;
    }

    public UUID func_110124_au() {
        return uniqueId;
    }

    public ITextComponent func_200200_C_() {
        return new StringTextComponent(type.getRegistryName().func_110623_a());
    }

    public void func_70107_b(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public double func_226277_ct_() {
        return posX;
    }

    public double func_226278_cu_() {
        return posY;
    }

    public double func_226280_cw_() {
        return posY + EYE_HEIGHT;
    }

    public double func_226281_cx_() {
        return posZ;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos(posX, posY, posZ);
    }

    public double func_70068_e(Entity other) {
        double dx = posX - other.posX;
        double dy = posY - other.posY;
        double dz = posZ - other.posZ;
        return dx * dx + dy * dy + dz * dz;
    }

    public float func_70032_d(Entity other) {
        return (float) Math.sqrt(func_70068_e(other));
    }

    /**
     * Ignores partialTicks, unlike the game, which interpolates between ticks.
     */
    public Vector3d func_174824_e(float partialTicks) {
        return new Vector3d(posX, posY + EYE_HEIGHT, posZ);
    }

    /** The unit vector the entity faces, from its yaw and pitch. */
    public Vector3d func_70676_i(float partialTicks) {
        double yaw = Math.toRadians(-field_70177_z) - Math.PI;
        double pitch = Math.toRadians(-field_70125_A);
        return new Vector3d(Math.sin(yaw) * -Math.cos(pitch), Math.sin(pitch), Math.cos(yaw) * -Math.cos(pitch));
    }

    /** The stand-in has no sneak input, so nobody sneaks. */
    public boolean func_225608_bj_() {
        return false;
    }

    /**
     * Always true here; in the game a removed entity is not alive.
     */
    public boolean func_70089_S() {
        return true;
    }

    public boolean func_82150_aj() {
        return invisible;
    }

    public void func_82142_c(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean func_98034_c(Entity viewer) {
        return func_82150_aj();
    }
}
