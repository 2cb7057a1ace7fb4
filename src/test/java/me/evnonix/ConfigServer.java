/*
 * Starts one HttpServer on a free loopback port the first time base() is called and returns its
 * URL; later calls reuse the same server. Tests steer responses through the static json and
 * failing fields, which each request reads anew. configRequests counts every non-PNG request,
 * including failing ones.
 */
package me.evnonix;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * A local server standing for the config server: any path ending in .png gets an icon, any other
 * the config JSON a test set, or a 500 while it fails.
 */
public final class ConfigServer {
    /**
     * volatile so values written by a test thread are seen by the server's handler threads.
     */
    public static volatile String json = "{}";
    public static volatile boolean failing;
    public static final AtomicInteger configRequests = new AtomicInteger();
    private static String base;

    private ConfigServer() {
    }

    /**
     * Synchronized so concurrent first calls cannot start two servers.
     */
    public static synchronized String base() {
        if (base == null) {
            try {
                // Port 0 lets the system choose a free port; the real one is read back after
                // start.
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    byte[] body;
                    int status = 200;
                    if (exchange.getRequestURI().getPath().endsWith(".png")) {
                        ByteArrayOutputStream png = new ByteArrayOutputStream();
                        // A blank 4 by 4 ARGB image, encoded fresh for each request.
                        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
                        body = png.toByteArray();
                    } else {
                        configRequests.incrementAndGet();
                        // A failing response still carries the JSON body, only with status 500.
                        status = failing ? 500 : 200;
                        body = json.getBytes(StandardCharsets.UTF_8);
                    }
                    exchange.sendResponseHeaders(status, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                });
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                // Wrapped as unchecked because Game calls base() from a static initializer.
                throw new IllegalStateException(e);
            }
        }
        return base;
    }
}
