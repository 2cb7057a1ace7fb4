/*
 * Pushes HUD notifications in a joined world and measures each frame's drawing through
 * Game.frame(), which reads 0 when nothing is shown. Setup waits 350 ms so notifications from
 * earlier tests have expired.
 */
package me.evnonix.helpers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import me.evnonix.Game;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HudNotificationsTest {
    @Before
    public void joinWorld() throws InterruptedException {
        Game.start();
        HudNotifications.initOnce();
        Game.joinWorld();
        Thread.sleep(350);
    }

    @After
    public void leaveWorld() {
        Game.leaveWorld();
    }

    @Test
    public void pushedNotificationIsDrawnUntilItsTimeRunsOutAtMostTwelve() throws InterruptedException {
        assertEquals(0, Game.frame());
        HudNotifications.push("Эффект закончился", -1, 300L);
        long one = Game.frame();
        assertTrue(one > 0);
        for (int i = 0; i < 11; i++) HudNotifications.push("Эффект закончился", -1, 300L);
        // Each notification adds the same amount: twelve draw twelve times the first, and a
        // thirteenth adds nothing.
        assertEquals(12 * one, Game.frame());
        HudNotifications.push("Эффект закончился", -1, 300L);
        assertEquals(12 * one, Game.frame());
        Thread.sleep(350);
        assertEquals(0, Game.frame());
    }

    @Test
    public void shortNotificationLivesThreeHundredMs() throws InterruptedException {
        // The 50 ms asked for is raised: the notification still draws at 100 ms and is gone by 350
        // ms.
        HudNotifications.push("Коротко", -1, 50L);
        Thread.sleep(100);
        assertTrue(Game.frame() > 0);
        Thread.sleep(250);
        assertEquals(0, Game.frame());
    }
}
