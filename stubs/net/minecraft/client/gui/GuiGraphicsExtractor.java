/*
 * Stand-in for the GUI draw recorder: there is no renderer, so it keeps what it is asked to draw, each
 * with its colour and the pose offset at that moment, and the GUI item states for GuiRenderer.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    public record Draw(String what, int color, float dx, float dy) {
        @Override
        public String toString() {
            // Minecraft's recorder has no such text form. Here the alpha byte is added in hex
            // unless it is opaque, and the pose offset unless it is zero. For example, "hotbar"
            // with colour 0x80FFFFFF at offset 0,-5 reads hotbar@80+0,-5.
            return what + ((color >>> 24) == 0xFF ? "" : String.format("@%02x", color >>> 24))
                    + (dx == 0 && dy == 0 ? "" : String.format("%+.0f,%+.0f", dx, dy));
        }
    }

    public final List<Draw> draws = new ArrayList<>();
    public final List<GuiItemRenderState> items = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        record("fill", color);
    }

    public void drawString(String text, int x, int y, int color) {
        record(text, color);
    }

    public void blitSprite(Identifier sprite, int x, int y, int width, int height, int color) {
        record(sprite.getPath(), color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(new GuiItemRenderState(stack.toString(), new Matrix3x2f(pose), x, y));
    }

    private void record(String what, int color) {
        draws.add(new Draw(what, color, pose.m20(), pose.m21()));
    }

    /** What was drawn, in order; runs of fills are counted. */
    @Override
    public String toString() {
        // For example, draws of fill, fill, chat, fill give "2 fills chat 1 fills".
        StringBuilder sb = new StringBuilder();
        int fills = 0;
        for (Draw draw : draws) {
            if (draw.what().equals("fill")) {
                fills++;
                continue;
            }
            if (fills > 0) {
                sb.append(fills).append(" fills ");
                fills = 0;
            }
            sb.append(draw).append(' ');
        }
        return (fills > 0 ? sb.append(fills).append(" fills") : sb).toString().strip();
    }
}
