// Stand-in for Minecraft's resource (the game can't be had here): an open asset.
package net.minecraft.resources;

import java.io.Closeable;
import java.io.InputStream;

public interface IResource extends Closeable {
    InputStream func_199027_b();
}
