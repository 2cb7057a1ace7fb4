/*
 * Draws a draggable, scalable overlay panel that lists countdowns to the next occurrence of each
 * enabled recurring event, with all schedules computed in the Europe/Moscow zone. On each full
 * overlay render, onRender gets a list from getEvents, which rebuilds it at most once per second
 * through buildEvents and the schedule helpers, sorted soonest first. updateSize then sets width
 * and height from that list before drawWidget paints the panel. While the chat screen is open, the
 * mouse handlers share posX, posY, dragging and the drag offsets: a left press on the panel starts
 * a drag, drag events move and clamp it, release ends it, and a right press opens a size slider
 * bound to scaleSetting.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.ChatScreen;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventTimerHud extends Feature {
  
  private static final Minecraft minecraft = Minecraft.func_71410_x();
  /**
   * Every schedule is built from the current time in this zone, so event hours are wall-clock
   * hours there, whatever the player's local zone is.
   */
  private static final ZoneId MOSCOW_ZONE = ZoneId.of("Europe/Moscow");
  
  private static final String airDropLabel = "Аир дроп";
  private static final String guardianLabel = "Защита особняка";
  private static final String talismanLabel = "Талисман";
  private static final String bossFightLabel = "Битва с боссом";
  private static final String dwarfMineLabel = "Шахта дварфов";
  private static final String legendaryChestLabel = "Легендарный сундук";
  private static final String darkTowerLabel = "Тёмная Башня";
  
  /**
   * Both fonts measure and draw text, and measureText falls back to the client font if measuring
   * with them throws. The title font is one size larger than the row font.
   */
  private static final FontAtlas2 titleFont = new FontAtlas2(
    "sf_med.ttf",
    13,
    0.0f, 2.0f, 0.5f,
    FontLanguage.ENG_RU
  );
  private static final FontAtlas2 textFont = new FontAtlas2(
    "sf_med.ttf",
    12,
    0.0f, 2.0f, 0.5f,
    FontLanguage.ENG_RU
  );
  
  private static final float DEFAULT_WIDTH = 118.0f;
  private static final float DEFAULT_HEIGHT = 16.0f;
  /**
   * Each event row adds this much to the panel height, and drawWidget advances rowY by the same
   * amount, so size and layout stay in step.
   */
  private static final float ROW_HEIGHT = 13.0f;
  private static final float BORDER_WIDTH = 1.0f;
  private static final float PADDING = 5.0f;
  private static final float PADDING_SMALL = 5.0f;
  private static final float ROW_STEP = 13.0f;
  private static final float DOT_SIZE = 1.6f;
  private static final float DOT_SPACING = 1.7f;
  private static final float DOT_GAP = 1.9f;
  private static final float ICON_SIZE = 9.0f;
  private static final float ICON_SIZE_SMALL = 9.0f;
  private static final float ICON_OFFSET = 3.0f;
  private static final float BAR_HEIGHT = 8.0f;
  private static final float CORNER_RADIUS = 2.4f;
  private static final float TEXT_INSET = 5.0f;
  private static final long MILLIS_PER_SECOND = 1000L;
  
  private final ModeSetting showTimersSetting;
  private final ModeSetting scaleSetting;
  
  /**
   * This is the unscaled top-left corner in screen coordinates. Scaling is anchored here, so the
   * scaled panel always starts at this point.
   */
  private int posX = 10;
  private int posY = 100;
  private float width = DEFAULT_WIDTH;
  private float height = DEFAULT_HEIGHT;
  /**
   * Runs from 0 (hidden) to 1 (fully shown). It multiplies every alpha and drives the slide-in
   * offset.
   */
  private float animProgress = 0.0f;
  /**
   * Set only by a left press on the panel while chat is open. Any other press, a release, or an
   * event from a different screen clears it.
   */
  private boolean dragging = false;
  private int dragOffsetX = 0;
  private int dragOffsetY = 0;
  /**
   * Together with cachedEvents, this limits rebuilds to one per second. The countdown text is
   * still recomputed on every frame, because getSecondsLeft reads the clock each time it is
   * called.
   */
  private long lastRefreshTime = 0L;
  private List<TimerEvent> cachedEvents = new ArrayList<>();
  
  public EventTimerHud() {
    super("EventTimerRW", 0, "Таймер ближайших ивентов Reallyworld", Feature.Category.Interface, "events");
    
    this.showTimersSetting = new ModeSetting(
      "Показывать таймеры",
      airDropLabel,
      airDropLabel,
      guardianLabel,
      talismanLabel,
      bossFightLabel,
      dwarfMineLabel,
      legendaryChestLabel,
      darkTowerLabel
    );
    
    // The slider range 0.6 to 2.0 matches the clamp in getUiScale.
    this.scaleSetting = new ModeSetting("Размер HUD", "Value", "Value").setAsSlider(0.6f, 2.0f, 1.0f, 0.05f);
    this.showTimersSetting.setListMode(true);
    // In list mode every mode can be selected separately. This loop switches on any that are off,
    // so every timer is shown until the user turns it off.
    for (String event : this.showTimersSetting.getModes()) {
      if (!this.showTimersSetting.isSelected(event)) {
        this.showTimersSetting.toggleMode(event);
      }
    }
    
    this.addSetting(this.showTimersSetting);
    this.addSetting(this.scaleSetting);
  }
  
  public int getPosX() {
    return this.posX;
  }
  
  public int getPosY() {
    return this.posY;
  }
  
  /**
   * Stores the value as given, with no clamping. Only onMouseDrag keeps the panel inside the
   * screen.
   */
  public void setPosition(int x, int y) {
    this.posX = x;
    this.posY = y;
  }
  
  @SubscribeEvent
  public void onRender(RenderGameOverlayEvent.Post event) {
    // Only the ALL element type is handled, so the panel is drawn once per frame rather than once
    // per overlay element.
    if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) return;
    if (minecraft.field_71439_g == null) return;
    
    List<TimerEvent> events = this.getEvents();
    this.updateSize(events);
    
    // The panel stays visible with no events while chat is open, so it can still be found, dragged
    // or resized.
    boolean shouldShow = !events.isEmpty() || minecraft.field_71462_r instanceof ChatScreen;
    // Moves animProgress toward 1 when visible or 0 when hidden by the 0.16 factor each frame.
    // That gives a fade and slide instead of an instant toggle.
    this.animProgress = MathHelper.func_219799_g(0.16f, this.animProgress, shouldShow ? 1.0f : 0.0f);
    // Once the fade reaches 0.01 or below, nothing is drawn at all.
    if (this.animProgress <= 0.01f) return;
    
    this.drawWidget(event.getMatrixStack(), events);
  }
  
  private void drawWidget(MatrixStack matrixStack, List<TimerEvent> events) {
    float uiScale = this.getUiScale();
    // Translating to the corner, scaling, then translating back scales about (posX, posY). The
    // top-left stays fixed, which is what the scaled hit tests in the mouse handlers assume.
    RenderSystem.pushMatrix();
    RenderSystem.translatef(this.posX, this.posY, 0.0f);
    RenderSystem.scalef(uiScale, uiScale, 1.0f);
    RenderSystem.translatef(-this.posX, -this.posY, 0.0f);
    
    boolean whiteTheme = gui.isWhiteTheme();
    
    Color bgTop = gui.applyInterfaceBackgroundOpacity(
      whiteTheme ? new Color(246, 246, 246, 228) : new Color(8, 8, 8, 240)
    );
    Color bgBottom = gui.applyInterfaceBackgroundOpacity(
      whiteTheme ? new Color(206, 206, 206, 224) : new Color(48, 48, 48, 240)
    );
    Color borderColor = whiteTheme ? new Color(176, 176, 176, 110) : new Color(255, 255, 255, 36);
    Color textColor = whiteTheme ? new Color(36, 36, 36, 255) : new Color(246, 246, 246, 255);
    
    // Every colour's alpha is multiplied by animProgress. For example, a 240 alpha at progress 0.5
    // becomes 120.
    Color animBgTop = this.withAlpha(bgTop, bgTop.getAlpha() * this.animProgress);
    Color animBgBottom = this.withAlpha(bgBottom, bgBottom.getAlpha() * this.animProgress);
    Color animBorderColor = this.withAlpha(borderColor, borderColor.getAlpha() * this.animProgress);
    Color animTextColor = this.withAlpha(textColor, textColor.getAlpha() * this.animProgress);
    
    // While fading in, the panel sits up to 6 units lower. At progress 0 the offset is 6, and at 1
    // it is 0.
    float offsetY = this.posY + (1.0f - this.animProgress) * 6.0f;
    
    this.drawGradientRounded(this.posX, offsetY, this.width, this.height, 5.0, animBgBottom, animBgTop, animBgTop, animBgBottom);
    DrawHelper.drawRoundedOutline(this.posX, offsetY, this.width, this.height, 5.0f, 1.0f, animBorderColor);
    
    StringDrawer.drawString(matrixStack, titleFont, "Ивенты", Math.round(this.posX + PADDING), Math.round(offsetY + 13.0f), animTextColor);
    // The dot grid is placed near the top-right corner: width minus 5 minus 9 plus 1 from the left
    // edge, and 6 below the top.
    this.drawDots(this.posX + this.width - 5.0f - 9.0f + 1.0f, offsetY + 6.0f, this.withAlpha(textColor, 190.0f * this.animProgress));
    
    // Rows start under the 16-unit header. A 1-unit divider follows, which is the extra 1.0 in
    // updateSize's height formula.
    float rowY = offsetY + DEFAULT_HEIGHT;
    if (!events.isEmpty()) {
      DrawHelper.drawRect(this.posX, rowY, this.width, 1.0, this.withAlpha(textColor, 56.0f * this.animProgress));
    }
    rowY += 1.0f;
    
    for (int i = 0; i < events.size(); ++i) {
      TimerEvent event = events.get(i);
      long secondsLeft = event.getSecondsLeft();
      String timeText = this.formatTime(secondsLeft);
      
      // The first row uses the header divider drawn above, so separators are drawn only between
      // rows.
      if (i > 0) {
        DrawHelper.drawRect(this.posX, rowY, this.width, 1.0, this.withAlpha(textColor, 46.0f * this.animProgress));
      }
      
      // The time pill is the text width plus 3 units of padding on each side. Its text is drawn at
      // timePillX + 3.
      float timePillWidth = this.measureText(textFont, timeText) + 6.0f;
      // Right-aligns the pill against the right padding. Wider time strings push it left.
      float timePillX = this.posX + this.width - PADDING - timePillWidth;
      float timePillHeight = BAR_HEIGHT;
      float timePillY = rowY + 9.0f - 7.5f;
      
      Color timePillBg = this.withAlpha(bgTop, Math.min(220.0f, bgTop.getAlpha() + 10.0f) * this.animProgress);
      this.drawRoundedTop(timePillX, timePillY, timePillWidth, timePillHeight, CORNER_RADIUS, timePillBg);
      
      // The name gets the space between the left padding and the pill, minus a 6-unit gap, and
      // trimText shortens it to fit.
      float availableTextWidth = timePillX - (this.posX + PADDING) - 6.0f;
      String trimmedName = this.trimText(event.title, availableTextWidth);
      // The event name, not the time, takes the urgency colour from timeColor, at full alpha
      // scaled by the fade.
      StringDrawer.drawString(matrixStack, textFont, trimmedName, Math.round(this.posX + PADDING), Math.round(rowY + 9.0f), this.withAlpha(this.timeColor(secondsLeft, whiteTheme), 255.0f * this.animProgress));
      StringDrawer.drawString(matrixStack, textFont, timeText, Math.round(timePillX + 3.0f), Math.round(rowY + 9.0f), animTextColor);
      
      rowY += ROW_HEIGHT;
    }
    
    RenderSystem.popMatrix();
  }
  
  /**
   * Sets the panel width to the widest row, never less than 118. A row's width is padding + name +
   * 8 + time + 6 + padding, matching the pill layout. Height is 16 with no events; otherwise it is
   * 16 + 1 + 13 per row, so three events give 56.
   */
  private void updateSize(List<TimerEvent> events) {
    float maxWidth = DEFAULT_WIDTH;
    
    for (TimerEvent event : events) {
      String timeText = formatTime(event.getSecondsLeft());
      float rowWidth = PADDING + measureText(textFont, event.title) + 8.0f + measureText(textFont, timeText) + 6.0f + PADDING;
      maxWidth = Math.max(maxWidth, rowWidth);
    }
    
    this.width = maxWidth;
    this.height = events.isEmpty() ? DEFAULT_HEIGHT : DEFAULT_HEIGHT + 1.0f + events.size() * ROW_HEIGHT;
  }
  
  private List<TimerEvent> getEvents() {
    long now = System.currentTimeMillis();
    // Rebuilds only when at least 1000 ms have passed. The first call always rebuilds, because
    // lastRefreshTime starts at 0.
    if (now - this.lastRefreshTime >= 1000L) {
      this.cachedEvents = this.buildEvents();
      this.lastRefreshTime = now;
    }
    return this.cachedEvents;
  }
  
  private List<TimerEvent> buildEvents() {
    List<TimerEvent> events = new ArrayList<>(8);
    // A single "now" is shared by every helper, so all candidates in one rebuild are compared
    // against the same instant.
    ZonedDateTime now = ZonedDateTime.now(MOSCOW_ZONE);
    
    if (this.showTimersSetting.isSelected(airDropLabel)) {
      this.addDaytimeEvent(events, now, airDropLabel);
    }
    
    if (this.showTimersSetting.isSelected(guardianLabel)) {
      this.addWeeklyEvent(events, now, new int[] {6}, 17, 30, guardianLabel);
    }
    
    if (this.showTimersSetting.isSelected(talismanLabel)) {
      this.addDailyTimeEvent(events, now, 19, 30, talismanLabel);
    }
    
    if (this.showTimersSetting.isSelected(bossFightLabel)) {
      this.addWeeklyEvent(events, now, new int[] {1, 3, 5}, 17, 30, bossFightLabel);
    }
    
    if (this.showTimersSetting.isSelected(dwarfMineLabel)) {
      this.addWeeklyEvent(events, now, new int[] {2, 4}, 17, 30, dwarfMineLabel);
    }
    
    if (this.showTimersSetting.isSelected(legendaryChestLabel)) {
      this.addEverySixHoursEvent(events, now, legendaryChestLabel);
    }
    
    if (this.showTimersSetting.isSelected(darkTowerLabel)) {
      this.addMultiTimeEvent(events, now, new int[] {15, 20}, new int[] {30, 30}, darkTowerLabel);
    }
    
    // Sorts soonest first at build time. Between rebuilds, seconds only drop, so the order holds.
    events.sort(Comparator.comparingLong(event -> event.getSecondsLeft()));
    return events;
  }
  
  /**
   * Adds the first of 9, 11, ..., 23 o'clock today that is strictly after now. At 10:15 it picks
   * 11:00. After 23:00 no slot is left, so it adds 9:00 the next day.
   */
  private void addDaytimeEvent(List<TimerEvent> events, ZonedDateTime now, String title) {
    int[] daytimes = {9, 11, 13, 15, 17, 19, 21, 23};
    
    for (int hour : daytimes) {
      ZonedDateTime target = now
        .withHour(hour)
        .withMinute(0)
        .withSecond(0)
        .withNano(0);
      // A slot equal to now is treated as passed, so at exactly 11:00:00 the next target is 13:00.
      if (!target.isAfter(now)) continue;
      events.add(new TimerEvent(title, target));
      return;
    }
    
    events.add(new TimerEvent(
      title,
      now.plusDays(1L).withHour(9).withMinute(0).withSecond(0).withNano(0)
    ));
  }
  
  /**
   * Uses the same scheme with slots at 0, 6, 12 and 18. After 18:00 it rolls over to midnight the
   * next day.
   */
  private void addEverySixHoursEvent(List<TimerEvent> events, ZonedDateTime now, String title) {
    int[] hours = {0, 6, 12, 18};
    
    for (int hour : hours) {
      ZonedDateTime target = now
        .withHour(hour)
        .withMinute(0)
        .withSecond(0)
        .withNano(0);
      if (!target.isAfter(now)) continue;
      events.add(new TimerEvent(title, target));
      return;
    }
    
    events.add(new TimerEvent(
      title,
      now.plusDays(1L).withHour(0).withMinute(0).withSecond(0).withNano(0)
    ));
  }
  
  /**
   * Targets hour:minute today, or tomorrow if that time is not after now. Talisman at 20:00 gives
   * 19:30 the next day.
   */
  private void addDailyTimeEvent(List<TimerEvent> events, ZonedDateTime now, int hour, int minute, String title) {
    ZonedDateTime target = now
      .withHour(hour)
      .withMinute(minute)
      .withSecond(0)
      .withNano(0);
    if (!target.isAfter(now)) {
      target = target.plusDays(1L);
    }
    events.add(new TimerEvent(title, target));
  }
  
  /**
   * Returns without adding anything if the arrays are null, empty or of different lengths. Pairs
   * hours[i] with minutes[i].
   */
  private void addMultiTimeEvent(List<TimerEvent> events, ZonedDateTime now, int[] hours, int[] minutes, String title) {
    if (hours == null || minutes == null || hours.length == 0 || hours.length != minutes.length) {
      return;
    }
    
    ZonedDateTime nextRun = null;
    for (int i = 0; i < hours.length; ++i) {
      ZonedDateTime candidate = now
        .withHour(hours[i])
        .withMinute(minutes[i])
        .withSecond(0)
        .withNano(0);
      // Each past time is moved to tomorrow before comparing. At 21:00 with 15:30 and 20:30, both
      // roll forward and tomorrow's 15:30 wins.
      if (!candidate.isAfter(now)) {
        candidate = candidate.plusDays(1L);
      }
      if (nextRun == null || candidate.isBefore(nextRun)) {
        nextRun = candidate;
      }
    }
    
    if (nextRun != null) {
      events.add(new TimerEvent(title, nextRun));
    }
  }
  
  private void addWeeklyEvent(List<TimerEvent> events, ZonedDateTime now, int[] dayValues, int hour, int minute, String title) {
    // ISO day numbers run from Monday = 1 to Sunday = 7, which is the scale dayValues must use.
    int currentDay = now.getDayOfWeek().getValue();
    ZonedDateTime base = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
    ZonedDateTime nextRun = null;
    
    for (int day : dayValues) {
      // This is the number of days forward to the next listed weekday. On Thursday (4) at 18:00
      // with days {1, 3, 5}, the diffs are 4, 6 and 1, so Friday 17:30 is chosen.
      int diff = day - currentDay;
      if (diff < 0) {
        diff += 7;
      }
      
      ZonedDateTime candidate = base.plusDays(diff);
      // Only today's slot can already be past. If it is, the event is pushed a full week ahead
      // rather than dropped.
      if (diff == 0 && !candidate.isAfter(now)) {
        candidate = candidate.plusDays(7L);
      }
      
      if (nextRun == null || candidate.isBefore(nextRun)) {
        nextRun = candidate;
      }
    }
    
    if (nextRun != null) {
      events.add(new TimerEvent(title, nextRun));
    }
  }
  
  /**
   * Zero or negative seconds show the fixed "now" text. Otherwise the two largest non-zero units
   * are shown. 90061 gives 1 day 1 h 01 min, dropping the seconds, and 125 gives 2 min 05 s.
   */
  private String formatTime(long seconds) {
    if (seconds <= 0L) {
      return "сейчас";
    }
    
    long days = seconds / 86400L;
    long hours = seconds % 86400L / 3600L;
    long minutes = seconds % 3600L / 60L;
    long secs = seconds % 60L;
    
    if (days > 0L) {
      return String.format("%dд %dч %02dм", days, hours, minutes);
    }
    if (hours > 0L) {
      return String.format("%dч %02dм", hours, minutes);
    }
    if (minutes > 0L) {
      return String.format("%dм %02dс", minutes, secs);
    }
    return String.format("%dс", secs);
  }
  
  /**
   * The name turns red at 5 minutes (300 s) or less and amber up to 15 minutes (900 s). Beyond
   * that it uses the theme's text colour.
   */
  private Color timeColor(long seconds, boolean whiteTheme) {
    if (seconds <= 300L) return new Color(255, 110, 110, 255);
    if (seconds <= 900L) return new Color(255, 210, 105, 255);
    
    return whiteTheme ? new Color(36, 36, 36, 255) : new Color(246, 246, 246, 255);
  }

  /**
   * Returns empty text for null or empty input, or for no space. Returns the text unchanged if it
   * fits.
   */
  private String trimText(String text, float maxWidth) {
    if (text == null || text.isEmpty() || maxWidth <= 0.0f) {
      return "";
    }
    if (this.measureText(textFont, text) <= maxWidth) {
      return text;
    }

    String ellipsis = "...";
    float ellipsisWidth = this.measureText(textFont, ellipsis);
    // If even the ellipsis alone does not fit, nothing is shown.
    if (ellipsisWidth >= maxWidth) {
      return "";
    }

    int end = text.length();
    // Drops one character at a time from the end until the prefix plus the ellipsis fits. That
    // costs one measurement per removed character.
    while (end > 0 && this.measureText(textFont, text.substring(0, end)) + ellipsisWidth > maxWidth) {
      --end;
    }
    if (end <= 0) {
      return "";
    }
    return text.substring(0, end) + ellipsis;
  }
  
  @SubscribeEvent
  public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
    if (!(event.getGui() instanceof ChatScreen)) {
      this.dragging = false;
      return;
    }
    
    double mouseX = event.getMouseX();
    double mouseY = event.getMouseY();
    
    float uiScale = getUiScale();
    float scaledWidth = this.width * uiScale;
    float scaledHeight = this.height * uiScale;
    // The hit box is scaled from the fixed top-left corner, matching the anchoring in drawWidget.
    boolean clickedOn = mouseX >= this.posX && mouseX <= this.posX + scaledWidth && mouseY >= this.posY && mouseY <= this.posY + scaledHeight;
    
    // Button 1 is the right button. A right press on the panel opens the size slider at the
    // panel's scaled bounds and consumes the click. A right press elsewhere is passed on.
    if (event.getButton() == 1) {
      this.dragging = false;
      if (clickedOn) {
        HudSizeSlider.open(this.scaleSetting, this.posX, this.posY, Math.round(scaledWidth), Math.round(scaledHeight), "EventTimerRW");
        event.setCanceled(true);
      }
      return;
    }
    
    // Any button other than left or right only cancels a drag.
    if (event.getButton() != 0) {
      this.dragging = false;
      return;
    }
    
    if (!clickedOn) {
      this.dragging = false;
      return;
    }
    
    this.dragging = true;
    // Stores where inside the panel the press landed, so the panel does not jump to the cursor
    // while dragging.
    this.dragOffsetX = (int) mouseX - this.posX;
    this.dragOffsetY = (int) mouseY - this.posY;
    event.setCanceled(true);
  }
  
  /**
   * Ends the drag and consumes every left release on the chat screen, even one that did not start
   * on the panel.
   */
  @SubscribeEvent
  public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
    if (!(event.getGui() instanceof ChatScreen)) {
      this.dragging = false;
      return;
    }
    
    if (event.getButton() == 0) {
      this.dragging = false;
      event.setCanceled(true);
    }
  }
  
  /**
   * Ignores drag events unless a left press on the panel started a drag in the chat screen.
   */
  @SubscribeEvent
  public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
    if (!(event.getGui() instanceof ChatScreen)) return;
    if (!this.dragging) return;
    
    this.posX = (int) event.getMouseX() - this.dragOffsetX;
    this.posY = (int) event.getMouseY() - this.dragOffsetY;
    
    int screenWidth = minecraft.func_228018_at_().func_198107_o();
    int screenHeight = minecraft.func_228018_at_().func_198087_p();
    
    float uiScale = getUiScale();
    // Clamps so the scaled panel stays on screen. The inner max with 0 keeps the limit at 0 when
    // the panel is wider or taller than the screen.
    this.posX = Math.max(0, Math.min(this.posX, Math.max(0, Math.round(screenWidth - this.width * uiScale))));
    this.posY = Math.max(0, Math.min(this.posY, Math.max(0, Math.round(screenHeight - this.height * uiScale))));
    
    event.setCanceled(true);
  }
  
  /**
   * Null or empty text measures as 0. Any failure in the atlas falls back to the client's built-in
   * font width.
   */
  private float measureText(FontAtlas2 font, String text) {
    if (text == null || text.isEmpty()) return 0.0f;
    
    try {
      return font.getStringWidth(text);
    } catch (Throwable ignored) {
      return minecraft.field_71466_p.func_78256_a(text);
    }
  }
  
  /**
   * The alpha is truncated to an int and clamped to 0..255, so products such as 240 × 1.0 or
   * negative values always give a valid Color.
   */
  private Color withAlpha(Color color, float alpha) {
    int a = MathHelper.func_76125_a((int) alpha, 0, 255);
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
  }
  
  private void drawRoundedTop(double x, double y, double w, double h, double radius, Color color) {
    if (w <= 0.0 || h <= 0.0) return;
    DrawHelper.drawRoundedRect(x, y + h, w, h, radius, color);
  }
  
  private void drawGradientRounded(double x, double y, double w, double h, double radius, Color topLeft, Color topRight, Color bottomRight, Color bottomLeft) {
    if (w <= 0.0 || h <= 0.0) return;
    DrawHelper.drawRoundedGradientRect(x, y + h, w, h, radius, topLeft, topRight, bottomRight, bottomLeft);
  }
  
  /**
   * Draws a 2-row by 3-column grid of small round dots. Columns are 3.3 apart (1.6 + 1.7) and rows
   * 3.5 apart (1.6 + 1.9).
   */
  private void drawDots(float startX, float startY, Color color) {
    for (int row = 0; row < 2; ++row) {
      for (int col = 0; col < 3; ++col) {
        float x = startX + col * (DOT_SIZE + DOT_SPACING);
        float y = startY + row * (DOT_SIZE + DOT_GAP);
        this.drawRoundedTop(x, y, DOT_SIZE, DOT_SIZE, DOT_SIZE / 2.0f, color);
      }
    }
  }
  
  /**
   * Clamps the slider value to 0.6..2.0, so a stored value outside the range never reaches the
   * matrix scale or the hit tests.
   */
  private float getUiScale() {
    return MathHelper.func_76131_a(this.scaleSetting.getSliderValue(), 0.6f, 2.0f);
  }
  
  /**
   * Holds the title and the absolute target time. Only the remaining time changes as the clock
   * moves.
   */
  static final class TimerEvent {
    private final String title;
    private final ZonedDateTime time;
    
    private TimerEvent(String title, ZonedDateTime time) {
      this.title = title;
      this.time = time;
    }
    
    /**
     * Whole seconds until the target, measured from the current Moscow time on each call. The
     * result is negative once the target has passed, which formatTime shows as "now".
     */
    private long getSecondsLeft() {
      return Duration.between(ZonedDateTime.now(MOSCOW_ZONE), this.time).getSeconds();
    }
  }
  
}
