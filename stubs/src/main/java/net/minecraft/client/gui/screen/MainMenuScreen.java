// Stand-in for Minecraft's title screen (the game can't be had here).
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class MainMenuScreen extends Screen {
    public MainMenuScreen() {
        super(new StringTextComponent("Minecraft"));
    }
}
