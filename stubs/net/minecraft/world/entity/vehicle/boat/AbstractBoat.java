/* Stand-in for every kind of boat. */
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;

public abstract class AbstractBoat extends Entity {
}
