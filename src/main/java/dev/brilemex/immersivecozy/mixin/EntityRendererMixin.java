/*
 * Passes the value returned by EntityRenderer's shouldShowName through Hud.hideNameTags, so no name
 * tag shows while it is true.
 */
package dev.brilemex.immersivecozy.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import dev.brilemex.immersivecozy.Hud;

import net.minecraft.client.renderer.entity.EntityRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(EntityRenderer.class)
abstract class EntityRendererMixin {

    @ModifyReturnValue(method = "shouldShowName", at = @At("RETURN"))
    private boolean brilemex_immersivecozy$nameTag(boolean shown) {
        return shown && !Hud.hideNameTags();
    }
}
