/* Stand-in for a campfire, lit by default. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class CampfireBlock extends Block {
    /**
     * Distinct from furnace LIT; Minecraft shares one.
     */
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public CampfireBlock(String id) {
        super(id);
        registerDefaultState(defaultBlockState().setValue(LIT, true));
    }
}
