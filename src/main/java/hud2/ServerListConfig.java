/*
 * Keeps a menu configuration (plain servers, featured servers with icons, social links, highlight
 * patterns and colors) as one immutable Settings snapshot in an AtomicReference that starts from
 * built-in defaults. refreshIfOnMenu is the entry point: while the main menu is shown and the
 * retry time has passed, fetchAsync starts at most one background download. A successful download
 * replaces the whole snapshot and bumps updateCount, so callers can notice the change by comparing
 * counts. Parsing drops malformed entries and falls back to defaults section by section, so the
 * getters never return null lists or colors.
 */
package hud2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.multiplayer.ServerData;

public final class ServerListConfig {
    /**
     * The encoded text is turned into characters by decodeBits when the class loads, unless the
     * evnonix.configBase system property names another base; the other URLs are built on this
     * base.
     */
    private static final String baseUrl = System.getProperty("evnonix.configBase", decodeBits("lIIlIlll/lIIIlIll/lIIIlIll/lIIIllll/llIIIlIl/llIlIIII/llIlIIII/llIIlllI/llIIllIl/llIIlllI/llIlIIIl/llIIlllI/llIIllIl/llIIlIII/llIlIIIl/llIIllII/llIIlIII/llIlIIIl/llIIlllI/llIIllII/llIIIlIl/llIIIlll/llIIlIII/llIIIlll/llIIlIII"));

    /**
     * Both derived URLs are built once when the class loads, so changing the system property
     * afterwards has no effect on them.
     */
    private static final String configUrl = baseUrl + decodeBits("llIlIIII/lIIlIlll/lIIIlIIl/llIlIIlI/lIIIllII/lIIllIlI/lIIIllIl/lIIIlIIl/lIIllIlI/lIIIllIl/lIIIllII/llIlIIIl/lIIlIlIl/lIIIllII/lIIlIIII/lIIlIIIl");

    private static final String iconBaseUrl = baseUrl + decodeBits("llIlIIII/lIIlIllI/lIIlllII/lIIlIIII/lIIlIIIl/lIIIllII/llIlIIII");

    /**
     * Each timeout bounds its own phase, so a stalled request gives up after about 3 s connecting
     * or about 3 s waiting on a read.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final int READ_TIMEOUT_MS = 3000;
    /**
     * Set after every completed fetch, successful or not, so while the menu stays open the config
     * is fetched again about 7 s after the previous attempt ends.
     */
    private static final long RETRY_DELAY_MS = 7000L;

    /**
     * True while a download is in flight; fetchAsync claims it with compareAndSet and the
     * completion handler clears it.
     */
    private static final AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Starts with the defaults, so every getter has a value before the first download finishes or
     * if none ever succeeds.
     */
    private static final AtomicReference<Settings> config =
            new AtomicReference<Settings>(Settings.defaults());
    private static final AtomicLong updateCount = new AtomicLong(0L);
    /**
     * Zero at start, so the first refreshIfOnMenu call on the main menu fetches at once.
     */
    private static volatile long nextFetchTime = 0L;

    private ServerListConfig() {
    }

    /**
     * Cheap enough to call often: returns early unless Minecraft.func_71410_x() gives an instance
     * whose field_71462_r is a MainMenuScreen and the current time has reached nextFetchTime.
     */
    public static void refreshIfOnMenu() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc == null || !(mc.field_71462_r instanceof MainMenuScreen)) {
            return;
        }

        if (System.currentTimeMillis() < nextFetchTime) {
            return;
        }

        fetchAsync();
    }

    /**
     * Each getter reads the snapshot current at the time of the call; a later refresh swaps in a
     * new Settings and leaves lists already returned unchanged.
     */
    public static List<ServerEntry> getServers() {
        return config.get().servers;
    }

    public static List<TopServerEntry> getTopServers() {
        return config.get().topServers;
    }

    public static List<SocialEntry> getSocials() {
        return config.get().socials;
    }

    public static long getUpdateCount() {
        return updateCount.get();
    }

    /**
     * Matches case-insensitively by substring, because the patterns were lowercased by
     * parseStrings and the name and ip are lowercased here, with null fields treated as empty. For
     * example, ipHighlights ["play."] and ip "Play.Example.net" give "play.example.net", which
     * contains "play.", so the result is true. Name patterns are tried before ip patterns, and the
     * first match returns.
     */
    public static boolean isServerHighlighted(ServerData data) {
        if (data == null) {
            return false;
        }

        Settings settings = config.get();
        String name = toLowerOrEmpty(data.field_78847_a);
        String ip = toLowerOrEmpty(data.field_78845_b);

        for (String part : settings.nameHighlights) {
            if (!part.isEmpty() && name.contains(part)) {
                return true;
            }
        }

        for (String part : settings.ipHighlights) {
            if (!part.isEmpty() && ip.contains(part)) {
                return true;
            }
        }

        return false;
    }

    public static Color getFillColor() {
        return config.get().fillColor;
    }

    public static Color getOutlineColor() {
        return config.get().outlineColor;
    }

    /**
     * The compareAndSet makes overlapping calls start only one download. fetchConfig runs in
     * CompletableFuture's default async pool, and the completion handler clears loading before
     * anything else, so an error in the rest of the handler still cannot block later fetches.
     */
    private static void fetchAsync() {
        if (!loading.compareAndSet(false, true)) {
            return;
        }

        CompletableFuture
                .supplyAsync(ServerListConfig::fetchConfig)
                .whenComplete((data, error) -> {
                    loading.set(false);

                    // fetchConfig turns its own exceptions into null, so most failures arrive here
                    // as data == null and leave the previous snapshot in place.
                    if (error != null || data == null) {
                        nextFetchTime = System.currentTimeMillis() + RETRY_DELAY_MS;
                        return;
                    }

                    // The snapshot is stored before the counter is bumped, so a caller that sees
                    // the new count also reads the new config.
                    config.set(data);
                    updateCount.incrementAndGet();
                    nextFetchTime = System.currentTimeMillis() + RETRY_DELAY_MS;
                });
    }

    /**
     * Returns null for any non-2xx status and for any exception, including a body whose root is
     * not a JSON object, so a bad response never replaces the current settings. The connection is
     * disconnected in every case.
     */
    private static Settings fetchConfig() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(configUrl).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");

            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }

            try (InputStream input = connection.getInputStream();
                 InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
                JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
                return Settings.fromJson(root);
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the trimmed value, or the fallback when the object is null or the key is missing or
     * JSON null. There is no try block here, so an exception from getAsString reaches the caller;
     * inside fetchConfig that ends the whole fetch as null.
     */
    private static String getString(JsonObject object, String key, String fallback) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return fallback;
        }

        String value = object.get(key).getAsString();
        return value == null ? fallback : value.trim();
    }

    /**
     * A value that getAsInt rejects gives the fallback instead of an exception.
     */
    private static int getInt(JsonObject object, String key, int fallback) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return fallback;
        }

        try {
            return object.get(key).getAsInt();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Same rule as getInt, for float values.
     */
    private static float getFloat(JsonObject object, String key, float fallback) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return fallback;
        }

        try {
            return object.get(key).getAsFloat();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    // Each '/'-separated group of 8 characters is one char: 'I' is a 1 bit, anything else a 0 bit.
    private static String decodeBits(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }

        String[] chunks = value.split("/");
        StringBuilder result = new StringBuilder(chunks.length);

        for (String chunk : chunks) {
            if (chunk.length() != 8) {
                continue;
            }

            int code = 0;
            for (int i = 0; i < 8; i++) {
                code <<= 1;
                if (chunk.charAt(i) == 'I') {
                    code |= 1;
                }
            }
            result.append((char) code);
        }

        return result.toString();
    }

    /**
     * Locale.ROOT keeps the lowercasing the same whatever the default locale is.
     */
    private static String toLowerOrEmpty(String value) {
        return value == null ? "" : value.toLowerCase(Locale.ROOT);
    }

    /**
     * name is never empty when built by parseServers, because a missing name is replaced by the
     * ip.
     */
    public static final class ServerEntry {
        public final String name;
        public final String ip;

        public ServerEntry(String name, String ip) {
            this.name = name;
            this.ip = ip;
        }
    }

    /**
     * When built by parseTopServers, srcWidth and srcHeight are at least 8, scale lies in [0.02,
     * 4], and icon is lowercased.
     */
    public static final class TopServerEntry {
        public final String name;
        public final String ip;
        public final String icon;
        public final String iconUrl;
        public final String tooltip;
        public final int srcWidth;
        public final int srcHeight;
        public final float scale;
        public final int offsetX;
        public final int offsetY;

        public TopServerEntry(String name, String ip, String icon, String iconUrl, String tooltip,
                              int srcWidth, int srcHeight, float scale, int offsetX, int offsetY) {
            this.name = name;
            this.ip = ip;
            this.icon = icon;
            this.iconUrl = iconUrl;
            this.tooltip = tooltip;
            this.srcWidth = srcWidth;
            this.srcHeight = srcHeight;
            this.scale = scale;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }

    public static final class SocialEntry {
        public final String icon;
        public final String iconUrl;
        public final String url;
        public final String tooltip;

        public SocialEntry(String icon, String iconUrl, String url, String tooltip) {
            this.icon = icon;
            this.iconUrl = iconUrl;
            this.url = url;
            this.tooltip = tooltip;
        }
    }

    /**
     * One immutable snapshot of all settings; it is always replaced whole, never changed in place,
     * so readers on any thread see a consistent set.
     */
    static final class Settings {
        final List<ServerEntry> servers;
        final List<TopServerEntry> topServers;
        final List<SocialEntry> socials;
        final List<String> nameHighlights;
        final List<String> ipHighlights;
        final Color fillColor;
        final Color outlineColor;

        private Settings(List<ServerEntry> servers,
                         List<TopServerEntry> topServers,
                         List<SocialEntry> socials,
                         List<String> nameHighlights,
                         List<String> ipHighlights,
                         Color fillColor,
                         Color outlineColor) {
            this.servers = servers;
            this.topServers = topServers;
            this.socials = socials;
            this.nameHighlights = nameHighlights;
            this.ipHighlights = ipHighlights;
            this.fillColor = fillColor;
            this.outlineColor = outlineColor;
        }

        /**
         * Each call builds new instances. Servers, featured servers and highlight patterns are
         * empty, two social links are present, and both colors are the same orange, with alpha 58
         * for the fill and 205 for the outline.
         */
        static Settings defaults() {
            List<ServerEntry> servers = new ArrayList<ServerEntry>();
            List<TopServerEntry> top = new ArrayList<TopServerEntry>();

            List<SocialEntry> social = new ArrayList<SocialEntry>();
            social.add(new SocialEntry(
                    "discord",
                    "",
                    "https://discord.example/invite",
                    "Перейти в Discord сервер"
            ));
            social.add(new SocialEntry(
                    "telegram",
                    "",
                    "https://telegram.example/channel",
                    "Перейти в Telegram"
            ));

            List<String> nameHighlights = new ArrayList<String>();
            List<String> ipHighlights = new ArrayList<String>();

            return new Settings(
                    Collections.unmodifiableList(servers),
                    Collections.unmodifiableList(top),
                    Collections.unmodifiableList(social),
                    Collections.unmodifiableList(nameHighlights),
                    Collections.unmodifiableList(ipHighlights),
                    new Color(255, 149, 0, 58),
                    new Color(255, 149, 0, 205)
            );
        }

        /**
         * Servers, featured servers and socials each fall back to the defaults when parsing leaves
         * them empty. A key that holds something other than an array makes getAsJsonArray throw,
         * and fetchConfig then returns null.
         */
        static Settings fromJson(JsonObject root) {
            List<ServerEntry> servers = parseServers(root == null ? null : root.getAsJsonArray("servers"));
            if (servers.isEmpty()) {
                servers = defaults().servers;
            }

            List<TopServerEntry> topServers = parseTopServers(root == null ? null : root.getAsJsonArray("topServers"));
            if (topServers.isEmpty()) {
                topServers = defaults().topServers;
            }

            List<SocialEntry> socials = parseSocials(root == null ? null : root.getAsJsonArray("socials"));
            if (socials.isEmpty()) {
                socials = defaults().socials;
            }

            // A highlight value that is missing or not an object becomes null, which leaves both
            // pattern lists empty and makes parseColor return the default colors.
            JsonObject highlight = root == null || !root.has("highlight") || !root.get("highlight").isJsonObject()
                    ? null : root.getAsJsonObject("highlight");

            JsonArray namesArray = highlight == null ? null : highlight.getAsJsonArray("nameContains");
            List<String> nameHighlights = parseStrings(namesArray);

            JsonArray ipArray = highlight == null ? null : highlight.getAsJsonArray("ipContains");
            List<String> ipHighlights = parseStrings(ipArray);

            Color fillColor = parseColor(highlight, "fillColor", defaults().fillColor);
            Color outlineColor = parseColor(highlight, "outlineColor", defaults().outlineColor);

            // Falls back only when both lists are empty; if just one is given, the other stays
            // empty rather than taking a default.
            if (nameHighlights.isEmpty() && ipHighlights.isEmpty()) {
                nameHighlights = defaults().nameHighlights;
                ipHighlights = defaults().ipHighlights;
            }

            return new Settings(
                    Collections.unmodifiableList(servers),
                    Collections.unmodifiableList(topServers),
                    Collections.unmodifiableList(socials),
                    Collections.unmodifiableList(nameHighlights),
                    Collections.unmodifiableList(ipHighlights),
                    fillColor,
                    outlineColor
            );
        }

        /**
         * Elements that are not objects or have no ip are skipped, and an empty name becomes the
         * ip; for example {"ip":"mc.host"} gives name "mc.host".
         */
        private static List<ServerEntry> parseServers(JsonArray array) {
            List<ServerEntry> result = new ArrayList<ServerEntry>();
            if (array == null) {
                return result;
            }

            for (JsonElement element : array) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }

                JsonObject object = element.getAsJsonObject();
                String name = getString(object, "name", "");
                String ip = getString(object, "ip", "");

                if (ip.isEmpty()) {
                    continue;
                }

                if (name.isEmpty()) {
                    name = ip;
                }

                result.add(new ServerEntry(name, ip));
            }

            return result;
        }

        /**
         * Lowercases and trims each string, and drops nulls, blanks and elements getAsString
         * rejects; for example [" Hub ", null, ""] gives ["hub"].
         */
        private static List<String> parseStrings(JsonArray array) {
            List<String> result = new ArrayList<String>();
            if (array == null) {
                return result;
            }

            for (JsonElement element : array) {
                if (element == null || element.isJsonNull()) {
                    continue;
                }

                String value;
                try {
                    value = element.getAsString();
                } catch (Exception ignored) {
                    continue;
                }

                String normalized = toLowerOrEmpty(value).trim();
                if (!normalized.isEmpty()) {
                    result.add(normalized);
                }
            }

            return result;
        }

        /**
         * Every field is read before the required-field check, so entries missing name, ip or icon
         * are skipped only after parsing.
         */
        private static List<TopServerEntry> parseTopServers(JsonArray array) {
            List<TopServerEntry> result = new ArrayList<TopServerEntry>();
            if (array == null) {
                return result;
            }

            for (JsonElement element : array) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }

                JsonObject object = element.getAsJsonObject();

                String name = getString(object, "name", "").trim();
                String ip = getString(object, "ip", "").trim();
                // The icon is lowercased; an icon given as a URL is taken as written for iconUrl.
                String iconAsWritten = getString(object, "icon", "").trim();
                String icon = iconAsWritten.toLowerCase(Locale.ROOT);
                String iconUrl = getString(object, "iconUrl", "").trim();

                if (iconUrl.isEmpty() && isHttpUrl(icon)) {
                    iconUrl = iconAsWritten;
                } else if (iconUrl.isEmpty() && !icon.isEmpty()) {
                    iconUrl = iconBaseUrl + icon + ".png";
                }

                String tooltip = getString(object, "tooltip", "").trim();

                // Defaults used when a key is missing or not numeric: a 272 x 99 source area,
                // scale 0.55 and no offset.
                int srcW = getInt(object, "srcW", 272);
                int srcH = getInt(object, "srcH", 99);
                float scale = getFloat(object, "scale", 0.55f);
                int offsetX = getInt(object, "offsetX", 0);
                int offsetY = getInt(object, "offsetY", 0);

                if (name.isEmpty() || ip.isEmpty() || icon.isEmpty()) {
                    continue;
                }

                // Clamps the values; for example srcW 3 becomes 8 and scale 10 becomes 4, while
                // offsets are kept as given.
                if (srcW < 8) {
                    srcW = 8;
                }
                if (srcH < 8) {
                    srcH = 8;
                }

                if (scale < 0.02f) {
                    scale = 0.02f;
                }
                if (scale > 4.0f) {
                    scale = 4.0f;
                }

                result.add(new TopServerEntry(
                        name,
                        ip,
                        icon,
                        iconUrl,
                        tooltip,
                        srcW,
                        srcH,
                        scale,
                        offsetX,
                        offsetY
                ));
            }

            return result;
        }

        /**
         * Resolves icons with the same rule as parseTopServers and keeps only entries with both an
         * icon and a url; the tooltip may be empty.
         */
        private static List<SocialEntry> parseSocials(JsonArray array) {
            List<SocialEntry> result = new ArrayList<SocialEntry>();
            if (array == null) {
                return result;
            }

            for (JsonElement element : array) {
                if (element == null || !element.isJsonObject()) {
                    continue;
                }

                JsonObject object = element.getAsJsonObject();
                String iconAsWritten = getString(object, "icon", "").trim();
                String icon = iconAsWritten.toLowerCase(Locale.ROOT);
                String iconUrl = getString(object, "iconUrl", "").trim();
                if (iconUrl.isEmpty() && isHttpUrl(icon)) {
                    iconUrl = iconAsWritten;
                } else if (iconUrl.isEmpty() && !icon.isEmpty()) {
                    iconUrl = iconBaseUrl + icon + ".png";
                }

                String url = getString(object, "url", "").trim();
                String tooltip = getString(object, "tooltip", "").trim();

                if (icon.isEmpty() || url.isEmpty()) {
                    continue;
                }

                result.add(new SocialEntry(icon, iconUrl, url, tooltip));
            }

            return result;
        }

        private static boolean isHttpUrl(String value) {
            String lower = value == null ? "" : value.trim().toLowerCase(Locale.ROOT);
            return lower.startsWith("http://") || lower.startsWith("https://");
        }

        /**
         * Accepts "RRGGBB", which is made fully opaque, or "AARRGGBB" with alpha first, each with
         * an optional leading '#'. Any other length or any bad hex gives the fallback. For example
         * "#FF9500" gives (255, 149, 0, 255).
         */
        private static Color parseColor(JsonObject object, String key, Color fallback) {
            String raw = getString(object, key, "").trim();
            if (raw.isEmpty()) {
                return fallback;
            }

            String hex = raw.startsWith("#") ? raw.substring(1) : raw;
            try {
                if (hex.length() == 6) {
                    int rgb = Integer.parseInt(hex, 16);
                    return new Color((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, 255);
                }

                if (hex.length() == 8) {
                    // Long.parseLong is needed because eight hex digits with a high alpha, such as
                    // "FF950080", exceed int range. The cast keeps the low 32 bits, giving alpha
                    // 255, red 149, green 0 and blue 128.
                    int argb = (int) Long.parseLong(hex, 16);
                    return new Color((argb >> 16) & 255, (argb >> 8) & 255, argb & 255, (argb >> 24) & 255);
                }
            } catch (Exception ignored) {
                return fallback;
            }

            return fallback;
        }
    }
}
