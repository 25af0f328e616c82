/* Stand-in for a cast fishing bobber. */
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class FishingHook extends Entity {
}
