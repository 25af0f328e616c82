/* Stand-in for a wooden boat. */
package net.minecraft.world.entity.vehicle.boat;

public class Boat extends AbstractBoat {
}
