// Stand-in for Minecraft's 3x3 normal matrix (the game can't be had here): passed to vertex
// normals only, so it holds nothing.
package net.minecraft.util.math.vector;

public final class Matrix3f {
}
