/* Stand-in for a few of the game's blocks. */
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block GRASS_BLOCK = new Block("grass_block");
    public static final Block OAK_PLANKS = new Block("oak_planks");
    public static final Block FARMLAND = new Block("farmland");
    public static final Block CAMPFIRE = new CampfireBlock("campfire");
    public static final Block JUKEBOX = new JukeboxBlock("jukebox");
    public static final Block FURNACE = new AbstractFurnaceBlock("furnace");
    public static final Block SMOKER = new AbstractFurnaceBlock("smoker");

    private Blocks() {
    }
}
