/*
 * Tests the jobs that run through mixins, calling each handler via Weave as the loader would place
 * it. The handlers read the Cozy state that ModTest's ticks advance. A static block registers
 * three extra HUD layers before ModTest starts the mod: two in a mod namespace and one under
 * fabric. The tests cover modded-layer hiding, FOV zoom, hand and name-tag hiding, and the alpha
 * arithmetic in Fade.
 */
package dev.brilemex.immersivecozy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import dev.brilemex.immersivecozy.mixin.Weave;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Camera;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The jobs that reach the game through the mod's mixins, with each mixin handler called where the loader weaves it. */
class MixinJobsTest extends ModTest {

    static {
        // Each layer draws its own id as text, so moddedDrawn can pick them out by the colon.
        for (String id : List.of("othermod:mana_bar", "othermod:heart_row", "fabric:debug")) {
            String[] at = id.split(":");
            HudElementRegistry.addLast(Identifier.fromNamespaceAndPath(at[0], at[1]),
                    (graphics, delta) -> graphics.drawString(id, 0, 0, -1));
        }
    }

    private static List<String> moddedDrawn() {
        // The vanilla draw names carry no colon, so this filter keeps only the three registered
        // layers.
        return Weave.render().draws.stream().map(GuiGraphicsExtractor.Draw::what).filter(w -> w.contains(":")).toList();
    }

    @Test
    void moddedLayersHideByListAndCategory() {
        Config.ALWAYS_ON.set(true);
        tick(16);
        // Hiding all modded layers is on by default, and fabric layers count as vanilla and stay.
        assertEquals(List.of("fabric:debug"), moddedDrawn(), "all modded hidden; fabric counts as vanilla");
        // A keep entry may name a whole namespace or one full id.
        Config.KEEP_LAYERS.set(List.of("othermod"));
        assertEquals(3, moddedDrawn().size());
        Config.KEEP_LAYERS.set(List.of("othermod:heart_row"));
        assertEquals(List.of("othermod:heart_row", "fabric:debug"), moddedDrawn());
        Config.KEEP_LAYERS.reset();
        Config.HIDE_ALL_MODDED.set(false);
        // Listing fabric:debug for hiding still leaves it drawn.
        Config.HIDE_OTHER.set(List.of("othermod:mana_bar", "fabric:debug"));
        assertEquals(List.of("othermod:heart_row", "fabric:debug"), moddedDrawn(), "fabric layers are never wrapped");

        // A modded layer's category is guessed from its path: heart_row comes back with the hearts.
        Config.HIDE_ALL_MODDED.reset();
        Config.HIDE_OTHER.reset();
        // Health at 10 with only-relevant on brings the health part back, and heart_row with it,
        // while mana_bar stays hidden.
        Config.SAFE_ONLY_RELEVANT.set(true);
        mc.player.setHealth(10);
        tick(1);
        assertEquals(List.of("othermod:heart_row", "fabric:debug"), moddedDrawn());
    }

    @Test
    void fovZoomWhileCozy() {
        // A zoom of 10 on the base 70 gives 63 when fully cozy, a ten percent narrowing.
        Config.FOV_ZOOM.set(10);
        assertEquals(70F, Weave.fov(new Camera()));
        Config.ALWAYS_ON.set(true);
        tick(16);
        assertEquals(63F, Weave.fov(new Camera()), 1e-4F);
    }

    @Test
    void handHiddenPastHalfway() {
        // handFrames counts actual hand draws; Weave.renderHand runs the ItemInHandRendererMixin
        // check first.
        ItemInHandRenderer hand = new ItemInHandRenderer();
        Config.ALWAYS_ON.set(true);
        tick(16);
        Weave.renderHand(hand);
        assertEquals(1, hand.handFrames, "the flag is off by default");
        // With the flag on at full cozy, the call is cancelled and the count stays at 1.
        Config.HIDE_HAND.set(true);
        Weave.renderHand(hand);
        assertEquals(1, hand.handFrames);
        // Three ticks of the five-tick return leave level at 0.4, under half, so the hand draws
        // again.
        Config.ALWAYS_ON.set(false);
        tick(3);
        Weave.renderHand(hand);
        assertEquals(2, hand.handFrames, "coming back, under half");
    }

    @Test
    void nameTagsHiddenWhileCozy() {
        Config.HIDE_NAMETAGS.set(true);
        assertTrue(Weave.shouldShowName(true));
        Config.ALWAYS_ON.set(true);
        tick(16);
        assertFalse(Weave.shouldShowName(true));
        // Health at 10 forces the whole HUD back, and name tags return with it.
        mc.player.setHealth(10);
        tick(1);
        assertTrue(Weave.shouldShowName(true), "not while the whole HUD is forced back");
    }

    @Test
    void fadingLayersDrawTintedAndItemsKeepTheirAlpha() {
        // A fishing rod in slot 0 gives the hotbar an item to draw.
        mc.player.getInventory().setItem(0, new ItemStack(Items.FISHING_ROD, 1));
        Config.ALWAYS_ON.set(true);
        // Eight ticks put level at 0.5, so the hotbar's white comes out at alpha 0x80 and the item
        // colour is halved in every channel.
        tick(8);
        GuiGraphicsExtractor graphics = Weave.render();
        var hotbar = graphics.draws.stream().filter(d -> d.what().equals("hud/hotbar")).findFirst().orElseThrow();
        assertEquals(0x80FFFFFF, hotbar.color());
        assertEquals(0x80808080, Weave.itemColor(graphics.items.get(0)));
        assertEquals(1F, Fade.alpha, "restored after each layer");
        var chat = graphics.draws.stream().filter(d -> d.what().equals("chat")).findFirst().orElseThrow();
        assertEquals(0xFFFFFFFF, chat.color(), "a layer that does not hide keeps its colour");
    }

    @Test
    void fadeRoundingAndClamps() {
        // 0x80 at half alpha gives 0x40, 0.999 keeps 0x80 after rounding, and a negative alpha
        // clamps to 0; the RGB bits never change.
        Fade.alpha = 0.5F;
        assertEquals(0x40123456, Fade.tint(0x80123456));
        Fade.alpha = 0.999F;
        assertEquals(0x80123456, Fade.tint(0x80123456));
        Fade.alpha = -1F;
        assertEquals(0x00123456, Fade.tint(0xFF123456));
        Fade.alpha = 1F;
        // premultiplied scales each channel: 0xFF804020 at 0.5 gives 0x80402010, while 2 clamps to
        // unchanged and -1 to 0.
        assertEquals(0x80402010, Fade.premultiplied(0xFF804020, 0.5F));
        assertEquals(0xFF804020, Fade.premultiplied(0xFF804020, 2F));
        assertEquals(0, Fade.premultiplied(0xFF804020, -1F));
    }
}
