/* Stand-in for a stack of items. */
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(TagKey<Item> tag) {
        return item.is(tag);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
