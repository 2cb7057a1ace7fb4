// Stand-in for Minecraft's item constants (the game can't be had here): the items the mod names, and the
// compass it looks up by name.
package net.minecraft.item;

public class Items {
    public static final Item field_190931_a = new Item("minecraft:air", "Air");
    public static final Item field_151055_y = new Item("minecraft:stick", "Stick");
    public static final Item field_151111_aL = new Item("minecraft:compass", "Compass");
    public static final Item field_151079_bi = new Item("minecraft:ender_pearl", "Ender Pearl");
    public static final Item field_151126_ay = new Item("minecraft:snowball", "Snowball");
    public static final Item field_185162_cT = new Item("minecraft:popped_chorus_fruit", "Popped Chorus Fruit");
    public static final Item field_151156_bN = new Item("minecraft:nether_star", "Nether Star", 0, Rarity.UNCOMMON);
    public static final Item field_221697_cK = new Item("minecraft:jack_o_lantern", "Jack o'Lantern");
    public static final Item field_179562_cC = new Item("minecraft:prismarine_shard", "Prismarine Shard");
    public static final Item field_234760_kn_ = new Item("minecraft:netherite_scrap", "Netherite Scrap");
    public static final Item field_203180_bP = new Item("minecraft:dried_kelp", "Dried Kelp");
    /**
     * These items are common in this stub, whereas the game makes the golden apple and end crystal
     * rare and the totem, experience bottle and heart of the sea uncommon.
     */
    public static final Item field_151153_ao = new Item("minecraft:golden_apple", "Golden Apple");
    public static final Item field_196100_at = new Item("minecraft:enchanted_golden_apple", "Enchanted Golden Apple", 0, Rarity.EPIC);
    public static final Item field_185161_cS = new Item("minecraft:chorus_fruit", "Chorus Fruit");
    public static final Item field_151061_bv = new Item("minecraft:ender_eye", "Eye of Ender");
    public static final Item field_151059_bz = new Item("minecraft:fire_charge", "Fire Charge");
    public static final Item field_151102_aT = new Item("minecraft:sugar", "Sugar");
    public static final Item field_190929_cY = new Item("minecraft:totem_of_undying", "Totem of Undying");
    public static final Item field_151062_by = new Item("minecraft:experience_bottle", "Bottle o' Enchanting");
    public static final Item field_185158_cP = new Item("minecraft:end_crystal", "End Crystal");
    public static final Item field_196152_dE = new Item("minecraft:firework_rocket", "Firework Rocket");
    public static final Item field_185160_cR = new Item("minecraft:elytra", "Elytra", 432, Rarity.UNCOMMON);
    public static final Item field_203184_eO = new TridentItem("minecraft:trident", "Trident", 250);
    public static final Item field_205158_fa = new Item("minecraft:heart_of_the_sea", "Heart of the Sea");
}
