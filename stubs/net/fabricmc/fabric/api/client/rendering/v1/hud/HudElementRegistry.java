/* Stand-in for Fabric API's HUD element registry: edits the ordered layers of the root layer. */
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.fabricmc.fabric.impl.client.rendering.hud.HudLayer;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private HudElementRegistry() {
    }

    public static void addFirst(Identifier id, HudElement element) {
        HudElementRegistryImpl.ROOT.layers.add(0, HudLayer.of(id, vanilla -> element));
    }

    public static void addLast(Identifier id, HudElement element) {
        HudElementRegistryImpl.ROOT.layers.add(HudLayer.of(id, vanilla -> element));
    }

    public static void replaceElement(Identifier id, Function<HudElement, HudElement> replacer) {
        List<HudLayer> layers = HudElementRegistryImpl.ROOT.layers;
        for (int i = 0; i < layers.size(); i++) {
            HudLayer old = layers.get(i);
            if (old.id().equals(id)) {
                layers.set(i, HudLayer.of(id, vanilla -> replacer.apply(old.element(vanilla))));
                return;
            }
        }
        throw new IllegalArgumentException("no HUD layer " + id);
    }
}
