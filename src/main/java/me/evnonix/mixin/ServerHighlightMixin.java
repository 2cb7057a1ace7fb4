package me.evnonix.mixin;

import com.mojang.blaze3d.matrix.MatrixStack;

import hud2.ServerListConfig;

import me.evnonix.helpers.util.render.DrawHelper;

import net.minecraft.client.gui.screen.ServerSelectionList;
import net.minecraft.client.multiplayer.ServerData;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Подсветка сервера в списке: скругленный фон + обводка.
 */
@Mixin(ServerSelectionList.NormalEntry.class)
public abstract class ServerHighlightMixin {

    @Shadow
    @Final
    private ServerData field_148301_e;

    /**
     * Drawn at render HEAD, so the entry's own content paints over the rounded background.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void evnonix$highlightMagicWorld(MatrixStack matrix, int index, int y, int x, int width, int height,
                                                 int mouseX, int mouseY, boolean hovering, float ticks, CallbackInfo ci) {
        if (!isHighlightedServer()) return;

        int baseX = x - 6;
        int baseY = y + 35;
        // The box starts 6 px left of x and is 9 px wider than the entry. Its height is the entry's
        // height + 6 but never below 28, so a height of 32 gives 38 and one of 10 gives 28.
        int baseWidth = width + 9;
        int baseHeight = Math.max(28, height + 6);
        float radius = 5F;

        DrawHelper.drawRoundedRect(baseX, baseY, baseWidth, baseHeight, radius, ServerListConfig.getFillColor());
        DrawHelper.drawRoundedOutline(baseX, baseY - baseHeight, baseWidth, baseHeight, radius, 1.0F, ServerListConfig.getOutlineColor());
    }

    private boolean isHighlightedServer() {
        return ServerListConfig.isServerHighlighted(this.field_148301_e);
    }
}
