/*
 * Scales the player tab list in from zero size when it is opened, recolours the names of players
 * flagged by TabConfig, and can raise the list's player cap. setVisible watches for the list going
 * from hidden to shown and stamps an animation start time. Each render call then reads the eased
 * scale and pushes a scale transform at HEAD. The matching RETURN hook pops that transform only if
 * the HEAD hook pushed one this frame. Name highlighting rebuilds the name component returned by
 * getNameForDisplay, keeping every inherited style and recolouring only the nick's characters.
 */
package me.evnonix.mixin;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import hud2.TabConfig;
import hud2.TabLimitConfig;

import java.util.Locale;

import me.evnonix.gui.gui;

import net.minecraft.client.gui.overlay.PlayerTabOverlayGui;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.text.Color;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Скейлинг таб-листа (setVisible/render) и подсветка ника (getNameForDisplay).
 */
@Mixin(PlayerTabOverlayGui.class)
public abstract class PlayerTabListMixin {

    /**
     * Runs after every visibility change and reacts only to edges, comparing against the stored
     * previous state. Hidden to shown starts the grow animation from scale 0. Shown to hidden
     * resets the scale to 1 so no transform lingers.
     */
    @Inject(method = "setVisible", at = @At("TAIL"))
    private void evnonix$onVisibleChanged(boolean visible, CallbackInfo ci) {
        TabConfig config = TabConfig.getInstance();
        // When the feature is off or has no config, the animator is still reset and the state
        // still recorded, so turning the feature on while the list is open does not trigger a
        // bogus hidden-to-shown edge.
        if (config == null || !config.isEnable()) {
            evnonix$resetAnimator();
            evnonix$wasVisible = visible;
            return;
        }
        if (visible && !evnonix$wasVisible) {
            evnonix$currentScale = 0f;
            evnonix$animStartMs = System.currentTimeMillis();
        } else if (!visible && evnonix$wasVisible) {
            evnonix$resetAnimator();
        }
        evnonix$wasVisible = visible;
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void evnonix$onRenderHead(MatrixStack matrixStack, int width, Scoreboard scoreboard, ScoreObjective objective, CallbackInfo ci) {
        // The flag is cleared first so the RETURN hook never pops a push that did not happen this
        // frame, including the case where the feature is disabled.
        evnonix$pushedThisFrame = false;
        TabConfig config = TabConfig.getInstance();
        if (config == null || !config.isEnable()) return;

        float scale = evnonix$getScale();
        // At exactly 1.0 nothing is pushed, so a finished animation adds no matrix work.
        if (scale != 1.0f) {
            // Scaling is done about the top centre of the screen, so the list grows down and
            // outward from there; for a width of 400 the anchor is (200, 10).
            int anchorX = width / 2;
            int anchorY = 10;
            // The same translate, scale and translate-back sequence is applied to both the
            // MatrixStack and the RenderSystem legacy matrix, so content drawn through either path
            // is scaled alike.
            matrixStack.func_227860_a_();
            matrixStack.func_227861_a_(anchorX, anchorY, 0.0D);
            matrixStack.func_227862_a_(scale, scale, 1.0f);
            matrixStack.func_227861_a_(-anchorX, -anchorY, 0.0D);

            RenderSystem.pushMatrix();
            RenderSystem.translatef(anchorX, anchorY, 0.0F);
            RenderSystem.scalef(scale, scale, 1.0f);
            RenderSystem.translatef(-anchorX, -anchorY, 0.0F);

            evnonix$pushedThisFrame = true;
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void evnonix$onRenderReturn(MatrixStack matrixStack, int width, Scoreboard scoreboard, ScoreObjective objective, CallbackInfo ci) {
        // Pops in reverse order of the pushes in the HEAD hook, and only when that hook set the
        // flag, which keeps both stacks balanced.
        if (evnonix$pushedThisFrame) {
            RenderSystem.popMatrix();
            matrixStack.func_227865_b_();
            evnonix$pushedThisFrame = false;
        }
    }

    /**
     * Rewrites the displayed name only when the mark option is on, the player counts as a mod
     * user, and the profile name appears in the plain text. In all other cases the vanilla
     * component is left as returned.
     */
    @Inject(method = "getNameForDisplay", at = @At("RETURN"), cancellable = true)
    private void evnonix$highlightModUsers(NetworkPlayerInfo info, CallbackInfoReturnable<ITextComponent> cir) {
        if (TabConfig.getInstance() == null) return;
        if (!gui.isTabModMarkEnabled()) return;
        if (!TabConfig.isModUser(info)) return;

        ITextComponent ret = cir.getReturnValue();
        if (ret == null) return;

        String raw = ret.getString();
        // The text is compared after its formatting codes are stripped, so colour codes inside the
        // name cannot break the match. If stripping leaves nothing, the raw string is used
        // instead.
        String clean = TextFormatting.func_110646_a(raw);
        if (clean == null || clean.isEmpty()) clean = raw;

        String nick = (info.func_178845_a() != null) ? info.func_178845_a().getName() : null;
        if (nick == null || nick.isEmpty()) {
            cir.setReturnValue(ret);
            return;
        }

        String lower = clean.toLowerCase();
        String nickLower = nick.toLowerCase();
        // This check only decides whether to rebuild the name. The rebuild itself highlights every
        // occurrence of the nick, not only the last one.
        int idx = lower.lastIndexOf(nickLower);
        if (idx < 0) {
            cir.setReturnValue(ret);
            return;
        }
        cir.setReturnValue(evnonix$highlightNickKeepStyles(ret, nick));
    }

    /**
     * Swaps the integer constant 80 inside render for 1000 while TabLimitConfig is enabled. With
     * require = 0, Mixin does not fail if that constant is missing.
     */
    @ModifyConstant(method = "render", constant = @Constant(intValue = 80), require = 0)
    private int evnonix$expandTabPlayerLimit(int original) {
        TabLimitConfig cfg = TabLimitConfig.getInstance();
        if (cfg != null && cfg.isEnable()) return 1000;
        return original;
    }

    /**
     * The current tab-list scale. It stays 1.0 unless an animation is running.
     */
    @Unique private float evnonix$currentScale = 1.0f;
    @Unique private boolean evnonix$pushedThisFrame = false;
    /**
     * A value of 0 means no animation is running, and getScale then returns the stored scale
     * unchanged.
     */
    private long evnonix$animStartMs = 0L;
    private static final long EVNONIX$ANIM_DURATION_MS = 200L;

    /**
     * Visibility seen on the previous setVisible call, used to detect the shown and hidden edges.
     */
    @Unique private boolean evnonix$wasVisible = false;

    @Unique private static final int EVNONIX$NICK_COLOR = 0x6A35C9;

    @Shadow
    public abstract ITextComponent func_200262_a(NetworkPlayerInfo info);

    @Unique
    private void evnonix$resetAnimator() {
        this.evnonix$currentScale = 1.0f;
        this.evnonix$animStartMs = 0L;
    }

    @Unique
    private float evnonix$getScale() {
        // With no animation running, this returns 1.0 after a reset or the last finished value.
        if (evnonix$animStartMs == 0L) {
            return evnonix$currentScale;
        }

        long now = System.currentTimeMillis();
        // Elapsed time is turned into progress from 0 to 1 and clamped at both ends. With
        // easeOutQuad, 100 ms into the 200 ms animation gives progress 0.5, inv 0.5 and scale
        // 0.75.
        float progress = Math.min(1.0f, Math.max(0.0f, (float) (now - evnonix$animStartMs) / EVNONIX$ANIM_DURATION_MS));
        // easeOutQuad
        float inv = 1.0f - progress;
        float eased = 1.0f - (inv * inv);
        this.evnonix$currentScale = eased;

        // Once the animation completes, the scale snaps to exactly 1.0 and the start time is
        // cleared. Later frames then take the fast path and skip the push in the render HEAD hook.
        if (progress >= 1.0f) {
            this.evnonix$currentScale = 1.0f;
            this.evnonix$animStartMs = 0L;
        }
        return evnonix$currentScale;
    }

    @Unique
    private IFormattableTextComponent evnonix$styledNick(String nick) {
        return new StringTextComponent(nick).func_240700_a_(style ->
                style.func_240718_a_(Color.func_240743_a_(EVNONIX$NICK_COLOR)).func_240713_a_(true));
    }

    @Unique
    private ITextComponent evnonix$highlightNickKeepStyles(ITextComponent source, String nick) {
        // Everything is flattened into siblings of an empty root, each carrying its fully resolved
        // style, so recolouring part of one text run does not disturb any other run.
        StringTextComponent root = new StringTextComponent("");
        String nickNeedle = nick.toLowerCase(Locale.ROOT);
        // Recursion starts from the empty style, so only styles actually set somewhere in the
        // source tree take effect.
        evnonix$appendWithHighlight(root, source, nickNeedle, Style.field_240709_b_);
        return root;
    }

    @Unique
    private void evnonix$appendWithHighlight(IFormattableTextComponent result, ITextComponent node, String nickNeedle, Style parentStyle) {
        // Each node's style is laid over the one it inherits, so a colour set on a parent (such as
        // the team's) stays on its children once they are flattened.
        Style style = node.func_150256_b().func_240717_a_(parentStyle);
        // Only plain string nodes are scanned for the nick. Other node types are copied whole with
        // the merged style and never highlighted.
        if (node instanceof StringTextComponent) {
            StringTextComponent stringNode = (StringTextComponent) node;
            evnonix$appendHighlightedText(result, stringNode.func_150265_g(), style, nickNeedle);
        } else {
            result.func_230529_a_(node.func_230531_f_().func_240703_c_(style));
        }

        // Children are visited after the node's own text, which keeps the reading order, and each
        // inherits the merged style.
        for (ITextComponent child : node.func_150253_a()) {
            evnonix$appendWithHighlight(result, child, nickNeedle, style);
        }
    }

    @Unique
    private void evnonix$appendHighlightedText(IFormattableTextComponent result, String text, Style baseStyle, String nickNeedle) {
        if (text == null || text.isEmpty()) return;

        String lower = text.toLowerCase(Locale.ROOT);
        int cursor = 0;
        while (true) {
            int idx = lower.indexOf(nickNeedle, cursor);
            if (idx < 0) {
                if (cursor < text.length()) {
                    result.func_230529_a_(new StringTextComponent(text.substring(cursor)).func_240703_c_(baseStyle));
                }
                return;
            }

            if (idx > cursor) {
                result.func_230529_a_(new StringTextComponent(text.substring(cursor, idx)).func_240703_c_(baseStyle));
            }

            Style highlightStyle = baseStyle
                    .func_240718_a_(Color.func_240743_a_(EVNONIX$NICK_COLOR))
                    .func_240713_a_(true);
            // The chunk is cut from the original text, not the lowercased copy, so the nick keeps
            // its own letter case on screen.
            String nickChunk = text.substring(idx, idx + nickNeedle.length());
            result.func_230529_a_(new StringTextComponent(nickChunk).func_240703_c_(highlightStyle));
            cursor = idx + nickNeedle.length();
        }
    }

}
