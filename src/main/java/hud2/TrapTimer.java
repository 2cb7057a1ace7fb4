package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import me.evnonix.features.Feature;
import me.evnonix.features.Setting.IntegerSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.gui;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.Util;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class TrapTimer extends Feature {
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static final int scanRadius = 3;
    private static final int holdTicks = 10;
    private static final int requiredSightings = 20;
    private static final FontAtlas2 titleFont = new FontAtlas2("", 13, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private static final FontAtlas2 textFont = new FontAtlas2("", 12, 0.0F, 2.0F, 0.5F, FontLanguage.ENG_RU);
    private static final float panelWidth = 146.0F;
    private static final float headerHeight = 16.0F;
    private static final float panelHeight = 40.0F;
    private static final float panelRadius = 5.0F;
    private static final float bottomMargin = 108.0F;

    private ActiveTrap activeTrap;
    private int prevNormalCount = -1;
    private int prevExplosiveCount = -1;
    private int prevHolyWorldCount = -1;
    private int prevReallyWorldCount = -1;
    private int cooldownTicks = 0;
    private boolean armed = false;
    private int armedCount = -1;
    private int armTicks = 0;
    private ServerType armedServer = null;
    private float fadeAlpha = 0.0F;

    private final Map<UUID, ItemCounts> lastItemCounts = new HashMap<>();
    private final Map<UUID, Integer> sightings = new HashMap<>();
    private ServerType lastTrapType = null;
    private long lastTrapTime = 0L;
    private final ModeSetting ownershipSetting;
    private final IntegerSetting radiusSetting;

    public TrapTimer() {
        super(ObfText.d(""), 0, "Таймер трапок", Feature.Category.Helper, "Trap");
        this.ownershipSetting = new ModeSetting("", "Только свои", "", "Только свои");
        this.radiusSetting = new IntegerSetting("Радиус чужих", 8, 6, 16);
        this.addSetting(ownershipSetting);
        this.addSetting(radiusSetting);
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return Math.round(mc.func_228018_at_().func_198087_p() - bottomMargin);
    }

    public void setPosition(int x, int y) {
    }

    public int getWidth() {
        return Math.round(panelWidth);
    }

    public int getHeight() {
        return Math.round(panelHeight);
    }

    @Override
    public boolean onEnable() {
        reset();
        return super.onEnable();
    }

    @Override
    public void onDisable() {
        reset();
        super.onDisable();
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!this.isEnable()) {
            return;
        }
        ClientPlayerEntity player = mc.field_71439_g;
        if (player == null) {
            return;
        }
        if (this.holdsExplosiveTrapItem(player)) {
            this.armedCount = countExplosiveTrapItems(player);
            this.armed = true;
            this.armTicks = holdTicks;
            this.armedServer = ServerType.EXPLOSIVE;
            return;
        }
        if (this.holdsHolyWorldTrapItem(player)) {
            this.armedCount = countHolyWorldTrapItems(player);
            this.armed = true;
            this.armTicks = holdTicks;
            this.armedServer = ServerType.HOLYWORLD;
            return;
        }
        if (this.holdsReallyWorldTrapItem(player)) {
            this.armedCount = countReallyWorldTrapItems(player);
            this.armed = true;
            this.armTicks = holdTicks;
            this.armedServer = ServerType.REALLYWORLD;
            return;
        }
        if (this.holdsNormalTrapItem(player)) {
            this.armedCount = countNormalTrapItems(player);
            this.armed = true;
            this.armTicks = holdTicks;
            this.armedServer = null;
            return;
        }
        this.armed = false;
        this.armedCount = -1;
        this.armTicks = 0;
        this.armedServer = null;
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!this.isEnable()) {
            reset();
            return;
        }
        ClientPlayerEntity player = mc.field_71439_g;
        ClientWorld world = mc.field_71441_e;
        if (player == null || world == null) {
            reset();
            return;
        }
        TrapTarget detected = this.isOwnOnly() ? null : this.detectTrap(world, player);
        int normalNow = countNormalTrapItems(player);
        int explosiveNow = countExplosiveTrapItems(player);
        int holyWorldNow = countHolyWorldTrapItems(player);
        int reallyWorldNow = countReallyWorldTrapItems(player);
        if (this.prevNormalCount == -1) {
            this.prevNormalCount = normalNow;
        }
        if (this.prevExplosiveCount == -1) {
            this.prevExplosiveCount = explosiveNow;
        }
        if (this.prevHolyWorldCount == -1) {
            this.prevHolyWorldCount = holyWorldNow;
        }
        if (this.prevReallyWorldCount == -1) {
            this.prevReallyWorldCount = reallyWorldNow;
        }
        if (this.armTicks > 0) {
            --this.armTicks;
            if (this.armTicks == 0) {
                this.armed = false;
                this.armedCount = -1;
                this.armedServer = null;
            }
        }
        if (this.armed && this.armedCount >= 0) {
            boolean remove = false;
            if (this.armedServer == ServerType.EXPLOSIVE && explosiveNow < this.prevExplosiveCount) {
                remove = true;
            } else if (this.armedServer == ServerType.HOLYWORLD && holyWorldNow < this.prevHolyWorldCount) {
                remove = true;
            } else if (this.armedServer == ServerType.REALLYWORLD && reallyWorldNow < this.prevReallyWorldCount) {
                remove = true;
            } else if (this.armedServer == null && normalNow < this.armedCount) {
                remove = true;
            }
            if (remove) {
                if (this.armedServer == null || this.armedServer == ServerType.NORMAL || this.armedServer == ServerType.DRAGON) {
                    this.cooldownTicks = 3;
                } else {
                    detected = chooseTarget(detected, new TrapTarget(this.armedServer, 0.0, true));
                }
                this.armed = false;
                this.armedCount = -1;
                this.armTicks = 0;
                this.armedServer = null;
            }
        }
        // A normal trap is classified a few ticks after use, once its blocks have appeared
        if (this.cooldownTicks > 0 && --this.cooldownTicks == 0) {
            ServerType detectedType = this.detectZone(player, world);
            ServerType type = detectedType == null ? ServerType.NORMAL : detectedType;
            detected = chooseTarget(detected, new TrapTarget(type, 0.0, true));
        }
        if (detected != null) {
            if (detected.forced) {
                this.forceTrapType(detected.type);
            } else {
                this.updateTrapType(detected.type);
            }
        }
        this.prevNormalCount = normalNow;
        this.prevExplosiveCount = explosiveNow;
        this.prevHolyWorldCount = holyWorldNow;
        this.prevReallyWorldCount = reallyWorldNow;
        if (this.activeTrap != null && this.activeTrap.isExpired()) {
            this.activeTrap = null;
        }
    }

    @SubscribeEvent
    public void onRender(RenderGameOverlayEvent.Post event) {
        if (event.getType() != RenderGameOverlayEvent.ElementType.ALL) {
            return;
        }
        if (mc.field_71439_g == null) {
            return;
        }
        boolean hasTrap = this.activeTrap != null;
        this.fadeAlpha = MathHelper.func_219799_g(0.16F, this.fadeAlpha, hasTrap ? 1.0F : 0.0F);
        if (this.fadeAlpha <= 0.01F) {
            return;
        }
        this.renderPanel(event.getMatrixStack());
    }

    private void renderPanel(MatrixStack stack) {
        boolean white = gui.isWhiteTheme();
        Color panelStart = gui.applyInterfaceBackgroundOpacity(white ? new Color(246, 246, 246, 228) : new Color(8, 8, 8, 240));
        Color panelEnd = gui.applyInterfaceBackgroundOpacity(white ? new Color(206, 206, 206, 224) : new Color(48, 48, 48, 240));
        Color outline = white ? new Color(176, 176, 176, 110) : new Color(255, 255, 255, 36);
        Color textColor = white ? new Color(36, 36, 36, 255) : new Color(246, 246, 246, 255);
        Color renderStart = this.withAlpha(panelStart, panelStart.getAlpha() * this.fadeAlpha);
        Color renderEnd = this.withAlpha(panelEnd, panelEnd.getAlpha() * this.fadeAlpha);
        Color renderOutline = this.withAlpha(outline, outline.getAlpha() * this.fadeAlpha);
        Color renderText = this.withAlpha(textColor, textColor.getAlpha() * this.fadeAlpha);
        float x = mc.func_228018_at_().func_198107_o() * 0.5F - panelWidth * 0.5F;
        float y = mc.func_228018_at_().func_198087_p() - bottomMargin + (1.0F - this.fadeAlpha) * 4.0F;
        drawGradientPanel(x, y, panelWidth, panelHeight, panelRadius, renderEnd, renderStart, renderStart, renderEnd);
        DrawHelper.drawRoundedOutline(x, y, panelWidth, panelHeight, panelRadius, 1.0F, renderOutline);
        DrawHelper.drawRect(x, y + headerHeight, panelWidth, 1.0, this.withAlpha(textColor, 56.0F * this.fadeAlpha));
        StringDrawer.drawString(stack, titleFont, "Таймер трапок", Math.round(x + 5.0F), Math.round(y + 13.0F), renderText);
        ServerType type = this.activeTrap != null ? this.activeTrap.getType() : ServerType.NORMAL;
        int seconds = this.activeTrap != null ? this.activeTrap.getRemainingTicks() : 0;
        float progress = this.activeTrap != null ? this.activeTrap.getProgress() : 0.0F;
        String typeText = this.getTypeName(type);
        String timeText = this.activeTrap != null ? this.formatTime(seconds) : "--:--";
        Color accent = this.withAlpha(this.getTypeColor(type), 255.0F * this.fadeAlpha);
        int columnY = Math.round(y + 26.0F) + 1;
        StringDrawer.drawString(stack, textFont, typeText, Math.round(x + 5.0F), columnY, accent);
        float timeWidth = textFont.getStringWidth(timeText);
        StringDrawer.drawString(stack, textFont, timeText, Math.round(x + panelWidth - 5.0F - timeWidth), columnY, renderText);
        float barX = x + 5.0F;
        float barY = y + 35.0F;
        float barW = 136.0F;
        float barH = 2.2F;
        DrawHelper.drawRect(barX, barY, barW, barH, this.withAlpha(white ? new Color(145, 145, 145, 110) : new Color(255, 255, 255, 60), 255.0F * this.fadeAlpha));
        DrawHelper.drawRect(barX, barY, barW * MathHelper.func_76131_a(progress, 0.0F, 1.0F), barH, accent);
    }

    private Color getTypeColor(ServerType type) {
        switch (type) {
            case EXPLOSIVE: return new Color(102, 173, 255, 255);
            case HOLYWORLD: return new Color(187, 118, 255, 255);
            case REALLYWORLD: return new Color(255, 170, 84, 255);
            case DRAGON: return new Color(255, 122, 245, 255);
            default: return new Color(122, 255, 146, 255);
        }
    }

    private Color withAlpha(Color color, float alpha) {
        int finalAlpha = MathHelper.func_76125_a((int)alpha, 0, 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), finalAlpha);
    }

    private void drawGradientPanel(double x, double y, double width, double height, double radius, Color... colors) {
        if (width <= 0.0 || height <= 0.0) {
            return;
        }
        DrawHelper.drawRoundedGradientRect(x, y + height, width, height, radius, colors);
    }

    @SubscribeEvent
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
    }

    @SubscribeEvent
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
    }

    @SubscribeEvent
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
    }

    private void reset() {
        this.prevNormalCount = -1;
        this.prevExplosiveCount = -1;
        this.prevHolyWorldCount = -1;
        this.prevReallyWorldCount = -1;
        this.cooldownTicks = 0;
        this.activeTrap = null;
        this.armed = false;
        this.armedCount = -1;
        this.armTicks = 0;
        this.armedServer = null;
        this.lastItemCounts.clear();
        this.sightings.clear();
        this.lastTrapType = null;
        this.lastTrapTime = 0L;
    }

    private void updateTrapType(ServerType type) {
        if (type == null) {
            return;
        }
        if (this.activeTrap != null && !this.activeTrap.isExpired() && this.activeTrap.getType() == type) {
            return;
        }
        long now = Util.func_211177_b();
        if (this.lastTrapType == type && now - this.lastTrapTime < 5000L) {
            return;
        }
        this.lastTrapType = type;
        this.lastTrapTime = now;
        this.createTrap(type);
    }

    private void forceTrapType(ServerType type) {
        if (type == null) {
            return;
        }
        long now = Util.func_211177_b();
        this.lastTrapType = type;
        this.lastTrapTime = now;
        this.createTrap(type);
    }

    private void createTrap(ServerType type) {
        this.activeTrap = new ActiveTrap(type);
    }

    private String formatTime(int seconds) {
        int safe = Math.max(0, seconds);
        int minutes = safe / 60;
        int secs = safe % 60;
        return String.format("", minutes, secs);
    }

    private String getTypeName(ServerType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case EXPLOSIVE: return "";
            case HOLYWORLD: return "HolyWorld";
            case REALLYWORLD: return "ReallyWorld";
            case DRAGON: return "";
            default: return "";
        }
    }

    private boolean holdsNormalTrapItem(ClientPlayerEntity player) {
        Item main = player.func_184614_ca().func_77973_b();
        Item off = player.func_184592_cb().func_77973_b();
        return main == Items.field_234760_kn_ || off == Items.field_234760_kn_;
    }

    private boolean holdsExplosiveTrapItem(ClientPlayerEntity player) {
        Item main = player.func_184614_ca().func_77973_b();
        Item off = player.func_184592_cb().func_77973_b();
        return main == Items.field_179562_cC || off == Items.field_179562_cC;
    }

    private boolean holdsHolyWorldTrapItem(ClientPlayerEntity player) {
        Item main = player.func_184614_ca().func_77973_b();
        Item off = player.func_184592_cb().func_77973_b();
        return main == Items.field_185162_cT || off == Items.field_185162_cT;
    }

    private boolean holdsReallyWorldTrapItem(ClientPlayerEntity player) {
        return isTrapItem(player.func_184614_ca()) || isTrapItem(player.func_184592_cb());
    }

    private int countNormalTrapItems(ClientPlayerEntity player) {
        return countItem(player, Items.field_234760_kn_);
    }

    private int countExplosiveTrapItems(ClientPlayerEntity player) {
        return countItem(player, Items.field_179562_cC);
    }

    private int countHolyWorldTrapItems(ClientPlayerEntity player) {
        return countItem(player, Items.field_185162_cT);
    }

    private int countReallyWorldTrapItems(ClientPlayerEntity player) {
        return countMatching(player, this::isTrapItem);
    }

    private int countItem(ClientPlayerEntity player, Item item) {
        if (player == null || player.field_71071_by == null) {
            return 0;
        }
        int total = 0;
        total += countItemIn(player.field_71071_by.field_70462_a, item);
        total += countItemIn(player.field_71071_by.field_184439_c, item);
        return total;
    }

    private int countMatching(ClientPlayerEntity player, Predicate<ItemStack> predicate) {
        if (player == null || player.field_71071_by == null) {
            return 0;
        }
        int total = 0;
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (!stack.func_190926_b() && predicate.test(stack)) {
                total += stack.func_190916_E();
            }
        }
        for (ItemStack stack : player.field_71071_by.field_184439_c) {
            if (!stack.func_190926_b() && predicate.test(stack)) {
                total += stack.func_190916_E();
            }
        }
        return total;
    }

    private int countItemIn(List<ItemStack> stacks, Item item) {
        int total = 0;
        for (ItemStack stack : stacks) {
            if (!stack.func_190926_b() && stack.func_77973_b() == item) {
                total += stack.func_190916_E();
            }
        }
        return total;
    }

    // Tracks the held trap items of nearby players; a drop of one in a count means that player used a
    // trap (a use takes one item, a slot switch or a stowed stack takes the whole stack)
    private TrapTarget detectTrap(ClientWorld world, ClientPlayerEntity player) {
        TrapTarget best = null;
        double maxDistSq = radiusSetting.getValue() * radiusSetting.getValue();
        Set<UUID> seen = new HashSet<>();
        for (PlayerEntity other : world.func_217369_A()) {
            if (other == null || other == player) {
                continue;
            }
            double distSq = player.func_70068_e(other);
            if (distSq > maxDistSq) {
                continue;
            }
            UUID id = other.func_110124_au();
            seen.add(id);
            int sightingCount = this.sightings.getOrDefault(id, 0) + 1;
            this.sightings.put(id, sightingCount);
            ItemCounts now = snapshotCounts(other);
            ItemCounts prev = this.lastItemCounts.get(id);
            if (prev != null && sightingCount > requiredSightings) {
                ServerType foundType = null;
                if (now.explosiveCount == prev.explosiveCount - 1) {
                    foundType = ServerType.EXPLOSIVE;
                } else if (now.holyWorldCount == prev.holyWorldCount - 1) {
                    foundType = ServerType.HOLYWORLD;
                } else if (now.reallyWorldCount == prev.reallyWorldCount - 1) {
                    foundType = ServerType.REALLYWORLD;
                } else if (now.normalCount == prev.normalCount - 1) {
                    ServerType zone = this.detectZoneAt(other.func_233580_cy_(), world);
                    foundType = zone == null ? ServerType.NORMAL : zone;
                }
                if (foundType != null) {
                    best = chooseTarget(best, new TrapTarget(foundType, distSq, false));
                }
            }
            this.lastItemCounts.put(id, now);
        }
        this.lastItemCounts.keySet().retainAll(seen);
        this.sightings.keySet().retainAll(seen);
        return best;
    }

    private ItemCounts snapshotCounts(PlayerEntity player) {
        if (player == null) {
            return new ItemCounts(0, 0, 0, 0);
        }
        int explosive = countItemInHands(player, Items.field_179562_cC);
        int holyWorld = countItemInHands(player, Items.field_185162_cT);
        int normal = countItemInHands(player, Items.field_234760_kn_);
        int really = countTrapItemsInHands(player);
        return new ItemCounts(explosive, holyWorld, normal, really);
    }

    private int countItemInHands(PlayerEntity player, Item item) {
        int total = 0;
        ItemStack main = player.func_184614_ca();
        ItemStack off = player.func_184592_cb();
        if (!main.func_190926_b() && main.func_77973_b() == item) {
            total += main.func_190916_E();
        }
        if (!off.func_190926_b() && off.func_77973_b() == item) {
            total += off.func_190916_E();
        }
        return total;
    }

    private int countTrapItemsInHands(PlayerEntity player) {
        int total = 0;
        ItemStack main = player.func_184614_ca();
        ItemStack off = player.func_184592_cb();
        if (this.isTrapItem(main)) {
            total += main.func_190916_E();
        }
        if (this.isTrapItem(off)) {
            total += off.func_190916_E();
        }
        return total;
    }

    // Forced targets win; otherwise the closer one
    private TrapTarget chooseTarget(TrapTarget current, TrapTarget candidate) {
        if (candidate == null) {
            return current;
        }
        if (current == null) {
            return candidate;
        }
        if (candidate.forced && !current.forced) {
            return candidate;
        }
        if (current.forced && !candidate.forced) {
            return current;
        }
        return candidate.distance < current.distance ? candidate : current;
    }

    private boolean isOwnOnly() {
        String mode = this.ownershipSetting.getValue();
        return "Только свои".equals(mode);
    }

    private ServerType detectServerType(PlayerEntity player) {
        if (player == null) {
            return null;
        }
        ItemStack offHand = player.func_184607_cu();
        if (offHand != null && !offHand.func_190926_b()) {
            Item item = offHand.func_77973_b();
            if (item == Items.field_179562_cC) {
                return ServerType.EXPLOSIVE;
            }
            if (item == Items.field_185162_cT) {
                return ServerType.HOLYWORLD;
            }
            if (this.isTrapItem(offHand)) {
                return ServerType.REALLYWORLD;
            }
            if (item == Items.field_234760_kn_) {
                return ServerType.NORMAL;
            }
        }
        ItemStack main = player.func_184614_ca();
        ItemStack off = player.func_184592_cb();
        Item mainItem = main.func_77973_b();
        Item offItem = off.func_77973_b();
        if (mainItem == Items.field_179562_cC || offItem == Items.field_179562_cC) {
            return ServerType.EXPLOSIVE;
        }
        if (mainItem == Items.field_185162_cT || offItem == Items.field_185162_cT) {
            return ServerType.HOLYWORLD;
        }
        if (this.isTrapItem(main) || this.isTrapItem(off)) {
            return ServerType.REALLYWORLD;
        }
        if (mainItem == Items.field_234760_kn_ || offItem == Items.field_234760_kn_) {
            return ServerType.NORMAL;
        }
        return null;
    }

    private boolean isTrapItem(ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }
        if (stack.func_77973_b() != Items.field_205158_fa) {
            return false;
        }
        String name = stack.func_200301_q().getString();
        if (name == null) {
            name = "";
        }
        name = name.toLowerCase();
        if (name.contains("")) {
            return true;
        }
        CompoundNBT tag = stack.func_77978_p();
        if (tag != null && tag.func_150297_b("display", 10)) {
            CompoundNBT display = tag.func_74775_l("display");
            if (display.func_150297_b("Lore", 9)) {
                ListNBT lore = display.func_150295_c("Lore", 8);
                for (int i = 0; i < lore.size(); ++i) {
                    String line = lore.func_150307_f(i);
                    if (line == null) {
                        continue;
                    }
                    if (!line.toLowerCase().contains("")) continue;
                    return true;
                }
            }
        }
        return false;
    }

    private ServerType detectZone(ClientPlayerEntity player, ClientWorld world) {
        if (player == null || world == null) {
            return ServerType.NORMAL;
        }
        return this.hasTrapBlocksNear(world, player.func_233580_cy_()) ? ServerType.DRAGON : ServerType.NORMAL;
    }

    private ServerType detectZoneAt(BlockPos origin, ClientWorld world) {
        if (origin == null || world == null) {
            return ServerType.NORMAL;
        }
        return this.hasTrapBlocksNear(world, origin) ? ServerType.DRAGON : ServerType.NORMAL;
    }

    // Needs at least 50 non-air blocks in a 7x7x7 cube, one of them the marker block
    private boolean hasTrapBlocksNear(ClientWorld world, BlockPos origin) {
        int nonAirCount = 0;
        int tunnelCount = 0;
        for (int x = -scanRadius; x <= scanRadius; ++x) {
            for (int y = -scanRadius; y <= scanRadius; ++y) {
                for (int z = -scanRadius; z <= scanRadius; ++z) {
                    BlockPos pos = origin.func_177982_a(x, y, z);
                    if (world.func_180495_p(pos).func_177230_c() == Blocks.field_150350_a) continue;
                    ++nonAirCount;
                    if (world.func_180495_p(pos).func_177230_c() == Blocks.field_235397_ng_) {
                        ++tunnelCount;
                    }
                    if (nonAirCount >= 50 && tunnelCount >= 1) {
                        return true;
                    }
                }
            }
        }
        return nonAirCount >= 50 && tunnelCount >= 1;
    }

    static final class TrapTarget {
        private final ServerType type;
        private final double distance;
        private final boolean forced;

        private TrapTarget(ServerType type, double distance, boolean forced) {
            this.type = type;
            this.distance = distance;
            this.forced = forced;
        }
    }

    static final class ItemCounts {
        private final int explosiveCount;
        private final int holyWorldCount;
        private final int normalCount;
        private final int reallyWorldCount;

        private ItemCounts(int explosiveCount, int holyWorldCount, int normalCount, int reallyWorldCount) {
            this.explosiveCount = explosiveCount;
            this.holyWorldCount = holyWorldCount;
            this.normalCount = normalCount;
            this.reallyWorldCount = reallyWorldCount;
        }
    }
}
