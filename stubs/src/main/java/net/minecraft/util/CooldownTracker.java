// Stand-in for Minecraft's CooldownTracker (the game can't be had here), with the game's field
// layout: the map of cooldowns first, then the tick counter.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.util.math.MathHelper;

public class CooldownTracker {
    private final Map<Item, CooldownTracker.Cooldown> field_185147_a = new HashMap<>();
    private int field_185148_b;

    /** The share of the cooldown still left, 0 when there is none. */
    public float func_185143_a(Item item, float partialTicks) {
        Cooldown cooldown = field_185147_a.get(item);
        if (cooldown == null) return 0.0F;
        float total = cooldown.expireTicks - cooldown.createTicks;
        float left = cooldown.expireTicks - (field_185148_b + partialTicks);
        return MathHelper.func_76131_a(left / total, 0.0F, 1.0F);
    }

    public void func_185144_a() {
        field_185148_b++;
        Iterator<Cooldown> it = field_185147_a.values().iterator();
        while (it.hasNext()) {
            if (it.next().expireTicks <= field_185148_b) it.remove();
        }
    }

    public void func_185145_a(Item item, int ticks) {
        field_185147_a.put(item, new Cooldown(field_185148_b, field_185148_b + ticks));
    }

    static final class Cooldown {
        private final int createTicks;
        private final int expireTicks;

        private Cooldown(int createTicks, int expireTicks) {
            this.createTicks = createTicks;
            this.expireTicks = expireTicks;
        }
    }
}
