// Stand-in for Forge's RenderPlayerEvent: posted around drawing a player's model.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final MatrixStack matrixStack;

    /**
     * The player argument is dropped, so there is no getPlayer, unlike Forge, where the event
     * keeps it.
     */
    public RenderPlayerEvent(PlayerEntity player, MatrixStack matrixStack) {
        this.matrixStack = matrixStack;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    @Cancelable
    public static class Pre extends RenderPlayerEvent {
        public Pre(PlayerEntity player, MatrixStack matrixStack) {
            super(player, matrixStack);
        }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(PlayerEntity player, MatrixStack matrixStack) {
            super(player, matrixStack);
        }
    }
}
