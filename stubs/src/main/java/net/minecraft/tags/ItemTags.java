// Stand-in for Minecraft's item tags (the game can't be had here): the tags the server sent, kept
// in memory.
package net.minecraft.tags;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;

public class ItemTags {
    private static final Map<ResourceLocation, Set<Item>> tags = new HashMap<>();

    public static ITagCollection<Item> func_199903_a() {
        return id -> {
            Set<Item> items = tags.get(id);
            return items == null ? null : items::contains;
        };
    }

    /** What the server's tag update does: the tag id now holds these items. */
    public static void bind(ResourceLocation id, Item... items) {
        tags.put(id, new HashSet<>(Arrays.asList(items)));
    }
}
