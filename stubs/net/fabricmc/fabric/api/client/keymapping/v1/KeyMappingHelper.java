/* Stand-in for Fabric API's key mapping helper: registers a key into the client's options. */
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

public final class KeyMappingHelper {
    private KeyMappingHelper() {
    }

    public static KeyMapping registerKeyMapping(KeyMapping key) {
        Minecraft.getInstance().options.keyMappings.add(key);
        return key;
    }
}
