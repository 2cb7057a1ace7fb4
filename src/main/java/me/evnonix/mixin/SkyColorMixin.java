/*
 * Replaces the world's computed sky colour with a fixed colour from SkyConfig while that config
 * exists and is enabled.
 */
package me.evnonix.mixin;

import hud2.SkyConfig;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Позволяет переопределить цвет неба через SkyConfig.
 */
@Mixin(ClientWorld.class)
public class SkyColorMixin {

    @Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true)
    private void evnonix$overrideSkyColor(BlockPos pos, float partialTicks, CallbackInfoReturnable<Vector3d> cir) {
        SkyConfig cfg = SkyConfig.getInstance();
        if (cfg == null || !cfg.isEnable()) return;

        // The packed 0xRRGGBB value is split into channels from 0 to 1. For example, 0x87CEEB
        // gives r ≈ 0.529, g ≈ 0.808 and b ≈ 0.922.
        int rgb = cfg.getSkyColor();
        double r = ((rgb >> 16) & 0xFF) / 255.0;
        double g = ((rgb >> 8) & 0xFF) / 255.0;
        double b = (rgb & 0xFF) / 255.0;

        cir.setReturnValue(new Vector3d(r, g, b));
    }
}
