// Stand-in for Minecraft's TridentItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class TridentItem extends Item {
    public TridentItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
