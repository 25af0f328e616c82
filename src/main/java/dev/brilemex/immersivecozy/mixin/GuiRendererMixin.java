/*
 * Scales the colour each GUI item render state is drawn with by the alpha that
 * GuiItemRenderStateMixin stamped on it, through Fade.premultiplied.
 */
package dev.brilemex.immersivecozy.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.brilemex.immersivecozy.Fade;

import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(GuiRenderer.class)
abstract class GuiRendererMixin {

    @ModifyVariable(method = "submitBlitFromItemAtlas", at = @At("HEAD"), argsOnly = true)
    private int brilemex_immersivecozy$itemColor(int color, @Local(argsOnly = true) GuiItemRenderState state) {
        return Fade.premultiplied(color, ((Fade.ItemAlpha) state).brilemex_immersivecozy$alpha());
    }
}
