// Stand-in for Mojang's RenderSystem (the game can't be had here). There is no renderer and no GL
// context: state calls do nothing, and recorded render calls are queued and never replayed.
package com.mojang.blaze3d.systems;

import java.util.ArrayDeque;
import java.util.Queue;

public final class RenderSystem {
    private static final Queue<IRenderCall> recordedCalls = new ArrayDeque<>();

    private RenderSystem() {
    }

    public static synchronized void recordRenderCall(IRenderCall call) {
        recordedCalls.add(call);
    }

    public static void pushMatrix() {
    }

    public static void popMatrix() {
    }

    public static void translatef(float x, float y, float z) {
    }

    public static void scalef(float x, float y, float z) {
    }

    public static void scaled(double x, double y, double z) {
    }

    public static void color4f(float red, float green, float blue, float alpha) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(int src, int dst) {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void enableTexture() {
    }

    public static void disableTexture() {
    }

    public static void enableScissor(int x, int y, int width, int height) {
    }

    public static void disableScissor() {
    }

    public static void pushTextureAttributes() {
    }

    public static void popAttributes() {
    }
}
