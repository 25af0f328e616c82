/*
 * Lets the tests call the mod's mixin handlers directly through reflection. Each public method
 * makes an anonymous subclass of one mixin class and passes its handler the value or callback that
 * the target would hold. It then uses the answer as the target would, for example drawing the
 * hands only if the callback was not cancelled. render() wraps every root HUD layer for one pass
 * and draws into Tinted. Tinted routes colours through the graphics mixin and turns items into
 * Stamped states that keep their own item-state mixin.
 */
package dev.brilemex.immersivecozy.mixin;

import java.lang.reflect.Method;
import java.util.List;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.brilemex.immersivecozy.Fade;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.fabricmc.fabric.impl.client.rendering.hud.HudLayer;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.state.gui.GuiItemRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2f;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The stand-in host does not apply mixins, so the tests weave by hand: each target calls the mod's
 * own mixin handler where the loader would put it.
 */
public final class Weave {
    private Weave() {
    }

    /**
     * Looks the handler up by its prefixed name and invokes it with args exactly as given.
     * Overloads are not told apart: whichever matching method comes first is used. A name with no
     * match throws IllegalArgumentException, and a failure inside the handler comes back as
     * IllegalStateException.
     */
    private static Object call(Object mixin, String handler, Object... args) {
        // Every caller passes an anonymous subclass made with {}, which declares no methods of its
        // own, so the handlers are searched one class up.
        for (Method m : mixin.getClass().getSuperclass().getDeclaredMethods()) {
            if (m.getName().equals("brilemex_immersivecozy$" + handler)) {
                try {
                    m.setAccessible(true);
                    return m.invoke(mixin, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(handler);
    }

    public static float fov(Camera camera) {
        return (float) call(new CameraMixin() {}, "fov", camera.calculateFov(1F));
    }

    public static void renderHand(ItemInHandRenderer renderer) {
        // The callback is made cancellable so the handler can cancel it, and a cancelled callback
        // means the hands are not drawn at all.
        CallbackInfo ci = new CallbackInfo("renderHandsWithItems", true);
        call(new ItemInHandRendererMixin() {}, "hand", ci);
        if (!ci.isCancelled()) {
            renderer.renderHandsWithItems(1F);
        }
    }

    public static boolean shouldShowName(boolean shown) {
        return (boolean) call(new EntityRendererMixin() {}, "nameTag", shown);
    }

    /** The root layer's pass with ModHudLayerMixin around each element call, into a tinting graphics. */
    public static GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new Tinted();
        HudElementRegistryImpl.RootLayer root = HudElementRegistryImpl.ROOT;
        // This snapshot of the unwrapped layers is restored in the finally block, so a render that
        // throws or a later call never leaves layers wrapped twice.
        List<HudLayer> plain = List.copyOf(root.layers);
        Object mixin = new ModHudLayerMixin() {};
        // Each layer is rebuilt under its own id, so that asking for its element goes through the
        // handler. The handler is given the layer, the vanilla element and an operation that asks
        // the original layer, as a wrapped call would be.
        root.layers.replaceAll(layer -> HudLayer.of(layer.id(), vanilla -> (HudElement) call(mixin, "element", layer, vanilla,
                (Operation<HudElement>) args -> ((HudLayer) args[0]).element((HudElement) args[1]))));
        try {
            root.extractRenderState(graphics, Minecraft.getInstance().getDeltaTracker());
        } finally {
            root.layers.clear();
            root.layers.addAll(plain);
        }
        return graphics;
    }

    /** The colour GuiRenderer blits a GUI item state with, white before GuiRendererMixin. */
    public static int itemColor(GuiItemRenderState state) {
        // 0xFFFFFFFF is opaque white; the handler answers with the colour to use for this state.
        return (int) call(new GuiRendererMixin() {}, "itemColor", 0xFFFFFFFF, state);
    }

    /** GuiGraphicsExtractor with GuiGraphicsExtractorMixin, and item states stamped by GuiItemRenderStateMixin. */
    private static final class Tinted extends GuiGraphicsExtractor {
        private final Object mixin = new GuiGraphicsExtractorMixin() {};

        Tinted() {
            super(320, 240);
        }

        @Override
        public void fill(int x0, int y0, int x1, int y1, int color) {
            super.fill(x0, y0, x1, y1, (int) call(mixin, "tint", color));
        }

        @Override
        public void drawString(String text, int x, int y, int color) {
            super.drawString(text, x, y, (int) call(mixin, "tintText", color));
        }

        @Override
        public void blitSprite(Identifier sprite, int x, int y, int width, int height, int color) {
            super.blitSprite(sprite, x, y, width, height, (int) call(mixin, "tint", color));
        }

        @Override
        public void renderItem(ItemStack stack, int x, int y) {
            // Unlike the base class, this records items as Stamped states, with the current pose
            // copied so that later pose changes do not move them.
            items.add(new Stamped(stack.toString(), new Matrix3x2f(pose()), x, y));
        }
    }

    private static final class Stamped extends GuiItemRenderState implements Fade.ItemAlpha {
        private final GuiItemRenderStateMixin mixin = new GuiItemRenderStateMixin() {};

        Stamped(String name, Matrix3x2f pose, int x, int y) {
            super(name, pose, x, y);
            // Runs the remember handler once, as an injection at the end of the constructor would,
            // with a callback that cannot be cancelled.
            call(mixin, "remember", new CallbackInfo("<init>", false));
        }

        @Override
        public float brilemex_immersivecozy$alpha() {
            // Stamped already extends GuiItemRenderState, so it cannot inherit the mixin's method
            // and instead forwards to the instance that remember ran on.
            return mixin.brilemex_immersivecozy$alpha();
        }
    }
}
