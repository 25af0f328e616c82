/* Stand-in for the item tags the mod reads. */
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> HOES = new TagKey<>(Identifier.withDefaultNamespace("hoes"));
    public static final TagKey<Item> VILLAGER_PLANTABLE_SEEDS =
            new TagKey<>(Identifier.withDefaultNamespace("villager_plantable_seeds"));

    private ItemTags() {
    }
}
