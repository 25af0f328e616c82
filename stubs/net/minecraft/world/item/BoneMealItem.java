/* Stand-in for bone meal's item type. */
package net.minecraft.world.item;

public class BoneMealItem extends Item {
    public BoneMealItem(String id) {
        super(id);
    }
}
