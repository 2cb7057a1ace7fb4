/*
 * Checks a target-info HUD feature. Setup aims the crosshair at a zombie-typed entity three blocks
 * away for exactly one tick, then clears the aim, so every later assertion is about a target the
 * feature kept rather than one it currently sees. The tests read the kept target and its animated
 * health values through reflection. They also pin the conditions that drop it: a distance past six
 * blocks, invisibility, and five seconds on its timer.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Color;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.helpers.common.TimerUtil;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.util.math.EntityRayTraceResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TargetInfoFeatureTest {
    private TargetInfoFeature info;
    private ClientPlayerEntity player;
    private LivingEntity zombie;

    @Before
    public void aimAtAZombie() {
        info = Game.set(Game.feature(TargetInfoFeature.class), true);
        player = Game.joinWorld();
        // An empty anonymous subclass gives a LivingEntity of the zombie type, placed three blocks
        // along x, inside the six-block range tested below.
        zombie = new LivingEntity(new EntityType<>("minecraft:zombie"), Game.mc.field_71441_e) {
        };
        zombie.func_70107_b(3.0, 0.0, 0.0);
        Reflect.set(info, "lastSwitchTime", 0L);
        Game.mc.field_71476_x = new EntityRayTraceResult(zombie);
        Game.tick();
        // Cleared right after the aiming tick, so each test's own ticks run with nothing under the
        // crosshair.
        Game.mc.field_71476_x = null;
    }

    @After
    public void turnOff() {
        Game.set(info, false);
        // The feature instance is shared across tests, so its target is cleared here rather than
        // left pointing at this test's entity.
        Reflect.set(info, "target", null);
        Game.leaveWorld();
    }

    @Test
    public void showsTheAimedEntitysHealthAndEquipment() {
        assertSame(zombie, Reflect.get(info, "target"));
        zombie.func_70606_j(8.0F);
        zombie.func_110149_m(4.0F);
        ItemStack sword = new ItemStack(new SwordItem("minecraft:iron_sword", "Iron Sword", 250));
        sword.func_196085_b(50);
        zombie.func_184201_a(EquipmentSlotType.MAINHAND, sword);
        for (int i = 0; i < 60; i++) Game.frame();
        // After 60 frames both animations are expected to have settled: 8 health gives 0.4 and 4
        // absorption gives 0.2, both fractions of 20.
        assertEquals(0.4F, Reflect.<Float>get(info, "healthAnim"), 1e-3F);
        assertEquals(0.2F, Reflect.<Float>get(info, "absorptionAnim"), 1e-3F);
        // The two fractions, 0.4 and 0.25, are expected to map to different colours.
        assertEquals(new Color(-23246, true), Reflect.call(info, "getHealthColor", 0.4F));
        assertEquals(new Color(-52686, true), Reflect.call(info, "getHealthColor", 0.25F));
    }

    @Test
    public void targetIsKeptFiveSecondsAndDroppedBeyondSixBlocks() {
        Reflect.set(info, "lastSwitchTime", 0L);
        // At 5.9 blocks the target is kept and at 6.1 it is dropped, bracketing a six-block limit.
        zombie.func_70107_b(5.9, 0.0, 0.0);
        Game.tick();
        assertSame(zombie, Reflect.get(info, "target"));
        zombie.func_70107_b(6.1, 0.0, 0.0);
        Game.tick();
        assertNull(Reflect.get(info, "target"));
    }

    @Test
    public void invisibleTargetIsDropped() {
        Reflect.set(info, "lastSwitchTime", 0L);
        zombie.func_82142_c(true);
        Game.tick();
        assertNull(Reflect.get(info, "target"));
    }

    @Test
    public void targetTimesOutAfterFiveSeconds() {
        Reflect.set(info, "lastSwitchTime", 0L);
        TimerUtil timer = Reflect.get(info, "targetTimer");
        // With the timer started 4900 ms ago the target survives a tick; at 5000 ms it is dropped,
        // so the limit is reached at exactly five seconds.
        Reflect.set(timer, "start", System.currentTimeMillis() - 4900L);
        Game.tick();
        assertSame(zombie, Reflect.get(info, "target"));
        Reflect.set(timer, "start", System.currentTimeMillis() - 5000L);
        Game.tick();
        assertNull(Reflect.get(info, "target"));
    }
}
