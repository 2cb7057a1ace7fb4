// Stand-in for Minecraft's EffectInstance (the game can't be had here): an effect with its level
// and remaining ticks.
package net.minecraft.potion;

public class EffectInstance {
    private final Effect potion;
    private final int duration;
    private final int amplifier;
    private boolean showMaxDuration;

    public EffectInstance(Effect potion, int duration, int amplifier) {
        this.potion = potion;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Effect func_188419_a() {
        return potion;
    }

    public int func_76459_b() {
        return duration;
    }

    public int func_76458_c() {
        return amplifier;
    }

    public boolean func_100011_g() {
        return showMaxDuration;
    }

    public void func_100012_b(boolean max) {
        showMaxDuration = max;
    }
}
