/*
 * Wraps the HudLayer.element call inside the Fabric HUD root layer's extractRenderState, and uses
 * the element that Hud.modded returns in place of the one the call produced.
 */
package dev.brilemex.immersivecozy.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.brilemex.immersivecozy.Hud;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.impl.client.rendering.hud.HudLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Passes each modded HUD layer's element through {@link Hud#modded} together with the layer id.
 */
@Pseudo
@Mixin(targets = "net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl$RootLayer", remap = false)
abstract class ModHudLayerMixin {

    /**
     * Pseudo and require = 0 let loading continue if the target class or call is absent; remap =
     * false keeps the Fabric API names unmapped.
     */
    @WrapOperation(
        method = "extractRenderState",
        at = @At(value = "INVOKE", target = "Lnet/fabricmc/fabric/impl/client/rendering/hud/HudLayer;element(Lnet/fabricmc/fabric/api/client/rendering/v1/hud/HudElement;)Lnet/fabricmc/fabric/api/client/rendering/v1/hud/HudElement;"),
        require = 0,
        remap = false)
    private HudElement brilemex_immersivecozy$element(HudLayer layer, HudElement vanilla, Operation<HudElement> original) {
        // original.call runs the layer's own lookup first, so Hud.modded receives the layer's
        // result, not the raw vanilla argument.
        return Hud.modded(layer.id(), original.call(layer, vanilla));
    }
}
