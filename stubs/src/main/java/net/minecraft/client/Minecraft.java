// Stand-in for Minecraft 1.16.5's client singleton (the game can't be had here): it holds the
// game folder, player, world and open screen, and shows screens the way the game does.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.resources.IResourceManager;
import net.minecraft.resources.SimpleReloadableResourceManager;
import net.minecraft.util.math.RayTraceResult;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft implements Executor {
    private static final Minecraft instance = new Minecraft();

    public ClientPlayerEntity field_71439_g;
    public ClientWorld field_71441_e;
    public Screen field_71462_r;
    public PlayerController field_71442_b;
    public File field_71412_D = new File(".");
    public final IngameGui field_71456_v = new IngameGui(this);
    public final FontRenderer field_71466_p = new FontRenderer();
    public final MouseHelper field_71417_B = new MouseHelper();
    public final GameSettings field_71474_y = new GameSettings();
    public RayTraceResult field_71476_x;
    public String field_71426_K = "";
    private final MainWindow mainWindow = new MainWindow();
    private final TextureManager textureManager = new TextureManager();
    private final IResourceManager resourceManager = new SimpleReloadableResourceManager();
    private final EntityRendererManager renderManager = new EntityRendererManager();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private ServerData currentServerData;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft func_71410_x() {
        return instance;
    }

    /** Queues work for the game's thread. */
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued work, as the game loop does each frame. */
    public void func_213168_p() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }

    public ClientPlayNetHandler func_147114_u() {
        return field_71439_g == null ? null : field_71439_g.field_71174_a;
    }

    /** No integrated server runs in the stand-in. */
    public boolean func_71356_B() {
        return false;
    }

    public ServerData func_147104_D() {
        return currentServerData;
    }

    public void func_71351_a(ServerData serverData) {
        currentServerData = serverData;
    }

    public IResourceManager func_195551_G() {
        return resourceManager;
    }

    public EntityRendererManager func_175598_ae() {
        return renderManager;
    }

    public ItemRenderer func_175599_af() {
        return itemRenderer;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public MainWindow func_228018_at_() {
        return mainWindow;
    }

    /** Shows a screen; null closes the open one, or shows the title screen when no world is loaded. */
    public void func_147108_a(Screen screen) {
        // Unlike the game, the open screen is replaced without its close method being called, and
        // a null screen with a dead player does not bring up the death screen.
        if (screen == null && field_71441_e == null) {
            screen = new MainMenuScreen();
        }
        GuiOpenEvent event = new GuiOpenEvent(screen);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        screen = event.getGui();
        field_71462_r = screen;
        if (screen != null) {
            screen.func_231158_b_(this, mainWindow.func_198107_o(), mainWindow.func_198087_p());
        }
    }
}
