// Stand-in for Forge's registries: items by registry name; an unknown name gives air, as Forge's
// defaulted item registry does.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ForgeRegistries {
    private static final Map<ResourceLocation, Item> items = new HashMap<>();
    public static final IForgeRegistry<Item> ITEMS = key -> items.getOrDefault(key, items.get(new ResourceLocation("minecraft:air")));

    static {
        // the game's items register themselves as the Items class loads
        try {
            Class.forName("net.minecraft.item.Items");
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Called by each item as it is made. */
    public static void register(Item item) {
        items.put(item.getRegistryName(), item);
    }
}
