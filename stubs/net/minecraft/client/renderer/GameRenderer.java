/* Stand-in for Minecraft's game renderer: holds the main frame buffer, a 320 by 240 GUI-sized one. */
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderTarget;

public class GameRenderer {
    private final RenderTarget mainRenderTarget = new RenderTarget(320, 240);

    public RenderTarget mainRenderTarget() {
        return mainRenderTarget;
    }
}
