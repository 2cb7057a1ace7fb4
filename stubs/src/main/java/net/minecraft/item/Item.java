// Stand-in for Minecraft's Item (the game can't be had here): an item type with its registry name,
// display name, durability and
// rarity; it registers itself in Forge's item registry.
package net.minecraft.item;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements IItemProvider {
    private final ResourceLocation registryName;
    private final String name;
    private final int maxDamage;
    private final Rarity rarity;

    public Item(String registryName, String name, int maxDamage, Rarity rarity) {
        this.registryName = new ResourceLocation(registryName);
        this.name = name;
        this.maxDamage = maxDamage;
        this.rarity = rarity;
        ForgeRegistries.register(this);
    }

    public Item(String registryName, String name) {
        this(registryName, name, 0, Rarity.COMMON);
    }

    @Override
    public Item func_199767_j() {
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public ITextComponent func_200295_i(ItemStack stack) {
        return new StringTextComponent(name);
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
