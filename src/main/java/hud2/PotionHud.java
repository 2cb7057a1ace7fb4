/*
 * Draws a draggable, scalable panel that lists the player's active potion effects and their
 * remaining time, with rows easing in and out as effects start and end. On each full overlay
 * render, onRender updates the name-keyed maps from the player's effects, sizes the panel, draws
 * it, and then drops rows that have fully faded, so an ended effect keeps drawing until its fade
 * nears zero. The mouse handlers only act while the chat screen is open: a left-click inside the
 * panel starts a drag that moves posX and posY, and a right-click opens the size slider bound to
 * hudScale. They hit-test against the scaled size measured by the latest render.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.ui.HudNotifications;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PotionHud extends Feature {
	private static final Minecraft client = Minecraft.func_71410_x();
	private static final ResourceLocation iconTexture = new ResourceLocation("evnonix",
			"icons/hud/potion.png");

	/**
	 * Panel layout in unscaled units; the whole panel is later scaled by getScale around its
	 * top-left corner.
	 */
	private static final float BASE_WIDTH = 102.0F;
	private static final float PADDING = 5.0F;
	private static final float HEADER_HEIGHT = 16.0F;
	private static final float ROW_HEIGHT = 13.0F;
	private static final float LINE_THICKNESS = 1.0F;

	private static final float ICON_SIZE = 7.0F;
	private static final float ICON_GAP = 5.0F;
	private static final float TEXT_INSET = 5.0F;
	/**
	 * Labels start 11 units in from the left edge, which leaves room for the 7-unit icon drawn at
	 * TEXT_INSET.
	 */
	private static final float TIME_OFFSET_X = TEXT_INSET + 6.0F;
	private static final float TEXT_BASELINE = 13.2F;
	private static final float NAME_OFFSET = 9.2F;

	private static final float BORDER_WIDTH = 1.0F;
	private static final float TIME_GAP = 8.0F;
	private static final float ICON_PADDING = 3.0F;
	private static final float PANEL_GAP = 8.0F;
	private static final float CORNER_RADIUS = 2.5F;
	/**
	 * Remaining time at or below this many whole seconds turns the time text red.
	 */
	private static final int SHORT_TIME_THRESHOLD = 10;

	private static final FontAtlas2 TITLE_FONT = new FontAtlas2("sf_med.ttf", 14, 0.0F, 2.0F, 0.5F,
			FontLanguage.ENG_RU);
	private static final FontAtlas2 LABEL_FONT = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F,
			FontLanguage.ENG_RU);
	private static final FontAtlas2 TIME_FONT = new FontAtlas2("sf_med.ttf", 12, 0.0F, 2.0F, 0.5F,
			FontLanguage.ENG_RU);
	private static final long NOTIFY_DURATION_MS = 3000L;

	private final BooleanSetting showAlways = new BooleanSetting("Всегда показывать", false);
	private final BooleanSetting showEndMessage = new BooleanSetting("Окончание", false);
	private final BooleanSetting redBadText = new BooleanSetting("Красный текст плохих", true);
	private final ModeSetting hudScale = new ModeSetting("Размер HUD", "Value", "Value")
			.setAsSlider(0.6F, 2.0F, 1.0F, 0.05F);
	/**
	 * Rows are keyed by the effect's display name, so the TreeMap keeps them in name order and two
	 * effects with the same name share one row.
	 */
	private final Map<String, EffectInstance> activeEffects = new TreeMap<>();
	/**
	 * Per-row visibility from 0 to 1 that eases toward 1 while the effect is present and toward 0
	 * after it ends; it also scales each row's height.
	 */
	private final Map<String, Float> effectFades = new HashMap<>();
	/**
	 * Records, per effect, whether its end notice has already been pushed, so each ending produces
	 * one notification.
	 */
	private final Map<Effect, Boolean> finishedEffects = new HashMap<>();
	/**
	 * Seconds cross-fade state per row key; pruneEffects removes it together with the row.
	 */
	private final Map<String, EffectAnimation> effectAnimations = new HashMap<>();

	private int posX = 70;
	private int posY = 60;

	/**
	 * Copy of posX and posY used for drawing and hit-testing, refreshed each frame by
	 * syncRenderPos.
	 */
	private int renderX = posX;
	private int renderY = posY;
	private float targetWidth = BASE_WIDTH;
	private float targetHeight = HEADER_HEIGHT;
	/**
	 * Panel size after scaling, written after each render and read by the mouse handlers for
	 * hit-testing and drag clamping.
	 */
	private float scaledWidth = BASE_WIDTH;
	private float scaledHeight = HEADER_HEIGHT;
	/**
	 * Whole-panel opacity from 0 to 1, which also drives the panel's downward slide while it
	 * fades.
	 */
	private float fadeAlpha = 0.0F;
	
	private boolean dragging = false;
	private int dragOffsetX = 0;
	private int dragOffsetY = 0;

	public PotionHud() {
		super(ObfText.d(
				"llIIIllllllIIllIllIlIlIIlllIIIlIllllIlllllIIlllIlllIIlllllIllllllllIllIIllIIllIIlllllIllllllllIlllIlIIlI"),
				0, "Показывает активные эффекты зелий", Category.Interface, "p");
		HudNotifications.initOnce();
		
		addSetting(showAlways);
		addSetting(showEndMessage);
		addSetting(redBadText);
		addSetting(hudScale);
	}

	public int getPosX() {
		return posX;
	}

	public int getPosY() {
		return posY;
	}

	public void setPosition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	@SubscribeEvent
	public void onRender(RenderGameOverlayEvent.Post e) {
		// Only the combined ALL pass draws, so the panel is drawn once per frame rather than once
		// per overlay element.
		if (e.getType() != RenderGameOverlayEvent.ElementType.ALL) {
			return;
		}
		if (client.field_71439_g == null || client.field_71441_e == null) {
			return;
		}

		Collection<EffectInstance> effects = client.field_71439_g.func_70651_bq();
		// The order matters: the maps are updated first, computeSize reads their fades, the panel
		// draws from that state, and pruning runs last so a row that is still fading out is drawn
		// this frame.
		updateEffects(effects);
		computeSize();
		syncRenderPos();
		boolean chatOpen = client.field_71462_r instanceof ChatScreen;
		// With chat open the panel stays visible even with no effects, so it can still be dragged
		// or resized.
		boolean shouldShow = !effects.isEmpty() || chatOpen || showAlways.isEnabled();
		// Eases fadeAlpha 16% of the remaining way to its target each frame; fading in from 0
		// gives 0.16, then about 0.29.
		fadeAlpha = MathHelper.func_219799_g(0.16F, fadeAlpha, shouldShow ? 1.0F : 0.0F);
		// Below this the panel would be nearly invisible, so drawing is skipped, while sizing and
		// pruning still run.
		if (fadeAlpha > 0.01F) {
			renderPanel(e.getMatrixStack());
		}
		// Computed after drawing, so the mouse handlers see the size from the latest frame.
		float scale = getScale();
		scaledWidth = targetWidth * scale;
		scaledHeight = targetHeight * scale;
		pruneEffects(effects);
	}

	private void syncRenderPos() {
		renderX = posX;
		renderY = posY;
	}

	/**
	 * Merges the current effects into activeEffects under their display names, pushes end
	 * notifications, and steps every row's fade.
	 */
	private void updateEffects(Collection<EffectInstance> effects) {
		Set<String> present = new HashSet<>();
		for (EffectInstance effect : effects) {
			Effect base = effect.func_188419_a();
			String key = base.func_199286_c().getString();
			if (key == null || key.isEmpty()) {
				continue;
			}
			present.add(key);
			activeEffects.put(key, effect);
			// New rows start fully faded and grow in over the following frames.
			effectFades.putIfAbsent(key, 0.0F);
			// While showEndMessage is on, a present effect clears its sent flag, so a later ending
			// is reported again.
			if (showEndMessage.isEnabled()) {
				finishedEffects.put(base, false);
			}
		}
		for (Map.Entry<String, EffectInstance> entry : activeEffects.entrySet()) {
			String key = entry.getKey();
			EffectInstance instance = entry.getValue();
			Effect base = instance.func_188419_a();
			// A row whose name is no longer present and whose notice is unsent pushes one
			// notification, and the flag then blocks repeats while the row fades out.
			if (showEndMessage.isEnabled()
					&& !present.contains(key)
					&& !finishedEffects.getOrDefault(base, false)) {
				String name = getEffectName(instance);
				pushNotification(name + " закончилась");
				finishedEffects.put(base, true);
			}
		}
		for (String key : activeEffects.keySet()) {
			float current = effectFades.getOrDefault(key, 0.0F);
			float target = present.contains(key) ? 1.0F : 0.0F;
			// Each frame moves the fade 20% of the way to its target: a new effect goes 0, 0.2,
			// 0.36, and an ended one goes 1, 0.8, 0.64.
			effectFades.put(key, MathHelper.func_219799_g(0.2F, current, target));
		}
	}

	/**
	 * Width is the largest of BASE_WIDTH and each row's needed width. Height is the header, plus
	 * one divider when rows exist, plus ROW_HEIGHT times each row's fade, so the panel grows and
	 * shrinks smoothly.
	 */
	private void computeSize() {
		targetWidth = BASE_WIDTH;
		targetHeight = HEADER_HEIGHT;
		if (!activeEffects.isEmpty()) {
			targetHeight += LINE_THICKNESS;
		}
		for (EffectInstance effect : activeEffects.values()) {
			String label = getEffectName(effect);
			String time = getDurationText(effect);
			String key = effect.func_188419_a().func_199286_c().getString();
			float fade = effectFades.getOrDefault(key, 0.0F);
			// The fixed parts add up to 35 units: 16 before the label, 8 between label and time,
			// and 11 around the time badge. For example, a 40-wide label and a 25-wide time need
			// 100, so the width stays at 102.
			float width = 16.0F
					+ getTextWidth(LABEL_FONT, label)
					+ TIME_GAP
					+ getTextWidth(TIME_FONT, time)
					+ 6.0F
					+ TEXT_INSET;
			targetWidth = Math.max(targetWidth, width);
			targetHeight += ROW_HEIGHT * fade;
		}
	}

	private void renderPanel(MatrixStack stack) {
		float scale = getScale();
		RenderSystem.pushMatrix();
		// Translating to the corner, scaling, then translating back scales around (renderX,
		// renderY), so the top-left corner stays put and only the size changes.
		RenderSystem.translatef(renderX, renderY, 0.0F);
		RenderSystem.scalef(scale, scale, 1.0F);
		RenderSystem.translatef(-renderX, -renderY, 0.0F);

		boolean white = gui.isWhiteTheme();
		Color bg = gui.applyInterfaceBackgroundOpacity(white ? new Color(245, 245, 245, 225) : new Color(14, 16, 19, 235));
		Color border = white ? new Color(175, 175, 175, 110) : new Color(0, 0, 0, 120);
		Color textColor = white ? new Color(35, 35, 35, 255) : new Color(255, 255, 255, 255);
		Color bgAnimated = withAlpha(bg, bg.getAlpha() * fadeAlpha);
		Color borderAnimated = withAlpha(border, border.getAlpha() * fadeAlpha);
		// While fading, the panel sits up to 6 units lower and reaches its resting place at full
		// opacity.
		float slide = (1.0F - fadeAlpha) * 6.0F;
		float panelY = renderY + slide;

		drawRoundedTop(renderX, panelY, targetWidth, targetHeight, PADDING, bgAnimated);
		DrawHelper.drawRoundedOutline(renderX, panelY, targetWidth, targetHeight, PADDING, BORDER_WIDTH, borderAnimated);

		String title = "Эффекты";
		Color titleColor = withAlpha(textColor, 255.0F * fadeAlpha);

		RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
		client.func_110434_K().func_110577_a(iconTexture);
		float titleX = renderX + PADDING;
		float iconX = renderX + targetWidth - PADDING - 8.0F;
		float iconY = panelY + getCenteredOffset(8.0F, HEADER_HEIGHT) + 0.6F;
		RenderSystem.color4f(1.0F, 1.0F, 1.0F, MathHelper.func_76131_a(fadeAlpha, 0.0F, 1.0F));
		AbstractGui.func_238466_a_(stack, Math.round(iconX), Math.round(iconY), 8, 8, 0.0F, 0.0F, 16, 16, 16, 16);
		StringDrawer.drawString(stack, TITLE_FONT, title, Math.round(titleX), Math.round(panelY + TEXT_BASELINE),
				titleColor);

		if (!activeEffects.isEmpty()) {
			DrawHelper.drawRect(renderX, panelY + HEADER_HEIGHT, targetWidth, LINE_THICKNESS,
					withAlpha(textColor, 56.0F * fadeAlpha));
		}
		float yOffset = HEADER_HEIGHT + LINE_THICKNESS;
		// This first pass draws the dividers between rows, and running it before the second pass
		// puts icons, badges and text on top of them.
		for (EffectInstance effect : activeEffects.values()) {
			String key = effect.func_188419_a().func_199286_c().getString();
			float fade = effectFades.getOrDefault(key, 0.0F);
			// Nearly faded rows are skipped in both passes and don't advance yOffset.
			if (fade <= 0.01F) {
				continue;
			}
			float rowFade = fade * fadeAlpha;
			// rowSlide runs from -3 at zero fade to 0 at full fade, so each row slides down into
			// place.
			float rowSlide = -3.0F + 3.0F * rowFade;
			// The first visible row gets no divider of its own, because the header divider already
			// sits above it.
			if (yOffset != HEADER_HEIGHT + LINE_THICKNESS) {
				DrawHelper.drawRect(renderX, panelY + yOffset + rowSlide, targetWidth, LINE_THICKNESS,
						withAlpha(textColor, 48.0F * rowFade));
			}
			// Rows advance by their faded height so that positions match computeSize.
			yOffset += ROW_HEIGHT * fade;
		}
		// The second pass resets yOffset to retrace the same row positions for the row content.
		yOffset = HEADER_HEIGHT + LINE_THICKNESS;
		for (EffectInstance effect : activeEffects.values()) {
			String key = effect.func_188419_a().func_199286_c().getString();
			float fade = effectFades.getOrDefault(key, 0.0F);
			if (fade <= 0.01F) {
				continue;
			}
			float rowFade = fade * fadeAlpha;
			float rowSlide = -3.0F + 3.0F * rowFade;
			ResourceLocation icon = getEffectIcon(effect.func_188419_a());
			if (icon != null) {
				RenderSystem.color4f(1.0F, 1.0F, 1.0F, MathHelper.func_76131_a(rowFade, 0.0F, 1.0F));
				client.func_110434_K().func_110577_a(icon);
				// The icon's x moves in by TEXT_INSET as the row fades in, and y centres the
				// 7-unit icon in the 13-unit row.
				AbstractGui.func_238463_a_(stack, (int)(renderX + TEXT_INSET * rowFade),
						(int)(panelY + yOffset + rowSlide + getCenteredOffset(ICON_SIZE, ROW_HEIGHT) + 0.5F), 0.0F, 0.0F, (int)ICON_SIZE,
						(int)ICON_SIZE, (int)ICON_SIZE, (int)ICON_SIZE);
				RenderSystem.color4f(1.0F, 1.0F, 1.0F, 1.0F);
			}
			String duration = getDurationText(effect);
			float rowTextY = panelY + yOffset + rowSlide + NAME_OFFSET;
			float labelY = rowTextY + 1.0F;
			Color nameColor = textColor;
			// When redBadText is on, harmful effects get a red name whose alpha still follows
			// rowFade.
			if (redBadText.isEnabled() && isBadEffect(effect.func_188419_a())) {
				nameColor = new Color(255, 98, 98, 255);
			}
			Color labelColor = withAlpha(nameColor, 255.0F * rowFade);
			// The badge is the time text width plus 3 units on each side, anchored to the right
			// edge and moving in by TEXT_INSET as the row fades in.
			float durationWidth = getTextWidth(TIME_FONT, duration) + 6.0F;
			float badgeX = renderX + targetWidth - TEXT_INSET * rowFade - durationWidth;
			float badgeY = rowTextY - 0.2F;

			// The badge background reuses the panel colour with its alpha capped at 220.
			Color rowBg = new Color(bg.getRed(), bg.getGreen(), bg.getBlue(), Math.min(220, bg.getAlpha()));
			DrawHelper.drawRoundedRect(badgeX, badgeY, durationWidth, 8.0D, CORNER_RADIUS, withAlpha(rowBg, rowBg.getAlpha() * rowFade));
			drawEffectRow(stack, effect, badgeX + 3.0F, rowTextY, textColor, rowFade, key);

			float labelX = renderX + TIME_OFFSET_X + TEXT_INSET * rowFade;
			String label = getEffectName(effect);
			StringDrawer.drawString(stack, LABEL_FONT, label, Math.round(labelX), Math.round(labelY),
					labelColor);
			yOffset += ROW_HEIGHT * fade;
		}
		// This pairs with pushMatrix above; without it the scale would carry over into later
		// drawing.
		RenderSystem.popMatrix();
	}

	/**
	 * Removes rows whose names are absent and whose fade is 0.02 or less, along with their fade
	 * and animation state. A present row is kept even at a low fade.
	 */
	private void pruneEffects(Collection<EffectInstance> effects) {
		Set<String> present = new HashSet<>();
		for (EffectInstance effect : effects) {
			present.add(effect.func_188419_a().func_199286_c().getString());
		}
		// Removal goes through the iterator because the map is being walked.
		Iterator<Map.Entry<String, EffectInstance>> iterator = activeEffects.entrySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next().getKey();
			float fade = effectFades.getOrDefault(key, 0.0F);
			if (!present.contains(key) && fade <= 0.02F) {
				iterator.remove();
				effectFades.remove(key);
				effectAnimations.remove(key);
			}
		}
	}

	/**
	 * Builds the vanilla mob effect texture path from the registry name's path, or returns null
	 * when there is no registry name, which leaves the row without an icon.
	 */
	private ResourceLocation getEffectIcon(Effect effect) {
		if (effect == null || effect.getRegistryName() == null) {
			return null;
		}
		return new ResourceLocation("minecraft",
				"textures/mob_effect/" + effect.getRegistryName().func_110623_a() + ".png");
	}

	/**
	 * Appends the level when the amplifier is above zero: amplifier 1 gives "Name 2", and
	 * amplifier 0 gives just the name.
	 */
	private String getEffectName(EffectInstance effect) {
		String name = effect.func_188419_a().func_199286_c().getString();
		int amplifier = effect.func_76458_c();
		if (amplifier > 0) {
			name = name + " " + (amplifier + 1);
		}
		return name;
	}

	/**
	 * Formats the remaining ticks as mm:ss at 20 ticks per second, so 1250 ticks is 62 seconds,
	 * "01:02". Effects flagged by func_100011_g, negative counts and counts of 999999999 or more
	 * show "**:**". Minutes aren't capped, so 6000 seconds shows "100:00".
	 */
	private String getDurationText(EffectInstance effect) {
		if (effect.func_100011_g()) {
			return "**:**";
		}
		int ticks = effect.func_76459_b();
		if (ticks < 0 || ticks >= 999999999) {
			return "**:**";
		}
		int totalSeconds = Math.max(0, ticks / 20);
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
	}

	/**
	 * Cross-fade state for the seconds digits, where -1 means no value has been seen yet.
	 */
	static final class EffectAnimation {
		int previousValue = -1;

		int currentValue = -1;

		float progress = 1.0F;

		private EffectAnimation() {}
	}

	/**
	 * The first call for a key stores the value with no fade. A changed value moves the old one to
	 * previousValue and restarts progress at 0. An unchanged value advances progress by 0.18 per
	 * call and reaches 1 on the sixth call after a change (0.18, 0.36, ... 0.90, then capped at
	 * 1.0).
	 */
	private EffectAnimation getAnimation(String key, int value) {
		EffectAnimation animation = effectAnimations.get(key);
		if (animation == null) {
			animation = new EffectAnimation();
			animation.previousValue = value;
			animation.currentValue = value;
			animation.progress = 1.0F;
			effectAnimations.put(key, animation);
			return animation;
		}
		if (animation.currentValue != value) {
			animation.previousValue = animation.currentValue;
			animation.currentValue = value;
			animation.progress = 0.0F;
		} else if (animation.progress < 1.0F) {
			animation.progress = Math.min(1.0F, animation.progress + 0.18F);
		}
		return animation;
	}

	/**
	 * Draws the time as separate minutes and seconds so that only the seconds cross-fade when they
	 * change. It follows the same tick rules as getDurationText, whose text width sizes the badge.
	 */
	private void drawEffectRow(MatrixStack stack, EffectInstance effect, float x, float y, Color textColor,
			float fade, String key) {
		if (effect.func_100011_g()) {
			StringDrawer.drawString(stack, TIME_FONT, "**:**", Math.round(x), Math.round(y),
					withAlpha(textColor, 255.0F * fade));
			return;
		}
		int ticks = effect.func_76459_b();
		if (ticks < 0 || ticks >= 999999999) {
			StringDrawer.drawString(stack, TIME_FONT, "**:**", Math.round(x), Math.round(y),
					withAlpha(textColor, 255.0F * fade));
			return;
		}
		int totalSeconds = Math.max(0, ticks / 20);
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		// At 10 seconds or less, both parts turn red.
		Color timeColor = totalSeconds <= SHORT_TIME_THRESHOLD ? new Color(255, 98, 98, 255) : textColor;

		String minutesText = String.format(Locale.ROOT, "%02d:", minutes);
		float minutesWidth = getTextWidth(TIME_FONT, minutesText);
		StringDrawer.drawString(stack, TIME_FONT, minutesText, Math.round(x), Math.round(y),
				withAlpha(timeColor, 255.0F * fade));

		// This runs once per drawn row per frame, so the 0.18 step happens per frame.
		EffectAnimation animation = getAnimation(key, seconds);
		int displaySeconds = animation.currentValue < 0 ? seconds : animation.currentValue;
		// Draws the digits plainly when the fade has finished or there is no earlier value to fade
		// from.
		if (animation.progress >= 1.0F || animation.previousValue < 0
				|| animation.previousValue == animation.currentValue) {
			String secondsText = String.format(Locale.ROOT, "%02d", displaySeconds);
			StringDrawer.drawString(stack, TIME_FONT, secondsText, Math.round(x + minutesWidth), Math.round(y),
					withAlpha(timeColor, 255.0F * fade));
			return;
		}

		// cross-fade from the previous seconds value to the current one
		String prevSeconds = String.format(Locale.ROOT, "%02d", animation.previousValue);
		String currSeconds = String.format(Locale.ROOT, "%02d", displaySeconds);
		// The two alphas add up to the row fade; at progress 0.36 the old digits show at 64% and
		// the new ones at 36%.
		float prevAlpha = fade * (1.0F - animation.progress);
		float currAlpha = fade * animation.progress;
		StringDrawer.drawString(stack, TIME_FONT, prevSeconds, Math.round(x + minutesWidth), Math.round(y),
				withAlpha(timeColor, 255.0F * prevAlpha));
		StringDrawer.drawString(stack, TIME_FONT, currSeconds, Math.round(x + minutesWidth), Math.round(y),
				withAlpha(timeColor, 255.0F * currAlpha));
	}

	/**
	 * Gives the offset that centres an item of a given size in a span, such as (13 - 7) / 2 = 3
	 * for row icons.
	 */
	private float getCenteredOffset(float size, float height) {
		return (height - size) / 2.0F;
	}

	/**
	 * Null or empty messages are dropped, and the rest show for three seconds.
	 */
	private void pushNotification(String message) {
		if (message == null || message.isEmpty()) {
			return;
		}
		HudNotifications.push(message, -1, NOTIFY_DURATION_MS);
	}

	/**
	 * Shortens text to fit maxWidth in LABEL_FONT by dropping characters from the end and adding
	 * "...". It returns empty when even the ellipsis doesn't fit or no characters would remain.
	 */
	private String trimText(String text, int maxWidth) {
		if (text == null || text.isEmpty() || maxWidth <= 0) {
			return "";
		}
		if (getTextWidth(LABEL_FONT, text) <= maxWidth) {
			return text;
		}
		String ellipsis = "...";
		int ellipsisWidth = (int)getTextWidth(LABEL_FONT, ellipsis);
		if (ellipsisWidth >= maxWidth) {
			return "";
		}
		int end = text.length();
		while (end > 0 && getTextWidth(LABEL_FONT, text.substring(0, end)) + ellipsisWidth > maxWidth) {
			end--;
		}
		if (end <= 0) {
			return "";
		}
		return text.substring(0, end) + ellipsis;
	}

	/**
	 * Returns true for one specific effect constant, and otherwise for any effect whose
	 * func_188408_i check is false; null counts as not bad.
	 */
	private boolean isBadEffect(Effect effect) {
		if (effect == null) {
			return false;
		}
		if (effect == Effects.field_204839_B) {
			return true;
		}
		return !effect.func_188408_i();
	}

	/**
	 * The alpha is truncated to an int and clamped to 0..255, so out-of-range fade products still
	 * give a valid Color.
	 */
	private Color withAlpha(Color base, float alpha) {
		int value = MathHelper.func_76125_a((int)alpha, 0, 255);
		return new Color(base.getRed(), base.getGreen(), base.getBlue(), value);
	}

	/**
	 * Null or empty text measures 0 without calling the font.
	 */
	private float getTextWidth(FontAtlas2 font, String text) {
		if (text == null || text.isEmpty()) {
			return 0.0F;
		}
		return font.getStringWidth(text);
	}

	private void drawRoundedTop(double x, double y, double width, double height, double radius, Color color) {
		if (width <= 0.0D || height <= 0.0D) {
			return;
		}
		DrawHelper.drawRoundedRect(x, y + height, width, height, radius, color);
	}

	@SubscribeEvent
	public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre e) {
		// Clicks outside the chat screen end any drag.
		if (!(e.getGui() instanceof ChatScreen)) {
			dragging = false;
			return;
		}
		if (client.field_71439_g == null) {
			return;
		}
		// The hit box uses the scaled size from the last frame, which works because the panel is
		// scaled around its top-left corner.
		boolean inside = e.getMouseX() >= renderX
				&& e.getMouseX() <= renderX + scaledWidth
				&& e.getMouseY() >= renderY
				&& e.getMouseY() <= renderY + scaledHeight;
		// A right-click inside passes hudScale and the scaled bounds to HudSizeSlider.open. It cancels the
		// event so the chat screen does not also handle it.
		if (e.getButton() == 1) {
			dragging = false;
			if (inside) {
				HudSizeSlider.open(hudScale, renderX, renderY, Math.round(scaledWidth), Math.round(scaledHeight),
						"PotionsHelper");
				e.setCanceled(true);
			}
			return;
		}
		// Buttons other than left and right stop dragging and pass through.
		if (e.getButton() != 0) {
			dragging = false;
			return;
		}
		if (inside) {
			dragging = true;
			// The grab offset keeps the same point of the panel under the cursor while dragging.
			dragOffsetX = (int)e.getMouseX() - renderX;
			dragOffsetY = (int)e.getMouseY() - renderY;
			// The event is canceled so the chat screen does not also handle the click.
			e.setCanceled(true);
		} else {
			dragging = false;
		}
	}

	@SubscribeEvent
	public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre e) {
		if (!(e.getGui() instanceof ChatScreen)) {
			dragging = false;
			return;
		}
		// Only the left button ends a drag.
		if (e.getButton() == 0) {
			dragging = false;
		}
	}

	@SubscribeEvent
	public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre e) {
		// Dragging needs a drag started by onMouseClick on the chat screen.
		if (!dragging || !(e.getGui() instanceof ChatScreen)) {
			return;
		}
		posX = (int)e.getMouseX() - dragOffsetX;
		posY = (int)e.getMouseY() - dragOffsetY;
		int screenWidth = client.func_228018_at_().func_198107_o();
		int screenHeight = client.func_228018_at_().func_198087_p();
		// Clamps the position so the scaled panel stays on screen; for a 480-wide screen and a
		// 102-wide panel, posX stays within 0..378. A panel wider than the screen ends up at 0.
		posX = Math.max(0, Math.min(posX, (int)(screenWidth - scaledWidth)));
		posY = Math.max(0, Math.min(posY, (int)(screenHeight - scaledHeight)));
		e.setCanceled(true);
	}

	/**
	 * The slider value is clamped to 0.6..2.0, so a stored value outside that range cannot shrink
	 * or stretch the panel further.
	 */
	private float getScale() {
		return MathHelper.func_76131_a(hudScale.getSliderValue(), 0.6F, 2.0F);
	}
}
