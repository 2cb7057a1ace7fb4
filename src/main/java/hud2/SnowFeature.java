/*
 * Draws a cloud of textured, camera-facing particles around the local player once per rendered
 * frame, using the shape, count, color, wind, gravity and bounce values from its settings. Each
 * frame, onRenderWorldLast drops expired or dead flakes, moves the survivors and handles their
 * collisions, draws the visible ones, and then asks spawnFlakes for a new burst at most every 50
 * ms. The flakes list is the shared state: spawning appends to it, trimming removes from its
 * front, and rendering walks it in order. All motion is applied per frame rather than per tick, so
 * fall speed depends on the frame rate.
 */
package hud2;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Random;

import me.evnonix.TemplateMod;
import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;
import me.evnonix.features.Setting.ColorSetting;
import me.evnonix.features.Setting.Colors;
import me.evnonix.features.Setting.IntegerSetting;
import me.evnonix.features.Setting.ModeSetting;
import me.evnonix.gui.settings.BooleanSetting;
import me.evnonix.helpers.ObfText;
import me.evnonix.helpers.common.TimerUtil;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.world.World;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.opengl.GL11;

public class SnowFeature extends Feature {
    /**
     * Kept oldest first, because spawnFlakes trims from index 0 when the count limit is exceeded.
     */
    private final ArrayList<Flake> flakes = new ArrayList<>();
    private final Random random = new Random();
    public final ModeSetting windSetting;
    public final ModeSetting gravitySetting;
    public final IntegerSetting bounceSetting;
    private final long spawnDelay;
    private long lastSpawnTime;
    private final ResourceLocation heartTexture;
    private final ResourceLocation starTexture;
    private final ResourceLocation snowTexture;
    private final ResourceLocation dollarTexture;
    private final ResourceLocation logoTexture;
    private final ResourceLocation amongUsTexture;
    private final ResourceLocation crownTexture;
    private final ResourceLocation skullTexture;
    /**
     * Base size before each flake's random factor of 0.9 to 1.3, which gives a scale from 0.198 to
     * 0.286.
     */
    private final float flakeScale;
    /**
     * Only star particles fade in over this many milliseconds.
     */
    private static final float fadeDuration = 900.0F;
    public final IntegerSetting countSetting;
    public final BooleanSetting uiColorSetting;
    public final ColorSetting customColorSetting;
    public final ModeSetting particleSetting;

    public SnowFeature() {
        super(ObfText.d("llIIIlIIlllIIlllllIIllllllllllII"), 0, "Визуальный снег ", Feature.Category.Visuals, "Snow");
        this.windSetting = (new ModeSetting("Ветер (ампл.)", "slider")).setAsSlider(0.0F, 0.03F, 0.01F, 0.001F);
        // Its slider value is subtracted from velY on every update, so negative values push flakes
        // upward.
        this.gravitySetting = (new ModeSetting("Гравитация", "slider")).setAsSlider(-0.01F, 0.02F, 6.0E-4F, 1.0E-4F);
        // Caps Flake.bounceCount when a flake hits a block, the floor limit or another player.
        this.bounceSetting = new IntegerSetting("Отскоки", 2, 0, 5);
        this.spawnDelay = 50L;
        this.lastSpawnTime = 0L;
        this.heartTexture = new ResourceLocation("evnonix", "skins/heart.png");
        this.starTexture = new ResourceLocation("evnonix", "skins/star.png");
        this.snowTexture = new ResourceLocation("evnonix", "skins/snow.png");
        this.dollarTexture = new ResourceLocation("evnonix", "skins/dollar.png");
        this.logoTexture = new ResourceLocation("evnonix", "skins/logo.png");
        this.amongUsTexture = new ResourceLocation("evnonix", "skins/amongus.png");
        this.crownTexture = new ResourceLocation("evnonix", "skins/crown.png");
        this.skullTexture = new ResourceLocation("evnonix", "skins/skull.png");
        this.flakeScale = 0.22F;
        this.countSetting = new IntegerSetting("Количество", 100, 10, 1000);
        this.uiColorSetting = new BooleanSetting("Цвет из UI", true);
        this.customColorSetting = new ColorSetting("Кастомный цвет", -1);
        this.particleSetting = new ModeSetting("Тип частиц", "Сердечки", new String[]{"Сердечки", "Звездочки", "Снежинки", "Доллары", "Логотип", "Амогусы", "Короны", "Черепа", "Кастомный"});
        this.addSetting(this.countSetting);
        this.addSetting(this.uiColorSetting);
        this.addSetting(this.customColorSetting);
        this.addSetting(this.particleSetting);
        this.addSetting(this.windSetting);
        this.addSetting(this.gravitySetting);
        this.addSetting(this.bounceSetting);
    }

    /**
     * Any value not matched here, including "Сердечки", falls back to the heart texture, and both
     * "Кастомный" and "Custom" use the texture held by TemplateMod.CUSTOM_PARTICLE.
     */
    private ResourceLocation getTexture() {
        switch (this.particleSetting.getValue()) {
            case "Звездочки":
                return this.starTexture;
            case "Снежинки":
                return this.snowTexture;
            case "Доллары":
                return this.dollarTexture;
            case "Логотип":
                return this.logoTexture;
            case "Амогусы":
                return this.amongUsTexture;
            case "Короны":
                return this.crownTexture;
            case "Черепа":
                return this.skullTexture;
            case "Кастомный":
            case "Custom":
                return TemplateMod.CUSTOM_PARTICLE.getTexture();
            default:
                return this.heartTexture;
        }
    }

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        // The guard covers isVisible and isNearPlayer as well, since both read the player and the
        // world without their own null checks.
        if (FeatureManager.mc.field_71439_g != null && FeatureManager.mc.field_71441_e != null) {
            // Flakes marked dead during the update below are still drawn this frame and are only
            // removed on the next one.
            this.flakes.removeIf((flake) -> {
                return flake.ageTimer.hasReached(flake.lifetime) || flake.dead;
            });
            this.flakes.forEach((flake) -> {
                flake.update();
                // A hit is a fall below y = -6, a position inside any non-air block, or being
                // within 0.6 blocks of another player's feet.
                if (flake.y < -6.0D || this.isInsideBlock(flake) || this.isNearPlayer(flake)) {
                    // A bounce reflects the vertical speed upward at 55 %, so -0.03 becomes
                    // 0.0165, while -0.01 would give 0.0055 and is raised to the 0.01 minimum.
                    if (flake.canBounce && flake.bounceCount < this.bounceSetting.getValue()) {
                        flake.velY = Math.abs(flake.velY) * 0.55D;
                        if (flake.velY < 0.01D) {
                            flake.velY = 0.01D;
                        }

                        flake.velX *= 0.6D;
                        flake.velZ *= 0.6D;
                        ++flake.bounceCount;
                        // The small lift moves the flake out of the block it entered, so the next
                        // frame does not count the same contact again.
                        flake.y += 0.05D;
                    } else {
                        flake.dead = true;
                    }
                }

            });
            MatrixStack ms = event.getMatrixStack();
            Tessellator tesselator = Tessellator.func_178181_a();
            BufferBuilder buffer = tesselator.func_178180_c();
            ResourceLocation tex = this.getTexture();
            boolean fadeEnabled = "Звездочки".equals(this.particleSetting.getValue());
            // Both pushes are undone in the finally block, so an exception while drawing does not
            // leak matrix or texture state into later rendering.
            RenderSystem.pushMatrix();
            RenderSystem.pushTextureAttributes();

            try {
                for (Flake flake : this.flakes) {
                    if (this.isVisible(flake)) {
                        // The position is taken relative to the camera, because the matrix stack
                        // here is camera-relative.
                        Vector3d cam = FeatureManager.mc.func_175598_ae().field_217783_c.func_216785_c();
                        FeatureManager.mc.func_110434_K().func_110577_a(tex);
                        ms.func_227860_a_();
                        ms.func_227861_a_(flake.x - cam.field_72450_a, flake.y - cam.field_72448_b, flake.z - cam.field_72449_c);
                        // Applying the camera orientation turns the quad toward the viewer, and
                        // the next rotation spins it around its own facing axis.
                        ms.func_227863_a_(FeatureManager.mc.func_175598_ae().func_229098_b_());
                        ms.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_(flake.getRotation()));
                        // The quad spans -2 to 2, so its world size is 4 × scale, about 0.79 to
                        // 1.14 blocks.
                        ms.func_227862_a_(flake.scale, flake.scale, flake.scale);
                        RenderSystem.enableBlend();
                        RenderSystem.disableDepthTest();
                        // GL_SRC_ALPHA with GL_ONE gives additive blending. With depth testing off,
                        // flakes draw over terrain, so isVisible does the occlusion instead.
                        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
                        // The vertex calls below give position, then color, then UV, in the order
                        // this format expects.
                        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_227851_o_);
                        Color tint = new Color(this.getColor());
                        // Alpha falls linearly over the lifetime, so a flake at 2750 ms of a 5500
                        // ms life gets 0.5, which is alpha 127.
                        float base = MathHelper.func_76131_a(1.0F - (float)flake.ageTimer.getElapsedMs() / flake.lifetime, 0.0F, 1.0F);
                        float multiplier = base;
                        // Stars additionally fade in over their first 900 ms
                        if (fadeEnabled) {
                            float fadeIn = MathHelper.func_76131_a(flake.ageTimer.getElapsedMs() / fadeDuration, 0.0F, 1.0F);
                            // At 450 ms, for example, base is about 0.918 and fadeIn is 0.5, which
                            // gives a multiplier of 0.459 and alpha 117.
                            multiplier = base * fadeIn;
                        }

                        Color faded = new Color(tint.getRed(), tint.getGreen(), tint.getBlue(), (int)(multiplier * 255.0F));
                        buffer.func_227888_a_(ms.func_227866_c_().func_227870_a_(), 2.0F, 2.0F, 0.0F).func_225586_a_(faded.getRed(), faded.getGreen(), faded.getBlue(), faded.getAlpha()).func_225583_a_(0.0F, 0.0F).func_181675_d();
                        buffer.func_227888_a_(ms.func_227866_c_().func_227870_a_(), 2.0F, -2.0F, 0.0F).func_225586_a_(faded.getRed(), faded.getGreen(), faded.getBlue(), faded.getAlpha()).func_225583_a_(0.0F, 1.0F).func_181675_d();
                        buffer.func_227888_a_(ms.func_227866_c_().func_227870_a_(), -2.0F, -2.0F, 0.0F).func_225586_a_(faded.getRed(), faded.getGreen(), faded.getBlue(), faded.getAlpha()).func_225583_a_(1.0F, 1.0F).func_181675_d();
                        buffer.func_227888_a_(ms.func_227866_c_().func_227870_a_(), -2.0F, 2.0F, 0.0F).func_225586_a_(faded.getRed(), faded.getGreen(), faded.getBlue(), faded.getAlpha()).func_225583_a_(1.0F, 0.0F).func_181675_d();
                        // Each flake is drawn with its own draw call, which re-binds its texture
                        // and switches blend and depth state.
                        tesselator.func_78381_a();
                        RenderSystem.enableDepthTest();
                        RenderSystem.disableBlend();
                        ms.func_227865_b_();
                    }
                }
            } finally {
                RenderSystem.popMatrix();
                RenderSystem.popAttributes();
            }

            // The throttle is read after drawing, so flakes spawned here first update and render
            // on the next frame. The fixed 50 ms gap means at most about 20 bursts per second.
            if (System.currentTimeMillis() - this.lastSpawnTime > this.spawnDelay) {
                this.spawnFlakes();
                this.lastSpawnTime = System.currentTimeMillis();
            }

        }
    }

    /**
     * A ray runs from the player's eyes to the flake against visual block shapes, with fluids
     * ignored, and the flake counts as visible only if no block is hit.
     */
    private boolean isVisible(Flake flake) {
        Vector3d eyes = FeatureManager.mc.field_71439_g.func_174824_e(1.0F);
        Vector3d flakePos = new Vector3d(flake.x, flake.y, flake.z);
        RayTraceResult result = FeatureManager.mc.field_71441_e.func_217299_a(new RayTraceContext(eyes, flakePos, RayTraceContext.BlockMode.VISUAL, RayTraceContext.FluidMode.NONE, FeatureManager.mc.field_71439_g));
        return result.func_216346_c() == RayTraceResult.Type.MISS;
    }

    private void spawnFlakes() {
        PlayerEntity player = FeatureManager.mc.field_71439_g;
        if (player != null) {
            int max = this.countSetting.getValue();
            // With a count of 100 and no flakes, 100 / 8 gives a burst of 12; once 12 or more
            // flakes exist, each burst adds just 1.
            int burstLimit = Math.max(1, max / 8 - this.flakes.size());

            for(int i = 0; i < burstLimit; ++i) {
                // New flakes appear on a ring 18 to 24 blocks from the player and 12 to 16 blocks
                // above the feet.
                double radius = 18.0D + this.random.nextDouble() * 6.0D;
                double angle = this.random.nextDouble() * Math.PI * 2.0D;
                double x = player.func_226277_ct_() + Math.cos(angle) * radius;
                double z = player.func_226281_cx_() + Math.sin(angle) * radius;
                double y = player.func_226278_cu_() + 12.0D + this.random.nextDouble() * 4.0D;
                long life = 5500L;
                this.flakes.add(new Flake(x, y, z, life));
            }

            // Removing from the front drops the oldest flakes first and keeps the list at or below
            // the setting.
            while(this.flakes.size() > max) {
                this.flakes.remove(0);
            }

        }
    }

    private boolean isInsideBlock(Flake flake) {
        World w = FeatureManager.mc.field_71441_e;
        if (w == null) {
            return false;
        } else {
            // Any block state that is not air counts, including non-solid blocks and fluids.
            BlockPos pos = new BlockPos(flake.x, flake.y, flake.z);
            BlockState bs = w.func_180495_p(pos);
            return !bs.func_196958_f();
        }
    }

    private boolean isNearPlayer(Flake flake) {
        // The local player is skipped, so flakes never collide with the viewer.
        for (PlayerEntity p : FeatureManager.mc.field_71441_e.func_217369_A()) {
            if (p != FeatureManager.mc.field_71439_g && this.distanceTo(flake, p) < 0.6D) {
                return true;
            }
        }

        return false;
    }

    /**
     * Straight-line distance to the player's feet position, not the eyes.
     */
    private double distanceTo(Flake f, PlayerEntity p) {
        return Math.sqrt(Math.pow(f.x - p.func_226277_ct_(), 2.0D) + Math.pow(f.y - p.func_226278_cu_(), 2.0D) + Math.pow(f.z - p.func_226281_cx_(), 2.0D));
    }

    /**
     * Read once per drawn flake, so changing the setting affects flakes already on screen.
     */
    private int getColor() {
        return this.uiColorSetting.isEnabled() ? Colors.uiColor.getColor() : this.customColorSetting.getColor();
    }

    /**
     * Uses the outer feature's random generator and its wind and gravity settings, so it is only
     * created through a SnowFeature instance.
     */
    class Flake {
        double x;
        double y;
        double z;
        double velX;
        double velY;
        double velZ;
        float spin;
        float scale;
        boolean canBounce = true;
        int bounceCount = 0;
        TimerUtil ageTimer = new TimerUtil();
        long lifetime;
        boolean dead = false;

        Flake(double x, double y, double z, long lifetime) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.lifetime = lifetime;
            this.ageTimer.reset();
            // Horizontal speed starts between -0.01 and 0.01 per frame, and vertical speed between
            // -0.02 and -0.035.
            this.velX = (SnowFeature.this.random.nextDouble() - 0.5D) * 0.02D;
            this.velZ = (SnowFeature.this.random.nextDouble() - 0.5D) * 0.02D;
            this.velY = -0.02D - SnowFeature.this.random.nextDouble() * 0.015D;
            // Spin lies between -1.25 and 1.25, and its sign sets the direction of rotation.
            this.spin = (SnowFeature.this.random.nextFloat() - 0.5F) * 2.5F;
            this.scale = SnowFeature.this.flakeScale * (0.9F + SnowFeature.this.random.nextFloat() * 0.4F);
        }

        void update() {
            // The wind phase mixes world time with this flake's age, so flakes of different ages
            // sway out of step.
            double t = FeatureManager.mc.field_71441_e.func_82737_E() + this.ageTimer.getElapsedMs();
            double wind = Math.sin(t * 0.01D) * SnowFeature.this.windSetting.getSliderValue();
            this.x += this.velX + wind * 0.6D;
            // The same wind term is added to x and z, so gusts push flakes along a diagonal.
            this.z += this.velZ + wind * 0.6D;
            this.y += this.velY;
            // Horizontal speed decays by 0.5 % each frame, while gravity keeps adding to the fall
            // speed.
            this.velX *= 0.995D;
            this.velZ *= 0.995D;
            this.velY -= SnowFeature.this.gravitySetting.getSliderValue();
        }

        /**
         * The angle grows with age, so with spin 1.0 a flake 1600 ms old is at 100.
         */
        float getRotation() {
            return this.ageTimer.getElapsedMs() / 16.0F * this.spin;
        }
    }
}
