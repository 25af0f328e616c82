/*
 * Stamps each GuiItemRenderState with the value Fade.alpha had when the state was built, and
 * exposes it through Fade.ItemAlpha.
 */
package dev.brilemex.immersivecozy.mixin;

import dev.brilemex.immersivecozy.Fade;

import net.minecraft.client.renderer.state.gui.GuiItemRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiItemRenderState.class)
abstract class GuiItemRenderStateMixin implements Fade.ItemAlpha {

    /**
     * Starts at 1 and is overwritten by the constructor hook below.
     */
    @Unique
    private float brilemex_immersivecozy$alpha = 1F;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void brilemex_immersivecozy$remember(CallbackInfo ci) {
        // Runs at the end of every constructor, so later changes to Fade.alpha do not affect this
        // instance.
        brilemex_immersivecozy$alpha = Fade.alpha;
    }

    @Override
    public float brilemex_immersivecozy$alpha() {
        return brilemex_immersivecozy$alpha;
    }
}
