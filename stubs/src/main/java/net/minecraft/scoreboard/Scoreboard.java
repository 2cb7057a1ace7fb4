// Stand-in for Minecraft's Scoreboard (the game can't be had here).
package net.minecraft.scoreboard;

public class Scoreboard {
}
