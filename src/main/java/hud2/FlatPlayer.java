/*
 * Scales each rendered player by the three static factors. The Pre handler calls func_227860_a_ on
 * the event's MatrixStack and then scales it, and the Post handler calls func_227865_b_ on the
 * same event's stack once drawing is done.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;

import me.evnonix.features.Feature;
import me.evnonix.helpers.ObfText;

import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class FlatPlayer extends Feature {
    /**
     * Static, so they apply to every rendered player alike, and nothing in this class changes them
     * after load.
     */
    private static float scaleX = 1.5f; // Масштаб по оси X (ширина)
    private static float scaleY = 1.5f; // Масштаб по оси Y (высота)
    private static float scaleZ = 0.5f; // Сжатие по оси Z (глубина)


    public FlatPlayer() {
        super(ObfText.d(""), 0, "УРА я плоский", Feature.Category.Other, "");
    }

    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        MatrixStack matrixStack = event.getMatrixStack();

        matrixStack.func_227860_a_();

        // Применяем масштабирование
        matrixStack.func_227862_a_(scaleX, scaleY, scaleZ);

        matrixStack.func_227861_a_(0.0, 0.0, 0.0);
    }

    @SubscribeEvent
    public void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        MatrixStack matrixStack = event.getMatrixStack();

        matrixStack.func_227865_b_();
    }
}
