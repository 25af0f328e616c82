/* Stand-in for the world presets: the normal world's dimensions. */
package net.minecraft.world.level.levelgen.presets;

import net.minecraft.world.level.levelgen.WorldDimensions;

public final class WorldPresets {
    private WorldPresets() {
    }

    public static WorldDimensions createNormalWorldDimensions() {
        return new WorldDimensions();
    }
}
