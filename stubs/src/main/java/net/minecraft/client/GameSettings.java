// Stand-in for Minecraft's GameSettings (the game can't be had here): the key bindings and options
// the mod reads.
package net.minecraft.client;

import net.minecraft.client.settings.KeyBinding;

public class GameSettings {
    public final KeyBinding field_74351_w = new KeyBinding();
    public final KeyBinding field_74370_x = new KeyBinding();
    public final KeyBinding field_74368_y = new KeyBinding();
    public final KeyBinding field_74366_z = new KeyBinding();
    public final KeyBinding field_74314_A = new KeyBinding();
    public final KeyBinding field_74313_G = new KeyBinding();
    public double field_74357_r = 1.0;
}
