/* Stand-in for a horse, a living mount. */
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.LivingEntity;

public class Horse extends LivingEntity {
}
