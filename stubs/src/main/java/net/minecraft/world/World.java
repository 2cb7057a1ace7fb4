// Stand-in for Minecraft's World (the game can't be had here).
package net.minecraft.world;

public abstract class World {
}
