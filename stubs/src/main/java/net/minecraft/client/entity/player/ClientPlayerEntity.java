// Stand-in for Minecraft's local player (the game can't be had here), with its connection and
// chat.
package net.minecraft.client.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.text.ITextComponent;

public class ClientPlayerEntity extends AbstractClientPlayerEntity {
    public ClientPlayNetHandler field_71174_a;

    public ClientPlayerEntity(ClientWorld world, GameProfile gameProfile) {
        super(world, gameProfile);
    }

    /** A message to this player goes into the chat. */
    public void func_145747_a(ITextComponent message, UUID sender) {
        Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(message);
    }

    /** Asks the server to respawn the player; the stand-in server gives back full health. */
    public void func_71004_bE() {
        func_70606_j(func_110138_aP());
    }
}
