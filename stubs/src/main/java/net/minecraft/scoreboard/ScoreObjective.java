// Stand-in for Minecraft's ScoreObjective (the game can't be had here).
package net.minecraft.scoreboard;

public class ScoreObjective {
}
