/*
 * Drives the custom title screen end to end against the test config server: each test writes JSON
 * into ConfigServer, forces an immediate fetch and ticks the game until ServerListConfig reports a
 * new update. Before each test the fetch timer is cleared and the saved server list is emptied, so
 * tests see only the servers they add. The checks cover the buttons built from the config, how
 * config servers merge into the saved list, fetch throttling and failure, icons fetched by URL,
 * social links and the multiplayer-list highlight mixin.
 */
package me.evnonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import hud2.ServerListConfig;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.evnonix.ConfigServer;
import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.mixin.ServerHighlightMixin;

import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class MainMenuTest {
    @Before
    public void serveConfig() {
        Game.start();
        ConfigServer.failing = false;
        // A zero fetch time makes the next tick fetch the config at once instead of waiting out
        // the throttle.
        Reflect.set(ServerListConfig.class, "nextFetchTime", 0L);
        ServerList saved = new ServerList(Game.mc);
        while (saved.func_78856_c() > 0) saved.func_217506_a(saved.func_78850_a(0));
        saved.func_78855_b();
    }

    @After
    public void closeMenu() {
        Game.leaveWorld();
    }

    /**
     * Setting a null screen yields the title screen, which the cast requires to be a
     * CustomMainMenuScreen.
     */
    private static CustomMainMenuScreen showMenu() {
        Game.mc.func_147108_a(null);
        return (CustomMainMenuScreen) Game.mc.field_71462_r;
    }

    // ticks the game until the condition holds, for at most three seconds
    private static void tickUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000L;
        while (!condition.getAsBoolean()) {
            // The limit is an assertion, so a condition that never holds fails the test instead of
            // returning silently.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Game.tick();
            // Pausing between ticks lets wall-clock time pass, so the limit is reached after about
            // three hundred ticks at most.
            Thread.sleep(10);
        }
    }

    private static void applyConfig(String json) throws InterruptedException {
        ConfigServer.json = json;
        Reflect.set(ServerListConfig.class, "nextFetchTime", 0L);
        // The count is read before the menu opens, so the wait below ends only on an update caused
        // by this JSON.
        long before = ServerListConfig.getUpdateCount();
        showMenu();
        tickUntil(() -> ServerListConfig.getUpdateCount() > before);
        // One more tick after the update gives the menu a tick with the new config before callers
        // read its widgets.
        Game.tick();
    }

    private static List<String> savedServers() {
        ServerList list = new ServerList(Game.mc);
        List<String> ips = new ArrayList<>();
        // Collects only the ip field, in list order, so a test can assert both ordering and
        // de-duplication.
        for (int i = 0; i < list.func_78856_c(); i++) ips.add(list.func_78850_a(i).field_78845_b);
        return ips;
    }

    @Test
    public void titleScreenIsTheCustomMenuAndAServerButtonConnects() throws InterruptedException {
        ServerList saved = new ServerList(Game.mc);
        saved.func_78849_a(new ServerData("Old", "old.example", false));
        saved.func_78849_a(new ServerData("Dup", "PLAY.example", false));
        saved.func_78855_b();
        // "Dup" is saved as PLAY.example while the config lists play.example, so the expected list
        // below, play.example then old.example, shows the config server placed first and the
        // differently cased duplicate dropped.
        applyConfig("{\"servers\":[{\"name\":\"Play\",\"ip\":\"play.example\"}],"
                + "\"topServers\":[{\"name\":\"Top\",\"ip\":\"top.example\",\"icon\":\"telegram\",\"srcW\":100,\"srcH\":40,\"scale\":1}]}");
        CustomMainMenuScreen menu = (CustomMainMenuScreen) Game.mc.field_71462_r;
        // Three widgets right after the update when the top server uses the "telegram" icon;
        // compare the remote-icon test, where the count starts lower.
        assertEquals(3, Reflect.<List<Widget>>get(menu, "field_230710_m_").size());
        assertEquals(List.of("play.example", "old.example"), savedServers());
        // Comparing vertex counts before and after rendering proves the menu drew something
        // without inspecting pixels.
        long before = Tessellator.func_178181_a().getDrawnVertices();
        menu.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        assertTrue(Tessellator.func_178181_a().getDrawnVertices() > before);

        // A click at (16, 16) lands on the top server's button, which opens a ConnectingScreen for
        // top.example.
        menu.func_231044_a_(16, 16, 0);
        assertTrue(Game.mc.field_71462_r instanceof ConnectingScreen);
        assertEquals("top.example", Reflect.get(Game.mc.field_71462_r, "address"));
    }

    @Test
    public void configIsFetchedAtMostEverySevenSecondsAndAFailureKeepsIt() throws InterruptedException {
        // This fetch restarts the throttle, so twenty further ticks must not reach the server
        // again.
        applyConfig("{\"servers\":[{\"ip\":\"kept.example\"}]}");
        int requests = ConfigServer.configRequests.get();
        for (int i = 0; i < 20; i++) Game.tick();
        assertEquals(requests, ConfigServer.configRequests.get());

        // With the server failing and the timer cleared, the wait below ends once a request was
        // made and nextFetchTime was set again, so a failed fetch still schedules the next one.
        ConfigServer.failing = true;
        long updates = ServerListConfig.getUpdateCount();
        Reflect.set(ServerListConfig.class, "nextFetchTime", 0L);
        Game.tick();
        tickUntil(() -> ConfigServer.configRequests.get() > requests && (long) Reflect.get(ServerListConfig.class, "nextFetchTime") > 0L);
        // No update was counted and the first server is still kept.example, so a failed fetch
        // leaves the previous config in place.
        assertEquals(updates, ServerListConfig.getUpdateCount());
        assertEquals("kept.example", ServerListConfig.getServers().get(0).ip);
    }

    @Test
    public void iconGivenByUrlAppearsOnceDownloaded() throws InterruptedException {
        // Unlike "telegram" in the first test, "remote-icon" starts the menu with two widgets; the
        // top server's button is added only once the icon has downloaded, which tickUntil waits
        // for.
        applyConfig("{\"topServers\":[{\"name\":\"Remote\",\"ip\":\"remote.example\",\"icon\":\"remote-icon\"}]}");
        CustomMainMenuScreen menu = (CustomMainMenuScreen) Game.mc.field_71462_r;
        List<Widget> buttons = Reflect.get(menu, "field_230710_m_");
        assertEquals(2, buttons.size());
        tickUntil(() -> buttons.size() == 3);
    }

    @Test
    public void socialButtonOpensItsLinkIfItIsAWebLink() throws InterruptedException {
        CustomMainMenuScreen menu = showMenu();
        List<Widget> buttons = Reflect.get(menu, "field_230710_m_");
        // The social button sits second from the end; clicking one unit inside its corner fires
        // it.
        Widget social = buttons.get(buttons.size() - 2);
        menu.func_231044_a_(social.field_230690_l_ + 1, social.field_230691_m_ + 1, 0);
        // openedLinks records each opened URI, so its last entry is what the latest click opened.
        List<URI> opened = Util.OS.LINUX.openedLinks;
        URI web = URI.create(ServerListConfig.getSocials().get(0).url);
        assertEquals(web, opened.get(opened.size() - 1));

        // A file: URI is not a web link, so clicking it must leave the last opened link unchanged.
        applyConfig("{\"socials\":[{\"icon\":\"discord\",\"url\":\"file:///tmp/rules.txt\"}]}");
        menu = (CustomMainMenuScreen) Game.mc.field_71462_r;
        // With this config the only social button becomes widget 0.
        social = Reflect.<List<Widget>>get(menu, "field_230710_m_").get(0);
        menu.func_231044_a_(social.field_230690_l_ + 1, social.field_230691_m_ + 1, 0);
        assertEquals(web, opened.get(opened.size() - 1));
    }

    @Test
    public void matchingServersInTheMultiplayerListAreHighlighted() throws InterruptedException {
        // Only nameContains matters below: MagicWorld contains "Magic", while its ip play.other
        // does not contain mw.example.
        applyConfig("{\"highlight\":{\"nameContains\":[\"Magic\"],\"ipContains\":[\"mw.example\"]}}");
        // An empty anonymous subclass gives an instance of the mixin class, so its handler can be
        // called directly.
        ServerHighlightMixin entry = new ServerHighlightMixin() {
        };
        Reflect.set(entry, "field_148301_e", new ServerData("MagicWorld", "play.other", false));
        // With 10 and 32 as the row's top and height, the fill runs from 7 to 45, three units
        // outside the row on each side, and the outline sits half a unit further out.
        Reflect.call(entry, "evnonix$highlightMagicWorld", new MatrixStack(), 0, 10, 20, 300, 32, 0, 0, false, 0.0F, new CallbackInfo("render", false));
        List<double[]> drawn = Tessellator.func_178181_a().getLastShapes();
        double[] fill = drawn.get(drawn.size() - 2);
        double[] outline = drawn.get(drawn.size() - 1);
        assertEquals(7.0, fill[1], 1e-6);
        assertEquals(45.0, fill[3], 1e-6);
        assertEquals(fill[1] - 0.5, outline[1], 1e-6);
        assertEquals(fill[3] + 0.5, outline[3], 1e-6);

        // Neither the name nor the ip matches, so the handler must draw no vertices at all.
        Reflect.set(entry, "field_148301_e", new ServerData("Other", "other.example", false));
        long before = Tessellator.func_178181_a().getDrawnVertices();
        Reflect.call(entry, "evnonix$highlightMagicWorld", new MatrixStack(), 0, 10, 20, 300, 32, 0, 0, false, 0.0F, new CallbackInfo("render", false));
        assertEquals(before, Tessellator.func_178181_a().getDrawnVertices());
    }
}
