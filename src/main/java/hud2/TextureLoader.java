/*
 * Turns a BufferedImage into an OpenGL 2D texture and returns its id. Each ARGB pixel is repacked
 * as four RGBA bytes into a direct buffer, and a new texture is created with linear filtering and
 * edge clamping. The image is uploaded as RGBA8 and the texture is unbound again. It returns -1 if
 * filling the buffer fails.
 */
package hud2;

import com.mojang.blaze3d.platform.GlStateManager;

import java.awt.image.BufferedImage;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;

public final class TextureLoader {
    public static int loadTexture(BufferedImage image) {
        // Reads the whole image row by row as packed ARGB ints, with the scanline stride equal to
        // the width.
        int[] pixelsRaw = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        ByteBuffer pixels = BufferUtils.createByteBuffer(pixelsRaw.length * 4);
        try {
            for (int pixel : pixelsRaw) {
                // Reorders each pixel from ARGB to RGBA to match GL_RGBA with GL_UNSIGNED_BYTE;
                // for example, 0x80FF0000 becomes the bytes FF 00 00 80.
                pixels.put((byte)(pixel >> 16 & 0xFF));
                pixels.put((byte)(pixel >> 8 & 0xFF));
                pixels.put((byte)(pixel & 0xFF));
                pixels.put((byte)(pixel >> 24 & 0xFF));
            }
            // flip sets the limit to the bytes written and the position to 0, so glTexImage2D
            // reads exactly the pixel data.
            pixels.flip();
        }
        catch (BufferOverflowException | ReadOnlyBufferException e) {
            return -1;
        }
        int result = GlStateManager.func_227622_J_();
        GlStateManager.func_227760_t_(result);
        // One-byte unpack alignment is set and left in place after the call.
        GL30.glPixelStorei(GL11.GL_UNPACK_ALIGNMENT, 1);
        GlStateManager.func_227677_b_(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        GlStateManager.func_227677_b_(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        GlStateManager.func_227677_b_(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL12.GL_CLAMP_TO_EDGE);
        GlStateManager.func_227677_b_(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL12.GL_CLAMP_TO_EDGE);
        GL30.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA8, image.getWidth(), image.getHeight(), 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, pixels);
        // The texture is unbound so later GL calls do not change it by accident.
        GlStateManager.func_227760_t_(0);
        return result;
    }
}
