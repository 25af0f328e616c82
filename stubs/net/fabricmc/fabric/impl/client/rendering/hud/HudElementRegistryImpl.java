/*
 * Stand-in for Fabric API's HUD registry internals: one root layer holding the 14 vanilla layers in
 * order, each with a stand-in vanilla element that draws its name (the hotbar: a sprite and the held
 * item), and the render pass that draws every layer through HudLayer.element.
 */
package net.fabricmc.fabric.impl.client.rendering.hud;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistryImpl {
    public static final RootLayer ROOT = new RootLayer(List.of(VanillaHudElements.HOTBAR,
            VanillaHudElements.HELD_ITEM_TOOLTIP, VanillaHudElements.HEALTH_BAR, VanillaHudElements.MOUNT_HEALTH,
            VanillaHudElements.FOOD_BAR, VanillaHudElements.ARMOR_BAR, VanillaHudElements.AIR_BAR,
            VanillaHudElements.INFO_BAR, VanillaHudElements.EXPERIENCE_LEVEL, VanillaHudElements.CROSSHAIR,
            VanillaHudElements.MOB_EFFECTS, VanillaHudElements.CHAT, VanillaHudElements.SCOREBOARD,
            VanillaHudElements.BOSS_BAR));

    private HudElementRegistryImpl() {
    }

    public static final class RootLayer {
        public final List<HudLayer> layers = new ArrayList<>();
        private final List<Identifier> vanilla;

        RootLayer(List<Identifier> vanilla) {
            this.vanilla = vanilla;
            for (Identifier id : vanilla) {
                layers.add(HudLayer.of(id, element -> element));
            }
        }

        public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
            for (HudLayer layer : layers) {
                HudElement element = layer.element(vanillaElement(layer.id()));
                if (element != null) {
                    element.extractRenderState(graphics, deltaTracker);
                }
            }
        }

        private HudElement vanillaElement(Identifier id) {
            int row = vanilla.indexOf(id);
            if (row < 0) {
                return null;
            }
            if (id.equals(VanillaHudElements.HOTBAR)) {
                return (graphics, delta) -> {
                    int x = graphics.guiWidth() / 2 - 91;
                    graphics.blitSprite(Identifier.withDefaultNamespace("hud/hotbar"), x, graphics.guiHeight() - 22, 182, 22, -1);
                    var player = Minecraft.getInstance().player;
                    if (player != null) {
                        graphics.renderItem(player.getMainHandItem(), x + 3, graphics.guiHeight() - 19);
                    }
                };
            }
            // Unlike vanilla, which draws the real element, each layer other than the hotbar
            // writes only its id path at y = 2 + 10 × its row. Chat, at row 11, therefore lands at
            // y 112.
            return (graphics, delta) -> graphics.drawString(id.getPath(), 2, 2 + 10 * row, 0xFFFFFFFF);
        }
    }
}
