package hud2;

import me.evnonix.features.Feature;
import me.evnonix.features.FeatureManager;

import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * While on, the mouse turns the camera only: each frame the player's new rotation goes into the
 * free look override and the player's own rotation is put back.
 */
public class FreeLook extends Feature {
    private float playerYaw;
    private float playerPitch;

    public FreeLook() {
        super("FreeLook", 0, "Свободный обзор камерой", Category.Other, "");
    }

    @Override
    public void onDisable() {
        FreeLookState.clear();
    }

    @SubscribeEvent
    public void onRenderTick(TickEvent.RenderTickEvent event) {
        ClientPlayerEntity player = FeatureManager.mc.field_71439_g;
        if (event.phase != TickEvent.Phase.START || player == null) {
            return;
        }
        if (!FreeLookState.isActive()) {
            // starts from the player's view
            playerYaw = player.field_70177_z;
            playerPitch = player.field_70125_A;
            FreeLookState.set(playerYaw, playerPitch);
            return;
        }
        float pitch = Math.max(-90.0F, Math.min(90.0F, FreeLookState.overridePitch() + player.field_70125_A - playerPitch));
        FreeLookState.set(FreeLookState.overrideYaw() + player.field_70177_z - playerYaw, pitch);
        player.field_70177_z = player.field_70126_B = playerYaw;
        player.field_70125_A = player.field_70127_C = playerPitch;
    }
}
