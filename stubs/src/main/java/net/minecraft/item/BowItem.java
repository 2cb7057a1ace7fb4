// Stand-in for Minecraft's BowItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class BowItem extends Item {
    public BowItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
