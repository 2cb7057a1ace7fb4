// Stand-in for Minecraft's multiplayer screen (the game can't be had here).
package net.minecraft.client.gui.screen;

import net.minecraft.util.text.StringTextComponent;

public class MultiplayerScreen extends Screen {
    public MultiplayerScreen(Screen parentScreen) {
        super(new StringTextComponent("Play Multiplayer"));
    }
}
