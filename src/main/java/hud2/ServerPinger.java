/*
 * Polls a range of ports over HTTP on a background daemon thread and keeps the latest replies
 * whose status field matches. start launches pingLoop at most once until stop is called. Every 1.5
 * seconds the loop requests the ping path on ports 25565 through 25580, parses each 200 reply as a
 * JSON map and swaps in a freshly built result map. stop clears the flag, interrupts the thread
 * and empties the results, and getResults hands out a copy.
 */
package hud2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ServerPinger {

    private final Gson gson = new GsonBuilder().create();

    private final AtomicBoolean running = new AtomicBoolean(false);
    private Thread thread;

    /**
     * volatile so readers see each newly assigned map; the loop fills a new map each pass and
     * never edits one that has been published.
     */
    private volatile Map<Integer, Map<String, Object>> results = new LinkedHashMap<>();

    private static final int MIN_PORT = 25565;
    private static final int MAX_PORT = 25580;

    private static final String baseUrl = StringLookup.lookup("");

    public void start() {
        // getAndSet returns the previous flag, so a second start while running returns without
        // creating another thread.
        if (running.getAndSet(true)) return;
        thread = new Thread(this::pingLoop, "EvnoNix-Coordinator");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running.set(false);
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception ignored) {
            }
            thread = null;
        }
        results = new LinkedHashMap<>();
    }

    public Map<Integer, Map<String, Object>> getResults() {
        // Returns a copy so callers cannot change the map the loop publishes.
        return new LinkedHashMap<>(results);
    }

    private void pingLoop() {
        while (running.get()) {
            try {
                Map<Integer, Map<String, Object>> map = new LinkedHashMap<>();

                for (int port = MIN_PORT; port <= MAX_PORT; port++) {
                    Map<String, Object> ping = pingPort(port);
                    if (ping == null) continue;
                    // String.valueOf turns a missing status into "null", so such replies are
                    // dropped like any other non-matching status.
                    if (!"".equals(String.valueOf(ping.get("status")))) continue;
                    map.put(port, ping);
                }

                // Rechecked so that a pass finishing after stop does not refill the results stop
                // just cleared.
                if (running.get()) results = map;
                // An interrupt from stop is swallowed here, and the loop ends only because running
                // is already false; any other exception just starts the next pass.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            } catch (Exception ignored) {
            }
        }
    }

    private Map<String, Object> pingPort(int port) {
        try {
            URL url = new URL(baseUrl + port + "/ping");

            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            // The short timeouts bound a pass to roughly 16 × 400 ms when every port stalls.
            c.setConnectTimeout(150);
            c.setReadTimeout(250);
            c.setRequestMethod("GET");

            int code = c.getResponseCode();
            // Non-200 replies, connection errors and unparseable bodies all yield null, which the
            // loop skips.
            if (code != 200) return null;

            try (InputStreamReader reader = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = gson.fromJson(reader, Map.class);
                return map;
            }
        } catch (Exception ignored) {
            return null;
        }
    }
}
