package me.evnonix;

import me.evnonix.features.FeatureManager;
import me.evnonix.gui.gui;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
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
}
