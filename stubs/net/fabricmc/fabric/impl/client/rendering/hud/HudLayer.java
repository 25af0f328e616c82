/* Stand-in for Fabric API's internal HUD layer: an id and the element it draws in place of the vanilla one. */
package net.fabricmc.fabric.impl.client.rendering.hud;

import java.util.function.Function;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.resources.Identifier;

public interface HudLayer {
    Identifier id();

    HudElement element(HudElement vanilla);

    static HudLayer of(Identifier id, Function<HudElement, HudElement> element) {
        return new HudLayer() {
            @Override
            public Identifier id() {
                return id;
            }

            @Override
            public HudElement element(HudElement vanilla) {
                return element.apply(vanilla);
            }
        };
    }
}
