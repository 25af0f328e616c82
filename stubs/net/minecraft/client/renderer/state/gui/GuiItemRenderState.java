/* Stand-in for the state of one item drawn on the GUI: the item, the pose and the position. */
package net.minecraft.client.renderer.state.gui;

import org.joml.Matrix3x2f;

public class GuiItemRenderState {
    public final String name;
    public final Matrix3x2f pose;
    public final int x;
    public final int y;

    public GuiItemRenderState(String name, Matrix3x2f pose, int x, int y) {
        this.name = name;
        this.pose = pose;
        this.x = x;
        this.y = y;
    }
}
