/*
 * Skips drawing the first-person hand, and what it holds, while Hud.hideHand is true.
 */
package dev.brilemex.immersivecozy.mixin;

import dev.brilemex.immersivecozy.Hud;

import net.minecraft.client.renderer.ItemInHandRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applied to ItemInHandRenderer, so the mod can skip the first-person hand frame by frame.
 */
@Mixin(ItemInHandRenderer.class)
abstract class ItemInHandRendererMixin {

    /**
     * Injected at the head and cancellable, so cancelling skips the whole method, held items
     * included.
     */
    @Inject(method = "renderHandsWithItems", at = @At("HEAD"), cancellable = true)
    private void brilemex_immersivecozy$hand(CallbackInfo ci) {
        // Checked on every call, so the hand returns on the first frame Hud.hideHand gives false.
        if (Hud.hideHand()) {
            ci.cancel();
        }
    }
}
