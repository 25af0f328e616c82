/* Stand-in for the first-person hand renderer: no renderer here, it only counts the frames the hand was drawn. */
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
    public int handFrames;

    public void renderHandsWithItems(float partialTick) {
        handFrames++;
    }
}
