// Stand-in for Minecraft's ChatLine (the game can't be had here): a chat line and the GUI tick it
// arrived on.
package net.minecraft.client.gui;

public class ChatLine<T> {
    private final int updateCounter;
    private final T lineString;

    public ChatLine(int updateCounter, T lineString, int chatLineId) {
        this.updateCounter = updateCounter;
        this.lineString = lineString;
    }

    public int func_74540_b() {
        return updateCounter;
    }

    public T func_238169_a_() {
        return lineString;
    }
}
