/*
 * Covers three small helpers on a joined player: FlatPlayer scaling the model matrix around player
 * rendering, TickFeature restoring a dead player's health, and ChatUtil writing to the local chat.
 * Teardown disables both features.
 */
package hud2;

import static org.junit.Assert.assertEquals;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.List;

import me.evnonix.Game;
import me.evnonix.Reflect;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.ChatLine;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.RenderPlayerEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Flat player, auto-respawn and the chat message helper. */
public class PlayerHelpersTest {
    private ClientPlayerEntity player;

    @Before
    public void join() {
        player = Game.joinWorld();
    }

    @After
    public void leave() {
        Game.set(Game.feature(FlatPlayer.class), false);
        Game.set(Game.feature(TickFeature.class), false);
        Game.leaveWorld();
    }

    @Test
    public void flatPlayerIsScaledOnlyWhileRendered() {
        Game.set(Game.feature(FlatPlayer.class), true);
        MatrixStack stack = new MatrixStack();
        Game.post(new RenderPlayerEvent.Pre(player, stack));
        // Pre scales x and y by 1.5 and z by 0.5. Post undoes this, leaving z at 1.0 again.
        Matrix4f model = stack.func_227866_c_().func_227870_a_();
        assertEquals(1.5F, model.get(0, 0), 0.0F);
        assertEquals(1.5F, model.get(1, 1), 0.0F);
        assertEquals(0.5F, model.get(2, 2), 0.0F);
        Game.post(new RenderPlayerEvent.Post(player, stack));
        assertEquals(1.0F, stack.func_227866_c_().func_227870_a_().get(2, 2), 0.0F);
    }

    @Test
    public void deadPlayerIsRespawnedAtOnceAndNoPlayerIsNoFault() {
        Game.set(Game.feature(TickFeature.class), true);
        player.func_70606_j(0.0F);
        Game.tick();
        // One tick brings health from 0 back to 20.
        assertEquals(20.0F, player.func_110143_aJ(), 0.0F);
        Game.leaveWorld();
        // A tick after leaving the world, with no player, must not throw.
        Game.tick();
    }

    @Test
    public void chatMessageGoesToThePlayersOwnChat() {
        ChatUtil.sendChatMessage("Привет");
        // field_146252_h is read through Reflect, and the newest line sits at index 0.
        List<ChatLine<ITextComponent>> lines = Reflect.get(Game.mc.field_71456_v.func_146158_b(), "field_146252_h");
        assertEquals("Привет", lines.get(0).func_238169_a_().getString());
    }
}
