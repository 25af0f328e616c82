/* Stand-in for a biome: whether rain falls in it. */
package net.minecraft.world.level.biome;

public class Biome {
    private final boolean precipitation;

    public Biome(boolean precipitation) {
        this.precipitation = precipitation;
    }

    public boolean hasPrecipitation() {
        return precipitation;
    }
}
