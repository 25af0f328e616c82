/* Stand-in for a block with its property values. */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class BlockState {
    private final Block block;
    private final Map<BooleanProperty, Boolean> values;

    public BlockState(Block block, Map<BooleanProperty, Boolean> values) {
        this.block = block;
        this.values = Map.copyOf(values);
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block block) {
        return this.block == block;
    }

    public Boolean getValue(BooleanProperty property) {
        Boolean value = values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return value;
    }

    public BlockState setValue(BooleanProperty property, boolean value) {
        // Accepts properties the block lacks; Minecraft throws.
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        // New object each call, so == fails; Minecraft reuses shared states.
        return new BlockState(block, changed);
    }
}
