/*
 * Checks PotionHud on a joined player. A frame collects active effects into a map keyed by name,
 * helpers format names and remaining time, and removing an effect while showEndMessage is on adds
 * a HudNotifications entry. The two Effect constants are built with opposite boolean flags, and
 * isBadEffect reports POISON as bad and SPEED as not.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ui.HudNotifications;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PotionHudTest {
    private static final Effect SPEED = new Effect("minecraft:speed", "Speed", true);
    private static final Effect POISON = new Effect("minecraft:poison", "Poison", false);
    private PotionHud hud;
    private ClientPlayerEntity player;

    @Before
    public void turnOn() {
        hud = Game.set(Game.feature(PotionHud.class), true);
        player = Game.joinWorld();
    }

    @After
    public void turnOff() {
        Reflect.<BooleanSetting>get(hud, "showEndMessage").setEnabled(false);
        Game.set(hud, false);
        Game.leaveWorld();
    }

    @Test
    public void listsEffectsWithTimeAndNotifiesWhenOneEnds() {
        Reflect.<BooleanSetting>get(hud, "showEndMessage").setEnabled(true);
        EffectInstance speed = new EffectInstance(SPEED, 1250, 1);
        player.func_195064_c(speed);
        player.func_195064_c(new EffectInstance(POISON, 100, 0));
        Game.frame();
        Map<String, EffectInstance> active = Reflect.get(hud, "activeEffects");
        // Poison comes before Speed in the keys, although Speed was added first.
        assertEquals(List.of("Poison", "Speed"), List.copyOf(active.keySet()));
        // Amplifier 1 shows as level 2. 1250 ticks is 62.5 seconds and shows as 01:02.
        assertEquals("Speed 2", Reflect.call(hud, "getEffectName", speed));
        assertEquals("01:02", Reflect.call(hud, "getDurationText", speed));
        assertTrue(Reflect.<Boolean>call(hud, "isBadEffect", POISON));

        List<?> alerts = Reflect.get(HudNotifications.class, "ENTRIES");
        int before = alerts.size();
        player.func_195063_d(POISON);
        Game.frame();
        Game.frame();
        // One new notification, in the last position, names the removed effect.
        assertEquals(before + 1, alerts.size());
        assertEquals("Poison закончилась", Reflect.get(alerts.get(alerts.size() - 1), "text"));
    }

    @Test
    public void durationTextAndBadEffects() {
        EffectInstance endless = new EffectInstance(SPEED, 100, 0);
        endless.func_100012_b(true);
        // An infinite-flagged effect, a negative duration and a very large one all show **:**.
        // 150000 ticks is 7500 seconds and shows as 125:00, so minutes do not wrap at 60.
        assertEquals("**:**", Reflect.call(hud, "getDurationText", endless));
        assertEquals("**:**", Reflect.call(hud, "getDurationText", new EffectInstance(SPEED, -1, 0)));
        assertEquals("**:**", Reflect.call(hud, "getDurationText", new EffectInstance(SPEED, 999999999, 0)));
        assertEquals("125:00", Reflect.call(hud, "getDurationText", new EffectInstance(SPEED, 150000, 0)));
        assertTrue(Reflect.<Boolean>call(hud, "isBadEffect", Effects.field_204839_B));
        assertEquals(false, Reflect.call(hud, "isBadEffect", SPEED));
    }
}
