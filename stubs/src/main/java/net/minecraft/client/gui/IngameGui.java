// Stand-in for Minecraft's in-game HUD (the game can't be had here): its tick counter and chat.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class IngameGui extends AbstractGui {
    private final NewChatGui persistantChatGUI;
    private int ticks;

    public IngameGui(Minecraft mc) {
        this.persistantChatGUI = new NewChatGui(mc);
    }

    public void func_73831_a() {
        ticks++;
    }

    public int func_73834_c() {
        return ticks;
    }

    public NewChatGui func_146158_b() {
        return persistantChatGUI;
    }
}
