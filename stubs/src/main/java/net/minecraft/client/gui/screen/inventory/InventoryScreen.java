// Stand-in for Minecraft's inventory screen (the game can't be had here).
package net.minecraft.client.gui.screen.inventory;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.util.text.StringTextComponent;

public class InventoryScreen extends ContainerScreen<PlayerContainer> {
    public InventoryScreen(PlayerEntity player) {
        super(player.field_71069_bz, new StringTextComponent("Crafting"));
    }

    /** Draws an entity's model in a GUI; there is no renderer here. */
    public static void func_228187_a_(int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
    }
}
