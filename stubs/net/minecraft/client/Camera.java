/* Stand-in for Minecraft's camera: the field of view it renders with, 70 degrees. */
package net.minecraft.client;

public class Camera {
    public float calculateFov(float partialTick) {
        return 70.0F;
    }
}
