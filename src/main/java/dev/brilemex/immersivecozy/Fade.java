/*
 * Holds a shared fade alpha that drawing code outside the HUD reads, with helpers that apply an
 * alpha to packed ARGB colours.
 */
package dev.brilemex.immersivecozy;

/**
 * The alpha of the current fade, for things drawn outside the HUD such as
 * hand items and entities.
 *
 * Default 1, fully visible.
 */
public final class Fade {

    /**
     * Public and mutable; tint treats 0.999 and above as fully visible and clamps negatives to 0.
     */
    public static float alpha = 1.0F;

    private Fade() {
    }

    /**
     * Scales the alpha of an ARGB colour by the fade alpha, leaving the
     * colour channels as they are.
     */
    public static int tint(int argb) {
        if (alpha >= 0.999F) {
            return argb;
        }
        // Example: 0x80FFFFFF at alpha 0.5 gives round(128 * 0.5) = 64, so 0x40FFFFFF.
        int a = Math.round((argb >>> 24) * Math.max(0.0F, alpha));
        return (a << 24) | (argb & 0x00FFFFFF);
    }

    /**
     * Scales every channel of an ARGB colour, alpha included, by k clamped
     * to 0..1.
     */
    public static int premultiplied(int argb, float k) {
        // Example: 0xFF804020 at k 0.5 gives 0x80402010, the alpha rounding 127.5 up to 128.
        k = Math.max(0.0F, Math.min(1.0F, k));
        int a = Math.round((argb >>> 24) * k);
        int r = Math.round(((argb >> 16) & 0xFF) * k);
        int g = Math.round(((argb >> 8) & 0xFF) * k);
        int b = Math.round((argb & 0xFF) * k);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Gives a hand item its alpha.
     */
    public interface ItemAlpha {
        float brilemex_immersivecozy$alpha();
    }
}
