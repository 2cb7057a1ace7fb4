// Stand-in for the game's launcher (the game can't be had here): it does the host's part for the
// mod. It makes the game, constructs the mod as Forge would, shows the title screen, puts a player
// into a world, runs some ticks and frames, opens the mod's GUI with Right Shift, and prints each
// screen shown and the feature count.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.matrix.MatrixStack;

import java.util.UUID;

import me.evnonix.TemplateMod;
import me.evnonix.features.FeatureManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.world.ClientWorld;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

public class Main {
    public static void main(String[] args) {
        Minecraft mc = Minecraft.func_71410_x();
        MinecraftForge.EVENT_BUS.register(new Main());
        new TemplateMod();
        mc.func_147108_a(null);
        for (int tick = 0; tick < 10; tick++) {
            tick(mc);
            mc.field_71462_r.func_230430_a_(new MatrixStack(), 0, 0, 1.0F);
        }

        ClientWorld world = new ClientWorld();
        mc.field_71441_e = world;
        mc.field_71439_g = new ClientPlayerEntity(world, new GameProfile(UUID.randomUUID(), "Player"));
        world.func_217411_a(1, mc.field_71439_g);
        mc.field_71442_b = new PlayerController();
        mc.func_147108_a(null);
        for (int tick = 0; tick < 20; tick++) {
            world.func_82738_a(world.func_82737_E() + 1);
            mc.field_71439_g.func_184811_cZ().func_185144_a();
            tick(mc);
            frame(mc);
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(GLFW.GLFW_KEY_RIGHT_SHIFT, GLFW.GLFW_PRESS));
        frame(mc);
        System.out.println("features: " + FeatureManager.getfeatures().size());
        System.exit(0);
    }

    // one game tick: the queued work, the HUD and the open screen
    private static void tick(Minecraft mc) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        mc.func_213168_p();
        mc.field_71456_v.func_73831_a();
        if (mc.field_71462_r != null) mc.field_71462_r.func_231023_e_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // one frame: the world seen from the player's eyes, then the in-game HUD, the whole overlay
    // around the hotbar element
    private static void frame(Minecraft mc) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START));
        mc.func_175598_ae().field_217783_c.func_216772_a(mc.field_71441_e, mc.field_71439_g, false, false, 1.0F);
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(new MatrixStack()));
        MatrixStack matrixStack = new MatrixStack();
        if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(matrixStack, RenderGameOverlayEvent.ElementType.ALL))) {
            if (!MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(matrixStack, RenderGameOverlayEvent.ElementType.HOTBAR))) {
                MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(matrixStack, RenderGameOverlayEvent.ElementType.HOTBAR));
            }
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(matrixStack, RenderGameOverlayEvent.ElementType.ALL));
        }
        if (mc.field_71462_r != null) mc.field_71462_r.func_230430_a_(matrixStack, 0, 0, 1.0F);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END));
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onGuiOpen(GuiOpenEvent event) {
        System.out.println("screen: " + (event.getGui() == null ? "none" : event.getGui().getClass().getSimpleName()));
    }
}
