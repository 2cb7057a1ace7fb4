// Stand-in for Minecraft's connecting screen (the game can't be had here): it names the server it
// would connect to; no connection is made.
package net.minecraft.client.gui.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.util.text.StringTextComponent;

public class ConnectingScreen extends Screen {
    private final String address;

    public ConnectingScreen(Screen parent, Minecraft minecraft, ServerData serverData) {
        super(new StringTextComponent("Connecting"));
        this.address = serverData.field_78845_b;
    }
}
