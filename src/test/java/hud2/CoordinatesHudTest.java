/*
 * Tests the coordinates panel with the feature on and a world joined before each test, then both
 * undone after it. Panel width, read by reflection after one frame, checks the text shown.
 * Dragging checks that the panel keeps the grab offset and stays on screen.
 */
package hud2;

import static org.junit.Assert.assertEquals;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.gui.settings.BooleanSetting;

import net.minecraft.client.entity.player.ClientPlayerEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CoordinatesHudTest {
    private static final FontAtlas2 FONT = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private CoordinatesHud hud;
    private ClientPlayerEntity player;

    @Before
    public void turnOn() {
        hud = Game.set(Game.feature(CoordinatesHud.class), true);
        player = Game.joinWorld();
    }

    @After
    public void turnOff() {
        Game.set(hud, false);
        Game.leaveWorld();
    }

    // the panel is as wide as its text plus 5 on each side
    private void assertShows(String text) {
        Game.frame();
        // The width is read after a frame, since assertShows calls Game.frame first.
        assertEquals(10.0F + FONT.getStringWidth(text), Reflect.<Float>get(hud, "width"), 1e-3F);
    }

    @Test
    public void showsPositionAndDirection() {
        // Shown coordinates drop the fraction toward zero, so 1.7 becomes 1 and -3.7 becomes -3.
        player.func_70107_b(1.7, 64.0, -3.7);
        player.field_70177_z = 0.0F;
        assertShows("1 64 -3 | Юг");
        Reflect.<BooleanSetting>get(hud, "directionSetting").setEnabled(false);
        assertShows("1 64 -3");
        // This restores the direction setting so the other tests see it on.
        Reflect.<BooleanSetting>get(hud, "directionSetting").setEnabled(true);
    }

    @Test
    public void directionSectorsWrapAroundSouth() {
        // 22.5 and 67.4 fall in the same sector, and 400 wraps around like 40.
        float[] yaws = {-90.0F, 22.5F, 67.4F, 180.0F, 337.5F, 400.0F};
        String[] names = {"Восток", "ЮЗ", "ЮЗ", "Север", "Юг", "ЮЗ"};
        for (int i = 0; i < yaws.length; i++) {
            player.field_70177_z = yaws[i];
            assertShows("0 0 0 | " + names[i]);
        }
    }

    @Test
    public void dragIsClampedAtTheScreenEdge() {
        Game.frame();
        Game.openChat();
        // The grab point is 2 px inside the panel.
        Game.click(hud.getX() + 2, hud.getY() + 2, 0);
        Game.drag(-50, 1000);
        assertEquals(0, hud.getX());
        // y stops at 360 − 15, while x stops at 0.
        assertEquals(360 - 15, hud.getY());
        Game.drag(100, 40);
        // A drag to (100, 40) lands at (98, 38), because the 2 px grab offset is kept.
        assertEquals(98, hud.getX());
        assertEquals(38, hud.getY());
    }
}
