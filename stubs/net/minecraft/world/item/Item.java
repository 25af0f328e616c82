/* Stand-in for an item type: its id and the tags it is in. */
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.tags.TagKey;

public class Item {
    private final String id;
    private final Set<TagKey<Item>> tags;

    @SafeVarargs
    public Item(String id, TagKey<Item>... tags) {
        this.id = id;
        this.tags = Set.of(tags);
    }

    public boolean is(TagKey<Item> tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
