// Stand-in for Minecraft's NativeImage (the game can't be had here): a PNG read with javax.imageio.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public final class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage func_195713_a(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }

    public int func_195702_a() {
        return image.getWidth();
    }

    public int func_195714_b() {
        return image.getHeight();
    }

    /** The pixel in the game's ABGR order. */
    public int func_195709_a(int x, int y) {
        int argb = image.getRGB(x, y);
        return argb & 0xFF00FF00 | (argb & 0xFF) << 16 | argb >> 16 & 0xFF;
    }

    @Override
    public void close() {
    }
}
