// Stand-in for Minecraft's PlayerEntity (the game can't be had here): profile, inventory, open
// container and item cooldowns; hands and armour come from the inventory.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    public final PlayerContainer field_71069_bz = new PlayerContainer();
    public Container field_71070_bA = field_71069_bz;
    private final GameProfile gameProfile;
    private final CooldownTracker cooldownTracker = new CooldownTracker();

    protected PlayerEntity(World world, GameProfile gameProfile) {
        super(EntityType.PLAYER, world);
        this.gameProfile = gameProfile;
    }

    public GameProfile func_146103_bH() {
        return gameProfile;
    }

    @Override
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(gameProfile.getName());
    }

    public CooldownTracker func_184811_cZ() {
        return cooldownTracker;
    }

    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        switch (slot) {
            // Reads the main slot at the selected index with no hotbar check, unlike the game,
            // which gives the empty stack when that index is outside the nine hotbar slots;
            // out-of-range indices throw here.
            case MAINHAND: return field_71071_by.field_70462_a.get(field_71071_by.field_70461_c);
            case OFFHAND: return field_71071_by.field_184439_c.get(0);
            default: return field_71071_by.field_70460_b.get(slot.ordinal() - 2);
        }
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND: field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack); break;
            case OFFHAND: field_71071_by.field_184439_c.set(0, stack); break;
            default: field_71071_by.field_70460_b.set(slot.ordinal() - 2, stack);
        }
    }
}
