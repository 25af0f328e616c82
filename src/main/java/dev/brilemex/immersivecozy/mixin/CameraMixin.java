/*
 * Passes the value returned by Camera's calculateFov through Hud.fov, so the camera uses whatever
 * field of view that method yields.
 */
package dev.brilemex.immersivecozy.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.brilemex.immersivecozy.Hud;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Camera.class)
abstract class CameraMixin {

    /**
     * require = 0 lets the mixin apply without an error if calculateFov is not found.
     */
    @ModifyReturnValue(method = "calculateFov", at = @At("RETURN"), require = 0)
    private float brilemex_immersivecozy$fov(float fov) {
        return Hud.fov(fov);
    }
}
