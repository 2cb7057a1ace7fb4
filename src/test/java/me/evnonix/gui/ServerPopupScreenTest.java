/*
 * Checks the server popup screen: that it renders, how its body text splits into aligned lines and
 * columns, and that its open button, close button and key handler return to the screen shown
 * before it. Each test shows a MultiplayerScreen first and then the popup over it, so every return
 * is checked by identity with that screen.
 */
package me.evnonix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.net.URI;
import java.util.List;

import me.evnonix.Game;
import me.evnonix.Reflect;

import net.minecraft.client.gui.screen.MultiplayerScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ServerPopupScreenTest {
    /**
     * Three source lines: a [center] heading, a row with two " | " separators, and a line opened
     * by [R].
     */
    private static final String BODY = "[center]Призы сезона\n1. Меч | 🏆 | 2 шт.\n[R]справа";
    private Screen previous;
    private ServerPopupScreen popup;

    @Before
    public void show() {
        Game.start();
        previous = new MultiplayerScreen(null);
        Game.mc.func_147108_a(previous);
        // The link carries surrounding spaces, which the open test expects to be trimmed.
        popup = new ServerPopupScreen("Турнир", BODY, "Открыть", " https://example.org/t ", "left", 0, 0, previous);
        Game.mc.func_147108_a(popup);
    }

    @After
    public void close() {
        Game.mc.field_71462_r = null;
    }

    private List<ServerPopupScreen.BodyLine> lines(String text) {
        // Calls the private wrapper with a width of 1000, wide enough that no test line wraps, and
        // LEFT as the default alignment.
        return Reflect.call(popup, "wrapTextWithAlign", text, 1000, ServerPopupScreen.TextAlign.LEFT);
    }

    @Test
    public void showsItsBodyAndButtonsThatOpenTheLinkOrGoBack() {
        long before = Tessellator.func_178181_a().getDrawnVertices();
        popup.func_230430_a_(new MatrixStack(), 0, 0, 0.0F);
        assertTrue(Tessellator.func_178181_a().getDrawnVertices() > before);
        List<ServerPopupScreen.BodyLine> body = lines(BODY);
        assertEquals(3, body.size());
        assertEquals(ServerPopupScreen.TextAlign.CENTER, body.get(0).align);
        // Column text is stored without the spaces around each separator.
        assertEquals("1. Меч", body.get(1).left);
        assertEquals("🏆", body.get(1).center);
        assertEquals(ServerPopupScreen.TextAlign.RIGHT, body.get(2).align);

        int openX = Reflect.get(popup, "openBtnX");
        int openY = Reflect.get(popup, "openBtnY");
        assertTrue(popup.func_231044_a_(openX + 1, openY + 1, 0));
        List<URI> opened = Util.OS.LINUX.openedLinks;
        assertEquals(URI.create("https://example.org/t"), opened.get(opened.size() - 1));
        // Opening the link also closes the popup.
        assertSame(previous, Game.mc.field_71462_r);

        ServerPopupScreen local = new ServerPopupScreen("Турнир", BODY, "Открыть", "file:///tmp/rules.txt", "left", 0, 0, previous);
        Game.mc.func_147108_a(local);
        // The second popup has the same layout, so the first popup's button coordinates hit its
        // open button; its file: link opens nothing, yet the popup still closes.
        assertTrue(local.func_231044_a_(openX + 1, openY + 1, 0));
        assertEquals(URI.create("https://example.org/t"), opened.get(opened.size() - 1));
        assertSame(previous, Game.mc.field_71462_r);

        Game.mc.func_147108_a(popup);
        int closeX = Reflect.get(popup, "closeBtnX");
        // The close button shares the open button's row, hence openY.
        assertTrue(popup.func_231044_a_(closeX + 1, openY + 1, 0));
        assertSame(previous, Game.mc.field_71462_r);
        Game.mc.func_147108_a(popup);
        // Key code 256, GLFW's Escape key, also closes the popup.
        assertTrue(popup.func_231046_a_(256, 0, 0));
        assertSame(previous, Game.mc.field_71462_r);
    }

    @Test
    public void columnAndAlignMarkers() {
        ServerPopupScreen.BodyLine row = lines("[row] a | b | c | d").get(0);
        assertTrue(row.columns);
        assertEquals("a", row.left);
        assertEquals("b", row.center);
        // Only the first two separators split the row; the rest stays in the right column.
        assertEquals("c | d", row.right);
        ServerPopupScreen.BodyLine pair = lines("[c] left|").get(0);
        // A single separator makes a two-column row with an empty right part, and the [c] marker
        // stays in the text.
        assertEquals("[c] left", pair.left);
        assertEquals("", pair.right);
        ServerPopupScreen.BodyLine bar = lines("|").get(0);
        // A lone separator has no text around it, so it stays plain text.
        assertTrue(!bar.columns);
        assertEquals("|", bar.text);
        // An unknown marker leaves the default alignment.
        assertEquals(ServerPopupScreen.TextAlign.LEFT, lines("[x] text").get(0).align);
        ServerPopupScreen.BodyLine tagOnly = lines("{RIGHT}").get(0);
        assertEquals("", tagOnly.text);
        assertEquals(ServerPopupScreen.TextAlign.RIGHT, tagOnly.align);
        // The marker is stripped, while a later ">" in the text survives.
        assertEquals("3 > 2", lines("[c] 3 > 2").get(0).text);
        // fromString ignores surrounding spaces and case and accepts the "Centre" spelling.
        assertEquals(ServerPopupScreen.TextAlign.CENTER, ServerPopupScreen.TextAlign.fromString(" Centre "));
    }
}
