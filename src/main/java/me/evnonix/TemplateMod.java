package me.evnonix;

import hud2.HudSizeSlider;

import me.evnonix.features.FeatureManager;
import me.evnonix.gui.gui;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * The mod's entry point, constructed by Forge. It builds the features and joins the game's input
 * to them.
 */
@Mod("evnonix")
public class TemplateMod {
    public static gui ui;

    public TemplateMod() {
        FeatureManager.FeatureList();
        ui = new gui();
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        FeatureManager.keyPressed(event.getKey(), event.getAction());
        Minecraft mc = Minecraft.func_71410_x();
        if (event.getKey() == GLFW.GLFW_KEY_RIGHT_SHIFT && event.getAction() == GLFW.GLFW_PRESS && mc.field_71462_r == null) {
            mc.func_147108_a(ui);
        }
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        FeatureManager.keyPressed(FeatureManager.MOUSE_BIND_OFFSET + event.getButton(), event.getAction());
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            HudSizeSlider.closeIfChatClosed();
        }
    }

    // the size popup is drawn over the HUD panels and takes its clicks before them
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onOverlayPost(RenderGameOverlayEvent.Post event) {
        if (event.getType() == RenderGameOverlayEvent.ElementType.ALL) {
            HudSizeSlider.render(event.getMatrixStack());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onMouseClick(GuiScreenEvent.MouseClickedEvent.Pre event) {
        HudSizeSlider.onMouseClick(event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onMouseDrag(GuiScreenEvent.MouseDragEvent.Pre event) {
        HudSizeSlider.onMouseDrag(event);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onMouseRelease(GuiScreenEvent.MouseReleasedEvent.Pre event) {
        HudSizeSlider.onMouseRelease(event);
    }
}
