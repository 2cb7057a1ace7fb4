/*
 * Drives a trap countdown feature with item-use events and per-tick changes to held item counts,
 * and reads its activeTrap through reflection. One test uses the local player's own trap item and
 * checks that the countdown panel starts drawing. Another shows the same item is classified by the
 * blocks placed around the player, with the type appearing only a few ticks after the use. The
 * last shows that a nearby other player's falling item count is taken as a trap only when
 * ownershipSetting is at index 0 and the player is in range.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.features.Setting.ModeSetting;

import net.minecraft.block.Blocks;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.entity.player.RemoteClientPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TrapTimerTest {
    private TrapTimer timer;
    private ClientPlayerEntity player;

    @Before
    public void turnOn() {
        timer = Game.set(Game.feature(TrapTimer.class), true);
        player = Game.joinWorld();
    }

    @After
    public void turnOff() {
        // The feature instance outlives each test, so the index that one test changes is put back
        // to 1 here.
        Reflect.<ModeSetting>get(timer, "ownershipSetting").setIndex(1);
        Game.set(timer, false);
        Game.leaveWorld();
    }

    /**
     * Null means no trap is active; otherwise this is the type of the current one.
     */
    private ServerType activeType() {
        ActiveTrap trap = Reflect.get(timer, "activeTrap");
        return trap == null ? null : trap.getType();
    }

    // the player uses one of the trap items held in the main hand
    private void useHeld() {
        Game.post(new PlayerInteractEvent.RightClickItem(player, Hand.MAIN_HAND));
        // After the event the held stack's count is lowered by one, as a real use would consume an
        // item.
        player.func_184614_ca().func_190920_e(player.func_184614_ca().func_190916_E() - 1);
    }

    @Test
    public void ownTrapUseStartsTheCountdownPanel() {
        player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_179562_cC, 3));
        Game.tick();
        // Nothing is drawn while no trap is active.
        assertTrue(Game.frame() == 0);
        useHeld();
        Game.tick();
        assertEquals(ServerType.EXPLOSIVE, activeType());
        ActiveTrap trap = Reflect.get(timer, "activeTrap");
        // Just after starting, progress is above 0.9 and more than 280 ticks remain, so the
        // countdown starts near full.
        assertTrue(trap.getProgress() > 0.9F && trap.getRemainingTicks() > 280);
        assertTrue(Game.frame() > 0);
    }

    @Test
    public void normalTrapIsClassifiedByTheBlocksAroundIt() {
        player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_234760_kn_, 2));
        Game.tick();
        useHeld();
        Game.tick();
        // The type is still unset one tick after the use and is only reported after three more
        // ticks.
        assertNull(activeType());
        Game.tick();
        Game.tick();
        Game.tick();
        assertEquals(ServerType.NORMAL, activeType());

        BlockPos origin = player.func_233580_cy_();
        // Fills a 7 by 7 wall three blocks back on z: i % 7 - 3 gives x and i / 7 % 7 - 3 gives y,
        // both from -3 to 3; i = 49 wraps to (-3, -3), repeating i = 0.
        for (int i = 0; i < 50; i++) Game.mc.field_71441_e.func_175656_a(origin.func_177982_a(i % 7 - 3, i / 7 % 7 - 3, -3), Blocks.field_150348_b.func_176223_P());
        // With the wall and this single block two ahead on z in place, the same item used again is
        // classified as DRAGON rather than NORMAL.
        Game.mc.field_71441_e.func_175656_a(origin.func_177982_a(0, 0, 2), Blocks.field_235397_ng_.func_176223_P());
        useHeld();
        for (int i = 0; i < 4; i++) Game.tick();
        assertEquals(ServerType.DRAGON, activeType());
    }

    @Test
    public void anotherPlayersTrapCountsOnlyWhenNotOwnOnlyAndInRange() {
        RemoteClientPlayerEntity other = new RemoteClientPlayerEntity(Game.mc.field_71441_e, new GameProfile(UUID.randomUUID(), "Other"));
        Game.mc.field_71441_e.func_217411_a(2, other);
        other.func_70107_b(5.0, 0.0, 0.0);
        other.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_185162_cT, 4));
        // The other player stands 5 blocks away holding 4 items; after 22 ticks its count drops to
        // 3, which is ignored while ownershipSetting is still at index 1.
        for (int i = 0; i < 22; i++) Game.tick();
        other.func_184614_ca().func_190920_e(3);
        Game.tick();
        assertNull(activeType());

        Reflect.<ModeSetting>get(timer, "ownershipSetting").setIndex(0);
        for (int i = 0; i < 22; i++) Game.tick();
        // Index 0 lets other players' traps count, but a drop from 3 to 2 at 9 blocks is still not
        // taken.
        other.func_70107_b(9.0, 0.0, 0.0);
        other.func_184614_ca().func_190920_e(2);
        Game.tick();
        assertNull(activeType());
        other.func_70107_b(5.0, 0.0, 0.0);
        for (int i = 0; i < 22; i++) Game.tick();
        // With field_70461_c set to 1 no trap is reported; after it is set back to 0 and one tick
        // passes, the drop from 2 to 1 at 5 blocks is reported as HOLYWORLD.
        other.field_71071_by.field_70461_c = 1;
        Game.tick();
        assertNull(activeType());
        other.field_71071_by.field_70461_c = 0;
        Game.tick();
        other.func_184614_ca().func_190920_e(1);
        Game.tick();
        assertEquals(ServerType.HOLYWORLD, activeType());
    }
}
