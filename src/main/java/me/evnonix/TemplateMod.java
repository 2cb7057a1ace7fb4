/*
 * Forge builds this class once: the constructor builds the feature list, the click GUI and the
 * particle holder, then registers the instance so its handlers get key, mouse, screen, tick and
 * overlay events. Key and mouse input go to FeatureManager, with mouse buttons shifted by
 * MOUSE_BIND_OFFSET so both share one bind space, and right shift opens the click GUI when no
 * screen is open. The HUD size popup gets mouse events at highest priority and draws at lowest,
 * and the game's title screen is swapped for the custom one.
 */
package me.evnonix;

import hud2.HudSizeSlider;
import hud2.ItemHighlight;
import hud2.ServerListConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import me.evnonix.features.FeatureManager;
import me.evnonix.gui.CustomMainMenuScreen;
import me.evnonix.gui.gui;

import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.NativeImage;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.GuiOpenEvent;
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
    public static CustomParticle CUSTOM_PARTICLE;

    public TemplateMod() {
        FeatureManager.FeatureList();
        ui = new gui();
        CUSTOM_PARTICLE = new CustomParticle();
        // Registering this instance is what makes the @SubscribeEvent methods below run; features
        // register themselves separately when toggled on.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // Every key event is passed on with its GLFW action, so presses, releases and repeats all
        // reach FeatureManager.
        FeatureManager.keyPressed(event.getKey(), event.getAction());
        Minecraft mc = Minecraft.func_71410_x();
        // Only a press with no screen open opens the GUI, so right shift typed inside another
        // screen, or held down, does nothing here.
        if (event.getKey() == GLFW.GLFW_KEY_RIGHT_SHIFT && event.getAction() == GLFW.GLFW_PRESS && mc.field_71462_r == null) {
            mc.func_147108_a(ui);
        }
    }

    @SubscribeEvent
    public void onMouseInput(InputEvent.MouseInputEvent event) {
        // Mouse buttons become bind codes of MOUSE_BIND_OFFSET plus the button number, the same
        // encoding that gui.keyName shows and a click while binding stores.
        FeatureManager.keyPressed(FeatureManager.MOUSE_BIND_OFFSET + event.getButton(), event.getAction());
    }

    // the custom title screen stands in for the game's own
    @SubscribeEvent
    public void onGuiOpen(GuiOpenEvent event) {
        // The exact class check leaves subclasses of the title screen alone, and the null check
        // covers a screen being closed.
        if (event.getGui() != null && event.getGui().getClass() == MainMenuScreen.class) {
            event.setGui(new CustomMainMenuScreen());
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase, so both calls run once per client tick rather than twice.
        if (event.phase == TickEvent.Phase.END) {
            ServerListConfig.refreshIfOnMenu();
            HudSizeSlider.closeIfChatClosed();
        }
    }

    @SubscribeEvent
    public void onOverlayPre(RenderGameOverlayEvent.Pre event) {
        if (event.getType() == RenderGameOverlayEvent.ElementType.HOTBAR) {
            MainWindow window = Minecraft.func_71410_x().func_228018_at_();
            ItemHighlight.renderHotbar(event.getMatrixStack(), window.func_198107_o(), window.func_198087_p());
        }
    }

    // the size popup is drawn over the HUD panels and takes its clicks before them
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onOverlayPost(RenderGameOverlayEvent.Post event) {
        // The Post event for ALL comes after every HUD element is drawn, so the popup lands on top
        // of them.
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

    /**
     * The user's own particle, evnonix/particle.png in the game folder, as a dynamic texture; the
     * snow texture while there is none. The file is read again whenever it changes.
     */
    public static final class CustomParticle {
        private static final ResourceLocation SNOW = new ResourceLocation("evnonix", "skins/snow.png");
        private ResourceLocation texture;
        /**
         * The lastModified value the texture was read for; it starts at 0, which File.lastModified
         * also returns for a missing file, so with no file nothing is read and SNOW is used.
         */
        private long loadedVersion;

        public ResourceLocation getTexture() {
            Minecraft mc = Minecraft.func_71410_x();
            File file = new File(mc.field_71412_D, "evnonix/particle.png");
            long version = file.lastModified();
            if (version != loadedVersion) {
                loadedVersion = version;
                // Cleared before reading so that a failed read falls back to SNOW instead of
                // keeping the old image. Example: a file changed at time T is read once; later
                // calls with T return the cached texture; once the file is deleted 0 differs from
                // T, the read fails and SNOW comes back.
                texture = null;
                try (InputStream in = new FileInputStream(file)) {
                    // Decodes the PNG and hands it to the texture manager as a dynamic texture,
                    // whose location is kept and returned.
                    texture = mc.func_110434_K().func_110578_a("evnonix_particle", new DynamicTexture(NativeImage.func_195713_a(in)));
                } catch (IOException ignored) {
                    // a missing or broken file leaves the snow texture
                }
            }
            return texture != null ? texture : SNOW;
        }
    }
}
