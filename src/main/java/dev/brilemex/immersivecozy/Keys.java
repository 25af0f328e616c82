/*
 * Defines the toggle and peek key bindings in the mod's own controls category; register must run
 * once at startup so the game lists them and they can report presses.
 */
package dev.brilemex.immersivecozy;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

final class Keys {

    static final KeyMapping.Category CATEGORY =
            new KeyMapping.Category(Identifier.fromNamespaceAndPath(ImmersiveCozy.MOD_ID, "main"));

    /** Toggles cozy mode; H by default. */
    static final KeyMapping COZY = new KeyMapping("key.immersivecozy.toggle", GLFW.GLFW_KEY_H, CATEGORY);

    /** Hold-to-peek; left Alt by default. */
    static final KeyMapping PEEK = new KeyMapping("key.immersivecozy.peek", GLFW.GLFW_KEY_LEFT_ALT, CATEGORY);

    private Keys() {
    }

    static void register() {
        KeyMappingHelper.registerKeyMapping(COZY);
        KeyMappingHelper.registerKeyMapping(PEEK);
    }
}
