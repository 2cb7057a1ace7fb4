// Stand-in for Minecraft's chest screen (the game can't be had here), which servers use for menus.
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.util.text.ITextComponent;

public class ChestScreen extends ContainerScreen<ChestContainer> {
    public ChestScreen(ChestContainer container, ITextComponent title) {
        super(container, title);
    }
}
