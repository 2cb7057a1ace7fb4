package me.evnonix.helpers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.evnonix.Game;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.world.ClientWorld;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HudNotificationsTest {
    @Before
    public void joinWorld() throws InterruptedException {
        Game.start();
        HudNotifications.initOnce();
        Game.mc.field_71441_e = new ClientWorld();
        Game.mc.field_71439_g = new ClientPlayerEntity(Game.mc.field_71441_e);
        Thread.sleep(350);
    }

    @After
    public void leaveWorld() {
        Game.mc.field_71439_g = null;
        Game.mc.field_71441_e = null;
    }

    // the vertices one HUD frame draws
    private static long frame() {
        long before = Tessellator.func_178181_a().getDrawnVertices();
        Game.post(new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.ALL));
        return Tessellator.func_178181_a().getDrawnVertices() - before;
    }

    @Test
    public void pushedNotificationIsDrawnUntilItsTimeRunsOutAtMostTwelve() throws InterruptedException {
        assertEquals(0, frame());
        HudNotifications.push("Эффект закончился", -1, 300L);
        long one = frame();
        assertTrue(one > 0);
        for (int i = 0; i < 11; i++) HudNotifications.push("Эффект закончился", -1, 300L);
        assertEquals(12 * one, frame());
        HudNotifications.push("Эффект закончился", -1, 300L);
        assertEquals(12 * one, frame());
        Thread.sleep(350);
        assertEquals(0, frame());
    }

    @Test
    public void shortNotificationLivesThreeHundredMs() throws InterruptedException {
        HudNotifications.push("Коротко", -1, 50L);
        Thread.sleep(150);
        assertTrue(frame() > 0);
        Thread.sleep(200);
        assertEquals(0, frame());
    }
}
