// Stand-in for Minecraft's potion Effect (the game can't be had here).
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class Effect {
    private final ResourceLocation registryName;
    private final String name;
    private final boolean beneficial;

    public Effect(String registryName, String name, boolean beneficial) {
        this.registryName = new ResourceLocation(registryName);
        this.name = name;
        this.beneficial = beneficial;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    /**
     * Gives the plain name text in this stub, while the game returns a translated component.
     */
    public ITextComponent func_199286_c() {
        return new StringTextComponent(name);
    }

    public boolean func_188408_i() {
        return beneficial;
    }
}
