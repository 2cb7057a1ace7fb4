// Stand-in for Minecraft's RenderType (the game can't be had here): a named draw state.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

public abstract class RenderType {
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType func_228637_a_(ResourceLocation texture, boolean translucent) {
        return new RenderType("beacon_beam " + texture + (translucent ? " translucent" : "")) {
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
