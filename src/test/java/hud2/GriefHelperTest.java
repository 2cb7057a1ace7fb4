/*
 * Drives GriefHelper through a join queue. Setup enables the feature, joins a world, adds a
 * tab-list entry whose display text reports a queue, and puts an item in hotbar slot 3. Each act()
 * clears the action delay and runs one tick. serverOpens() plays the server's part by installing a
 * chest container and screen under a chosen window id. The feature's clicks are read back as
 * {windowId, slot} pairs, and the last test checks makePlan's stage-and-slot table directly.
 */
package hud2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.evnonix.Game;
import me.evnonix.Reflect;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.inventory.ChestScreen;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.text.StringTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GriefHelperTest {
    private GriefHelper grief;
    private ClientPlayerEntity player;
    private NetworkPlayerInfo queue;

    @Before
    public void waitInQueue() {
        grief = Game.set(Game.feature(GriefHelper.class), true);
        player = Game.joinWorld();
        // the server shows the queue as a named line of the tab list
        player.field_71174_a = new ClientPlayNetHandler();
        queue = new NetworkPlayerInfo(new GameProfile(UUID.randomUUID(), "!queue"), 0);
        // The display text is set through func_178859_a so that stopsWhenTheQueueEnds can later
        // end the queue by changing the text on this same entry.
        queue.func_178859_a(new StringTextComponent("§6Перед вами СТО ИГРОКОВ"));
        player.field_71174_a.addPlayerInfo(queue);
        player.field_71071_by.field_70462_a.set(3, new ItemStack(Items.field_151111_aL));
    }

    @After
    public void turnOff() {
        Game.set(grief, false);
        // griefNumber goes back to 1 after the click-through test has changed it to 40.
        grief.griefNumber.setValue(1);
        Game.leaveWorld();
    }

    // one action: the delay between actions is taken as passed
    private void act() {
        Reflect.set(grief, "nextActionTime", 0L);
        Game.tick();
    }

    // what the server does: a menu opens in a new window
    private void serverOpens(int windowId, String title) {
        ChestContainer menu = new ChestContainer(windowId, 6);
        player.field_71070_bA = menu;
        Game.mc.func_147108_a(new ChestScreen(menu, new StringTextComponent(title)));
    }

    private int[] lastClick() {
        return Game.mc.field_71442_b.clicks.get(Game.mc.field_71442_b.clicks.size() - 1);
    }

    @Test
    public void usesTheCompassAndClicksThroughToTheChosenGrief() {
        // In makePlan's table, 40 falls on stage 2, slot 8, so the walk must get past the first
        // grief page and end on the second.
        grief.griefNumber.setValue(40);
        act();
        act();
        assertEquals(3, player.field_71071_by.field_70461_c);
        assertTrue(Game.mc.field_71474_y.field_74313_G.func_151470_d());
        serverOpens(5, "Выбор режима");
        act();
        act();
        // Two actions after the first menu opens end with a click on slot 21 of window 5. Each
        // click carries the window id the test gave that menu.
        assertArrayEquals(new int[] {5, 21}, lastClick());
        serverOpens(6, "Грифы 1 / 3");
        act();
        // On page 1 of 3, the feature clicks slot 44 instead of a grief, because 40 lies beyond
        // that page.
        assertArrayEquals(new int[] {6, 44}, lastClick());
        serverOpens(7, "Грифы 2 / 3");
        act();
        // Slot 8 on page 2 is makePlan's slot for 40. Exactly three clicks means no menu was
        // clicked twice.
        assertArrayEquals(new int[] {7, 8}, lastClick());
        assertEquals(3, Game.mc.field_71442_b.clicks.size());
    }

    @Test
    public void stopsWhenTheQueueEnds() {
        act();
        act();
        queue.func_178859_a(new StringTextComponent("Вы на сервере"));
        // equipTime is zeroed as well, so the next action runs with both recorded times at 0.
        Reflect.set(grief, "equipTime", 0L);
        act();
        // Once the tab entry no longer shows the queue text, one action returns the state to IDLE
        // and releases the key binding, and a further action makes no click.
        assertEquals("IDLE", Reflect.get(grief, "state").toString());
        assertFalse(Game.mc.field_71474_y.field_74313_G.func_151470_d());
        act();
        assertTrue(Game.mc.field_71442_b.clicks.isEmpty());
    }

    @Test
    public void slotPlanForLowPageTwoAndOverflowNumbers() {
        // Each row is {griefNumber, stage, slot}. 5 and 32 stay on stage 1 at slots 5 and 35. 33
        // and 40 move to stage 2 at slots 0 and 8. 65 starts stage 3 at slot 0, and 99 gets the
        // same plan as 70: stage 3, slot 6.
        int[][] cases = {{5, 1, 5}, {32, 1, 35}, {33, 2, 0}, {40, 2, 8}, {65, 3, 0}, {70, 3, 6}, {99, 3, 6}};
        for (int[] c : cases) {
            Object plan = Reflect.call(grief, "makePlan", c[0]);
            assertEquals(c[1], (int) Reflect.get(plan, "stage"));
            assertEquals(c[2], (int) Reflect.get(plan, "slot"));
        }
    }
}
