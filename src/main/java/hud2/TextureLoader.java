package hud2;

import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.image.BufferedImage;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL30;

public final class TextureLoader {
    public static int loadTexture(BufferedImage image) {
        int[] pixelsRaw = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        ByteBuffer pixels = BufferUtils.createByteBuffer(pixelsRaw.length * 4);
        try {
            for (int pixel : pixelsRaw) {
                pixels.put((byte)(pixel >> 16 & 0xFF));
                pixels.put((byte)(pixel >> 8 & 0xFF));
                pixels.put((byte)(pixel & 0xFF));
                pixels.put((byte)(pixel >> 24 & 0xFF));
            }
            pixels.flip();
        }
        catch (BufferOverflowException | ReadOnlyBufferException e) {
            return -1;
        }
        int result = GlStateManager.func_227622_J_();
        GlStateManager.func_227760_t_(result);
        GL30.glPixelStorei(3317, 1);
        GlStateManager.func_227677_b_(3553, 10241, 9729);
        GlStateManager.func_227677_b_(3553, 10240, 9729);
        GlStateManager.func_227677_b_(3553, 10242, 33071);
        GlStateManager.func_227677_b_(3553, 10243, 33071);
        GL30.glTexImage2D(3553, 0, 32856, image.getWidth(), image.getHeight(), 0, 6408, 5121, pixels);
        GlStateManager.func_227760_t_(0);
        return result;
    }
}
