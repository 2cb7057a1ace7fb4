// Stand-in for Minecraft's ToolItem (the game can't be had here): a kind of gear item.
package net.minecraft.item;

public class ToolItem extends Item {
    public ToolItem(String registryName, String name, int maxDamage) {
        super(registryName, name, maxDamage, Rarity.COMMON);
    }
}
