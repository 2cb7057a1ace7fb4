// Stand-in for Minecraft's FishingRodItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class FishingRodItem extends Item {
    public FishingRodItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
