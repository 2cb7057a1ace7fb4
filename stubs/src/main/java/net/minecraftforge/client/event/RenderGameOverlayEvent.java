// Stand-in for Forge's RenderGameOverlayEvent: posted around each element of the in-game HUD.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.ClientBossInfo;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class RenderGameOverlayEvent extends Event {
    public enum ElementType {
        /**
         * Only four of Forge's many element types exist here.
         */
        ALL, HOTBAR, BOSSHEALTH, BOSSINFO
    }

    private final MatrixStack matrixStack;
    private final ElementType type;

    public RenderGameOverlayEvent(MatrixStack matrixStack, ElementType type) {
        this.matrixStack = matrixStack;
        this.type = type;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public ElementType getType() {
        return type;
    }

    @Cancelable
    public static class Pre extends RenderGameOverlayEvent {
        public Pre(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }

    /** Posted for each boss bar while the boss health element is drawn. */
    public static class BossInfo extends Pre {
        private final ClientBossInfo bossInfo;

        /**
         * Unlike Forge's BossInfo, this carries no bar position or spacing increment.
         */
        public BossInfo(MatrixStack matrixStack, ClientBossInfo bossInfo) {
            super(matrixStack, ElementType.BOSSINFO);
            this.bossInfo = bossInfo;
        }

        public ClientBossInfo getBossInfo() {
            return bossInfo;
        }
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(MatrixStack matrixStack, ElementType type) {
            super(matrixStack, type);
        }
    }
}
