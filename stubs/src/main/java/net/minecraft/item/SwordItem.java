// Stand-in for Minecraft's SwordItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class SwordItem extends Item {
    public SwordItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
