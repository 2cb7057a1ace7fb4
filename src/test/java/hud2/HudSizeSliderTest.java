/*
 * Exercises HudSizeSlider, a popup bar that edits a slider ModeSetting while chat is open. open()
 * places it beside a panel, Game.click and Game.drag return whether the popup took the mouse
 * event, and a mouse release ends a drag. Setup opens chat and builds a slider from 0.6 to 2.0
 * that starts at 1.0 and moves in steps of 0.05.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import me.evnonix.Game;
import me.evnonix.features.Setting.ModeSetting;

import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.event.TickEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HudSizeSliderTest {
    // a popup opened for a 50x20 panel at (10, 10) sits at (66, 10); its bar runs x 72..178, y 22..30
    private static final int BAR_X = 72;
    private static final int BAR_Y = 25;
    private ModeSetting size;

    @Before
    public void openChat() {
        Game.start();
        Game.openChat();
        size = new ModeSetting("Размер HUD", "Value", "Value").setAsSlider(0.6F, 2.0F, 1.0F, 0.05F);
    }

    @After
    public void closeChat() {
        HudSizeSlider.close();
        Game.mc.field_71462_r = null;
    }

    @Test
    public void clickAndDragOnTheBarSetTheValueAndClicksCloseIt() {
        HudSizeSlider.open(size, 10, 10, 50, 20, "Test");
        // 53 px is half of the 106 px bar, so the value is 0.6 + 0.5 × 1.4 = 1.3.
        assertTrue(Game.click(BAR_X + 53, BAR_Y, 0));
        assertEquals(1.3F, size.getSliderValue(), 1e-4F);
        // Dragging past either end clamps the value: 2.0 at the right and 0.6 at the left.
        assertTrue(Game.drag(BAR_X + 500, BAR_Y));
        assertEquals(2.0F, size.getSliderValue(), 1e-4F);
        assertTrue(Game.drag(0, BAR_Y));
        assertEquals(0.6F, size.getSliderValue(), 1e-4F);
        Game.post(new GuiScreenEvent.MouseReleasedEvent.Pre(Game.mc.field_71462_r, 0, BAR_Y, 0));
        // After the release the drag is over, so moving the mouse is no longer taken.
        assertFalse(Game.drag(BAR_X + 53, BAR_Y));

        // A right click on the bar is taken but closes the popup, so the next left click passes
        // through and the value stays at 0.6.
        assertTrue(Game.click(BAR_X + 20, BAR_Y, 1));
        assertFalse(Game.click(BAR_X + 53, BAR_Y, 0));
        assertEquals(0.6F, size.getSliderValue(), 1e-4F);

        HudSizeSlider.open(size, 10, 10, 50, 20, "Test");
        // A click outside the popup is not taken, and it also closes the popup.
        assertFalse(Game.click(400, 300, 0));
        assertFalse(Game.click(BAR_X + 53, BAR_Y, 0));
    }

    @Test
    public void stepsByTheIncrement() {
        HudSizeSlider.open(size, 10, 10, 50, 20, "Test");
        Game.click(BAR_X + 10, BAR_Y, 0);
        // 10 / 106 of 1.4 past 0.6 is 0.732, the nearest step 0.75
        assertEquals(0.75F, size.getSliderValue(), 1e-4F);
    }

    @Test
    public void closesWhenChatCloses() {
        HudSizeSlider.open(size, 10, 10, 50, 20, "Test");
        // Clearing the screen and ending a client tick closes the popup, and reopening chat does
        // not bring it back.
        Game.mc.field_71462_r = null;
        Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        Game.openChat();
        assertFalse(Game.click(BAR_X + 53, BAR_Y, 0));
        assertEquals(1.0F, size.getSliderValue(), 0F);
    }

    @Test
    public void opensOnlyForASliderOverChat() {
        ModeSetting modes = new ModeSetting("Mode", "A", "A", "B");
        // A setting that is not a slider opens nothing.
        HudSizeSlider.open(modes, 10, 10, 50, 20, "Test");
        assertFalse(Game.click(BAR_X + 53, BAR_Y, 0));

        Game.mc.field_71462_r = null;
        // Opening while no chat screen is shown does nothing, even after chat opens.
        HudSizeSlider.open(size, 10, 10, 50, 20, "Test");
        Game.openChat();
        assertFalse(Game.click(BAR_X + 53, BAR_Y, 0));
        assertEquals(1.0F, size.getSliderValue(), 0F);
    }
}
