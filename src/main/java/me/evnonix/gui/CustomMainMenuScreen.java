/*
 * Replaces the vanilla main menu with a full-screen background, a gradient title and buttons built
 * from ServerListConfig. Top-server entries become icon buttons that connect straight to their
 * server, and social entries become a row of link buttons along the bottom-left. Each button added
 * this way is tracked in dynamicButtons so rebuildDynamicButtons can remove and recreate it. The
 * tick handler triggers a rebuild when the config revision changes, or on every tenth tick while
 * some remote icon is still unavailable. The saved multiplayer list is also rewritten so
 * configured servers come first.
 */
package me.evnonix.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import hud2.StringDrawer;
import hud2.FontAtlas2;
import hud2.ServerListConfig;
import hud2.FontLanguage;
import hud2.RemoteTextures;

import java.awt.Color;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ConnectingScreen;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.MultiplayerScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.gui.widget.button.ImageButton;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.ServerList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.text.StringTextComponent;

public class CustomMainMenuScreen
extends MainMenuScreen {
    private static final FontAtlas2 MENU_TITLE_FONT = new FontAtlas2("", 92, 0.0f, 2.0f, 0.5f, FontLanguage.ENG_RU);
    private static final ResourceLocation CUSTOM_BACKGROUND = new ResourceLocation("evnonix", "skins/main_men.png");
    private static final ResourceLocation DISCORD_BUTTON = new ResourceLocation("evnonix", "skins/discord.png");
    private static final ResourceLocation TELEGRAM_BUTTON = new ResourceLocation("evnonix", "skins/telegram.png");
    /**
     * Bundled textures, looked up by exact icon name before resolveIcon tries any file or URL.
     */
    private static final Map<String, ResourceLocation> SOCIAL_ICONS;
    /**
     * Only widgets listed here are removed on a rebuild, so widgets added by the base menu's init
     * stay in place.
     */
    private final List<Widget> dynamicButtons = new ArrayList<>();
    /**
     * Set during a rebuild when an entry with a URL had no texture yet; the tick handler keeps
     * retrying while it is true.
     */
    private boolean waitingForRemoteIcons = false;
    private int rebuildTicks = 0;
    /**
     * Config revision the current buttons were built from; init records it so the first tick does
     * not rebuild again.
     */
    private long seenRemoteConfigRevision = -1L;

    static {
       SOCIAL_ICONS = new HashMap<>();
       SOCIAL_ICONS.put("discord", DISCORD_BUTTON);
       SOCIAL_ICONS.put("telegram", TELEGRAM_BUTTON);
   }

    @Override
    protected void func_231160_c_() {
           // The base init runs first so its widgets exist before the custom buttons are added.
           super.func_231160_c_();
       rebuildDynamicButtons();
       this.seenRemoteConfigRevision = ServerListConfig.getUpdateCount();
        this.addOurServerToList();
    }

    /**
     * Removes the previous custom widgets from both widget lists, then recreates buttons from the
     * current config. Entries whose icon cannot be resolved are skipped, so a later rebuild can
     * add them once their texture arrives.
     */
    private void rebuildDynamicButtons() {
        for (Widget w : this.dynamicButtons) {
            this.field_230710_m_.remove(w);
            this.field_230705_e_.remove(w);
        }
        this.dynamicButtons.clear();
        this.waitingForRemoteIcons = false;

        int socialW = 50;
        int socialH = 50;
        int margin = 15;
        int gap = 10;

        int baseX = 15;
        int baseY = 15;

        for (ServerListConfig.TopServerEntry server : ServerListConfig.getTopServers()) {
            if (server == null) {
                continue;
            }
            ResourceLocation iconTex = this.resolveIcon(server.icon, server.iconUrl);
            // Entries with no texture and no URL are dropped. Only those with a URL mark the
            // screen as waiting, since only they can still load.
            if (iconTex == null) {
                if (server.iconUrl != null && !server.iconUrl.trim().isEmpty()) {
                    this.waitingForRemoteIcons = true;
                }
                continue;
            }

            int srcW = server.srcWidth;
            int srcH = server.srcHeight;
            float scale = server.scale;

            // Hit box size is the source size times scale, floored at 8 pixels. For example, 64x32
            // at 0.5 gives 32x16, while 64x32 at 0.1 gives 8x8 because 6 and 3 are raised to 8.
            int scaledW = Math.max(8, (int)(srcW * scale));
            int scaledH = Math.max(8, (int)(srcH * scale));

            // Offsets are relative to a fixed corner at 15,15, not to the screen size.
            int x = baseX + server.offsetX;
            int y = baseY + server.offsetY;

            // Copied into locals so the press and tooltip handlers capture these values rather
            // than the entry.
            String name = server.name;
            String ip = server.ip;
            String tooltipText = server.tooltip == null ? "" : server.tooltip;

            Widget w = this.func_230480_a_(new ScaledImageButton(x, y, scaledW, scaledH, iconTex, srcW, srcH, scale, button -> this.connectToServerDirectly(name, ip)) {
                public void func_230443_a_(MatrixStack matrix, int mouseX, int mouseY) {
                    // A tooltip appears only while the button is hovered and its text is
                    // non-empty; a null tooltip was already turned into an empty string above.
                    if (this.func_230449_g_() && !tooltipText.isEmpty()) {
                        CustomMainMenuScreen.this.func_238652_a_(matrix, new StringTextComponent(tooltipText), mouseX, mouseY);
                    }
                }
            });
            this.dynamicButtons.add(w);
        }

        // The social row sits 15 pixels above the bottom edge: on a screen 240 high, y is 240 - 50
        // - 15 = 175.
        int socialY = this.field_230709_l_ - socialH - margin;
        int socialX = margin;

        List<ServerListConfig.SocialEntry> socials = ServerListConfig.getSocials();
        for (int i = 0; i < socials.size(); ++i) {
            ServerListConfig.SocialEntry social = socials.get(i);
            if (social == null) {
                continue;
            }
            ResourceLocation tex = this.resolveIcon(social.icon, social.iconUrl);
            if (tex == null) {
                if (social.iconUrl != null && !social.iconUrl.trim().isEmpty()) {
                    this.waitingForRemoteIcons = true;
                }
                continue;
            }
            // Blank tooltips become null so no tooltip is drawn.
            String tooltipSocial = social.tooltip == null || social.tooltip.trim().isEmpty() ? null : social.tooltip.trim();
                   String socialUrl = social.url;
            // X uses the loop index, so the slots start at 15, 75, 135 and so on; a skipped entry
            // leaves its slot empty instead of shifting the rest left.
            Widget w = this.func_230480_a_(new ImageButton(socialX + (socialW + gap) * i, socialY, socialW, socialH, 0, 0, 0, tex, socialW, socialH, button -> this.openLink(socialUrl)){
                public void func_230443_a_(MatrixStack matrix, int mouseX, int mouseY) {
                    if (this.func_230449_g_() && tooltipSocial != null) {
                        CustomMainMenuScreen.this.func_238652_a_(matrix, new StringTextComponent(tooltipSocial), mouseX, mouseY);
                    }
                }
            });
            this.dynamicButtons.add(w);
        }
    }

    /**
     * Tries three sources in order and returns the first hit. The bundled map is checked by exact
     * name, then a resource under evnonix:skins/ named by the trimmed lowercase icon with no
     * extension, .png, .jpg or .jpeg, and finally the remote texture for the URL. Callers treat a
     * null result as not available.
     */
    private ResourceLocation resolveIcon(String icon, String iconUrl) {
        ResourceLocation byName = SOCIAL_ICONS.get(icon);
        if (byName != null) {
            return byName;
        }
        if (icon != null && !icon.trim().isEmpty()) {
            String safe = icon.trim().toLowerCase(Locale.ROOT);
            Minecraft mc = Minecraft.func_71410_x();
            if (mc != null) {
                String[] variants = new String[]{safe, safe + ".png", safe + ".jpg", safe + ".jpeg"};
                for (String variant : variants) {
                    ResourceLocation local = new ResourceLocation("evnonix", "skins/" + variant);
                    if (mc.func_195551_G().func_219533_b(local)) {
                        return local;
                    }
                }
            }
        }
        return RemoteTextures.getTexture(iconUrl);
    }

    @Override
    public void func_231023_e_() {
        super.func_231023_e_();

        // A new config revision forces a full rebuild plus a server-list rewrite and restarts the
        // retry counter, whether or not icons were pending.
        long revision = ServerListConfig.getUpdateCount();
        if (revision != this.seenRemoteConfigRevision) {
            this.seenRemoteConfigRevision = revision;
            this.rebuildDynamicButtons();
            this.addOurServerToList();
            this.rebuildTicks = 0;
            return;
        }

        if (!this.waitingForRemoteIcons) {
            return;
        }

        // While icons are pending, a rebuild happens on every tenth tick: the counter reaches 10,
        // triggers a rebuild and goes back to 0.
        ++this.rebuildTicks;
        if (this.rebuildTicks < 10) {
            return;
        }
        this.rebuildTicks = 0;
        this.rebuildDynamicButtons();
    }

    // Only http and https links are opened.
    private void openLink(String url) {
        // A malformed URL is ignored, so a bad config entry does nothing when clicked.
        try {
            URI uri = new URI(url);
            if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                Util.func_110647_a().func_195642_a(uri);
            }
        }
        catch (URISyntaxException ignored) {
        }
    }

    /**
     * Reorders the saved multiplayer list. Configured servers come first, in config order,
     * followed by each saved entry whose address matches none of them, compared
     * case-insensitively. For example, a saved list [A, Play.X] with config [play.x] becomes
     * [play.x, A]. Any exception is swallowed so the menu still opens.
     */
    private void addOurServerToList() {
        try {
            Minecraft mc = Minecraft.func_71410_x();
            ServerList serverlist = new ServerList(mc);
            serverlist.func_78853_a();
            List<ServerData> preferred = new ArrayList<>();
            List<ServerListConfig.ServerEntry> configured = ServerListConfig.getServers();
            List<String> preferredIps = new ArrayList<>();
            for (ServerListConfig.ServerEntry entry : configured) {
                if (entry == null || entry.ip == null || entry.ip.trim().isEmpty()) {
                    continue;
                }
                String host = entry.ip.trim();
                // A blank name falls back to the address as the label.
                String label = entry.name == null || entry.name.trim().isEmpty() ? host : entry.name.trim();
                preferred.add(new ServerData(label, host, false));
                preferredIps.add(host.toLowerCase(Locale.ROOT));
            }

            for (int a = 0; a < serverlist.func_78856_c(); ++a) {
                ServerData oldServer = serverlist.func_78850_a(a);
                // A saved entry with no address compares as an empty string, which never matches a
                // configured host because blank ones were skipped.
                String oldIp = oldServer.field_78845_b == null ? "" : oldServer.field_78845_b.toLowerCase(Locale.ROOT);
                if (preferredIps.contains(oldIp)) {
                    continue;
                }
                preferred.add(oldServer);
            }

            // The list is emptied one entry at a time from the front, then refilled in the new
            // order before being saved.
            while (serverlist.func_78856_c() > 0) {
                serverlist.func_217506_a(serverlist.func_78850_a(0));
            }
            for (ServerData server : preferred) {
                serverlist.func_78849_a(server);
            }
            serverlist.func_78855_b();
        }
        catch (Exception exception) {
        }
    }

    private void connectToServerDirectly(String serverName, String serverIP) {
        Minecraft mc = Minecraft.func_71410_x();
        // The saved list is refreshed before connecting. A multiplayer screen wrapping this menu
        // is the parent of the connecting screen, so backing out lands on the server list.
        this.addOurServerToList();
        ServerData serverData = new ServerData(serverName, serverIP, false);
        ConnectingScreen connectingScreen = new ConnectingScreen(new MultiplayerScreen(this), mc, serverData);
        mc.func_147108_a(connectingScreen);
    }

    @Override
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        // Draws the background stretched to the full screen, then each widget, then the title on
        // top; the base menu's render is not called, so its own drawing is skipped.
        RenderSystem.enableTexture();
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_110434_K().func_110577_a(CUSTOM_BACKGROUND);
        CustomMainMenuScreen.func_238463_a_(matrix, 0, 0, 0.0f, 0.0f, this.field_230708_k_, this.field_230709_l_, this.field_230708_k_, this.field_230709_l_);
        for (Widget widget : this.field_230710_m_) {
            widget.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
        }
        this.renderCustomTitle(matrix);
    }

    /**
     * Draws the title centred horizontally at one fifth of the height plus 25. Each letter is
     * drawn on its own at the width of the text before it. It is drawn first as a black shadow at
     * alpha 96, offset 3 right and 5 down, then in a colour blended along the word; with seven
     * letters the fourth gets ratio 3 / 6 = 0.5.
     */
    private void renderCustomTitle(MatrixStack matrix) {
        matrix.func_227860_a_();
        String title = "EvnoNix";
        int startColor = -6379858;
        int endColor = -3090724;
        float titleWidth = this.getTextWidth(title);
        float visualX = (this.field_230708_k_ - titleWidth) / 2.0f;
        float visualY = this.field_230709_l_ / 5.0f + 25.0f;
        int charCount = title.length();
        for (int i = 0; i < charCount; ++i) {
            float ratio = (float)i / (charCount - 1);
            int interpolatedColor = this.blendColors(startColor, endColor, ratio);
            String letter = String.valueOf(title.charAt(i));
            float offsetX = this.getTextWidth(title.substring(0, i));
            float finalX = visualX + offsetX;
            this.drawTitleString(matrix, letter, finalX + 3.0f, visualY + 5.0f, new Color(0, 0, 0, 96));
            // blendColors returns no alpha bits, and this constructor ignores alpha, so each
            // letter is fully opaque.
            this.drawTitleString(matrix, letter, finalX, visualY, new Color(interpolatedColor, false));
        }
        matrix.func_227865_b_();
    }

    /**
     * Null becomes empty, and if the custom font throws, the vanilla font's width is used instead.
     */
    private float getTextWidth(String value) {
        String safeValue = value == null ? "" : value;
        try {
            return MENU_TITLE_FONT.getStringWidth(safeValue);
        }
        catch (Throwable ignored) {
            return this.field_230712_o_.func_78256_a(safeValue);
        }
    }

    private void drawTitleString(MatrixStack matrix, String value, float x, float y, Color color) {
        String safeValue = value == null ? "" : value;
        try {
            // The custom font takes whole pixels, so positions are rounded; the vanilla fallback
            // keeps the float position.
            StringDrawer.drawString(matrix, MENU_TITLE_FONT, safeValue, Math.round(x), Math.round(y), color);
        }
        catch (Throwable ignored) {
            this.field_230712_o_.func_238421_b_(matrix, safeValue, x, y, color.getRGB());
        }
    }

    /**
     * Blends each RGB channel linearly, truncating toward zero, and drops alpha. For example,
     * 0xFF0000 and 0x0000FF at 0.5 give red 127 and blue 127, so 0x7F007F; ratio 0 returns the RGB
     * of c1 and ratio 1 returns the RGB of c2.
     */
    private int blendColors(int c1, int c2, float ratio) {
        float invRatio = 1.0f - ratio;
        int r = (int)(((c1 >> 16) & 0xFF) * invRatio + ((c2 >> 16) & 0xFF) * ratio);
        int g = (int)(((c1 >> 8) & 0xFF) * invRatio + ((c2 >> 8) & 0xFF) * ratio);
        int b = (int)((c1 & 0xFF) * invRatio + (c2 & 0xFF) * ratio);
        return r << 16 | g << 8 | b;
    }

    /**
     * Image button whose hit box is the width and height given, while its drawing scales the whole
     * source image by scale from the button's top-left. Because the hit box is floored at 8
     * pixels, it can be larger than what is drawn.
     */
    static class ScaledImageButton
    extends ImageButton {
        private final ResourceLocation tex;
        private final int srcW;
        private final int srcH;
        private final float scale;

        public ScaledImageButton(int x, int y, int w, int h, ResourceLocation tex, int srcW, int srcH, float scale, Button.IPressable handler) {
            super(x, y, w, h, 0, 0, 0, tex, srcW, srcH, handler);
            this.tex = tex;
            this.srcW = srcW;
            this.srcH = srcH;
            this.scale = scale;
        }

        public void func_230431_b_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
            Minecraft mc = Minecraft.func_71410_x();
            mc.func_110434_K().func_110577_a(this.tex);
            RenderSystem.enableBlend();
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(this.field_230690_l_, this.field_230691_m_, 0.0);
            matrixStack.func_227862_a_(this.scale, this.scale, 1.0f);
            // After translating to the button position and scaling, the full srcW by srcH texture
            // is drawn at the origin, so the texture is taken to be exactly that size.
            ScaledImageButton.func_238463_a_(matrixStack, 0, 0, 0.0f, 0.0f, this.srcW, this.srcH, this.srcW, this.srcH);
            matrixStack.func_227865_b_();
        }
    }
}
