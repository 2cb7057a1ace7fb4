/*
 * Each test joins a world, switches features on through Game.set, and calls the mixins' private
 * handlers through Reflect with the CallbackInfo or CallbackInfoReturnable the mixin runtime would
 * pass. The handlers read the features as shared global state, so the test sees their effect only
 * through return values, the matrix stack and the player and camera angles. After each test, the
 * teardown switches the four features off, turns the tab mod mark back on and leaves the world, so
 * no setting carries into the next test.
 */
package me.evnonix.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

import hud2.FreeLook;
import hud2.FreeLookState;
import hud2.SkyConfig;
import hud2.TabConfig;
import hud2.TabLimitConfig;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.features.Feature;
import me.evnonix.gui.gui;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraftforge.event.TickEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The tab list, sky and free look mixins' handlers, run as the mixin runtime runs them. */
public class WorldMixinTest {
    /**
     * A fresh local player from Game.joinWorld before each test.
     */
    private ClientPlayerEntity player;

    @Before
    public void join() {
        player = Game.joinWorld();
    }

    @After
    public void leave() {
        // Feature switches are global, so leaving one on would change the handlers' behaviour in
        // later tests.
        for (Class<? extends Feature> type : List.of(TabConfig.class, TabLimitConfig.class, SkyConfig.class, FreeLook.class)) {
            Game.set(Game.feature(type), false);
        }
        gui.tabModMark.setEnabled(true);
        Game.leaveWorld();
    }

    /**
     * This subclass overrides func_200262_a to return the profile name as plain text, so display
     * names come straight from the profile.
     */
    private static PlayerTabListMixin tabList() {
        return new PlayerTabListMixin() {
            public ITextComponent func_200262_a(NetworkPlayerInfo info) {
                return new StringTextComponent(info.func_178845_a().getName());
            }
        };
    }

    /**
     * The returnable is cancellable and seeded with the incoming name, so if the handler sets
     * nothing, the same name object comes back.
     */
    private static ITextComponent displayName(PlayerTabListMixin tab, NetworkPlayerInfo info, ITextComponent name) {
        CallbackInfoReturnable<ITextComponent> cir = new CallbackInfoReturnable<>("getNameForDisplay", true, name);
        Reflect.call(tab, "evnonix$highlightModUsers", info, cir);
        return cir.getReturnValue();
    }

    @Test
    public void tabListGrowsInWhenShownAndEasesToOne() {
        Game.set(Game.feature(TabConfig.class), true);
        PlayerTabListMixin tab = tabList();
        Reflect.call(tab, "evnonix$onVisibleChanged", true, new CallbackInfo("setVisible", false));
        MatrixStack stack = new MatrixStack();
        // Right after the tab list is shown, the head handler must have scaled the stack's top
        // matrix below 0.2 on its x axis, and the return handler must bring that entry back to
        // exactly 1.
        Reflect.call(tab, "evnonix$onRenderHead", stack, 400, null, null, new CallbackInfo("render", false));
        assertTrue(stack.func_227866_c_().func_227870_a_().get(0, 0) < 0.2F);
        Reflect.call(tab, "evnonix$onRenderReturn", stack, 400, null, null, new CallbackInfo("render", false));
        assertEquals(1.0F, stack.func_227866_c_().func_227870_a_().get(0, 0), 0.0F);

        // Backdating the start time drives the animation: 100 ms in, the scale is about 0.75
        // (within 0.03); at 200 ms, it is exactly 1 and the start time is reset to 0.
        Reflect.set(tab, "evnonix$animStartMs", System.currentTimeMillis() - 100L);
        assertEquals(0.75F, Reflect.<Float>call(tab, "evnonix$getScale"), 0.03F);
        Reflect.set(tab, "evnonix$animStartMs", System.currentTimeMillis() - 200L);
        assertEquals(1.0F, Reflect.<Float>call(tab, "evnonix$getScale"), 0.0F);
        assertEquals(0L, (long) Reflect.get(tab, "evnonix$animStartMs"));
        // Showing the list again after the animation has finished leaves the scale at 1 instead of
        // restarting the grow-in.
        Reflect.call(tab, "evnonix$onVisibleChanged", true, new CallbackInfo("setVisible", false));
        assertEquals(1.0F, Reflect.<Float>call(tab, "evnonix$getScale"), 0.0F);

        // The limit handler passes 80 through while TabLimitConfig is off and gives 1000 once it
        // is on.
        assertEquals(80, (int) Reflect.call(tab, "evnonix$expandTabPlayerLimit", 80));
        Game.set(Game.feature(TabLimitConfig.class), true);
        assertEquals(1000, (int) Reflect.call(tab, "evnonix$expandTabPlayerLimit", 80));
    }

    @Test
    public void localPlayersNickIsRecolouredEverywhereKeepingOtherStyles() {
        Game.set(Game.feature(TabConfig.class), true);
        PlayerTabListMixin tab = tabList();
        // This entry uses the local player's own profile, so the handler treats it as the local
        // player.
        NetworkPlayerInfo own = new NetworkPlayerInfo(player.func_146103_bH(), 40);
        ITextComponent name = new StringTextComponent("[VIP] ")
                .func_230529_a_(new StringTextComponent("player_PLAYER!").func_240703_c_(Style.field_240709_b_.func_240718_a_(Color.func_240743_a_(0xFF0000))));
        ITextComponent shown = displayName(tab, own, name);
        List<ITextComponent> parts = shown.func_150253_a();
        assertEquals("[VIP] player_PLAYER!", shown.getString());
        // Both player and PLAYER are split out as their own parts, so the match ignores case,
        // while the underscore and exclamation mark between and after them stay in the original
        // red.
        assertEquals(List.of("[VIP] ", "player", "_", "PLAYER", "!"), parts.stream().map(ITextComponent::getString).collect(Collectors.toList()));
        assertEquals(0x6A35C9, parts.get(1).func_150256_b().func_240711_a_().func_240742_a_());
        assertTrue(parts.get(3).func_150256_b().func_150223_b());
        assertEquals(0xFF0000, parts.get(2).func_150256_b().func_240711_a_().func_240742_a_());

        // This name differs from the local nick only in case, but its UUID is random, and the
        // handler must return the very same component.
        NetworkPlayerInfo other = new NetworkPlayerInfo(new GameProfile(UUID.randomUUID(), "Player"), 40);
        assertSame(name, displayName(tab, other, name));
        // With the tab mod mark switched off, even the local player's entry is returned untouched.
        gui.tabModMark.setEnabled(false);
        assertSame(name, displayName(tab, own, name));
    }

    @Test
    public void skyTakesTheSetColour() {
        SkyColorMixin mixin = new SkyColorMixin();
        Vector3d vanilla = Game.mc.field_71441_e.func_228318_a_(new BlockPos(0, 64, 0), 0.0F);
        CallbackInfoReturnable<Vector3d> cir = new CallbackInfoReturnable<>("getSkyColor", true, vanilla);
        // The same returnable is reused: with SkyConfig off the vanilla vector stays, and with it
        // on each channel becomes its byte over 255, for example 0x6A / 255.0 for red.
        Reflect.call(mixin, "evnonix$overrideSkyColor", null, 0.0F, cir);
        assertSame(vanilla, cir.getReturnValue());
        Game.set(Game.feature(SkyConfig.class), true);
        Reflect.call(mixin, "evnonix$overrideSkyColor", null, 0.0F, cir);
        assertEquals(0x6A / 255.0, cir.getReturnValue().field_72450_a, 1e-9);
        assertEquals(0x35 / 255.0, cir.getReturnValue().field_72448_b, 1e-9);
        assertEquals(0xC9 / 255.0, cir.getReturnValue().field_72449_c, 1e-9);
    }

    // one frame: the free look step, then the camera set up between the mixin's HEAD and TAIL
    private ActiveRenderInfo frame(ActiveRenderInfoMixin mixin) {
        // The render tick start is posted first so the free look state is updated before the
        // camera is placed.
        Game.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        ActiveRenderInfo camera = new ActiveRenderInfo();
        CallbackInfo ci = new CallbackInfo("setup", false);
        Reflect.call(mixin, "evnonix$applyFreeLook", Game.mc.field_71441_e, player, false, false, 1.0F, ci);
        camera.func_216772_a(Game.mc.field_71441_e, player, false, false, 1.0F);
        Reflect.call(mixin, "evnonix$restore", Game.mc.field_71441_e, player, false, false, 1.0F, ci);
        return camera;
    }

    @Test
    public void freeLookTurnsTheCameraOnly() {
        ActiveRenderInfoMixin mixin = new ActiveRenderInfoMixin();
        // Previous and current yaw are both set to 10, so the camera yaw at partial tick 1 is 10
        // however it is interpolated.
        player.field_70177_z = player.field_70126_B = 10.0F;
        assertEquals(10.0F, frame(mixin).func_216778_f(), 0.0F);
        Game.set(Game.feature(FreeLook.class), true);
        // One frame with free look on, before the player turns, so the later turn happens while
        // free look is already running.
        frame(mixin);
        // The camera must follow to yaw 40 with pitch 100 clamped to 90, while the restore handler
        // puts the player back at yaw 10 and pitch 0.
        player.field_70177_z = 40.0F;
        player.field_70125_A = 100.0F;
        ActiveRenderInfo camera = frame(mixin);
        assertEquals(40.0F, camera.func_216778_f(), 1e-4F);
        assertEquals(90.0F, camera.func_216777_e(), 1e-4F);
        assertEquals(10.0F, player.field_70177_z, 0.0F);
        assertEquals(0.0F, player.field_70125_A, 0.0F);

        // Once FreeLook is off, the state is inactive at once, the camera follows the player's yaw
        // of 25 again, and a stray restore call with no apply before it leaves that yaw alone.
        Game.set(Game.feature(FreeLook.class), false);
        assertFalse(FreeLookState.isActive());
        player.field_70177_z = 25.0F;
        assertEquals(25.0F, frame(mixin).func_216778_f(), 1e-4F);
        Reflect.call(mixin, "evnonix$restore", Game.mc.field_71441_e, player, false, false, 1.0F, new CallbackInfo("setup", false));
        assertEquals(25.0F, player.field_70177_z, 0.0F);
    }
}
