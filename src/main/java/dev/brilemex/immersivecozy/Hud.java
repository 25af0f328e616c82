/*
 * Renders the HUD in cozy mode: each chosen vanilla layer, and any modded layer passed through
 * modded, is routed through draw. Each frame, draw uses the cozy level and config to decide
 * whether to draw the layer normally, skip it, slide it off-screen or fade it. install must run
 * once at startup to replace those layers and add the vignette/letterbox layer beneath them. Other
 * methods use the same level to zoom the FOV, hide the hand and name tags, and force smooth
 * camera. Shared state is the WRAPPED cache, the saved smoothBefore value and the global
 * Fade.alpha, which is scaled around each faded draw.
 */
package dev.brilemex.immersivecozy;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class Hud {

    /** Vanilla layers the mod overrides. */
    private static final List<Identifier> VANILLA = List.of(
            VanillaHudElements.HOTBAR, VanillaHudElements.HELD_ITEM_TOOLTIP,
            VanillaHudElements.HEALTH_BAR, VanillaHudElements.MOUNT_HEALTH,
            VanillaHudElements.FOOD_BAR, VanillaHudElements.ARMOR_BAR,
            VanillaHudElements.AIR_BAR, VanillaHudElements.INFO_BAR,
            VanillaHudElements.EXPERIENCE_LEVEL, VanillaHudElements.CROSSHAIR,
            VanillaHudElements.MOB_EFFECTS, VanillaHudElements.CHAT,
            VanillaHudElements.SCOREBOARD, VanillaHudElements.BOSS_BAR);

    /** Identifier for the cozy overlay (vignette/letterbox) layer. */
    private static final Identifier MOOD = Identifier.fromNamespaceAndPath(ImmersiveCozy.MOD_ID, "mood");

    /** Wrapper cache, one wrapper per inner element. */
    private static final Map<HudElement, HudElement> WRAPPED = new IdentityHashMap<>();

    private Hud() {
    }

    static void install() {
        for (Identifier id : VANILLA) {
            // The replaced vanilla renderer arrives as inner and is still called through draw,
            // keyed by its vanilla id.
            HudElementRegistry.replaceElement(id, inner -> (graphics, delta) -> draw(id, inner, graphics, delta));
        }
        // Drawn first, beneath the other HUD layers.
        HudElementRegistry.addFirst(MOOD, (graphics, delta) -> mood(graphics, delta.getGameTimeDeltaPartialTick(false)));
    }

    /**
     * Transition wrapper for a HUD layer a mod registered itself.
     * Cached per inner element; vanilla ids and our own namespace are never wrapped.
     */
    public static HudElement modded(Identifier id, HudElement element) {
        // Vanilla ids are already replaced in install, and this mod's own mood layer must never
        // fade, so both pass through unwrapped.
        if (element == null || isVanilla(id) || id.getNamespace().equals(ImmersiveCozy.MOD_ID)) {
            return element;
        }
        // Keyed by element identity, so registering the same instance again returns the same
        // wrapper, which keeps the id from its first call.
        return WRAPPED.computeIfAbsent(element, inner ->
                (graphics, delta) -> draw(id, inner, graphics, delta));
    }

    /** The HUD category a layer belongs to, for "Always show"-style overrides. */
    private static Cozy.Part part(Identifier id) {
        // Only these vanilla layers map to a category; any other vanilla layer gets null and can
        // only be kept visible by Cozy.Part.ALL.
        if (id.equals(VanillaHudElements.HEALTH_BAR) || id.equals(VanillaHudElements.MOUNT_HEALTH)) {
            return Cozy.Part.HEALTH;
        }
        if (id.equals(VanillaHudElements.FOOD_BAR)) {
            return Cozy.Part.FOOD;
        }
        if (id.equals(VanillaHudElements.AIR_BAR)) {
            return Cozy.Part.AIR;
        }
        if (id.equals(VanillaHudElements.MOB_EFFECTS)) {
            return Cozy.Part.EFFECTS;
        }
        // For non-vanilla layers, guess the category by path name.
        var path = id.getPath();
        // Plain substring match, e.g. "othermod:heart_row" counts as HEALTH and
        // "othermod:saturation_bar" as FOOD.
        if (!isVanilla(id)) {
            if (path.contains("health") || path.contains("heart")) {
                return Cozy.Part.HEALTH;
            }
            if (path.contains("hunger") || path.contains("food")
                    || path.contains("saturation") || path.contains("exhaustion")) {
                return Cozy.Part.FOOD;
            }
        }
        return null;
    }

    static boolean hides(Identifier id) {
        // Each vanilla layer returns its own flag here, so HIDE_OTHER and the modded rules below
        // apply only to ids not listed.
        if (id.equals(VanillaHudElements.HOTBAR)) {
            return Config.HIDE_HOTBAR.get();
        }
        if (id.equals(VanillaHudElements.HELD_ITEM_TOOLTIP)) {
            return Config.HIDE_ITEM_NAME.get();
        }
        if (id.equals(VanillaHudElements.HEALTH_BAR) || id.equals(VanillaHudElements.MOUNT_HEALTH)) {
            return Config.HIDE_HEALTH.get();
        }
        if (id.equals(VanillaHudElements.FOOD_BAR)) {
            return Config.HIDE_FOOD.get();
        }
        if (id.equals(VanillaHudElements.ARMOR_BAR)) {
            return Config.HIDE_ARMOR.get();
        }
        if (id.equals(VanillaHudElements.AIR_BAR)) {
            return Config.HIDE_AIR.get();
        }
        if (id.equals(VanillaHudElements.INFO_BAR) || id.equals(VanillaHudElements.EXPERIENCE_LEVEL)) {
            return Config.HIDE_XP.get();
        }
        if (id.equals(VanillaHudElements.CROSSHAIR)) {
            return Config.HIDE_CROSSHAIR.get();
        }
        if (id.equals(VanillaHudElements.MOB_EFFECTS)) {
            return Config.HIDE_EFFECTS.get();
        }
        if (id.equals(VanillaHudElements.CHAT)) {
            return Config.HIDE_CHAT.get();
        }
        if (id.equals(VanillaHudElements.SCOREBOARD)) {
            return Config.HIDE_SIDEBAR.get();
        }
        if (id.equals(VanillaHudElements.BOSS_BAR)) {
            return Config.HIDE_BOSS_BARS.get();
        }
        // Entries match the full "namespace:path" string, e.g. "othermod:compass".
        if (Config.HIDE_OTHER.get().contains(id.toString())) {
            return true;
        }
        // With hide-all-modded on, a layer survives if KEEP_LAYERS holds its full id or its bare
        // namespace, e.g. "othermod".
        if (!isVanilla(id) && Config.HIDE_ALL_MODDED.get()) {
            var keep = Config.KEEP_LAYERS.get();
            return !keep.contains(id.toString()) && !keep.contains(id.getNamespace());
        }
        return false;
    }

    private static boolean isVanilla(Identifier id) {
        // Layers in the fabric namespace count as vanilla too, so they are never wrapped, guessed
        // by path or hidden by HIDE_ALL_MODDED.
        return id.getNamespace().equals("minecraft") || id.getNamespace().equals("fabric");
    }

    /** True for layers that slide out downwards; effects, boss bars, sidebar and crosshair slide up. */
    private static boolean bottom(Identifier id) {
        // All other layers, modded ones included, slide down.
        return !id.equals(VanillaHudElements.MOB_EFFECTS)
                && !id.equals(VanillaHudElements.BOSS_BAR)
                && !id.equals(VanillaHudElements.SCOREBOARD)
                && !id.equals(VanillaHudElements.CROSSHAIR);
    }

    private static void draw(Identifier id, HudElement inner, GuiGraphicsExtractor graphics, DeltaTracker delta) {
        // Interpolated with the partial tick so the transition moves every frame, not only every
        // tick.
        float level = Cozy.level(delta.getGameTimeDeltaPartialTick(false));

        // The layer draws unchanged when cozy is effectively off, when it isn't set to hide, or
        // when its category is forced visible.
        if (level <= 0.001F || !hides(id) || kept(id)) {
            inner.extractRenderState(graphics, delta);
            return;
        }

        // Fully cozy, or instant mode: skip drawing entirely.
        if (level >= 0.999F || Config.TRANSITION.get() == Config.Transition.INSTANT) {
            return;
        }

        if (Config.TRANSITION.get() == Config.Transition.SLIDE) {
            // Smoothstep easing: level 0.25 gives 0.15625 and 0.5 gives 0.5; at 0.5 on a 240-high
            // GUI the layer moves 240*0.25*0.5 = 30 px.
            float eased = level * level * (3 - 2 * level);
            int dist = Math.round(graphics.guiHeight() * 0.25F * eased);
            graphics.pose().pushMatrix();
            graphics.pose().translate(0, bottom(id) ? dist : -dist);
            // The finally keeps the pose stack balanced even if the inner layer throws.
            try {
                inner.extractRenderState(graphics, delta);
            } finally {
                graphics.pose().popMatrix();
            }
        } else {
            float before = Fade.alpha;
            // Multiplies rather than overwrites, so an alpha already below 1 stays scaled; e.g.
            // before 1 at level 0.25 gives 0.75.
            Fade.alpha = before * (1F - level);
            try {
                inner.extractRenderState(graphics, delta);
            } finally {
                Fade.alpha = before;
            }
        }
    }

    /** True if this layer's category is currently forced visible. */
    private static boolean kept(Identifier id) {
        var p = part(id);
        // && binds tighter than ||, so ALL keeps every layer, while a null category is kept only
        // by ALL.
        return Cozy.forced.contains(Cozy.Part.ALL) || p != null && Cozy.forced.contains(p);
    }

    /** Vignette + letterbox overlay. */
    static void mood(GuiGraphicsExtractor graphics, float partial) {
        float level = Cozy.level(partial);
        if (level <= 0.001F) {
            return;
        }
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        if (Config.VIGNETTE.get() && Config.VIGNETTE_STRENGTH.get() > 0) {
            float strength = Config.VIGNETTE_STRENGTH.get() / 100F * level;
            // Fourteen rings, each covering the next fourteenth of a band one fifth of the screen
            // deep; the four fills form its left, right, top and bottom strips.
            int bands = 14;
            int depthX = width / 5;
            int depthY = height / 5;
            for (int i = 0; i < bands; i++) {
                float falloff = 1F - (float) i / bands;
                // Quadratic falloff toward the centre: at strength 1, ring 0 gets 255/3 = 85 and
                // ring 7 gets round(255*0.25/3) = 21.
                int alpha = Math.round(255F * strength * falloff * falloff / 3F);
                if (alpha <= 0) {
                    continue;
                }
                // Black with the computed alpha in the top byte.
                int color = alpha << 24;
                int dx = depthX * (i + 1) / bands;
                int dy = depthY * (i + 1) / bands;
                int px = depthX * i / bands;
                int py = depthY * i / bands;
                graphics.fill(px, py, dx, height - py, color);
                graphics.fill(width - dx, py, width - px, height - py, color);
                graphics.fill(dx, py, width - dx, dy, color);
                graphics.fill(dx, height - dy, width - dx, height - py, color);
            }
        }

        // E.g. height 240, LETTERBOX 10, level 1 gives 24 px bars top and bottom, shrinking with
        // level.
        int bar = Math.round(height * Config.LETTERBOX.get() / 100F * level);
        if (bar > 0) {
            graphics.fill(0, 0, width, bar, 0xFF000000);
            graphics.fill(0, height - bar, width, height, 0xFF000000);
        }
    }

    public static boolean hideHand() {
        // Reads the per-tick level field, not the interpolated one, and flips at the halfway
        // point.
        return Config.HIDE_HAND.get() && Cozy.level > 0.5F && !Cozy.forced.contains(Cozy.Part.ALL);
    }

    public static boolean hideNameTags() {
        return Config.HIDE_NAMETAGS.get() && Cozy.level > 0.5F && !Cozy.forced.contains(Cozy.Part.ALL);
    }

    public static float fov(float fov) {
        // A zoom of zero or less leaves the FOV untouched.
        if (Config.FOV_ZOOM.get() <= 0) {
            return fov;
        }
        float level = Cozy.level(Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaPartialTick(false));
        // E.g. fov 70, FOV_ZOOM 20, level 1 gives 70*0.8 = 56.
        return fov * (1F - Config.FOV_ZOOM.get() / 100F * level);
    }

    /**
     * Null when not overriding; otherwise holds the player's smooth-camera setting from before
     * cozy took over.
     */
    private static Boolean smoothBefore;

    /** Force-enables Minecraft's smooth camera while cozy, restores it after. */
    static void camera(Minecraft mc) {
        boolean want = Config.SMOOTH_CAMERA.get() && Cozy.level > 0.5F;
        // Saving only while null records the player's value once per cozy session instead of the
        // forced true.
        if (want && smoothBefore == null) {
            smoothBefore = mc.options.smoothCamera;
            mc.options.smoothCamera = true;
        } else if (!want && smoothBefore != null) {
            if (mc.options.smoothCamera) { // a manual toggle-off in the meantime is kept
                mc.options.smoothCamera = smoothBefore;
            }
            smoothBefore = null;
        }
    }
}
