/* Stand-in for a jukebox, empty by default. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class JukeboxBlock extends Block {
    public static final BooleanProperty HAS_RECORD = BooleanProperty.create("has_record");

    public JukeboxBlock(String id) {
        super(id);
        registerDefaultState(defaultBlockState().setValue(HAS_RECORD, false));
    }
}
