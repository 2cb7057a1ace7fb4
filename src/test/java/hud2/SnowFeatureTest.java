/*
 * Checks SnowFeature's flakes, driven by RenderWorldLastEvent. Each posted frame may spawn flakes
 * around the player, moves them, bounces them off blocks, and removes dead or expired ones from
 * the flakes list. Setup places the player at (100, 70, 100) and zeroes lastSpawnTime so the first
 * frame spawns. Teardown clears the list and resets the particle type.
 */
package hud2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.mojang.blaze3d.matrix.MatrixStack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import me.evnonix.Game;
import me.evnonix.Reflect;
import me.evnonix.TemplateMod;

import net.minecraft.block.Blocks;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.client.event.RenderWorldLastEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SnowFeatureTest {
    private SnowFeature snow;
    private ClientPlayerEntity player;

    @Before
    public void turnOn() {
        snow = Game.set(Game.feature(SnowFeature.class), true);
        player = Game.joinWorld();
        player.func_70107_b(100.0, 70.0, 100.0);
        Reflect.set(snow, "lastSpawnTime", 0L);
    }

    @After
    public void turnOff() {
        Game.set(snow, false);
        Reflect.<List<?>>get(snow, "flakes").clear();
        snow.particleSetting.setIndex(0);
        Game.leaveWorld();
    }

    private void frame() {
        Game.post(new RenderWorldLastEvent(new MatrixStack()));
    }

    @Test
    public void flakesSpawnAroundThePlayerAndFall() {
        frame();
        List<?> flakes = Reflect.get(snow, "flakes");
        // One spawn adds 100 / 8 = 12 flakes. Each lies 18 to 24 blocks away horizontally and 12
        // to 16 above the player's y of 70.
        assertEquals(100 / 8, flakes.size());
        Object flake = flakes.get(0);
        double dx = Reflect.<Double>get(flake, "x") - 100.0;
        double dz = Reflect.<Double>get(flake, "z") - 100.0;
        double y = Reflect.get(flake, "y");
        assertTrue(Math.hypot(dx, dz) >= 18.0 && Math.hypot(dx, dz) <= 24.0);
        assertTrue(y >= 82.0 && y <= 86.0);
        frame();
        assertTrue(Reflect.<Double>get(flake, "y") < y);

        // A flake with a lifetime of 0 is gone after the next frame.
        Reflect.set(flake, "lifetime", 0L);
        frame();
        assertTrue(!flakes.contains(flake));
    }

    @Test
    public void aFlakeInABlockBouncesAtMostTheSetCount() {
        frame();
        List<?> flakes = Reflect.get(snow, "flakes");
        Object flake = flakes.get(0);
        flakes.retainAll(List.of(flake));
        // Only one flake is kept, and lastSpawnTime is pushed to Long.MAX_VALUE so that no new
        // flakes join.
        Reflect.set(snow, "lastSpawnTime", Long.MAX_VALUE);
        Reflect.set(flake, "x", 100.5);
        Reflect.set(flake, "y", 80.3);
        Reflect.set(flake, "z", 100.5);
        Reflect.set(flake, "velX", 0.0);
        Reflect.set(flake, "velY", -0.03);
        Reflect.set(flake, "velZ", 0.0);
        // The flake starts inside the block placed at (100, 80, 100), falling at 0.03.
        Game.mc.field_71441_e.func_175656_a(new BlockPos(100, 80, 100), Blocks.field_150348_b.func_176223_P());
        frame();
        assertEquals(1, (int) Reflect.get(flake, "bounceCount"));
        // The frame adds 6.0E-4 of fall to the 0.03, then turns the speed upward at 0.55 of its
        // size: 0.0306 × 0.55 = 0.01683.
        assertEquals((0.03 + 6.0E-4) * 0.55, Reflect.<Double>get(flake, "velY"), 1e-6);
        frame();
        assertEquals(2, (int) Reflect.get(flake, "bounceCount"));
        frame();
        // After the second bounce, the next frame marks the flake dead, and the frame after that
        // removes it.
        assertTrue((boolean) Reflect.get(flake, "dead"));
        frame();
        assertTrue(flakes.isEmpty());
    }

    @Test
    public void particleTypePicksTheTextureAndCustomTakesTheUsersFile() throws Exception {
        // Particle index 6 selects the crown texture.
        snow.particleSetting.setIndex(6);
        assertEquals(new ResourceLocation("evnonix", "skins/crown.png"), Reflect.call(snow, "getTexture"));
        snow.particleSetting.setIndex(8);
        File gameDir = Files.createTempDirectory("game").toFile();
        File previous = Game.mc.field_71412_D;
        // The game directory points at a temporary folder for this test and is restored in
        // finally.
        Game.mc.field_71412_D = gameDir;
        try {
            // Index 8 uses evnonix/particle.png in the game directory when that file exists and
            // snow.png otherwise. The loaded 4-pixel image becomes a new texture, the same one
            // TemplateMod.CUSTOM_PARTICLE returns.
            assertEquals(new ResourceLocation("evnonix", "skins/snow.png"), Reflect.call(snow, "getTexture"));
            File particle = new File(gameDir, "evnonix/particle.png");
            particle.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", particle);
            ResourceLocation custom = Reflect.call(snow, "getTexture");
            assertNotEquals(new ResourceLocation("evnonix", "skins/snow.png"), custom);
            assertEquals(4, Game.mc.func_110434_K().func_229267_b_(custom).func_195414_e().func_195702_a());
            assertEquals(custom, TemplateMod.CUSTOM_PARTICLE.getTexture());
        } finally {
            Game.mc.field_71412_D = previous;
        }
    }
}
