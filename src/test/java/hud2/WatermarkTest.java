/*
 * Exercises the watermark island: which info item it shows (FPS, ping or server address), how its
 * animated width follows the text, the message it shows when another feature is switched, and how
 * it handles boss bars. Setup clears the feature's toggle-tracking state so toggles from earlier
 * tests are not reported. Teardown switches the three info settings off, so each test enables only
 * what it needs. Widths are checked as 24 plus the text's width, after enough frames for the
 * animation to reach its target.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.ArrayList;
import java.util.List;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.gui.settings.BooleanSetting;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.ClientBossInfo;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WatermarkTest {
    /**
     * Used only to measure expected strings; the expected island width is this font's string width
     * plus 24.
     */
    private static final FontAtlas2 TEXT_FONT = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private Watermark watermark;
    private ClientPlayerEntity player;

    @Before
    public void turnOn() {
        watermark = Game.set(Game.feature(Watermark.class), true);
        player = Game.joinWorld();
        // toggles made by earlier tests are not news
        Reflect.set(watermark, "featureStatesInit", false);
        Reflect.set(watermark, "toggleMessageEnd", 0L);
    }

    @After
    public void turnOff() {
        Game.set(watermark, false);
        Game.leaveWorld();
        // Clears the server data that the address test sets.
        Game.mc.func_71351_a(null);
        for (String setting : new String[] {"showFps", "showPing", "showIp"}) {
            Reflect.<BooleanSetting>get(watermark, setting).setEnabled(false);
        }
    }

    /**
     * 120 frames give the animated width time to settle on its target before it is compared.
     */
    private void settle() {
        for (int i = 0; i < 120; i++) Game.frame();
    }

    private boolean bossBar(String title) {
        // Forge's post returns true when a listener cancelled the event, so true here means the
        // bar is hidden.
        return Game.post(new RenderGameOverlayEvent.BossInfo(new MatrixStack(), new ClientBossInfo(new StringTextComponent(title))));
    }

    private float pvpSecondsLeft() {
        long end = Reflect.<Long>get(watermark, "pvpEndTime");
        // A zero end time means no countdown; otherwise this is the number of seconds left until
        // the stored end.
        return end == 0L ? 0.0F : (end - System.currentTimeMillis()) / 1000.0F;
    }

    @Test
    public void islandShowsFpsAndTheToggleOfAnotherFeature() {
        // Only the leading number of this string is shown, as "144 FPS".
        Game.mc.field_71426_K = "144 fps T: 60";
        show("showFps", 2);
        assertEquals(24.0F + TEXT_FONT.getStringWidth("144 FPS"), Reflect.<Float>get(watermark, "width"), 1e-2F);

        CoordinatesHud coordinates = Game.set(Game.feature(CoordinatesHud.class), true);
        Game.frame();
        // Switching another feature sets a message naming it, with different prefixes for on and
        // off.
        assertEquals("Включено: Coordinates", Reflect.get(watermark, "toggleMessage"));
        Game.set(coordinates, false);
        Game.frame();
        assertEquals("Выключено: Coordinates", Reflect.get(watermark, "toggleMessage"));
        settle();
        // Once settled, the width follows the toggle message instead of the FPS text.
        assertEquals(24.0F + TEXT_FONT.getStringWidth("Выключено: Coordinates"), Reflect.<Float>get(watermark, "width"), 1e-2F);
    }

    /**
     * Enables one item, selects its index and stamps lastCycleTime with the current time, unlike
     * the zero that the cycle test sets to force a step, then lets the width settle.
     */
    private void show(String setting, int index) {
        Reflect.<BooleanSetting>get(watermark, setting).setEnabled(true);
        Reflect.set(watermark, "selectedIndex", index);
        Reflect.set(watermark, "lastCycleTime", System.currentTimeMillis());
        settle();
    }

    @Test
    public void islandShowsThePingAndTheServerAddress() {
        player.field_71174_a = new ClientPlayNetHandler();
        player.field_71174_a.addPlayerInfo(new NetworkPlayerInfo(player.func_146103_bH(), 80));
        // The long address checks truncation: the shown text keeps its first 17 characters and
        // adds "...".
        Game.mc.func_71351_a(new ServerData("Сервер", "play.averyveryverylong.example", false));
        show("showPing", 3);
        // The ping comes from the player-info entry added with 80.
        assertEquals(24.0F + TEXT_FONT.getStringWidth("Ping: 80 ms"), Reflect.<Float>get(watermark, "width"), 1e-2F);
        show("showIp", 4);
        assertEquals(24.0F + TEXT_FONT.getStringWidth("IP: play.averyveryver..."), Reflect.<Float>get(watermark, "width"), 1e-2F);
    }

    @Test
    public void pvpBossBarFeedsTheCountdownAndIsHidden() {
        // "1:05" reads as 65 seconds.
        assertTrue(bossBar("PvP 1:05"));
        assertEquals(65.0F, pvpSecondsLeft(), 0.5F);
        // Without a minutes-and-seconds time, the trailing number is taken as seconds.
        assertTrue(bossBar("Режим PVP: 2 игрока, 15"));
        assertEquals(15.0F, pvpSecondsLeft(), 0.5F);
        // Here 0:00 is present yet 7 is used, so a trailing number wins over the time.
        assertTrue(bossBar("pvp 0:00 осталось 7"));
        assertEquals(7.0F, pvpSecondsLeft(), 0.5F);
        // A bar that still mentions PvP clears the countdown to zero and is hidden as well, while
        // a bar without it is left alone.
        assertTrue(bossBar("Вне PvP"));
        assertEquals(0.0F, pvpSecondsLeft(), 0.0F);
        assertFalse(bossBar("Эндер-дракон"));
    }

    @Test
    public void bossBarsAreShiftedBelowTheIsland() {
        MatrixStack stack = new MatrixStack();
        Game.post(new RenderGameOverlayEvent.Pre(stack, RenderGameOverlayEvent.ElementType.BOSSHEALTH));
        // During boss-bar drawing the matrix is moved down by 15 + 7 on y, and the Post event
        // moves it back to 0.
        assertEquals(15.0F + 7.0F, stack.func_227866_c_().func_227870_a_().get(1, 3), 1e-3F);
        Game.post(new RenderGameOverlayEvent.Post(stack, RenderGameOverlayEvent.ElementType.BOSSHEALTH));
        assertEquals(0.0F, stack.func_227866_c_().func_227870_a_().get(1, 3), 0.0F);
    }

    @Test
    public void cyclesThroughTheShownItemsInOrder() {
        Reflect.<BooleanSetting>get(watermark, "showFps").setEnabled(true);
        Reflect.<BooleanSetting>get(watermark, "showIp").setEnabled(true);
        Reflect.set(watermark, "selectedIndex", 1);
        List<Integer> shown = new ArrayList<>();
        // lastCycleTime is zeroed before each step so every call advances; starting at 1 with FPS
        // (2) and IP (4) on, the order is 2, 4, 1, 2, skipping the disabled ping item (3).
        for (int i = 0; i < 4; i++) {
            Reflect.set(watermark, "lastCycleTime", 0L);
            Reflect.call(watermark, "cycleInfoItem");
            shown.add(Reflect.get(watermark, "selectedIndex"));
        }
        assertEquals(List.of(2, 4, 1, 2), shown);
        Reflect.<BooleanSetting>get(watermark, "showFps").setEnabled(false);
        // Once the shown item, FPS, is switched off, the next call lands on 1 even though
        // lastCycleTime was not zeroed again.
        Reflect.call(watermark, "cycleInfoItem");
        assertEquals(1, (int) Reflect.get(watermark, "selectedIndex"));
    }
}
