// Stand-in for Mojang's IRenderCall (the game can't be had here): work queued for the render thread.
package com.mojang.blaze3d.systems;

public interface IRenderCall {
    void execute();
}
