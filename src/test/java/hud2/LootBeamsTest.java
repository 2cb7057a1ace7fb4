/*
 * Checks LootBeams through its nameplate event hook. render() posts the event for a dropped
 * ItemEntity placed `distance` along x and returns the vertices written to a fresh buffer, which
 * stays at zero when no beam is drawn. Colour and aim helpers are called through Reflect. The
 * filter mode, name list and colour list are reset after each test so they do not carry into the
 * next.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.features.Setting.TextSetting;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderNameplateEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LootBeamsTest {
    /**
     * Built for the filter tests: mode 1 lets this sword through, and modes 2 and 3 do not.
     */
    private static final Item SWORD = new SwordItem("minecraft:iron_sword", "Iron Sword", 250);
    private LootBeams beams;

    @Before
    public void turnOn() {
        beams = Game.set(Game.feature(LootBeams.class), true);
        Game.joinWorld();
    }

    @After
    public void turnOff() {
        Reflect.<ModeSetting>get(beams, "itemFilter").setIndex(0);
        Reflect.<TextSetting>get(beams, "filterNames").setValue("");
        Reflect.<TextSetting>get(beams, "customColors").setValue("");
        Game.set(beams, false);
        Game.leaveWorld();
    }

    // the vertices drawn for a dropped stack at that distance
    private int render(ItemStack stack, double distance) {
        BufferBuilder buffer = new BufferBuilder();
        ItemEntity drop = new ItemEntity(Game.mc.field_71441_e, distance, 0.0, 0.0, stack);
        Game.post(new RenderNameplateEvent(drop, new MatrixStack(), type -> buffer, 0.0F));
        return buffer.getVertexCount();
    }

    private Color colorOf(ItemStack stack) {
        return Reflect.call(beams, "getStackColor", stack);
    }

    @Test
    public void drawsABeamOverDropsInRangeInTheirColour() {
        // A drop 5 away gets a 64-vertex beam, while a drop 30 away or an empty stack draws
        // nothing.
        assertEquals(64, render(new ItemStack(Items.field_151055_y), 5.0));
        assertEquals(0, render(new ItemStack(Items.field_151055_y), 30.0));
        assertEquals(0, render(ItemStack.field_190927_a, 5.0));
        // With no custom entry, field_151156_bN gets 0xFFFF55 and a stick gets white.
        assertEquals(new Color(0xFFFF55), colorOf(new ItemStack(Items.field_151156_bN)));
        assertEquals(Color.WHITE, colorOf(new ItemStack(Items.field_151055_y)));

        beams.setCustomColor(Items.field_151055_y, 0xFF0000);
        // setCustomColor writes an id=colour entry into the text setting, and removeCustomColor
        // deletes only the entry for the given id.
        assertTrue(beams.getCustomColorsSetting().getValue().startsWith("minecraft:stick="));
        beams.getCustomColorsSetting().setValue("minecraft:stick=#FF0000,minecraft:sugar=#00FF00");
        beams.removeCustomColor("minecraft:sugar");
        assertFalse(beams.getCustomColorsSetting().getValue().contains("sugar"));
    }

    @Test
    public void filterModesLetThroughGearRareAndListedItems() {
        ModeSetting filter = Reflect.get(beams, "itemFilter");
        ItemStack stick = new ItemStack(Items.field_151055_y);
        // Mode 1 passes the sword but not the stick. Mode 2 passes field_151156_bN but not the
        // sword. Mode 3 passes items that filterNames lists, whether as a bare path, a namespaced
        // id or a #tag, and not the sword.
        filter.setIndex(1);
        assertTrue(render(new ItemStack(SWORD), 3.0) > 0);
        assertEquals(0, render(stick, 3.0));
        filter.setIndex(2);
        assertTrue(render(new ItemStack(Items.field_151156_bN), 3.0) > 0);
        assertEquals(0, render(new ItemStack(SWORD), 3.0));
        filter.setIndex(3);
        // The tag is bound before the text is set, so #evnonix:loot matches field_151079_bi.
        ItemTags.bind(new ResourceLocation("evnonix:loot"), Items.field_151079_bi);
        Reflect.<TextSetting>get(beams, "filterNames").setValue("sugar, minecraft:stick, #evnonix:loot");
        assertTrue(render(stick, 3.0) > 0);
        assertTrue(render(new ItemStack(Items.field_151102_aT), 3.0) > 0);
        assertTrue(render(new ItemStack(Items.field_151079_bi), 3.0) > 0);
        assertEquals(0, render(new ItemStack(SWORD), 3.0));
    }

    @Test
    public void colourListThenNbtThenRarity() {
        ItemStack stick = new ItemStack(Items.field_151055_y);
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("lootbeams.color", "#123456");
        stick.func_77982_d(tag);
        // A lootbeams.color string in the stack's NBT sets the colour when no list entry applies.
        assertEquals(new Color(0x123456), colorOf(stick));
        ItemTags.bind(new ResourceLocation("evnonix:sticks"), Items.field_151055_y);
        // The entry with an unreadable colour is skipped, and the tag entry then wins over the NBT
        // colour.
        beams.getCustomColorsSetting().setValue("stick=nope, #evnonix:sticks=#00FF00");
        assertEquals(new Color(0x00FF00), colorOf(stick));
        beams.getCustomColorsSetting().setValue("stick=#0000FF");
        // A direct entry for the item also wins over the NBT colour.
        assertEquals(new Color(0x0000FF), colorOf(stick));
        // field_196100_at, with no list entry and no NBT, gets 0xFF55FF.
        assertEquals(new Color(0xFF55FF), colorOf(new ItemStack(Items.field_196100_at)));
    }

    @Test
    public void nametagShowsForTheDropTheEyesLookAt() {
        ClientPlayerEntity player = Game.mc.field_71439_g;
        ItemEntity drop = new ItemEntity(Game.mc.field_71441_e, 3.0, 0.0, 0.0, new ItemStack(Items.field_151055_y));
        player.field_70177_z = -90.0F;
        // Yaw -90 faces along +x. The pitch is atan(1.62 / 3), about 28.4 degrees downward, which
        // aims from 1.62 above the drop's level at the drop 3 away, within the 0.018 tolerance. A
        // level pitch misses it.
        player.field_70125_A = (float) Math.toDegrees(Math.atan2(1.62, 3.0));
        assertTrue(Reflect.<Boolean>call(beams, "isLookingAt", player, drop, 0.018));
        player.field_70125_A = 0.0F;
        assertFalse(Reflect.<Boolean>call(beams, "isLookingAt", player, drop, 0.018));
    }
}
