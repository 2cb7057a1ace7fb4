// Stand-in for Minecraft's ArmorItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class ArmorItem extends Item {
    public ArmorItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
