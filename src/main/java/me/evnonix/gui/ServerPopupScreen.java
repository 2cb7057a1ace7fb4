/*
 * Shows a modal popup over a full-screen background, with a title strip, body text, an action
 * button and a close button, and returns to previousScreen when dismissed. The constructor fixes
 * the text with defaults. func_231160_c_ computes the box and button rectangles, which stay zero
 * until it runs. Rendering and click handling both read those same rectangles, so what is drawn
 * and what responds to the mouse match. Body text passes through wrapTextWithAlign into BodyLine
 * rows, which may be column rows, tagged alignments or word-wrapped text. Every string is drawn
 * and measured one code point at a time, and keys from EMOJI_TEXTURES become textured quads. The
 * action button opens an http or https URL through the platform, and then it, the close button and
 * Escape all return to the previous screen.
 */
package me.evnonix.gui;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import hud2.FontAtlas2;

import java.awt.Color;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Util;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;

public class ServerPopupScreen extends Screen {
    /**
     * Every non-emoji glyph is drawn 2 left and 2 down from the cursor. componentWidth does not
     * include this shift, so text measured by getHybridWidth sits this much away from its computed
     * position when drawn.
     */
    private static final float POPUP_TEXT_X_OFFSET = -2.0F;
    private static final float POPUP_TEXT_Y_OFFSET = 2.0F;
    /**
     * Added after an emoji only when more text follows it. drawStyledWithEmoji and getHybridWidth
     * both apply it under the same test, so measured and drawn widths agree.
     */
    private static final float EMOJI_TEXT_GAP = 1.0F;
    /**
     * Space between the fixed-width prefix slot and the rest of a right-column line in
     * drawRightColumnLine. The next constant lowers that rest by 1 pixel.
     */
    private static final float RIGHT_COL_TEXT_GAP = 3.0F;
    private static final float RIGHT_COL_TEXT_Y_OFFSET = 1.0F;

    /**
     * Stretched over the whole screen at the start of every frame, before the dark overlay and the
     * panel.
     */
    private static final ResourceLocation MENU_BACKGROUND =
            new ResourceLocation("evnonix", "skins/main_men.png");
    private FontAtlas2 titleFont;
    private FontAtlas2 bodyFont;
    private FontAtlas2 buttonFont;
    /**
     * Font id that applyPopupFont sets on each glyph's Style. Drawing through withPopupFont and
     * measuring through componentWidth use the same id, so widths match what is drawn.
     */
    private static final ResourceLocation POPUP_FONT_ID = new ResourceLocation("evnonix", "popup_ui");

    /**
     * Keys are code-point sequences built by seq. matchEmojiAt scans them in insertion order and
     * takes the first key that matches, not the longest. That is why each form with a trailing
     * 0xFE0F is inserted before its bare form. If the bare key came first, it would match, the
     * 0xFE0F would then be skipped as a joiner, and an EMOJI_TEXT_GAP would be added even at the
     * end of the text.
     */
    private static final Map<String, net.minecraft.util.ResourceLocation> EMOJI_TEXTURES = new LinkedHashMap<>();

    static {

        // Keycap keys are a digit character (48 is '0' through 57 is '9') followed by 0xFE0F and
        // 0x20E3. splitPrizePrefix rebuilds the same sequences to detect a leading rank in
        // right-column lines.
        EMOJI_TEXTURES.put(seq(48, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_0.png"));
        EMOJI_TEXTURES.put(seq(49, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_1.png"));
        EMOJI_TEXTURES.put(seq(50, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_2.png"));
        EMOJI_TEXTURES.put(seq(51, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_3.png"));
        EMOJI_TEXTURES.put(seq(52, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_4.png"));
        EMOJI_TEXTURES.put(seq(53, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_5.png"));
        EMOJI_TEXTURES.put(seq(54, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_6.png"));
        EMOJI_TEXTURES.put(seq(55, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_7.png"));
        EMOJI_TEXTURES.put(seq(56, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_8.png"));
        EMOJI_TEXTURES.put(seq(57, 0xFE0F, 0x20E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_9.png"));
        // The ten keycap is a single code point above 0xFFFF, so its key is two UTF-16 chars long
        // and EmojiToken.length is 2.
        EMOJI_TEXTURES.put(seq(0x1F51F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keycap_10.png"));

        // Paired entries, with and without 0xFE0F, map to one texture, so either spelling in the
        // body draws the same icon.
        EMOJI_TEXTURES.put(seq(0x203C, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bangbang.png"));
        EMOJI_TEXTURES.put(seq(0x2049, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/interrobang.png"));
        EMOJI_TEXTURES.put(seq(0x2049), new net.minecraft.util.ResourceLocation("evnonix", "emoji/interrobang.png"));

        EMOJI_TEXTURES.put(seq(0x1F382), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cake.png"));
        EMOJI_TEXTURES.put(seq(0x1F4C6), new net.minecraft.util.ResourceLocation("evnonix", "emoji/calendar.png"));
        EMOJI_TEXTURES.put(seq(0x1F973), new net.minecraft.util.ResourceLocation("evnonix", "emoji/party.png"));
        EMOJI_TEXTURES.put(seq(0x1F381), new net.minecraft.util.ResourceLocation("evnonix", "emoji/gift.png"));
        EMOJI_TEXTURES.put(seq(0x1F514), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bell.png"));
        EMOJI_TEXTURES.put(seq(0x1F6A8), new net.minecraft.util.ResourceLocation("evnonix", "emoji/siren.png"));
        EMOJI_TEXTURES.put(seq(0x2139, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/info.png"));
        EMOJI_TEXTURES.put(seq(0x1F310), new net.minecraft.util.ResourceLocation("evnonix", "emoji/globe.png"));
        EMOJI_TEXTURES.put(seq(0x1F4B0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/money.png"));
        EMOJI_TEXTURES.put(seq(0x1F4F1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/phone.png"));
        EMOJI_TEXTURES.put(seq(0x1F4AC), new net.minecraft.util.ResourceLocation("evnonix", "emoji/speech.png"));
        EMOJI_TEXTURES.put(seq(0x1F49C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/purple_heart.png"));
        EMOJI_TEXTURES.put(seq(0x263A, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/smile.png"));

        EMOJI_TEXTURES.put(seq(0x2B50, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/star.png"));
        EMOJI_TEXTURES.put(seq(0x2B50), new net.minecraft.util.ResourceLocation("evnonix", "emoji/star.png"));
        EMOJI_TEXTURES.put(seq(0x2728), new net.minecraft.util.ResourceLocation("evnonix", "emoji/sparkles.png"));
        EMOJI_TEXTURES.put(seq(0x1F31F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/glowing_star.png"));

        EMOJI_TEXTURES.put(seq(0x2764, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_red.png"));
        EMOJI_TEXTURES.put(seq(0x2764), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_red.png"));
        EMOJI_TEXTURES.put(seq(0x1F9E1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_orange.png"));
        EMOJI_TEXTURES.put(seq(0x1F49B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_yellow.png"));
        EMOJI_TEXTURES.put(seq(0x1F49A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_green.png"));
        EMOJI_TEXTURES.put(seq(0x1F499), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_blue.png"));
        EMOJI_TEXTURES.put(seq(0x1F49C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_purple.png"));
        EMOJI_TEXTURES.put(seq(0x1F5A4), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_black.png"));
        EMOJI_TEXTURES.put(seq(0x1F90D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_white.png"));
        EMOJI_TEXTURES.put(seq(0x1F496), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_sparkling.png"));
        EMOJI_TEXTURES.put(seq(0x1F495), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_two.png"));
        EMOJI_TEXTURES.put(seq(0x1F497), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_growing.png"));
        EMOJI_TEXTURES.put(seq(0x1F493), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_beating.png"));
        EMOJI_TEXTURES.put(seq(0x1F498), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_arrow.png"));
        EMOJI_TEXTURES.put(seq(0x1F49F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_decorated.png"));
        EMOJI_TEXTURES.put(seq(0x1F494), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_broken.png"));
        EMOJI_TEXTURES.put(seq(0x1F48B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/kiss_mark.png"));
        EMOJI_TEXTURES.put(seq(0x1F48C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/love_letter.png"));

        EMOJI_TEXTURES.put(seq(0x1F431), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F408), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat.png"));
        EMOJI_TEXTURES.put(seq(0x1F63A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_smile.png"));
        EMOJI_TEXTURES.put(seq(0x1F638), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_grin.png"));
        EMOJI_TEXTURES.put(seq(0x1F639), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_tears_joy.png"));
        EMOJI_TEXTURES.put(seq(0x1F63B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_heart_eyes.png"));
        EMOJI_TEXTURES.put(seq(0x1F63D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_kiss.png"));
        EMOJI_TEXTURES.put(seq(0x1F640), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_weary.png"));
        EMOJI_TEXTURES.put(seq(0x1F63F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_cry.png"));
        EMOJI_TEXTURES.put(seq(0x1F63E), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cat_pout.png"));

        EMOJI_TEXTURES.put(seq(0x1F42F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/tiger_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F405), new net.minecraft.util.ResourceLocation("evnonix", "emoji/tiger.png"));

        EMOJI_TEXTURES.put(seq(0x1F44D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/thumbs_up.png"));
        EMOJI_TEXTURES.put(seq(0x1F44C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/ok_hand.png"));
        EMOJI_TEXTURES.put(seq(0x1F525), new net.minecraft.util.ResourceLocation("evnonix", "emoji/fire.png"));
        EMOJI_TEXTURES.put(seq(0x1F4AF), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hundred.png"));

        EMOJI_TEXTURES.put(seq(0x1F3C6), new net.minecraft.util.ResourceLocation("evnonix", "emoji/trophy.png"));
        EMOJI_TEXTURES.put(seq(0x1F451), new net.minecraft.util.ResourceLocation("evnonix", "emoji/crown.png"));
        EMOJI_TEXTURES.put(seq(0x1F48E), new net.minecraft.util.ResourceLocation("evnonix", "emoji/gem.png"));
        EMOJI_TEXTURES.put(seq(0x1F680), new net.minecraft.util.ResourceLocation("evnonix", "emoji/rocket.png"));
        EMOJI_TEXTURES.put(seq(0x1F389), new net.minecraft.util.ResourceLocation("evnonix", "emoji/party_popper.png"));
        EMOJI_TEXTURES.put(seq(0x1F38A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/confetti_ball.png"));
        EMOJI_TEXTURES.put(seq(0x1F381), new net.minecraft.util.ResourceLocation("evnonix", "emoji/gift_box.png"));

        EMOJI_TEXTURES.put(seq(0x1F60A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/smile_blush.png"));
        EMOJI_TEXTURES.put(seq(0x1F602), new net.minecraft.util.ResourceLocation("evnonix", "emoji/joy.png"));
        EMOJI_TEXTURES.put(seq(0x1F60D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/heart_eyes.png"));
        EMOJI_TEXTURES.put(seq(0x1F970), new net.minecraft.util.ResourceLocation("evnonix", "emoji/smiling_hearts.png"));
        EMOJI_TEXTURES.put(seq(0x1F60E), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cool.png"));
        EMOJI_TEXTURES.put(seq(0x1F914), new net.minecraft.util.ResourceLocation("evnonix", "emoji/thinking.png"));
        EMOJI_TEXTURES.put(seq(0x1F62D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/sob.png"));
        EMOJI_TEXTURES.put(seq(0x1F621), new net.minecraft.util.ResourceLocation("evnonix", "emoji/rage.png"));
        EMOJI_TEXTURES.put(seq(0x1F631), new net.minecraft.util.ResourceLocation("evnonix", "emoji/scream.png"));
        EMOJI_TEXTURES.put(seq(0x1F92F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/exploding_head.png"));
        EMOJI_TEXTURES.put(seq(0x1F976), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cold_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F975), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hot_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F91D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/handshake.png"));
        EMOJI_TEXTURES.put(seq(0x1F64F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/pray.png"));
        EMOJI_TEXTURES.put(seq(0x1F44F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/clap.png"));
        EMOJI_TEXTURES.put(seq(0x1F4AA), new net.minecraft.util.ResourceLocation("evnonix", "emoji/muscle.png"));

        EMOJI_TEXTURES.put(seq(0x2705), new net.minecraft.util.ResourceLocation("evnonix", "emoji/check_mark.png"));
        EMOJI_TEXTURES.put(seq(0x274C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cross_mark.png"));
        EMOJI_TEXTURES.put(seq(0x26A0, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/warning.png"));
        EMOJI_TEXTURES.put(seq(0x26A0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/warning.png"));
        EMOJI_TEXTURES.put(seq(0x2757, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/exclamation.png"));
        EMOJI_TEXTURES.put(seq(0x2757), new net.minecraft.util.ResourceLocation("evnonix", "emoji/exclamation.png"));
        EMOJI_TEXTURES.put(seq(0x2753), new net.minecraft.util.ResourceLocation("evnonix", "emoji/question.png"));
        EMOJI_TEXTURES.put(seq(0x1F4A3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bomb.png"));
        EMOJI_TEXTURES.put(seq(0x1F9E8), new net.minecraft.util.ResourceLocation("evnonix", "emoji/firecracker.png"));
        EMOJI_TEXTURES.put(seq(0x1F6E1, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/shield.png"));
        EMOJI_TEXTURES.put(seq(0x1F6E1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/shield.png"));
        EMOJI_TEXTURES.put(seq(0x2694, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/crossed_swords.png"));
        EMOJI_TEXTURES.put(seq(0x2694), new net.minecraft.util.ResourceLocation("evnonix", "emoji/crossed_swords.png"));
        EMOJI_TEXTURES.put(seq(0x1F5E1, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/dagger.png"));
        EMOJI_TEXTURES.put(seq(0x1F5E1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/dagger.png"));

        EMOJI_TEXTURES.put(seq(0x1F436), new net.minecraft.util.ResourceLocation("evnonix", "emoji/dog_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F43A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/wolf_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F98A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/fox_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F43B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bear_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F43C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/panda_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F428), new net.minecraft.util.ResourceLocation("evnonix", "emoji/koala.png"));
        EMOJI_TEXTURES.put(seq(0x1F981), new net.minecraft.util.ResourceLocation("evnonix", "emoji/lion_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F42E), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cow_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F437), new net.minecraft.util.ResourceLocation("evnonix", "emoji/pig_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F438), new net.minecraft.util.ResourceLocation("evnonix", "emoji/frog_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F435), new net.minecraft.util.ResourceLocation("evnonix", "emoji/monkey_face.png"));
        EMOJI_TEXTURES.put(seq(0x1F419), new net.minecraft.util.ResourceLocation("evnonix", "emoji/octopus.png"));
        EMOJI_TEXTURES.put(seq(0x1F427), new net.minecraft.util.ResourceLocation("evnonix", "emoji/penguin.png"));
        EMOJI_TEXTURES.put(seq(0x1F424), new net.minecraft.util.ResourceLocation("evnonix", "emoji/baby_chick.png"));
        EMOJI_TEXTURES.put(seq(0x1F985), new net.minecraft.util.ResourceLocation("evnonix", "emoji/eagle.png"));
        EMOJI_TEXTURES.put(seq(0x1F984), new net.minecraft.util.ResourceLocation("evnonix", "emoji/unicorn.png"));
        EMOJI_TEXTURES.put(seq(0x1F41D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/honeybee.png"));
        EMOJI_TEXTURES.put(seq(0x1F41B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bug.png"));
        EMOJI_TEXTURES.put(seq(0x1F98B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/butterfly.png"));
        EMOJI_TEXTURES.put(seq(0x1F577, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/spider.png"));
        EMOJI_TEXTURES.put(seq(0x1F577), new net.minecraft.util.ResourceLocation("evnonix", "emoji/spider.png"));

        EMOJI_TEXTURES.put(seq(0x1F338), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cherry_blossom.png"));
        EMOJI_TEXTURES.put(seq(0x1F33A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hibiscus.png"));
        EMOJI_TEXTURES.put(seq(0x1F33B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/sunflower.png"));
        EMOJI_TEXTURES.put(seq(0x1F340), new net.minecraft.util.ResourceLocation("evnonix", "emoji/clover.png"));
        EMOJI_TEXTURES.put(seq(0x1F343), new net.minecraft.util.ResourceLocation("evnonix", "emoji/leaf.png"));

        EMOJI_TEXTURES.put(seq(0x2B06, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_up.png"));
        EMOJI_TEXTURES.put(seq(0x2B06), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_up.png"));
        EMOJI_TEXTURES.put(seq(0x2B07, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_down.png"));
        EMOJI_TEXTURES.put(seq(0x2B07), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_down.png"));
        EMOJI_TEXTURES.put(seq(0x2B05, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_left.png"));
        EMOJI_TEXTURES.put(seq(0x2B05), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_left.png"));
        EMOJI_TEXTURES.put(seq(0x27A1, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_right.png"));
        EMOJI_TEXTURES.put(seq(0x27A1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/arrow_right.png"));

        EMOJI_TEXTURES.put(seq(0x1F4CC), new net.minecraft.util.ResourceLocation("evnonix", "emoji/pin.png"));
        EMOJI_TEXTURES.put(seq(0x1F4CD), new net.minecraft.util.ResourceLocation("evnonix", "emoji/round_pushpin.png"));
        EMOJI_TEXTURES.put(seq(0x1F4A1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bulb.png"));
        EMOJI_TEXTURES.put(seq(0x2699, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/gear.png"));
        EMOJI_TEXTURES.put(seq(0x2699), new net.minecraft.util.ResourceLocation("evnonix", "emoji/gear.png"));
        EMOJI_TEXTURES.put(seq(0x1F6E0, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hammer_wrench.png"));
        EMOJI_TEXTURES.put(seq(0x1F6E0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hammer_wrench.png"));
        EMOJI_TEXTURES.put(seq(0x26CF, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/pick.png"));
        EMOJI_TEXTURES.put(seq(0x26CF), new net.minecraft.util.ResourceLocation("evnonix", "emoji/pick.png"));
        EMOJI_TEXTURES.put(seq(0x2692, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hammer_pick.png"));
        EMOJI_TEXTURES.put(seq(0x2692), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hammer_pick.png"));
        EMOJI_TEXTURES.put(seq(0x1F52E), new net.minecraft.util.ResourceLocation("evnonix", "emoji/crystal_ball.png"));
        EMOJI_TEXTURES.put(seq(0x1F4F0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/newspaper.png"));
        EMOJI_TEXTURES.put(seq(0x1F5DE, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/newspaper_roll.png"));
        EMOJI_TEXTURES.put(seq(0x1F4E7), new net.minecraft.util.ResourceLocation("evnonix", "emoji/email.png"));
        EMOJI_TEXTURES.put(seq(0x2709, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/envelope.png"));
        EMOJI_TEXTURES.put(seq(0x1F4E9), new net.minecraft.util.ResourceLocation("evnonix", "emoji/envelope_arrow.png"));
        EMOJI_TEXTURES.put(seq(0x1F4EC), new net.minecraft.util.ResourceLocation("evnonix", "emoji/mailbox_with_mail.png"));
        EMOJI_TEXTURES.put(seq(0x1F4E6), new net.minecraft.util.ResourceLocation("evnonix", "emoji/package_box.png"));
        EMOJI_TEXTURES.put(seq(0x1F9FE), new net.minecraft.util.ResourceLocation("evnonix", "emoji/receipt.png"));
        EMOJI_TEXTURES.put(seq(0x1F4D1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bookmark_tabs.png"));
        EMOJI_TEXTURES.put(seq(0x1F4CE), new net.minecraft.util.ResourceLocation("evnonix", "emoji/paperclip.png"));
        EMOJI_TEXTURES.put(seq(0x1F9F7), new net.minecraft.util.ResourceLocation("evnonix", "emoji/safety_pin.png"));
        EMOJI_TEXTURES.put(seq(0x1F510), new net.minecraft.util.ResourceLocation("evnonix", "emoji/lock_with_key.png"));
        EMOJI_TEXTURES.put(seq(0x1F512), new net.minecraft.util.ResourceLocation("evnonix", "emoji/lock_closed.png"));
        EMOJI_TEXTURES.put(seq(0x1F513), new net.minecraft.util.ResourceLocation("evnonix", "emoji/lock_open.png"));
        EMOJI_TEXTURES.put(seq(0x1F511), new net.minecraft.util.ResourceLocation("evnonix", "emoji/key.png"));
        EMOJI_TEXTURES.put(seq(0x1F5DD, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/old_key.png"));
        EMOJI_TEXTURES.put(seq(0x1F4BB), new net.minecraft.util.ResourceLocation("evnonix", "emoji/laptop.png"));
        EMOJI_TEXTURES.put(seq(0x1F5A5, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/desktop_pc.png"));
        EMOJI_TEXTURES.put(seq(0x2328, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/keyboard.png"));
        EMOJI_TEXTURES.put(seq(0x1F5B1, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/computer_mouse.png"));
        EMOJI_TEXTURES.put(seq(0x1F3AE), new net.minecraft.util.ResourceLocation("evnonix", "emoji/gamepad.png"));
        EMOJI_TEXTURES.put(seq(0x1F579, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/joystick.png"));
        EMOJI_TEXTURES.put(seq(0x1F9E0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/brain.png"));
        EMOJI_TEXTURES.put(seq(0x1F440), new net.minecraft.util.ResourceLocation("evnonix", "emoji/eyes.png"));
        EMOJI_TEXTURES.put(seq(0x1F5E8, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/left_speech_bubble.png"));
        EMOJI_TEXTURES.put(seq(0x1F4AD), new net.minecraft.util.ResourceLocation("evnonix", "emoji/thought_balloon.png"));
        EMOJI_TEXTURES.put(seq(0x1F4E3), new net.minecraft.util.ResourceLocation("evnonix", "emoji/megaphone.png"));
        EMOJI_TEXTURES.put(seq(0x1F4E2), new net.minecraft.util.ResourceLocation("evnonix", "emoji/loudspeaker.png"));
        EMOJI_TEXTURES.put(seq(0x1F50A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/speaker_high.png"));
        EMOJI_TEXTURES.put(seq(0x1F507), new net.minecraft.util.ResourceLocation("evnonix", "emoji/speaker_muted.png"));
        EMOJI_TEXTURES.put(seq(0x1F3B5), new net.minecraft.util.ResourceLocation("evnonix", "emoji/musical_note.png"));
        EMOJI_TEXTURES.put(seq(0x1F3B6), new net.minecraft.util.ResourceLocation("evnonix", "emoji/musical_notes.png"));
        EMOJI_TEXTURES.put(seq(0x23F0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/alarm_clock.png"));
        EMOJI_TEXTURES.put(seq(0x231B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hourglass_done.png"));
        EMOJI_TEXTURES.put(seq(0x1F9ED), new net.minecraft.util.ResourceLocation("evnonix", "emoji/compass.png"));
        EMOJI_TEXTURES.put(seq(0x1F5FA, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/world_map.png"));
        EMOJI_TEXTURES.put(seq(0x1F30D), new net.minecraft.util.ResourceLocation("evnonix", "emoji/globe_europe_africa.png"));
        EMOJI_TEXTURES.put(seq(0x1F319), new net.minecraft.util.ResourceLocation("evnonix", "emoji/crescent_moon.png"));
        EMOJI_TEXTURES.put(seq(0x2600, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/sun.png"));
        EMOJI_TEXTURES.put(seq(0x1F308), new net.minecraft.util.ResourceLocation("evnonix", "emoji/rainbow.png"));
        EMOJI_TEXTURES.put(seq(0x2601, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cloud.png"));
        EMOJI_TEXTURES.put(seq(0x26A1), new net.minecraft.util.ResourceLocation("evnonix", "emoji/high_voltage.png"));
        EMOJI_TEXTURES.put(seq(0x2744, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/snowflake.png"));
        EMOJI_TEXTURES.put(seq(0x2614), new net.minecraft.util.ResourceLocation("evnonix", "emoji/umbrella_rain.png"));
        EMOJI_TEXTURES.put(seq(0x1F34E), new net.minecraft.util.ResourceLocation("evnonix", "emoji/red_apple.png"));
        EMOJI_TEXTURES.put(seq(0x1F34A), new net.minecraft.util.ResourceLocation("evnonix", "emoji/tangerine.png"));
        EMOJI_TEXTURES.put(seq(0x1F34B), new net.minecraft.util.ResourceLocation("evnonix", "emoji/lemon.png"));
        EMOJI_TEXTURES.put(seq(0x1F349), new net.minecraft.util.ResourceLocation("evnonix", "emoji/watermelon.png"));
        EMOJI_TEXTURES.put(seq(0x1F347), new net.minecraft.util.ResourceLocation("evnonix", "emoji/grapes.png"));
        EMOJI_TEXTURES.put(seq(0x1F353), new net.minecraft.util.ResourceLocation("evnonix", "emoji/strawberry.png"));
        EMOJI_TEXTURES.put(seq(0x1F352), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cherries.png"));
        EMOJI_TEXTURES.put(seq(0x1F354), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hamburger.png"));
        EMOJI_TEXTURES.put(seq(0x1F355), new net.minecraft.util.ResourceLocation("evnonix", "emoji/pizza.png"));
        EMOJI_TEXTURES.put(seq(0x1F35F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/fries.png"));
        EMOJI_TEXTURES.put(seq(0x2615), new net.minecraft.util.ResourceLocation("evnonix", "emoji/hot_beverage.png"));
        EMOJI_TEXTURES.put(seq(0x1F375), new net.minecraft.util.ResourceLocation("evnonix", "emoji/teacup.png"));
        EMOJI_TEXTURES.put(seq(0x1F964), new net.minecraft.util.ResourceLocation("evnonix", "emoji/cup_straw.png"));
        EMOJI_TEXTURES.put(seq(0x1F697), new net.minecraft.util.ResourceLocation("evnonix", "emoji/car.png"));
        EMOJI_TEXTURES.put(seq(0x1F695), new net.minecraft.util.ResourceLocation("evnonix", "emoji/taxi.png"));
        EMOJI_TEXTURES.put(seq(0x1F68C), new net.minecraft.util.ResourceLocation("evnonix", "emoji/bus.png"));
        EMOJI_TEXTURES.put(seq(0x1F693), new net.minecraft.util.ResourceLocation("evnonix", "emoji/police_car.png"));
        EMOJI_TEXTURES.put(seq(0x1F691), new net.minecraft.util.ResourceLocation("evnonix", "emoji/ambulance.png"));
        EMOJI_TEXTURES.put(seq(0x2708, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/airplane.png"));
        EMOJI_TEXTURES.put(seq(0x1F686), new net.minecraft.util.ResourceLocation("evnonix", "emoji/train.png"));
        EMOJI_TEXTURES.put(seq(0x26F5), new net.minecraft.util.ResourceLocation("evnonix", "emoji/sailboat.png"));
        EMOJI_TEXTURES.put(seq(0x1F3E0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/house.png"));
        EMOJI_TEXTURES.put(seq(0x1F3F0), new net.minecraft.util.ResourceLocation("evnonix", "emoji/castle.png"));
        EMOJI_TEXTURES.put(seq(0x1F3DB, 0xFE0F), new net.minecraft.util.ResourceLocation("evnonix", "emoji/classical_building.png"));
        EMOJI_TEXTURES.put(seq(0x1F3AF), new net.minecraft.util.ResourceLocation("evnonix", "emoji/direct_hit.png"));
        EMOJI_TEXTURES.put(seq(0x1F9E9), new net.minecraft.util.ResourceLocation("evnonix", "emoji/puzzle_piece.png"));
        EMOJI_TEXTURES.put(seq(0x1F9F8), new net.minecraft.util.ResourceLocation("evnonix", "emoji/teddy_bear.png"));
        EMOJI_TEXTURES.put(seq(0x1F3B2), new net.minecraft.util.ResourceLocation("evnonix", "emoji/game_die.png"));
        EMOJI_TEXTURES.put(seq(0x1F0CF), new net.minecraft.util.ResourceLocation("evnonix", "emoji/joker.png"));
    }

    /**
     * Fixed by the constructor. titleText and buttonText are never blank, and bodyText and
     * targetUrl are never null, so rendering and openTarget need no null checks on them.
     */
    private final String titleText;
    private final String bodyText;
    private final String buttonText;
    private final String targetUrl;
    private final TextAlign textAlign;
    private final int yOffset;
    /**
     * Added to the right column's x, which otherwise sits at 73% of the box width from the box's
     * left edge.
     */
    private final int rightColumnXOffset;
    private final Screen previousScreen;

    /**
     * Layout written only by func_231160_c_ and read by render, the hover checks and
     * func_231044_a_. Recomputing it there keeps the clickable areas equal to the drawn buttons
     * after a resize.
     */
    private int boxX;
    private int boxY;
    private int boxW;
    private int boxH;
    private int openBtnX;
    private int openBtnY;
    private int openBtnW;
    private int openBtnH;
    private int closeBtnX;
    private int closeBtnY;
    private int closeBtnW;
    private int closeBtnH;

    /**
     * A null or whitespace-only title becomes "Информация", and a blank button label becomes
     * "Перейти". A null body becomes empty text, and the URL is trimmed. TextAlign.fromString
     * turns alignRaw into the default alignment for untagged body lines, falling back to LEFT.
     */
    public ServerPopupScreen(String title, String body, String buttonText, String url, String alignRaw, int yOffset, int rightColumnXOffset, Screen previousScreen) {
        // The same title default is computed inline because the field cannot be assigned before
        // the super call.
        super(new StringTextComponent(title == null || title.trim().isEmpty() ? "Информация" : title));
        this.titleText = (title == null || title.trim().isEmpty()) ? "Информация" : title;
        this.bodyText = body == null ? "" : body;
        this.buttonText = (buttonText == null || buttonText.trim().isEmpty()) ? "Перейти" : buttonText;
        this.targetUrl = url == null ? "" : url.trim();
        this.textAlign = TextAlign.fromString(alignRaw);
        this.yOffset = yOffset;
        this.rightColumnXOffset = rightColumnXOffset;
        this.previousScreen = previousScreen;
    }

    @Override
    protected void func_231160_c_() {
        this.titleFont = null;
        this.bodyFont = null;
        this.buttonFont = null;

        // The box is at most 430 by 220 and keeps a 20-pixel margin per side when the screen is
        // smaller. Example: with field_230708_k_ 480 and field_230709_l_ 270, boxW is 430, boxH is
        // 220, boxX is 25, and boxY is 25 plus yOffset, bounded by 8 and 42.
        this.boxW = Math.min(430, this.field_230708_k_ - 40);
        this.boxH = Math.min(220, this.field_230709_l_ - 40);
        this.boxX = (this.field_230708_k_ - this.boxW) / 2;
        // Math.max(8, ...) stops the upper bound passed to func_76125_a from dropping below the
        // lower bound 8 when the box nearly fills the screen height.
        this.boxY = MathHelper.func_76125_a((this.field_230709_l_ - this.boxH) / 2 + this.yOffset, 8, Math.max(8, this.field_230709_l_ - this.boxH - 8));

        // The two buttons split the inner row around a 12-pixel gap, and any odd pixel goes to the
        // close button. Example: boxW 430 gives row 398, leftW (398 - 12) / 2 = 193 and rightW
        // 193. A row of 399 would give 193 and 194.
        int pad = 16;
        int gap = 12;
        int btnH = 24;
        int row = boxW - pad * 2;
        int leftW = (row - gap) / 2;
        int rightW = row - gap - leftW;

        this.openBtnX = boxX + pad;
        // Buttons sit 14 pixels above the box bottom. Example: boxY 25 and boxH 220 give openBtnY
        // 25 + 220 - 24 - 14 = 207.
        this.openBtnY = boxY + boxH - btnH - 14;
        this.openBtnW = leftW;
        this.openBtnH = btnH;

        // Measured from the right so the close button's right edge keeps the same 16-pixel padding
        // as the open button's left edge.
        this.closeBtnX = boxX + boxW - pad - rightW;
        this.closeBtnY = openBtnY;
        this.closeBtnW = rightW;
        this.closeBtnH = btnH;
    }

    @Override
    public void func_230430_a_(MatrixStack matrixStack, int mouseX, int mouseY, float partialTicks) {
        RenderSystem.enableTexture();
        // Binds the background and stretches it over the full screen size, then covers it with
        // black at alpha 0x92 so the panel stands out.
        this.field_230706_i_.func_110434_K().func_110577_a(MENU_BACKGROUND);
        func_238463_a_(matrixStack, 0, 0, 0.0f, 0.0f, this.field_230708_k_, this.field_230709_l_, this.field_230708_k_, this.field_230709_l_);
        func_238467_a_(matrixStack, 0, 0, this.field_230708_k_, this.field_230709_l_, 0x92000000);

        Color panelBg = new Color(12, 14, 17, 232);
        Color panelBorder = new Color(78, 84, 92, 170);
        Color headerBg = new Color(58, 63, 72, 110);
        Color textCol = new Color(210, 214, 219, 255);
        Color titleCol = new Color(236, 238, 242, 255);

        // Draw order matters: panel fill, then its outline, then the 26-pixel header strip inset
        // by 1 inside the border, then the title on top. The title centre uses field_230708_k_ /
        // 2, which equals the box centre because the box is centred horizontally, up to half a
        // pixel from integer division.
        drawRoundedTop(boxX, boxY, boxW, boxH, 10, panelBg);
        DrawHelper.drawRoundedOutline(boxX, boxY, boxW, boxH, 10, 1.0f, panelBorder);
        drawRoundedTop(boxX + 1, boxY + 1, boxW - 2, 26, 8, headerBg);
        drawCenteredStyledWithEmoji(matrixStack, titleFont, titleText, this.field_230708_k_ / 2.0F, boxY + 14.0F, titleCol);

        // Body lines start 41 below the box top and stop when y passes 14 above the buttons. The
        // check comes before drawing, so a line starting exactly at maxY is still drawn. Example:
        // boxY 25, openBtnY 207 and lineH 10 draw rows at 66 through 186, which is 13 lines, and
        // drop the rest.
        int y = boxY + 41;
        int maxY = openBtnY - 14;
        int lineH = Math.max(10, this.field_230712_o_.field_78288_b + 1);
        // The wrap width boxW - 28 matches the 14-pixel margins used by xLeft and xRight.
        for (BodyLine line : wrapTextWithAlign(bodyText, boxW - 28, textAlign)) {
            if (y > maxY) break;
            float xLeft = boxX + 14.0F;
            float xCenter = boxX + boxW / 2.0F;
            float xRight = boxX + boxW - 14.0F;
            float xRightColumn = boxX + boxW * 0.73f + rightColumnXOffset;
            // Column rows are not wrapped. Empty cells are skipped, the centre cell is centred on
            // the box middle, and a long cell can run past its neighbours.
            if (line.columns) {
                if (!line.left.isEmpty()) drawStyledWithEmoji(matrixStack, bodyFont, line.left, xLeft, y, textCol);
                if (!line.center.isEmpty()) {
                    float centerW = getHybridWidth(bodyFont, line.center);
                    drawStyledWithEmoji(matrixStack, bodyFont, line.center, xCenter - centerW / 2.0F, y, textCol);
                }
                if (!line.right.isEmpty()) {

                    drawRightColumnLine(matrixStack, bodyFont, line.right, xRightColumn, y, textCol);
                }
            } else {
                // A wrapped line is measured with the same emoji-aware width used for wrapping, so
                // centre and right alignment place it consistently.
                float width = getHybridWidth(bodyFont, line.text);
                if (line.align == TextAlign.CENTER) {
                    drawStyledWithEmoji(matrixStack, bodyFont, line.text, xCenter - width / 2.0F, y, textCol);
                } else if (line.align == TextAlign.RIGHT) {
                    drawStyledWithEmoji(matrixStack, bodyFont, line.text, xRight - width, y, textCol);
                } else {
                    drawStyledWithEmoji(matrixStack, bodyFont, line.text, xLeft, y, textCol);
                }
            }
            y += lineH;
        }

        // Hover is recomputed every frame from the mouse position, and it only lightens the
        // colours in drawFancyButton.
        boolean openHover = isInside(mouseX, mouseY, openBtnX, openBtnY, openBtnW, openBtnH);
        boolean closeHover = isInside(mouseX, mouseY, closeBtnX, closeBtnY, closeBtnW, closeBtnH);

        drawFancyButton(matrixStack, openBtnX, openBtnY, openBtnW, openBtnH, buttonText, openHover,
                new Color(68, 74, 82), new Color(108, 116, 128));
        drawFancyButton(matrixStack, closeBtnX, closeBtnY, closeBtnW, closeBtnH, "Закрыть", closeHover,
                new Color(54, 58, 66), new Color(94, 101, 112));
    }

    @Override
    public boolean func_231044_a_(double mouseX, double mouseY, int button) {
        // Only button 0 is handled here. A hit on either rectangle is consumed, and anything else
        // falls through to the base Screen handling.
        if (button == 0) {
            if (isInside(mouseX, mouseY, openBtnX, openBtnY, openBtnW, openBtnH)) {
                openTarget();
                return true;
            }
            if (isInside(mouseX, mouseY, closeBtnX, closeBtnY, closeBtnW, closeBtnH)) {
                closePopup();
                return true;
            }
        }
        return super.func_231044_a_(mouseX, mouseY, button);
    }

    @Override
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Escape returns to previousScreen just like the close button.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            // Returns true without calling super, so Escape does nothing beyond closePopup.
            closePopup();
            return true;
        }
        return super.func_231046_a_(keyCode, scanCode, modifiers);
    }

    public boolean func_231177_au__() {
        return false;
    }

    /**
     * Hovering lightens the fill and border 16% toward white. See lighten for the arithmetic. The
     * label is centred half a pixel above the button's middle.
     */
    private void drawFancyButton(MatrixStack matrixStack, int x, int y, int w, int h, String text, boolean hovered, Color fillBase, Color borderBase) {
        Color fill = hovered ? lighten(fillBase, 0.16f) : fillBase;
        Color border = hovered ? lighten(borderBase, 0.16f) : borderBase;
        Color labelColor = new Color(236, 238, 242, 255);

        drawRoundedTop(x, y, w, h, 6, fill);
        DrawHelper.drawRoundedOutline(x, y, w, h, 6, 1.1f, border);
        drawCenteredStyledWithEmoji(matrixStack, buttonFont, text, x + w / 2.0f, y + h / 2.0f - 0.5f, labelColor);
    }

    /**
     * Splits the body on LF or CRLF. Each line is tried first as a column row, then for an
     * alignment tag, and then word-wrapped greedily. Words are added while the joined text
     * measures within maxWidth. A single word wider than maxWidth is placed alone on its own line
     * and never broken. Blank source lines, or lines holding only a tag, become an empty BodyLine
     * that still takes one line height. A null or blank body yields no lines.
     */
    private List<BodyLine> wrapTextWithAlign(String text, int maxWidth, TextAlign baseAlign) {
        List<BodyLine> out = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) return out;

        for (String rawLine : text.split("\\r?\\n")) {
            // Any line containing '|' becomes a column row even without a marker, so its text
            // skips wrapping and alignment tags.
            ColumnsParse cols = parseColumns(rawLine);
            if (cols != null) {
                out.add(BodyLine.columns(cols.left, cols.center, cols.right));
                continue;
            }

            AlignParse parsed = parseLineAlign(rawLine, baseAlign);
            String line = parsed.text;
            if (line.isEmpty()) {
                out.add(new BodyLine("", parsed.align));
                continue;
            }

            StringBuilder cur = new StringBuilder();
            // parseLineAlign has already trimmed the line, so splitting on whitespace yields no
            // leading empty word.
            for (String part : line.split("\\s+")) {
                String test = cur.length() == 0 ? part : cur + " " + part;
                // When getHybridWidth returns 0 because no renderer exists, every test fits and
                // each source line stays whole.
                if (getHybridWidth(bodyFont, test) <= maxWidth) {
                    cur.setLength(0);
                    cur.append(test);
                } else {
                    if (cur.length() > 0) out.add(new BodyLine(cur.toString(), parsed.align));
                    cur.setLength(0);
                    cur.append(part);
                }
            }
            if (cur.length() > 0) out.add(new BodyLine(cur.toString(), parsed.align));
        }
        return out;
    }

    /**
     * A row needs either a marker prefix, matched case-insensitively and then stripped, or at
     * least one '|'. A marker with no '|' after it yields a single part and returns null, and the
     * caller then treats the raw line, marker included, as ordinary text.
     */
    private static ColumnsParse parseColumns(String raw) {
        String line = raw == null ? "" : raw.trim();
        if (line.isEmpty()) return null;

        boolean hasMarker = startsWithAny(line, "[row]", "<row>", "{row}", "[cols]", "[3]");
        if (hasMarker) line = trimPrefix(line);
        if (!hasMarker && !line.contains("|")) return null;

        // The -1 limit keeps empty trailing cells. Example: "a|" gives ["a", ""], so left is "a"
        // and right is empty.
        String[] parts = line.split("\\|", -1);
        if (parts.length < 2) return null;

        String left = parts[0].trim();
        String center = "";
        String right;
        // With two cells the centre is empty. With three or more, cells after the second are
        // rejoined with '|' into the right cell. Example: "a | b | c | d" gives left "a", centre
        // "b" and right "c | d".
        if (parts.length == 2) {

            right = parts[1].trim();
        } else {

            center = parts[1].trim();
            StringBuilder tail = new StringBuilder();
            for (int i = 2; i < parts.length; i++) {
                if (i > 2) tail.append("|");
                tail.append(parts[i]);
            }
            right = tail.toString().trim();
        }
        // A line of only pipes, such as "|", has no content, so it returns null and the caller
        // treats it as ordinary text.
        if (left.isEmpty() && center.isEmpty() && right.isEmpty()) return null;
        return new ColumnsParse(left, center, right);
    }

    /**
     * Tags are matched case-insensitively at the start of the trimmed line, and each tag has a
     * long and a short spelling. A tag with nothing after it yields empty text with that
     * alignment. An untagged line keeps the fallback alignment passed in by the caller.
     */
    private static AlignParse parseLineAlign(String raw, TextAlign fallback) {
        String line = raw == null ? "" : raw.trim();
        if (line.isEmpty()) return new AlignParse("", fallback);

        if (startsWithAny(line, "[left]", "<left>", "{left}", "[l]")) return new AlignParse(trimPrefix(line), TextAlign.LEFT);
        if (startsWithAny(line, "[center]", "<center>", "{center}", "[c]")) return new AlignParse(trimPrefix(line), TextAlign.CENTER);
        if (startsWithAny(line, "[right]", "<right>", "{right}", "[r]")) return new AlignParse(trimPrefix(line), TextAlign.RIGHT);

        return new AlignParse(line, fallback);
    }

    /**
     * Only the text is lowercased, so every prefix passed in must already be lowercase to match.
     */
    private static boolean startsWithAny(String text, String... prefixes) {
        String lc = text.toLowerCase();
        for (String p : prefixes) {
            if (lc.startsWith(p)) return true;
        }
        return false;
    }

    /**
     * Returns the trimmed text after the tag's closing ']', '>' or '}', the one that matches its
     * opening character. Returns an empty string when no closer is found or nothing follows it.
     */
    private static String trimPrefix(String text) {
        // charAt(0) needs non-empty text. Callers only reach here after startsWithAny matched a
        // tag, so the first char is '[', '<' or '{'. Any other first char would search for '}'.
        int close = text.indexOf(text.charAt(0) == '[' ? ']' : text.charAt(0) == '<' ? '>' : '}');
        if (close < 0 || close + 1 >= text.length()) return "";
        return text.substring(close + 1).trim();
    }

    /**
     * Walks the string by position. At each index a key from EMOJI_TEXTURES is tried first and
     * drawn as an icon. Otherwise the single code point at that index is drawn on its own with the
     * popup font, and the cursor advances by its componentWidth. codePointAt and charCount keep
     * surrogate pairs together. getHybridWidth repeats the same steps without drawing, so the two
     * must change together.
     */
    private void drawStyledWithEmoji(MatrixStack matrixStack, FontAtlas2 font, String text, float x, float y, Color color) {
        if (text == null || text.isEmpty()) return;
        FontRenderer renderer = getVanillaFont();
        // With no renderer nothing is drawn, not even the emoji icons.
        if (renderer == null) return;
        float cursor = x;
        int i = 0;
        while (i < text.length()) {
            EmojiToken token = matchEmojiAt(text, i);
            if (token != null) {
                    drawEmojiIcon(matrixStack, token.texture, cursor, y, font);
                    cursor += getEmojiAdvance(font);
                if (i + token.length < text.length()) cursor += EMOJI_TEXT_GAP;
                i += token.length;
                continue;
            }
            int cp = text.codePointAt(i);
            if (!isFormatJoiner(cp)) {
                String part = new String(Character.toChars(cp));
                renderer.func_243248_b(matrixStack, withPopupFont(part), cursor + POPUP_TEXT_X_OFFSET, y + POPUP_TEXT_Y_OFFSET, color.getRGB());
                cursor += componentWidth(renderer, part);
            }
            i += Character.charCount(cp);
        }
    }

    /**
     * Returns the exact advance drawStyledWithEmoji would produce. Example with field_78288_b 9:
     * an emoji key followed by two letters measures 11 + 1 + the two glyph widths. A lone emoji
     * measures 11, because no gap is added at the end.
     */
    private float getHybridWidth(FontAtlas2 font, String text) {
        if (text == null || text.isEmpty()) return 0.0f;
        FontRenderer renderer = getVanillaFont();
        if (renderer == null) return 0.0f;
        float width = 0.0f;
        int i = 0;
        while (i < text.length()) {
            EmojiToken token = matchEmojiAt(text, i);
            if (token != null) {
                width += getEmojiAdvance(font);
                if (i + token.length < text.length()) width += EMOJI_TEXT_GAP;
                i += token.length;
                continue;
            }
            int cp = text.codePointAt(i);
            if (!isFormatJoiner(cp)) width += componentWidth(renderer, new String(Character.toChars(cp)));
            i += Character.charCount(cp);
        }
        return width;
    }

    /**
     * Centres horizontally on the measured width and vertically on half the line height. The glyph
     * offsets in drawStyledWithEmoji are applied afterwards.
     */
    private void drawCenteredStyledWithEmoji(MatrixStack matrixStack, FontAtlas2 font, String text, float centerX, float centerY, Color color) {
        FontRenderer renderer = getVanillaFont();
        if (renderer == null) return;
        float width = getHybridWidth(font, text);
        drawStyledWithEmoji(matrixStack, font, text, centerX - width / 2.0f, centerY - renderer.field_78288_b / 2.0f, color);
    }

    /**
     * Icons are square, with a side 2 larger than the line height, and shifted up by half the
     * excess so they centre on the text line. Example: height 9 gives size 11 and drawY round(y -
     * 1). The colour is reset to opaque white before the textured quad is drawn.
     */
    private void drawEmojiIcon(MatrixStack matrixStack, net.minecraft.util.ResourceLocation texture, float x, float y, FontAtlas2 font) {
        FontRenderer renderer = getVanillaFont();
        if (this.field_230706_i_ == null || renderer == null) return;
                int size = Math.max(renderer.field_78288_b, renderer.field_78288_b + 2);
                int drawX = Math.round(x);
                int drawY = Math.round(y + (renderer.field_78288_b - size) * 0.5f);
        this.field_230706_i_.func_110434_K().func_110577_a(texture);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.color4f(1.0f, 1.0f, 1.0f, 1.0f);
        drawEmojiQuad(matrixStack, drawX, drawY, size, size);
    }

    private static void drawEmojiQuad(MatrixStack matrixStack, float x, float y, float w, float h) {
        // Texture coordinates are pulled in from every edge by 2/1024, so the outermost sliver of
        // the image is not sampled.
        final float uvInset = 2.0F / 1024.0F;
        Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        // Vertices go bottom-left, bottom-right, top-right, top-left, with V near 1 at the bottom
        // so the image is upright.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        buffer.func_227888_a_(matrix, x, y + h, 0.0f).func_225583_a_(uvInset, 1.0f - uvInset).func_181675_d();
        buffer.func_227888_a_(matrix, x + w, y + h, 0.0f).func_225583_a_(1.0f - uvInset, 1.0f - uvInset).func_181675_d();
        buffer.func_227888_a_(matrix, x + w, y, 0.0f).func_225583_a_(1.0f - uvInset, uvInset).func_181675_d();
        buffer.func_227888_a_(matrix, x, y, 0.0f).func_225583_a_(uvInset, uvInset).func_181675_d();
        tessellator.func_78381_a();
    }

    /**
     * Tries every key at position i, in map order, and returns the first match with its length in
     * UTF-16 chars, so the caller can skip the whole sequence. Example: the keycap for '1' is
     * three chars. Every position in a string costs one scan of the whole map.
     */
    private static EmojiToken matchEmojiAt(String text, int i) {
        for (Map.Entry<String, net.minecraft.util.ResourceLocation> e : EMOJI_TEXTURES.entrySet()) {
            String seq = e.getKey();
            if (text.startsWith(seq, i)) {
                return new EmojiToken(e.getValue(), seq.length());
            }
        }
        return null;
    }

    /**
     * Line height plus 2, never under 9, and 9 when no renderer exists. This matches the icon size
     * in drawEmojiIcon, so the cursor moves exactly one icon width.
     */
    private float getEmojiAdvance(FontAtlas2 bodyFont) {
        FontRenderer renderer = getVanillaFont();
        float size;
        if (renderer == null) {
            size = 9.0f;
        } else {
            size = renderer.field_78288_b + 2.0f;
        }
        return Math.max(9.0f, size);
    }

    /**
     * Prefers field_230712_o_ and falls back to field_230706_i_.field_71466_p. Returns null when
     * neither exists, and every caller then draws nothing or measures 0.
     */
    private FontRenderer getVanillaFont() {
        if (this.field_230712_o_ != null) return this.field_230712_o_;
        return this.field_230706_i_ != null ? this.field_230706_i_.field_71466_p : null;
    }

    /**
     * Wraps the text in a component whose style carries POPUP_FONT_ID. Null text becomes an empty
     * component.
     */
    private IFormattableTextComponent withPopupFont(String text) {
        String value = text == null ? "" : text;
        IFormattableTextComponent out = new StringTextComponent(value);
        out.func_230530_a_(applyPopupFont(out.func_150256_b()));
        return out;
    }

    /**
     * Measures the styled component so widths come from the same font that is drawn. If that
     * throws, it measures the plain string instead. Without a renderer the width is 0.
     */
    private int componentWidth(FontRenderer renderer, String text) {
        if (renderer == null) return 0;
        try {
            return renderer.func_238414_a_(withPopupFont(text));
        } catch (Throwable ignored) {
            return renderer.func_78256_a(text == null ? "" : text);
        }
    }

    /**
     * A null style starts from Style.field_240709_b_. If setting the font id throws, the style is
     * returned unchanged and the glyph is drawn in its default font.
     */
    private Style applyPopupFont(Style style) {
        Style source = style == null ? Style.field_240709_b_ : style;
        try {
            return source.func_240719_a_(POPUP_FONT_ID);
        } catch (Throwable ignored) {

            return source;
        }
    }

    /**
     * These code points are dropped, with zero width, whenever they are not consumed as part of an
     * emoji key. Example: a 0x200D between two mapped emojis is skipped, so the pair is drawn as
     * two separate icons with one EMOJI_TEXT_GAP between them.
     */
    private static boolean isFormatJoiner(int codePoint) {
        return codePoint == 0x200D || codePoint == 0xFE0F || codePoint == 0x20E3;
    }

    /**
     * When a rank prefix is found, the rest of the line starts at a fixed offset: the larger of
     * the emoji advance and the width of "10.", plus RIGHT_COL_TEXT_GAP. That lines up the
     * remainder across rows whatever prefix each row has. Without a prefix, the whole line is
     * drawn at the column start.
     */
    private void drawRightColumnLine(MatrixStack matrixStack, FontAtlas2 font, String text, float columnLeftX, float y, Color color) {
        PrizePrefix split = splitPrizePrefix(text);
        if (split == null) {
            drawStyledWithEmoji(matrixStack, font, text, columnLeftX, y, color);
            return;
        }
        float prefixWidth = Math.max(getEmojiAdvance(font), getHybridWidth(font, "10."));
        drawStyledWithEmoji(matrixStack, font, split.prefix, columnLeftX, y, color);
        drawStyledWithEmoji(matrixStack, font, split.rest, columnLeftX + prefixWidth + RIGHT_COL_TEXT_GAP, y + RIGHT_COL_TEXT_Y_OFFSET, color);
    }

    /**
     * Keycaps are checked from ten down to zero, then a two-digit "NN." prefix, then a one-digit
     * "N." prefix. Each match needs non-empty text after it. Example: "12.Gold" gives "12." and
     * "Gold", while "100. X" matches nothing and is drawn whole. Character.isDigit also accepts
     * non-ASCII digits.
     */
    private static PrizePrefix splitPrizePrefix(String text) {
        if (text == null) return null;
        String s = text.trim();
        if (s.isEmpty()) return null;

        for (int i = 10; i >= 0; i--) {
            // 48 + i gives the digit character for i from 0 to 9, matching the keycap keys in
            // EMOJI_TEXTURES.
            String emoji = (i == 10) ? seq(0x1F51F) : seq(48 + i, 0xFE0F, 0x20E3);
            if (s.startsWith(emoji)) {
                String rest = s.substring(emoji.length()).trim();
                if (!rest.isEmpty()) return new PrizePrefix(emoji, rest);
            }
        }

        if (s.length() >= 3 && Character.isDigit(s.charAt(0)) && Character.isDigit(s.charAt(1)) && s.charAt(2) == '.') {
            String prefix = s.substring(0, 3);
            String rest = s.substring(3).trim();
            if (!rest.isEmpty()) return new PrizePrefix(prefix, rest);
        }
        if (s.length() >= 2 && Character.isDigit(s.charAt(0)) && s.charAt(1) == '.') {
            String prefix = s.substring(0, 2);
            String rest = s.substring(2).trim();
            if (!rest.isEmpty()) return new PrizePrefix(prefix, rest);
        }
        return null;
    }

    /**
     * Code points above 0xFFFF are appended as surrogate pairs, so a key's length in chars can
     * exceed its number of code points.
     */
    private static String seq(int... cps) {
        StringBuilder sb = new StringBuilder();
        for (int cp : cps) sb.appendCodePoint(cp);
        return sb.toString();
    }

    /**
     * Passes the bottom edge y + h as the y argument of DrawHelper.drawRoundedRect, with the width
     * and height unchanged.
     */
    private static void drawRoundedTop(double x, double y, double w, double h, double radius, Color color) {
        DrawHelper.drawRoundedRect(x, y + h, w, h, radius, color);
    }

    /**
     * The amount is bounded to 0 through 1, and each RGB channel moves that fraction of the way
     * toward 255 while alpha is kept. Example at 0.16: (68, 74, 82) becomes (98, 103, 110), since
     * 187 × 0.16 rounds to 30, 181 × 0.16 to 29 and 173 × 0.16 to 28.
     */
    private static Color lighten(Color c, float amount) {
        float a = Math.max(0.0f, Math.min(1.0f, amount));
        int r = c.getRed() + Math.round((255 - c.getRed()) * a);
        int g = c.getGreen() + Math.round((255 - c.getGreen()) * a);
        int b = c.getBlue() + Math.round((255 - c.getBlue()) * a);
        return new Color(clamp255(r), clamp255(g), clamp255(b), c.getAlpha());
    }

    private static int clamp255(int v) {
        return Math.max(0, Math.min(255, v));
    }

    /**
     * Both edges count as inside, so a rectangle of width w accepts w + 1 pixel columns. Example:
     * x 41 and w 193 accept 41 through 234.
     */
    private static boolean isInside(double mouseX, double mouseY, int x, int y, int w, int h) {
        return mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
    }

    /**
     * A blank URL, or one whose scheme is not http or https, only closes the popup. Any failure
     * building or opening the URI is ignored, and the popup closes anyway.
     */
    private void openTarget() {
        if (!targetUrl.isEmpty()) {
            try {
                URI uri = new URI(targetUrl);
                // Scheme comparison ignores case. A URL without a scheme has a null scheme, which
                // matches neither, so it only closes the popup.
                if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
                    Util.func_110647_a().func_195642_a(uri);
                }
            } catch (Exception ignored) {
            }
        }
        closePopup();
    }

    /**
     * Hands previousScreen to field_230706_i_.func_147108_a. When field_230706_i_ is null, nothing
     * happens and the popup stays open.
     */
    private void closePopup() {
        if (this.field_230706_i_ != null) {
            this.field_230706_i_.func_147108_a(previousScreen);
        }
    }

    /**
     * Alignment for untagged body text, chosen once from the constructor argument, and for tagged
     * lines, chosen per line by parseLineAlign.
     */
    enum TextAlign {
        LEFT,
        CENTER,
        RIGHT;

        /**
         * The input is trimmed and lowercased before exact comparison. "center", "centre" and
         * further fixed literals give CENTER, and "right" plus further fixed literals give RIGHT.
         * Null and every other value give LEFT.
         */
        static TextAlign fromString(String raw) {
            if (raw == null) return LEFT;
            String v = raw.trim().toLowerCase();
            if ("center".equals(v) || "centre".equals(v)
                    || "\u0420\u00a0\u0420\u040b\u0420\u0406\u0420\u201a\u0412\u00a0\u0420\u00a0\u0412\u00a0\u0420\u2019\u0412\u00b5\u0420\u00a0\u0412\u00a0\u0420\u00a0\u0432\u0402\u00a6\u0420\u00a0\u0420\u040b\u0420\u0406\u0420\u201a\u0421\u2122\u0420\u00a0\u0420\u040b\u0420\u00a0\u0432\u0402\u0459".equals(v)
                    || "\u0420\u00a0\u0412\u00a0\u0420\u040e\u0432\u0402\u201d\u0420\u00a0\u0412\u00a0\u0420\u040e\u0432\u0402\u045e \u0420\u00a0\u0420\u040b\u0420\u0406\u0420\u201a\u0412\u00a0\u0420\u00a0\u0412\u00a0\u0420\u2019\u0412\u00b5\u0420\u00a0\u0412\u00a0\u0420\u00a0\u0432\u0402\u00a6\u0420\u00a0\u0420\u040b\u0420\u0406\u0420\u201a\u0421\u2122\u0420\u00a0\u0420\u040b\u0420\u00a0\u0432\u0402\u0459\u0420\u00a0\u0420\u040b\u0420\u040e\u0432\u0402\u045a".equals(v)) return CENTER;
            if ("right".equals(v)
                    || "\u0420\u00a0\u0412\u00a0\u0420\u040e\u0432\u0402\u201d\u0420\u00a0\u0420\u040b\u0420\u00a0\u0432\u0402\u0459\u0420\u00a0\u0412\u00a0\u0420\u2019\u0412\u00b0\u0420\u00a0\u0412\u00a0\u0420\u00a0\u0432\u0402\u00a0\u0420\u00a0\u0412\u00a0\u0420\u040e\u0432\u0402\u045e".equals(v)
                    || "\u0420\u00a0\u0420\u040b\u0420\u00a0\u0421\u201c\u0420\u00a0\u0412\u00a0\u0420\u040e\u0432\u0402\u201d\u0420\u00a0\u0420\u040b\u0420\u00a0\u0432\u0402\u0459\u0420\u00a0\u0412\u00a0\u0420\u2019\u0412\u00b0\u0420\u00a0\u0412\u00a0\u0420\u00a0\u0432\u0402\u00a0\u0420\u00a0\u0412\u00a0\u0420\u2019\u0412\u00b0".equals(v)
                    || "\u0420\u00a0\u0412\u00a0\u0420\u040e\u0432\u0402\u201d\u0420\u00a0\u0420\u040b\u0420\u00a0\u0432\u0402\u0459\u0420\u00a0\u0412\u00a0\u0420\u2019\u0412\u00b0\u0420\u00a0\u0412\u00a0\u0420\u00a0\u0432\u0402\u00a0\u0420\u00a0\u0420\u040b\u0420\u0406\u0420\u201a\u0432\u201e\u2013\u0420\u00a0\u0412\u00a0\u0420\u0406\u0432\u0402\u045b\u0432\u0402\u201c".equals(v)) return RIGHT;
            return LEFT;
        }
    }

    /**
     * Result of parseLineAlign: the text after any tag, and the alignment to use. Nulls become
     * empty text and LEFT.
     */
    static final class AlignParse {
        final String text;
        final TextAlign align;

        AlignParse(String text, TextAlign align) {
            this.text = text == null ? "" : text;
            this.align = align == null ? TextAlign.LEFT : align;
        }
    }

    /**
     * Holds one of two shapes. With columns false, it is aligned text. With columns true, it is
     * three cells, with text empty and align LEFT. Render checks columns first, so the unused
     * fields of each shape are never read.
     */
    static final class BodyLine {
        final String text;
        final TextAlign align;
        final boolean columns;
        final String left;
        final String center;
        final String right;

        BodyLine(String text, TextAlign align) {
            this.text = text == null ? "" : text;
            this.align = align == null ? TextAlign.LEFT : align;
            this.columns = false;
            this.left = "";
            this.center = "";
            this.right = "";
        }

        /**
         * Private and reached through columns(), which keeps the three-string form distinct from
         * the text-and-alignment constructor.
         */
        private BodyLine(String left, String center, String right) {
            this.text = "";
            this.align = TextAlign.LEFT;
            this.columns = true;
            this.left = left == null ? "" : left;
            this.center = center == null ? "" : center;
            this.right = right == null ? "" : right;
        }

        static BodyLine columns(String left, String center, String right) {
            return new BodyLine(left, center, right);
        }
    }

    /**
     * Cells as parseColumns trimmed them. Null cells become empty strings so render can call
     * isEmpty directly.
     */
    static final class ColumnsParse {
        final String left;
        final String center;
        final String right;

        ColumnsParse(String left, String center, String right) {
            this.left = left == null ? "" : left;
            this.center = center == null ? "" : center;
            this.right = right == null ? "" : right;
        }
    }

    /**
     * prefix is either a keycap sequence or an "N." or "NN." string, and rest is its trimmed
     * remainder, never empty when built by splitPrizePrefix.
     */
    static final class PrizePrefix {
        final String prefix;
        final String rest;

        PrizePrefix(String prefix, String rest) {
            this.prefix = prefix;
            this.rest = rest;
        }
    }

    /**
     * length counts UTF-16 chars of the matched key, which is the amount the drawing and measuring
     * loops advance their index by.
     */
    static final class EmojiToken {
        final net.minecraft.util.ResourceLocation texture;
        final int length;

        EmojiToken(net.minecraft.util.ResourceLocation texture, int length) {
            this.texture = texture;
            this.length = length;
        }
    }
}
