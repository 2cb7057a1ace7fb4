// Stand-in for Minecraft's ShieldItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class ShieldItem extends Item {
    public ShieldItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
