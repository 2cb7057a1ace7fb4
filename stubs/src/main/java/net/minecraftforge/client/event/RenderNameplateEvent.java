// Stand-in for Forge's RenderNameplateEvent: posted when an entity's name tag may be drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class RenderNameplateEvent extends Event {
    private final Entity entity;
    private final MatrixStack matrixStack;
    private final IRenderTypeBuffer renderTypeBuffer;
    private final float partialTicks;

    /**
     * Unlike Forge's event, this has no name text, renderer, packed light or allow/deny result.
     */
    public RenderNameplateEvent(Entity entity, MatrixStack matrixStack, IRenderTypeBuffer renderTypeBuffer, float partialTicks) {
        this.entity = entity;
        this.matrixStack = matrixStack;
        this.renderTypeBuffer = renderTypeBuffer;
        this.partialTicks = partialTicks;
    }

    public Entity getEntity() {
        return entity;
    }

    public MatrixStack getMatrixStack() {
        return matrixStack;
    }

    public IRenderTypeBuffer getRenderTypeBuffer() {
        return renderTypeBuffer;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
