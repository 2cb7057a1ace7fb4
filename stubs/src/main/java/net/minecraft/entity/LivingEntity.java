// Stand-in for Minecraft's LivingEntity (the game can't be had here): health, absorption, potion
// effects and equipment.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private float absorption;
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);

    protected LivingEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    public float func_110143_aJ() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0F, Math.min(health, func_110138_aP()));
    }

    public float func_110138_aP() {
        // Fixed at 20 in this stub; the game reads the max-health attribute.
        return 20.0F;
    }

    public float func_110139_bj() {
        return absorption;
    }

    public void func_110149_m(float amount) {
        absorption = Math.max(0.0F, amount);
    }

    public boolean func_233643_dh_() {
        return health <= 0.0F;
    }

    @Override
    public boolean func_70089_S() {
        return super.func_70089_S() && health > 0.0F;
    }

    /** Whether no block stands between the two entities' eyes. */
    public boolean func_70685_l(Entity other) {
        RayTraceContext ray = new RayTraceContext(func_174824_e(1.0F), other.func_174824_e(1.0F), RayTraceContext.BlockMode.COLLIDER,
                RayTraceContext.FluidMode.NONE, this);
        return world.func_217299_a(ray).func_216346_c() == RayTraceResult.Type.MISS;
    }

    public Collection<EffectInstance> func_70651_bq() {
        return effects.values();
    }

    public boolean func_195064_c(EffectInstance effect) {
        // Replaces any effect of the same kind and always reports success, where the game merges
        // with an existing effect and can refuse one the entity is immune to.
        effects.put(effect.func_188419_a(), effect);
        return true;
    }

    public boolean func_195063_d(Effect effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack func_184582_a(EquipmentSlotType slot) {
        return equipment.getOrDefault(slot, ItemStack.field_190927_a);
    }

    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184586_b(Hand hand) {
        return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
    }

    public ItemStack func_184614_ca() {
        return func_184586_b(Hand.MAIN_HAND);
    }

    public ItemStack func_184592_cb() {
        return func_184586_b(Hand.OFF_HAND);
    }

    /** The item being used; nothing is used in the stand-in. */
    public ItemStack func_184607_cu() {
        return ItemStack.field_190927_a;
    }
}
