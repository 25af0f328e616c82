/* Stand-in for a few of the game's items. */
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item AIR = new Item("air");
    /**
     * Tags fixed here, unlike Minecraft's, loaded from data packs.
     */
    public static final Item WOODEN_HOE = new Item("wooden_hoe", ItemTags.HOES);
    public static final Item WHEAT_SEEDS = new Item("wheat_seeds", ItemTags.VILLAGER_PLANTABLE_SEEDS);
    public static final Item BONE_MEAL = new BoneMealItem("bone_meal");
    public static final Item FISHING_ROD = new Item("fishing_rod");
    public static final Item TORCH = new Item("torch");

    private Items() {
    }
}
