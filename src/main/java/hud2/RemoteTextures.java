/*
 * Turns image URLs into registered textures without blocking the caller. getTexture answers from a
 * cache when it can; otherwise it starts a background download, at most one per trimmed URL at a
 * time, and returns null, so callers keep asking on later calls. Downloaded bytes go through
 * Minecraft's execute to registerTexture, which reads them into a NativeImage and registers it.
 * The two concurrent maps are the state shared between the caller, the download thread and the
 * client.
 */
package hud2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;

public final class RemoteTextures {

    private static final int TIMEOUT_CONNECT_MS = 3000;
    private static final int TIMEOUT_READ_MS = 5000;

    /**
     * Keyed by trimmed URL, and nothing here removes entries, so a URL that has loaded is served
     * from here from then on.
     */
    private static final Map<String, ResourceLocation> textureCache = new ConcurrentHashMap<>();
    private static final Map<String, Boolean> loadingUrls = new ConcurrentHashMap<>();

    private RemoteTextures() {
    }

    public static ResourceLocation getTexture(String url) {
        if (url == null) {
            return null;
        }

        String trimmedUrl = url.trim();
        if (trimmedUrl.isEmpty()) {
            return null;
        }

        ResourceLocation cached = textureCache.get(trimmedUrl);
        if (cached != null) {
            return cached;
        }

        // putIfAbsent returns null only for the first caller, so calls made while a load is
        // running start no second download.
        if (loadingUrls.putIfAbsent(trimmedUrl, Boolean.TRUE) == null) {
            CompletableFuture
                    .supplyAsync(() -> download(trimmedUrl))
                    .thenAccept(data -> {
                        // download gives null on any failure, and dropping the marker lets a later
                        // getTexture call retry.
                        if (data == null || data.length == 0) {
                            loadingUrls.remove(trimmedUrl);
                            return;
                        }

                        Minecraft mc = Minecraft.func_71410_x();
                        if (mc == null) {
                            loadingUrls.remove(trimmedUrl);
                            return;
                        }

                        mc.execute(() -> registerTexture(trimmedUrl, data));
                    });
        }

        return null;
    }

    private static void registerTexture(String url, byte[] data) {
        try {
            NativeImage image = NativeImage.func_195713_a(new ByteArrayInputStream(data));
            if (image == null) {
                return;
            }
            Minecraft mc = Minecraft.func_71410_x();
            if (mc == null) {
                return;
            }
            DynamicTexture texture = new DynamicTexture(image);
            // The name comes from the URL's hash in hex: a hashCode of 255 gives
            // evnonix_remote_ff.
            ResourceLocation location = mc.func_110434_K().func_110578_a(
                    "evnonix_remote_" + Integer.toHexString(url.hashCode()),
                    texture
            );
            textureCache.put(url, location);
        } catch (Exception ignored) {
            // ignore broken images
        } finally {
            // Runs on success, on a null image and on an exception, so the marker is always
            // cleared; on success the cache entry is already set, so getTexture returns it first.
            loadingUrls.remove(url);
        }
    }

    /**
     * Returns the whole body, or null for a non-2xx status, a connect over 3 s, a read stall over
     * 5 s or any other exception; once the connection is opened, it is disconnected in every case.
     */
    private static byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_CONNECT_MS);
            connection.setReadTimeout(TIMEOUT_READ_MS);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "image/png,image/*;q=0.9,*/*;q=0.5");
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = connection.getInputStream();
                 ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return out.toByteArray();
            }
        } catch (Exception ex) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
