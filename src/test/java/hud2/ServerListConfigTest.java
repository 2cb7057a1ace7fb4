/*
 * Checks ServerListConfig.Settings.fromJson, its highlight matching and the ServerPinger thread.
 * parse() starts the game harness and reads a JSON string. In the result, each list is filtered
 * and falls back to defaults on its own, colours come from hex, and top-server entries get clamped
 * sizes and a chosen icon URL.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import me.evnonix.ConfigServer;
import me.evnonix.Game;
import me.evnonix.Reflect;

import net.minecraft.client.multiplayer.ServerData;

import org.junit.Test;

public class ServerListConfigTest {
    private static ServerListConfig.Settings parse(String json) {
        Game.start();
        return ServerListConfig.Settings.fromJson((JsonObject) new JsonParser().parse(json));
    }

    @Test
    public void eachListFallsBackToItsDefaultsOnItsOwn() {
        ServerListConfig.Settings settings = parse("{\"servers\":[{\"name\":\"No ip\"},{\"ip\":\" a.example \"}],\"socials\":[{\"icon\":\"x\"}],"
                + "\"highlight\":{\"ipContains\":[\" MW.Example \", null, \"\"]}}");
        // The server without an ip is dropped, and the other keeps its trimmed ip as its name. The
        // social that has only an icon is rejected, so that list falls back to its two defaults,
        // led by discord.
        assertEquals(1, settings.servers.size());
        assertEquals("a.example", settings.servers.get(0).name);
        assertEquals(2, settings.socials.size());
        assertEquals("discord", settings.socials.get(0).icon);
        assertTrue(settings.topServers.isEmpty());
        // Ip highlights are trimmed and lower-cased, with null and empty entries dropped; lists
        // absent from the JSON stay empty.
        assertEquals(List.of("mw.example"), settings.ipHighlights);
        assertTrue(settings.nameHighlights.isEmpty());
    }

    @Test
    public void coloursTakeSixOrEightDigitsElseTheDefault() {
        ServerListConfig.Settings settings = parse("{\"highlight\":{\"fillColor\":\"#FF9500\",\"outlineColor\":\"80102030\"}}");
        assertEquals(new Color(255, 149, 0, 255), settings.fillColor);
        // In an eight-digit colour the leading pair is the alpha, 0x80 here.
        assertEquals(new Color(0x10, 0x20, 0x30, 0x80), settings.outlineColor);
        ServerListConfig.Settings bad = parse("{\"highlight\":{\"fillColor\":\"#GG9500\",\"outlineColor\":\"#FFF\"}}");
        // An invalid colour and a three-digit colour both give the defaults, which share 255,149,0
        // and differ in alpha: 58 for fill and 205 for outline.
        assertEquals(new Color(255, 149, 0, 58), bad.fillColor);
        assertEquals(new Color(255, 149, 0, 205), bad.outlineColor);
    }

    @Test
    public void topServersAreClampedAndTheirIconUrlsChosen() {
        ServerListConfig.Settings settings = parse("{\"topServers\":["
                + "{\"name\":\"A\",\"ip\":\"a\",\"icon\":\"Foo\",\"srcW\":3,\"srcH\":2,\"scale\":10},"
                + "{\"name\":\"B\",\"ip\":\"b\",\"icon\":\"HTTPS://Icons.Example/B.PNG\",\"scale\":0.001},"
                + "{\"name\":\"C\",\"ip\":\"c\",\"icon\":\"c\",\"iconUrl\":\" https://x.example/C.png \"},"
                + "{\"name\":\"D\",\"ip\":\"d\"}]}");
        // Entry D has no icon and is dropped, leaving three.
        assertEquals(3, settings.topServers.size());
        ServerListConfig.TopServerEntry a = settings.topServers.get(0);
        // srcW 3 and srcH 2 are raised to 8, scale 10 is capped at 4.0, and scale 0.001 is raised
        // to 0.02.
        assertEquals(8, a.srcWidth);
        assertEquals(8, a.srcHeight);
        assertEquals(4.0F, a.scale, 0.0F);
        // A bare icon name becomes a lower-cased .png under ConfigServer.base(). A full https icon
        // is kept as written. An explicit iconUrl is trimmed and used in place of icon.
        assertTrue(a.iconUrl.startsWith(ConfigServer.base()) && a.iconUrl.endsWith("foo.png"));
        assertEquals(0.02F, settings.topServers.get(1).scale, 0.0F);
        assertEquals("HTTPS://Icons.Example/B.PNG", settings.topServers.get(1).iconUrl);
        assertEquals("https://x.example/C.png", settings.topServers.get(2).iconUrl);
    }

    @Test
    public void highlightMatchesNameOrAddressIgnoringCase() {
        AtomicReference<ServerListConfig.Settings> ref = Reflect.get(ServerListConfig.class, "config");
        ServerListConfig.Settings previous = ref.get();
        // The shared config reference is swapped for this test and restored in finally.
        ref.set(parse("{\"highlight\":{\"nameContains\":[\"Magic\"],\"ipContains\":[\"MW.example\"]}}"));
        try {
            assertTrue(ServerListConfig.isServerHighlighted(new ServerData("the MAGICworld", "x", false)));
            assertTrue(ServerListConfig.isServerHighlighted(new ServerData("x", "play.mw.example", false)));
            // A server with a null ip and a name that does not match is not highlighted.
            assertFalse(ServerListConfig.isServerHighlighted(new ServerData("x", null, false)));
        } finally {
            ref.set(previous);
        }
    }

    @Test
    public void pingerStartsReportsNothingReachableAndStops() throws InterruptedException {
        ServerPinger pinger = new ServerPinger();
        pinger.start();
        Thread thread = Reflect.get(pinger, "thread");
        assertTrue(thread.isAlive());
        Thread.sleep(100);
        // Within 100 ms nothing has answered, so the results are an empty map; stop() then ends
        // the thread within the 3 s join.
        assertEquals(Map.of(), pinger.getResults());
        pinger.stop();
        thread.join(3000);
        assertFalse(thread.isAlive());
    }
}
