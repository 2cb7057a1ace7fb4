// Stand-in for Minecraft's Util (the game can't be had here). Opening a link records it and opens
// nothing.
package net.minecraft.util;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class Util {
    public static long func_211177_b() {
        return System.nanoTime() / 1000000L;
    }

    public static Util.OS func_110647_a() {
        return OS.LINUX;
    }

    public enum OS {
        LINUX;

        /** The links asked to open, in order. */
        public final List<URI> openedLinks = new ArrayList<>();

        public void func_195642_a(URI uri) {
            openedLinks.add(uri);
        }
    }
}
