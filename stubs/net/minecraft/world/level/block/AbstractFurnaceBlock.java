/* Stand-in for furnaces, smokers and blast furnaces, unlit by default. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class AbstractFurnaceBlock extends Block {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    public AbstractFurnaceBlock(String id) {
        super(id);
        registerDefaultState(defaultBlockState().setValue(LIT, false));
    }
}
