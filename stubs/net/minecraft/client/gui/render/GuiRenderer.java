/* Stand-in for the GUI renderer: blits each GUI item state from the item atlas, in white, as one more draw of the frame. */
package net.minecraft.client.gui.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;

public class GuiRenderer {
    private GuiGraphicsExtractor frame;

    public void render(GuiGraphicsExtractor graphics) {
        frame = graphics;
        for (GuiItemRenderState state : graphics.items) {
            submitBlitFromItemAtlas(state, 0xFFFFFFFF);
        }
    }

    private void submitBlitFromItemAtlas(GuiItemRenderState state, int color) {
        frame.draws.add(new GuiGraphicsExtractor.Draw("item " + state.name, color, state.pose.m20(), state.pose.m21()));
    }
}
