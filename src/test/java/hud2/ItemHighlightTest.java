/*
 * Checks ItemHighlight by counting vertices. drawChest renders a chest screen holding the given
 * stacks, and drawHotbar posts the hotbar overlay events; each returns how many vertices the
 * Tessellator drew in between. Each highlighted slot adds the same number of vertices, so the
 * counts compare how many slots are lit. The tests cover the default item choice, the text
 * whitelist with per-item colours, and hex colour parsing.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.gui.settings.BooleanSetting;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.inventory.ChestScreen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ItemHighlightTest {
    private ItemHighlight highlight;
    private ClientPlayerEntity player;

    @Before
    public void turnOn() {
        highlight = Game.set(Game.feature(ItemHighlight.class), true);
        player = Game.joinWorld();
    }

    @After
    public void turnOff() {
        Reflect.<BooleanSetting>get(highlight, "whitelistEnabled").setEnabled(false);
        highlight.getWhitelistText().setValue("");
        Game.set(highlight, false);
        Game.leaveWorld();
    }

    // the vertices drawn behind a chest's slots holding these stacks
    private long drawChest(ItemStack... stacks) {
        ChestContainer chest = new ChestContainer(3, 3);
        // Stacks fill the slots from 0 upward, and the remaining slots stay empty.
        for (int i = 0; i < stacks.length; i++) chest.func_75139_a(i).func_75215_d(stacks[i]);
        ChestScreen screen = new ChestScreen(chest, new StringTextComponent("Сундук"));
        Game.mc.func_147108_a(screen);
        // The Tessellator's counter is a running total, so the result is taken as a difference.
        long before = Tessellator.func_178181_a().getDrawnVertices();
        screen.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        return Tessellator.func_178181_a().getDrawnVertices() - before;
    }

    private long drawHotbar() {
        long before = Tessellator.func_178181_a().getDrawnVertices();
        Game.post(new RenderGameOverlayEvent.Pre(new MatrixStack(), RenderGameOverlayEvent.ElementType.HOTBAR));
        Game.post(new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.HOTBAR));
        return Tessellator.func_178181_a().getDrawnVertices() - before;
    }

    @Test
    public void highlightsChosenItemsInSlotsAndTheHotbar() {
        long one = drawChest(new ItemStack(Items.field_151079_bi));
        assertTrue(one > 0);
        // Three stacks draw twice the one-stack count, so exactly two of the three are
        // highlighted.
        assertEquals(2 * one, drawChest(new ItemStack(Items.field_151079_bi), new ItemStack(Items.field_151055_y), new ItemStack(Items.field_190929_cY)));
        // With no matching item in the hotbar nothing extra is drawn; placing field_151079_bi in
        // slot 2 adds vertices.
        assertEquals(0, drawHotbar());
        player.field_71071_by.field_70462_a.set(2, new ItemStack(Items.field_151079_bi));
        assertTrue(drawHotbar() > 0);
    }

    @Test
    public void whitelistDecidesItemsAndColoursFromText() {
        Reflect.<BooleanSetting>get(highlight, "whitelistEnabled").setEnabled(true);
        // An enabled whitelist with empty text highlights nothing, not even the item that was lit
        // by default.
        assertEquals(0, drawChest(new ItemStack(Items.field_151079_bi)));
        // Entries are split on commas, with surrounding spaces ignored. The upper-case name and
        // the namespaced id both match, while field_151079_bi stays unlit under this list.
        highlight.getWhitelistText().setValue("STICK, minecraft:sugar,Ender Pearl");
        assertTrue(drawChest(new ItemStack(Items.field_151055_y)) > 0);
        assertTrue(drawChest(new ItemStack(Items.field_151102_aT)) > 0);
        assertEquals(0, drawChest(new ItemStack(Items.field_151079_bi)));

        highlight.setItemColor(Items.field_151055_y, 0x80FF0000);
        assertEquals(0x80FF0000, highlight.getItemColor(Items.field_151055_y));
        highlight.removeItemColor("STICK");
        // Removing the colour under the name STICK clears it, and -1 means no colour is set.
        assertEquals(-1, highlight.getItemColor(Items.field_151055_y));
    }

    @Test
    public void hexColoursTakeSixOrEightDigits() {
        // Six digits get full alpha 0xFF. Eight digits keep their leading alpha, with or without
        // '#' and in either letter case. Four digits or non-hex characters give null.
        assertEquals(0xFFFF0000, (int) Reflect.<Integer>call(highlight, "parseHexColor", "#FF0000"));
        assertEquals(0x80FF0000, (int) Reflect.<Integer>call(highlight, "parseHexColor", "80ff0000"));
        assertNull(Reflect.call(highlight, "parseHexColor", "#FF00"));
        assertNull(Reflect.call(highlight, "parseHexColor", "#GG0000"));
    }
}
