/*
 * Runs the shared test setup with the loader reporting three more mods, and checks the start-up
 * log line, that a used fishing rod leaves Cozy.reason empty, and that a camera entity other than
 * the player holds Cozy.level at 0.
 */
package dev.brilemex.immersivecozy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** With Auto HUD, Immersive Fishing and Replay installed beside the mod. */
class OtherModsTest extends ModTest {

    static {
        // This is set when the class is initialized, before any test runs. The loader stub rereads
        // stubs.mods on each lookup and gives an entry without @ the version 0.0.0.
        System.setProperty("stubs.mods", "autohud@5.1.0,immersivefishing,replaymod");
    }

    @Test
    void startUpNotesAutoHud() {
        assertTrue(log().contains("Immersive Cozy ready (Auto HUD found: 5.1.0)\n"), log());
    }

    @Test
    void fishingIsLeftToTheFishingMod() {
        mc.player.getInventory().setItem(0, new ItemStack(Items.FISHING_ROD, 1));
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        tick(100);
        assertEquals("", Cozy.reason);
    }

    @Test
    void replayViewingVetoes() {
        Config.ALWAYS_ON.set(true);
        mc.cameraEntity = new Entity();
        tick(20);
        assertEquals(0F, Cozy.level);
        // With no camera entity the client falls back to the player, so the level climbs back to
        // 1.
        mc.cameraEntity = null;
        tick(20);
        assertEquals(1F, Cozy.level);
    }
}
