// Stand-in for Minecraft's CrossbowItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class CrossbowItem extends Item {
    public CrossbowItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
