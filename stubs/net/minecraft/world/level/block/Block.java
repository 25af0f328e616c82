/* Stand-in for a block type: its id and its default state. */
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String id;
    private BlockState defaultState = new BlockState(this, Map.of());

    public Block(String id) {
        this.id = id;
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return "Block{minecraft:" + id + "}";
    }
}
