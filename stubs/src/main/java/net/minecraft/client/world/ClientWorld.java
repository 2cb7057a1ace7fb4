// Stand-in for Minecraft's client world (the game can't be had here).
package net.minecraft.client.world;

import net.minecraft.world.World;

public class ClientWorld extends World {
}
