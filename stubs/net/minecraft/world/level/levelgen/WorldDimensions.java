/* Stand-in for a world's dimensions; there is no world generation here. */
package net.minecraft.world.level.levelgen;

public record WorldDimensions() {
}
