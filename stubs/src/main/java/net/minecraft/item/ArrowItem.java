// Stand-in for Minecraft's ArrowItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class ArrowItem extends Item {
    public ArrowItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
