// Stand-in for Minecraft's resource manager (the game can't be had here): assets are read from
// assets/<namespace>/<path> on the classpath.
package net.minecraft.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.util.ResourceLocation;

/**
 * Holds no resource packs, unlike the game's manager, which looks each location up across its
 * loaded packs.
 */
public class SimpleReloadableResourceManager implements IResourceManager {
    private static String path(ResourceLocation location) {
        return "assets/" + location.func_110624_b() + "/" + location.func_110623_a();
    }

    @Override
    public boolean func_219533_b(ResourceLocation location) {
        return getClass().getClassLoader().getResource(path(location)) != null;
    }

    @Override
    public IResource func_199002_a(ResourceLocation location) throws IOException {
        InputStream in = getClass().getClassLoader().getResourceAsStream(path(location));
        if (in == null) throw new FileNotFoundException(location.toString());
        return new IResource() {
            @Override
            public InputStream func_199027_b() {
                return in;
            }

            @Override
            public void close() throws IOException {
                in.close();
            }
        };
    }
}
