package hud2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.evnonix.TemplateMod;
import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.IntegerSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.helpers.ObfText;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.network.play.NetworkPlayerInfo;
import net.minecraft.inventory.container.ClickType;
import net.minecraft.inventory.container.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class GriefHelper extends Feature {

    // Режим: обычный Grief или MEGA Grief (в первом меню жмём слот 23)
    public final ModeSetting mode = new ModeSetting("Режим", "Classic Grief", "Classic Grief", "MEGA Grief");
    public final IntegerSetting griefNumber = new IntegerSetting("Номер Грифа", 1, 1, 70);
    public final IntegerSetting delay = new IntegerSetting("Задержка", 500, 50, 2000);

    // Компас
    private static final String COMPASS_ID = "minecraft:compass";

    private static final String QUEUE_TEXT = "сто игроков";

    // Слоты в первом меню
    private static final int MEGA_SLOT = 23;
    private static final int CLASSIC_SLOT = 21;

    // Кнопки переключения страниц в меню грифов: 36 — назад, 44 — вперёд
    private static final int PREV_PAGE_SLOT = 36;
    private static final int NEXT_PAGE_SLOT = 44;

    // Номера 65..70 выбираются на третьей странице.
    private static final int OVERFLOW_BASE = 65;
    private static final int MAX_GRIEF = 70;
    private static final int MAX_OVERFLOW_STEP = 6;

    // Номер страницы в заголовке меню: «X / Y».
    private static final Pattern PAGE_PATTERN = Pattern.compile("(\\d+)\\s*/\\s*(\\d+)");

    // Порядок перебора ячеек меню грифов: 4 ряда по 9, кроме средней колонки.
    private static final List<Integer> slotOrder = buildSlotOrder();

    // Состояние последовательности
    private State state = State.IDLE;
    private long nextActionTime = 0;
    private long blockUntil = 0; // до какого времени модуль на паузе (0 = не на паузе)
    private int savedSlot = -1; // тот слот хотбара, который был до смены
    private boolean clicked21 = false; // нажали ли 21 в меню
    private boolean useKeyHeld = false; // держим ли «вторичное действие», нажатое при открытии меню 1
    private long equipTime = 0; // когда взяли компас (для отпускания вторичного действия)

    public GriefHelper() {
        super(ObfText.d("llIIIlIlllIllllIlllIlIlIlllIIlIIllllIIIlllIIlllIllllIIIllllIIlIl"), 0, "Заходит на гриф, пока не подключится", Category.Helper, "RWOpen");
        addSetting(mode);
        addSetting(griefNumber);
        addSetting(delay);
    }

    @Override
    public void onDisable() {
        super.onDisable();
        reset(true);
        // Cleared after reset so a manual toggle always ends the pause. blockFor is the only other
        // place that sets it.
        this.blockUntil = 0; // toggle вручную — пауза снимается
    }

    /**
     * Сделать паузу на seconds секунд (текущую паузу не сокращаем).
     */
    public void blockFor(int seconds) {
        if (seconds <= 0) return;
        // The multiplication uses 1000L so large second counts do not overflow int. For example, 3
        // gives now + 3000 ms. A shorter request never cuts an existing pause.
        long until = System.currentTimeMillis() + seconds * 1000L;
        if (until > this.blockUntil) this.blockUntil = until;
    }

    /**
     * With returnCompass false, savedSlot survives, so restoreHotbar can still put the player back
     * on the previous hotbar slot; with it true, the player is put back on that slot here.
     */
    private void reset(boolean returnCompass) {
        this.state = State.IDLE;
        this.nextActionTime = 0;
        this.clicked21 = false;
        boolean wasHeld = this.useKeyHeld;
        this.useKeyHeld = false;
        this.equipTime = 0;
        if (returnCompass) {
            if (this.savedSlot != -1 && FeatureManager.mc != null && FeatureManager.mc.field_71439_g != null) {
                FeatureManager.mc.field_71439_g.field_71071_by.field_70461_c = this.savedSlot;
            }
            this.savedSlot = -1;
        }
        // отпускаем «вторичное действие», если оно у нас нажато
        if (wasHeld && FeatureManager.mc != null && FeatureManager.mc.field_71474_y != null) {
            FeatureManager.mc.field_71474_y.field_74313_G.func_225593_a_(false);
        }
    }

    /**
     * Запустить последовательность открытия grief-меню.
     */
    private void startOpening(long now) {
        this.nextActionTime = now;
        this.clicked21 = false;
        this.state = State.OPEN_MENU1_LOOP;
    }

    /**
     * Найти компас в первых 9 слотах хотбара.
     */
    private int findCompassSlot(Minecraft mc) {
        Item compass = ForgeRegistries.ITEMS.getValue(new ResourceLocation(COMPASS_ID));
        if (compass == null) return -1;
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) return -1;
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.field_71071_by.func_70301_a(i);
            if (!stack.func_190926_b() && stack.func_77973_b() == compass) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Открыто ли меню (контейнер отличается от инвентаря игрока).
     */
    private boolean isMenuOpen(Minecraft mc) {
        return mc.field_71439_g != null && mc.field_71439_g.field_71070_bA != mc.field_71439_g.field_71069_bz;
    }

    private void clickSlot(Minecraft mc, int slot) {
        // This is a left-click PICKUP in whatever container is open at that moment, addressed by
        // its window id.
        mc.field_71442_b.func_187098_a(mc.field_71439_g.field_71070_bA.field_75152_c, slot, 0, ClickType.PICKUP, mc.field_71439_g);
    }

    /**
     * Взять компас в руку и зажать «вторичное действие».
     * Прежний слот хотбара запоминается для восстановления.
     */
    private void equipCompass(Minecraft mc, long now) {
        int slot = findCompassSlot(mc);
        if (slot == -1) return; // компаса нет — ничего не делаем
        // Only the first equip records the slot. Repeated equips while retrying would otherwise
        // save the compass slot itself.
        if (this.savedSlot == -1) {
            this.savedSlot = mc.field_71439_g.field_71071_by.field_70461_c;
        }
        mc.field_71439_g.field_71071_by.field_70461_c = slot;
        // нажимаем «вторичное действие»; отпускается в releaseUseKey.
        mc.field_71474_y.field_74313_G.func_225593_a_(true);
        this.useKeyHeld = true;
        this.equipTime = now;
    }

    // Отпускаем «вторичное действие» через 80 мс после нажатия.
    private void releaseUseKey(long now) {
        if (!this.useKeyHeld) return;
        // The key is held for at least 80 ms so the use action on the compass registers before
        // release.
        if (now - this.equipTime < 80) return; // ждём, чтобы действие на компасе сработало
        FeatureManager.mc.field_71474_y.field_74313_G.func_225593_a_(false);
        this.useKeyHeld = false;
    }

    /**
     * Восстанавливаем прежний слот хотбара, сбрасываем состояние
     * (заодно отпускаем «вторичное действие») и начинаем открытие заново.
     */
    private void restoreHotbar(long now) {
        if (this.savedSlot != -1) {
            FeatureManager.mc.field_71439_g.field_71071_by.field_70461_c = this.savedSlot;
        }
        reset(false);
        // сразу же открываем grief-меню заново
        startOpening(now);
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per tick, in the END phase only.
        if (event.phase != TickEvent.Phase.END) return;
        if (!isEnable()) return;

        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null || mc.field_71441_e == null || mc.field_71442_b == null) return;

        // Открыт интерфейс мода — ничего не делаем.
        if (mc.field_71462_r == TemplateMod.ui) {
            // отпускаем «вторичное действие», чтобы оно не зажало что-то в HUD
            if (this.useKeyHeld) {
                mc.field_71474_y.field_74313_G.func_225593_a_(false);
                this.useKeyHeld = false;
            }
            return;
        }

        long now = System.currentTimeMillis();
        // During a pause the state is reset on every tick, so the sequence always starts from IDLE
        // after the pause ends.
        if (now < this.blockUntil) {
            reset(false);
            return;
        }

        // ── Не в очереди ─────────────────────────────────────────
        // Работаем, только пока в списке игроков есть строка с текстом очереди.
        if (!this.isWaitingInQueue(mc)) {
            reset(false);
            return;
        }

        // Отпускаем «вторичное действие», когда прошло достаточно времени.
        this.releaseUseKey(now);

        // ── Idle: ждем, пока компас не появится в хотбаре ─────────
        if (this.state == State.IDLE) {
            // Пока меню уже открыто, последовательность не запускаем.
            if (this.isMenuOpen(mc)) return;
            if (findCompassSlot(mc) == -1) return;
            this.startOpening(now);
            return;
        }

        // Меню закрылось посреди последовательности (кроме OPEN_MENU1_LOOP, где мы его открываем) —
        // восстанавливаем слот и начинаем заново.
        if (this.state != State.OPEN_MENU1_LOOP && !this.isMenuOpen(mc)) {
            this.restoreHotbar(now);
            return;
        }

        // This gate allows at most one click or compass use per delay milliseconds. With 500 ms
        // that is two actions per second. releaseUseKey runs above it, so the key is released even
        // between actions.
        if (now < this.nextActionTime) return;
        this.nextActionTime = now + this.delay.getValue();

        // A null mode becomes "NORMAL". Any value other than "MEGA Grief" follows the classic
        // path.
        String selectedMode = this.mode.getValue() == null ? "NORMAL" : this.mode.getValue().trim();
        // Страница и ячейка для выбранного номера грифа.
        SlotPlan normalPlan = makePlan(this.griefNumber.getValue());

        // Делаем одно действие за тик.
        switch (this.state) {
            case OPEN_MENU1_LOOP: {
                if (this.isMenuOpen(mc)) {
                    if ("MEGA Grief".equalsIgnoreCase(selectedMode)) {
                        clickSlot(mc, MEGA_SLOT);
                        this.state = State.MENU1_MEGA_LOOP;
                    } else {
                        this.state = State.CLICK21_ONCE;
                    }
                    break;
                }
                // This repeats every delay until the menu opens. Without a compass in slots 0..8
                // nothing happens and the state stays here.
                equipCompass(mc, now);
                break;
            }
            case CLICK21_ONCE: {
                if (!this.isMenuOpen(mc)) {
                    this.state = State.OPEN_MENU1_LOOP;
                    break;
                }
                // clicked21 keeps the classic button to a single press even if this state is
                // entered again before reset.
                if (!this.clicked21) {
                    clickSlot(mc, CLASSIC_SLOT);
                    this.clicked21 = true;
                }
                this.state = State.SELECT_GRIEF;
                break;
            }
            case SELECT_GRIEF: {
                if (!this.isMenuOpen(mc)) {
                    this.state = State.OPEN_MENU1_LOOP;
                    break;
                }
                if (normalPlan == null) {
                    clickSlot(mc, Math.max(0, Math.min(this.griefNumber.getValue() - 1, 35)));
                    break;
                }

                int currentPage = this.readPageNumber(mc);
                // A page reading of -1 or 0 is treated as page 1, so an unknown menu pages forward
                // rather than back.
                if (currentPage <= 0) currentPage = 1; // безопасный дефолт, чтобы сначала пройти стадию 1

                // A lower page than planned moves forward and a higher one moves back, one click
                // per action. The target cell is clicked only when the pages match.
                if (currentPage < normalPlan.stage) {
                    clickSlot(mc, NEXT_PAGE_SLOT);
                    break;
                }
                if (currentPage > normalPlan.stage) {
                    clickSlot(mc, PREV_PAGE_SLOT);
                    break;
                }

                clickSlot(mc, normalPlan.slot);
                break;
            }
            case MENU1_MEGA_LOOP: {
                if (!this.isMenuOpen(mc)) {
                    this.state = State.OPEN_MENU1_LOOP; // меню закрылось — откроем его снова
                    break;
                }
                // In MEGA mode slot 23 is clicked on every action for as long as the menu stays
                // open.
                clickSlot(mc, MEGA_SLOT);
                break;
            }
        }
    }

    private boolean isWaitingInQueue(Minecraft mc) {
        if (mc.func_147114_u() == null) return false;
        for (NetworkPlayerInfo entry : mc.func_147114_u().func_175106_d()) {
            if (entry == null) continue;
            ITextComponent shown = entry.func_178854_k();
            String name = cleanText(shown != null ? shown.getString() : entry.func_178845_a().getName());
            if (name.contains(QUEUE_TEXT)) return true;
        }
        return false;
    }

    private static List<Integer> buildSlotOrder() {
        List<Integer> slots = new ArrayList<>();
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 9; col++) {
                // Среднюю колонку пропускаем.
                if (col == 4) continue;
                slots.add(row * 9 + col);
            }
        }
        return slots;
    }

    /**
     * Group 1 of "X / Y" is the current page. Any missing screen, title, match or parse falls back
     * to detectMenuStage.
     */
    private int readPageNumber(Minecraft mc) {
        Screen screen = mc.field_71462_r;
        if (screen == null) {
            return this.detectMenuStage(mc);
        }

        ITextComponent title = screen.func_231171_q_();
        if (title == null) return this.detectMenuStage(mc);

        String text = cleanText(title.getString());
        if (text.isEmpty()) {
            return this.detectMenuStage(mc);
        }

        Matcher matcher = PAGE_PATTERN.matcher(text);
        if (!matcher.find()) {
            return this.detectMenuStage(mc);
        }
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (Exception ignored) {
            return this.detectMenuStage(mc);
        }
    }

    /**
     * Guesses the page from the two page buttons when the title carries no number. Only the
     * forward cell holding the target item means page 1, both cells mean page 2, only the back
     * cell means page 3, and neither means page 1.
     */
    private int detectMenuStage(Minecraft mc) {
        if (mc.field_71439_g == null || mc.field_71439_g.field_71070_bA == null) return -1;

        boolean hasPrevButton = this.isSlotHoldingTarget(mc, PREV_PAGE_SLOT);
        boolean hasNextButton = this.isSlotHoldingTarget(mc, NEXT_PAGE_SLOT);

        if (!hasPrevButton && hasNextButton) return 1;
        if (hasPrevButton && hasNextButton) return 2;
        if (hasPrevButton) return 3;
        return 1;
    }

    private boolean isSlotHoldingTarget(Minecraft mc, int slot) {
        if (mc.field_71439_g == null || mc.field_71439_g.field_71070_bA == null) return false;
        // The bounds check protects containers too small to have cells 36 or 44.
        if (slot < 0 || slot >= mc.field_71439_g.field_71070_bA.field_75151_b.size()) return false;

        Slot inventorySlot = mc.field_71439_g.field_71070_bA.func_75139_a(slot);
        if (inventorySlot == null || inventorySlot.func_75211_c().func_190926_b()) return false;
        return inventorySlot.func_75211_c().func_77973_b() == Items.field_151055_y;
    }

    /**
     * slotOrder holds 32 cells (4 rows of 8), so numbers 1..64 fill pages 1 and 2 in that order.
     * For example, 40 gives page (39/32)+1 = 2 and index 7, which is cell 8, and 33 gives page 2,
     * cell 0. From 65 on, the number is capped to 65..70 and mapped to page 3 from the start of
     * the order, so 70 gives index 5, which is cell 6.
     */
    private SlotPlan makePlan(int griefNumber) {
        int n = Math.max(1, griefNumber);
        if (n <= 64) {
            int stage = (n - 1) / this.slotOrder.size() + 1;
            int index = (n - 1) % this.slotOrder.size();
            return new SlotPlan(stage, this.slotOrder.get(index));
        }

        int cappedNumber = Math.max(OVERFLOW_BASE, Math.min(n, MAX_GRIEF));
        int index = cappedNumber - OVERFLOW_BASE;
        if (index >= MAX_OVERFLOW_STEP) index = MAX_OVERFLOW_STEP - 1;
        // 65..70 — третья страница, ячейки с начала порядка перебора.
        return new SlotPlan(3, this.slotOrder.get(index));
    }

    /**
     * This removes § together with the following character, then trims and lowercases with
     * Locale.ROOT so the lowercase QUEUE_TEXT matches regardless of formatting or case.
     */
    private String cleanText(String value) {
        if (value == null) return "";
        return value.replaceAll("§.", "").trim().toLowerCase(Locale.ROOT);
    }

    static final class SlotPlan {
        private final int stage;
        private final int slot;

        private SlotPlan(int stage, int slot) {
            this.stage = stage;
            this.slot = slot;
        }

    }

    /**
     * Состояния последовательности открытия гриф-меню.
     * IDLE — ждём компас в хотбаре.
     * OPEN_MENU1_LOOP — используем компас, пока не откроется 1-е меню, затем жмём слот 23 (если MEGA).
     * MENU1_MEGA_LOOP — в режиме MEGA жмём слот 23, пока меню открыто.
     * CLICK21_ONCE — в обычном режиме один раз жмём слот 21.
     * SELECT_GRIEF — листаем страницы и выбираем ячейку грифа.
     */
    enum State {
        IDLE,
        OPEN_MENU1_LOOP,
        CLICK21_ONCE,
        SELECT_GRIEF,
        MENU1_MEGA_LOOP
    }
}
