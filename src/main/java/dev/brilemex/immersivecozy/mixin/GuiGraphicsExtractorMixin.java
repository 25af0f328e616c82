/*
 * Passes the colour of each HUD fill, text and sprite through Fade.tint, so a layer drawn while
 * Hud.draw has lowered Fade.alpha comes out faded.
 */
package dev.brilemex.immersivecozy.mixin;

import dev.brilemex.immersivecozy.Fade;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(GuiGraphicsExtractor.class)
abstract class GuiGraphicsExtractorMixin {

    /**
     * The colour is the fifth int of fill and blitSprite and the third of drawString.
     */
    @ModifyVariable(method = {"fill(IIIII)V", "blitSprite"}, at = @At("HEAD"), argsOnly = true, ordinal = 4)
    private int brilemex_immersivecozy$tint(int color) {
        return Fade.tint(color);
    }

    @ModifyVariable(method = "drawString", at = @At("HEAD"), argsOnly = true, ordinal = 2)
    private int brilemex_immersivecozy$tintText(int color) {
        return Fade.tint(color);
    }
}
