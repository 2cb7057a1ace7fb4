/*
 * Checks three HUD panels against the joined player's state. The totem counter sums matching
 * stacks and picks a colour by count. The key strokes panel draws more while key binding
 * field_74351_w is held. The cooldown overlay lists item cooldowns and formats their labels.
 * Private helpers are reached through Reflect, and teardown turns all three features off and
 * releases the held key.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.List;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.gui.settings.BooleanSetting;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The totem count, key strokes and cooldown panels, fed from the player's state. */
public class InventoryPanelsTest {
    private ClientPlayerEntity player;

    @Before
    public void join() {
        player = Game.joinWorld();
    }

    @After
    public void leave() {
        Game.set(Game.feature(TotemDisplay.class), false);
        Game.set(Game.feature(KeyStrokes.class), false);
        Game.set(Game.feature(CooldownOverlay.class), false);
        Game.mc.field_71474_y.field_74351_w.func_225593_a_(false);
        Game.leaveWorld();
    }

    @Test
    public void totemDisplayCountsTotemsAndColoursByCount() {
        TotemDisplay totems = Game.set(Game.feature(TotemDisplay.class), true);
        Game.frame();
        // With nothing matching, the count is 0, and 0 has a colour of its own.
        assertEquals(0, (int) Reflect.call(totems, "countTotems"));
        assertEquals(new Color(0xFFFF5F5F, true), Reflect.call(totems, "getCountColor", 0));
        player.field_71071_by.field_70462_a.set(4, new ItemStack(Items.field_190929_cY, 2));
        player.field_71071_by.field_184439_c.set(0, new ItemStack(Items.field_190929_cY));
        player.field_71071_by.field_70462_a.set(5, new ItemStack(Items.field_151079_bi, 16));
        // Two items in main slot 4 plus one in the field_184439_c list give 3. The 16-stack of a
        // different item adds nothing, so stack sizes are summed across both lists.
        assertEquals(3, (int) Reflect.call(totems, "countTotems"));
        assertEquals(new Color(0xFFFFB055, true), Reflect.call(totems, "getCountColor", 3));
        // The colour changes between a count of 3 and a count of 4.
        assertEquals(new Color(0xFF62FF7B, true), Reflect.call(totems, "getCountColor", 4));
    }

    @Test
    public void keyStrokesLightsThePressedKey() {
        KeyStrokes keys = Game.set(Game.feature(KeyStrokes.class), true);
        // With showKeys off, the value returned by Game.frame must still rise once field_74351_w
        // is held.
        Reflect.<BooleanSetting>get(keys, "showKeys").setEnabled(false);
        long idle = Game.frame();
        Game.mc.field_71474_y.field_74351_w.func_225593_a_(true);
        assertTrue(Game.frame() > idle);
        Reflect.<BooleanSetting>get(keys, "showKeys").setEnabled(true);
    }

    @Test
    public void cooldownOverlayListsCooldownsLongestFirstInSeconds() {
        CooldownOverlay overlay = Game.set(Game.feature(CooldownOverlay.class), true);
        // The 300-tick cooldown is listed before the 20-tick one. Its label is in whole seconds,
        // while the short one keeps one decimal.
        player.func_184811_cZ().func_185145_a(Items.field_151079_bi, 20);
        player.func_184811_cZ().func_185145_a(Items.field_185161_cS, 300);
        player.func_184811_cZ().func_185144_a();
        Game.frame();
        List<?> entries = Reflect.call(overlay, "collectCooldowns");
        assertEquals(2, entries.size());
        assertEquals("Chorus Fruit", Reflect.get(entries.get(0), "label"));
        assertEquals("15", Reflect.call(overlay, "formatCooldownLabel", entries.get(0)));
        assertEquals("0.9", Reflect.call(overlay, "formatCooldownLabel", entries.get(1)));
    }

    @Test
    public void cooldownWithoutATickCountShowsPercentage() {
        // collectCooldowns is called here without the feature being enabled.
        CooldownOverlay overlay = Game.feature(CooldownOverlay.class);
        player.func_184811_cZ().func_185145_a(Items.field_151079_bi, 200);
        Object entry = ((List<?>) Reflect.call(overlay, "collectCooldowns")).get(0);
        // 200 ticks read as 10, which is ticks divided by 20. With remainingTicks set to -1, the
        // label falls back to progress, so 0.37 shows as 37%.
        assertEquals("10", Reflect.call(overlay, "formatCooldownLabel", entry));
        Reflect.set(entry, "remainingTicks", -1);
        Reflect.set(entry, "progress", 0.37F);
        assertEquals("37%", Reflect.call(overlay, "formatCooldownLabel", entry));
    }
}
