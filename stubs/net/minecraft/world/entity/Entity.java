/* Stand-in for a Minecraft entity: position, rotation, vehicle, fire, air and a 0.6 by 1.8 box. */
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public class Entity {
    private double x, y, z;
    private float yRot, xRot;
    private Entity vehicle;
    private int airSupply = 300;
    public int remainingFireTicks;
    public boolean sprinting;
    public boolean removed;

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getZ() {
        return z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public AABB getBoundingBox() {
        // Every entity gets the same 0.6 by 1.8 box here, unlike Minecraft, where the size comes
        // from the entity type.
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public boolean startRiding(Entity vehicle) {
        // Always succeeds and keeps no passenger list, unlike Minecraft, which can refuse.
        this.vehicle = vehicle;
        return true;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public int getAirSupply() {
        return airSupply;
    }

    public void setAirSupply(int airSupply) {
        this.airSupply = airSupply;
    }

    public int getMaxAirSupply() {
        return 300;
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    public boolean fireImmune() {
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }
}
