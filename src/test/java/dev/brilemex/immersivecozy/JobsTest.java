/*
 * Exercises each self-running job of the mod through ModTest. tick() fires END_CLIENT_TICK, where
 * Cozy updates its reason, level and forced parts. drawn() and render() pass one HUD frame through
 * the registry to see which layers drew and how. Every test starts from world(), so config values
 * are at their defaults, idle counts from zero and no safety hold remains; tests then flip Config
 * values and count ticks at twenty per second. With the defaults, the HUD fades away over 16 ticks
 * and returns in 5. Idle starts after 200 ticks, activities count after between 50 and 80 ticks,
 * and a safety hold lasts 80.
 */
package dev.brilemex.immersivecozy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.AbstractFurnaceBlock;

import org.junit.jupiter.api.Test;

/** One test per job of the mod that runs on its own, from the start through END_CLIENT_TICK and the HUD render. */
class JobsTest extends ModTest {

    /**
     * Vanilla layer ids in the order the registry draws them when nothing hides; tests compare
     * against this list or filter draws through it, which drops the mood fills.
     */
    private static final List<String> ALL_LAYERS = List.of("hud/hotbar", "held_item_tooltip", "health_bar",
            "mount_health", "food_bar", "armor_bar", "air_bar", "info_bar", "experience_level", "crosshair",
            "mob_effects", "chat", "scoreboard", "boss_bar");

    @Test
    void startUpRegistersEverything() throws Exception {
        // The ready line comes from onInitializeClient in ModTest's start and is read from the
        // captured stderr.
        assertTrue(log().contains("Immersive Cozy ready\n"), log());
        assertTrue(mc.options.keyMappings.containsAll(List.of(Keys.COZY, Keys.PEEK)));
        // The mod's mood layer is registered ahead of every vanilla layer in the root list.
        assertEquals("immersivecozy:mood", HudElementRegistryImpl.ROOT.layers.get(0).id().toString());
        assertEquals(ALL_LAYERS, drawn());
        // Start-up also writes the config file, including the mood section.
        assertTrue(Files.readString(configDir.resolve("immersivecozy-client.toml")).contains("[mood]"));
    }

    @Test
    void cozyKeyTogglesAndHolds() {
        // press sets and clears the key at once, leaving one click queued for the next tick to
        // consume as a toggle.
        press(Keys.COZY);
        // Sixteen ticks is the full default fade, so level reaches exactly 1.
        tick(16);
        assertEquals("key", Cozy.reason);
        assertEquals(1F, Cozy.level);
        press(Keys.COZY);
        // Five ticks bring level all the way back to 0.
        tick(5);
        assertEquals(0F, Cozy.level, 1e-6F);

        // In hold mode a queued click alone does nothing; only a key held down counts, and
        // releasing it clears the reason on the next tick.
        Config.KEY_HOLD.set(true);
        press(Keys.COZY);
        tick(1);
        assertEquals("", Cozy.reason, "a press does not toggle in hold mode");
        Keys.COZY.setDown(true);
        tick(16);
        assertEquals("key", Cozy.reason);
        Keys.COZY.setDown(false);
        tick(1);
        assertEquals("", Cozy.reason);
    }

    @Test
    void peekShowsTheHudWhileHeld() {
        Config.ALWAYS_ON.set(true);
        tick(16);
        List<String> cozy = drawn();
        // Once fully cozy, chat and boss bars stay by default and draw last, while every other
        // vanilla layer is gone.
        assertEquals(List.of("chat", "boss_bar"), cozy.subList(cozy.size() - 2, cozy.size()));
        // Holding peek pulls level to 0 in the usual five ticks; after release it climbs back over
        // sixteen.
        Keys.PEEK.setDown(true);
        tick(5);
        assertEquals(0F, Cozy.level, 1e-6F);
        assertTrue(drawn().containsAll(ALL_LAYERS));
        Keys.PEEK.setDown(false);
        tick(16);
        assertEquals(1F, Cozy.level);
    }

    @Test
    void idleStartsAfterTheIdleSecondsAndActivityEndsIt() {
        // At the default of ten seconds, 199 ticks are one short and the 200th sets idle.
        tick(199);
        assertEquals("", Cozy.reason);
        tick(1);
        assertEquals("idle", Cozy.reason);
        tick(16);
        assertFalse(drawn().contains("hud/hotbar"));

        // Jumping counts as activity and clears idle on that same tick.
        mc.options.keyJump.setDown(true);
        tick(1);
        assertEquals("", Cozy.reason);
        mc.options.keyJump.setDown(false);

        // Walking does not count by default, looking does not either; sprinting does.
        Cozy.resetIdle();
        // With walk held and the view turned, 200 ticks still reach idle, so neither counts by
        // default; setting sprinting then clears it.
        mc.options.keyUp.setDown(true);
        mc.player.setYRot(90F);
        tick(200);
        assertEquals("idle", Cozy.reason);
        mc.player.sprinting = true;
        tick(1);
        assertEquals("", Cozy.reason);
    }

    @Test
    void activitiesGoCozyAfterTheDelay() {
        // Idle is off so only an activity can give a reason; assertActivity turns it off again
        // after resetting the world.
        Config.IDLE_ENABLED.set(false);
        BlockPos at = mc.player.blockPosition();
        // A Boat, a Horse and a plain Entity each give a different reason, and sleeping counts as
        // sitting.
        assertActivity("boat", () -> mc.player.startRiding(new Boat()));
        assertActivity("ride", () -> mc.player.startRiding(new Horse()));
        assertActivity("sit", () -> mc.player.startRiding(new Entity()));
        assertActivity("sit", () -> mc.player.sleeping = true);
        assertActivity("elytra", () -> mc.player.fallFlying = true);
        assertActivity("fishing", () -> {
            mc.player.getInventory().setItem(0, new ItemStack(Items.FISHING_ROD, 1));
            mc.gameMode.useItem(mc.player, net.minecraft.world.InteractionHand.MAIN_HAND);
        });
        // Bone meal in hand with farmland two blocks away, one block down, counts as farming.
        assertActivity("farm", () -> {
            mc.player.getInventory().setItem(0, new ItemStack(Items.BONE_MEAL, 1));
            mc.level.setBlockAndUpdate(at.offset(2, -1, 0), Blocks.FARMLAND.defaultBlockState());
        });
        // A campfire five blocks along x at foot level counts; the same one raised a block does
        // not, as the next test shows.
        assertActivity("campfire", () -> mc.level.setBlockAndUpdate(at.offset(5, 0, 0), Blocks.CAMPFIRE.defaultBlockState()));
        // A jukebox holding a record counts even at 6, 3, 6 from the player.
        assertActivity("music", () -> mc.level.setBlockAndUpdate(at.offset(6, 3, 6),
                Blocks.JUKEBOX.defaultBlockState().setValue(JukeboxBlock.HAS_RECORD, true)));
        assertActivity("furnace", () -> mc.level.setBlockAndUpdate(at.offset(0, 0, -4),
                Blocks.SMOKER.defaultBlockState().setValue(AbstractFurnaceBlock.LIT, true)));
        // Rain counts only under a roof, here planks three blocks above the player.
        assertActivity("rain", () -> {
            mc.level.raining = true;
            mc.level.setBlockAndUpdate(at.offset(0, 3, 0), Blocks.OAK_PLANKS.defaultBlockState());
        });
    }

    /**
     * Each activity must still be unset after 50 ticks and set by 80, which pins its delay between
     * the two; world() first clears what the previous case left.
     */
    private void assertActivity(String name, Runnable setup) {
        world();
        Config.IDLE_ENABLED.set(false);
        setup.run();
        tick(50);
        assertEquals("", Cozy.reason, name);
        tick(30);
        assertEquals(name, Cozy.reason);
    }

    @Test
    void activityRulesAndTheirRange() {
        Config.IDLE_ENABLED.set(false);
        BlockPos at = mc.player.blockPosition();
        // Out of reach or unlit blocks, a hoe away from farmland, rain under the open sky: nothing.
        mc.level.setBlockAndUpdate(at.offset(5, 1, 0), Blocks.CAMPFIRE.defaultBlockState());
        mc.level.setBlockAndUpdate(at.offset(0, 0, 3), Blocks.FURNACE.defaultBlockState());
        mc.level.setBlockAndUpdate(at.offset(0, 0, -3), Blocks.CAMPFIRE.defaultBlockState().setValue(CampfireBlock.LIT, false));
        mc.level.setBlockAndUpdate(at.offset(3, -1, 3), Blocks.FARMLAND.defaultBlockState());
        mc.player.getInventory().setItem(0, new ItemStack(Items.WOODEN_HOE, 1));
        mc.level.raining = true;
        // A hundred ticks with all of these in place still give no reason.
        tick(100);
        assertEquals("", Cozy.reason);

        // Still activities need standing still; a boat with its flag off hides the campfire behind it.
        mc.level.setBlockAndUpdate(at.offset(2, 0, 0), Blocks.CAMPFIRE.defaultBlockState());
        // Moving the player restarts the stillness wait, so twenty ticks after returning, the
        // campfire two blocks away has not counted yet.
        mc.player.setPos(5.5, 64, 0.5);
        tick(10);
        mc.player.setPos(0.5, 64, 0.5);
        tick(20);
        assertEquals("", Cozy.reason);
        // With the boat flag off, riding gives no reason at all; only after dismounting does the
        // campfire count, within 60 ticks.
        Config.ACT_BOAT.set(false);
        mc.player.startRiding(new Boat());
        tick(100);
        assertEquals("", Cozy.reason);
        mc.player.stopRiding();
        tick(60);
        assertEquals("campfire", Cozy.reason);
    }

    @Test
    void alwaysOnAndPriority() {
        // ALWAYS_ON sets the "panel" reason on the first tick, with no delay.
        Config.ALWAYS_ON.set(true);
        tick(1);
        assertEquals("panel", Cozy.reason);

        // panel > key > activity > idle
        Config.ALWAYS_ON.set(false);
        // The toggle is set directly, and 200 ticks pass the boat's delay, yet the key still wins.
        mc.player.startRiding(new Boat());
        Cozy.toggled = true;
        tick(200);
        assertEquals("key", Cozy.reason);
        Cozy.toggled = false;
        tick(1);
        assertEquals("boat", Cozy.reason);
        // With the key disabled, the toggle is ignored; off the boat, the ticks already spent
        // without activity give idle.
        Config.KEY_ENABLED.set(false);
        Cozy.toggled = true;
        mc.player.stopRiding();
        tick(1);
        assertEquals("idle", Cozy.reason);
    }

    @Test
    void safetyBringsTheHudBackForTheHoldTime() {
        Config.ALWAYS_ON.set(true);
        tick(16);
        // A hurt time together with a health drop cuts level to 0 on that tick instead of fading.
        mc.player.hurtTime = 10;
        mc.player.setHealth(19);
        tick(1);
        assertEquals(0F, Cozy.level, "damage drops cozy at once");
        mc.player.hurtTime = 0;
        // The hold lasts the default four seconds: forced still holds ALL after 80 ticks and is
        // empty on the next.
        tick(80);
        assertEquals(java.util.Set.of(Cozy.Part.ALL), Cozy.forced);
        tick(1);
        assertTrue(Cozy.forced.isEmpty(), "the hold ends after holdSeconds");

        // Each trigger, with the whole HUD back by default.
        assertForced(Cozy.Part.HEALTH, () -> mc.player.setHealth(12));
        assertForced(Cozy.Part.FOOD, () -> mc.player.getFoodData().setFoodLevel(6));
        assertForced(Cozy.Part.AIR, () -> mc.player.setAirSupply(299));
        assertForced(Cozy.Part.HEALTH, () -> mc.player.remainingFireTicks = 20);
        assertForced(Cozy.Part.EFFECTS, () -> mc.player.addEffect(
                new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.POISON, 60)));
        assertForced(Cozy.Part.HEALTH, () -> {
            var zombie = new net.minecraft.world.entity.monster.Zombie();
            zombie.setPos(0.5, 64, 12.5);
            mc.level.entities.add(zombie);
        });
    }

    private void assertForced(Cozy.Part part, Runnable trigger) {
        world();
        Config.SAFE_ONLY_RELEVANT.set(true);
        trigger.run();
        // The monster scan runs every tenth tick; an effect fires only on the tick it starts.
        for (int i = 0; i < 10 && !Cozy.forced.contains(part); i++) {
            // Stops at the first tick the part appears, at most ten ticks, which covers one full
            // monster-scan interval.
            tick(1);
        }
        assertTrue(Cozy.forced.contains(part), part + " in " + Cozy.forced);
    }

    @Test
    void safetyRulesThatDoNotFire() {
        // Creative players are never low; a far monster, a dead one, or a harmful effect that was
        // already there, do not count; a beneficial effect never does.
        mc.player.gameType = GameType.CREATIVE;
        mc.player.setHealth(2);
        mc.player.getFoodData().setFoodLevel(0);
        var zombie = new net.minecraft.world.entity.monster.Zombie();
        // The live zombie stands at 13.5, one block past the 12.5 that fires in the test above.
        zombie.setPos(0.5, 64, 13.5);
        mc.level.entities.add(zombie);
        var dead = new net.minecraft.world.entity.monster.Zombie();
        dead.setPos(0.5, 64, 2.5);
        // A dead zombie does not count even two blocks away.
        dead.setHealth(0);
        mc.level.entities.add(dead);
        mc.player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.REGENERATION, 60));
        tick(100); // past the hold of the health drop itself
        assertTrue(Cozy.forced.isEmpty(), Cozy.forced.toString());

        // The poison added while the flag was off is still counted, so turning the flag on sees
        // nothing new; only the wither added after fires, forcing EFFECTS plus ALL because
        // only-relevant is off here.
        Config.SAFE_EFFECT.set(false);
        mc.player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.POISON, 60));
        tick(1);
        Config.SAFE_EFFECT.set(true);
        tick(1);
        assertTrue(Cozy.forced.isEmpty(), "the harmful count was saved while the flag was off");
        mc.player.addEffect(new net.minecraft.world.effect.MobEffectInstance(net.minecraft.world.effect.MobEffects.WITHER, 60));
        tick(1);
        assertEquals(java.util.Set.of(Cozy.Part.EFFECTS, Cozy.Part.ALL), Cozy.forced);
    }

    @Test
    void onlyRelevantKeepsCozyAndShowsThePart() {
        Config.SAFE_ONLY_RELEVANT.set(true);
        Config.ALWAYS_ON.set(true);
        tick(16);
        // Food at 3 with only-relevant on keeps level at 1 and brings back just the food bar,
        // beside the layers that never hide.
        mc.player.getFoodData().setFoodLevel(3);
        tick(1);
        assertEquals(1F, Cozy.level);
        assertEquals(List.of("food_bar", "chat", "boss_bar"), drawn().stream().filter(ALL_LAYERS::contains).toList());
        // Refilled food does not remove the part before the hold ends.
        mc.player.getFoodData().setFoodLevel(20);
        tick(1);
        // During the hold the part that fired stays.
        assertEquals(java.util.Set.of(Cozy.Part.FOOD), Cozy.forced);
        assertEquals(List.of("food_bar", "chat", "boss_bar"),
                drawn().stream().filter(ALL_LAYERS::contains).toList());
    }

    @Test
    void vetoes() {
        Config.ALWAYS_ON.set(true);
        // The game's own HUD-hidden flag holds level at 0, while the reason is still worked out.
        mc.gui.hud.hidden = true;
        tick(20);
        assertEquals(0F, Cozy.level);
        assertEquals("panel", Cozy.reason, "the reason is set before the veto");
        mc.gui.hud.hidden = false;
        // Spectator mode holds level at 0 as well, and a tick with a null player must run without
        // failing and leave it at 0.
        mc.player.gameType = GameType.SPECTATOR;
        tick(20);
        assertEquals(0F, Cozy.level);
        mc.player = null;
        tick(1);
        assertEquals(0F, Cozy.level);
    }

    @Test
    void hidingInEachTransition() {
        Config.ALWAYS_ON.set(true);
        // Eight of sixteen ticks give level 0.5.
        tick(8);
        assertEquals(0.5F, Cozy.level);
        assertTrue(drawn().containsAll(ALL_LAYERS), "a fading layer still draws");
        tick(8);
        assertEquals(List.of("chat", "boss_bar"), drawn().stream().filter(ALL_LAYERS::contains).toList());
        // Hide flags take effect on the next frame without a tick: chat and boss bars now hide,
        // while health and mount health stay.
        Config.HIDE_CHAT.set(true);
        Config.HIDE_BOSS_BARS.set(true);
        Config.HIDE_HEALTH.set(false);
        assertEquals(List.of("health_bar", "mount_health"), drawn().stream().filter(ALL_LAYERS::contains).toList());

        // Slide: bottom layers move down and the top ones up, by a quarter of the height eased.
        Config.ALWAYS_ON.set(false);
        // Two ticks of the five-tick return take level from 1 to 0.6. The eased distance is then
        // 240 × 0.25 × 0.36 × 1.8 = 38.88, which rounds to 39 pixels.
        Config.TRANSITION.set(Config.Transition.SLIDE);
        tick(2);
        assertEquals(0.6F, Cozy.level, 1e-6F);
        int dist = Math.round(240 * 0.25F * 0.6F * 0.6F * (3 - 2 * 0.6F));
        var draws = render(new GuiGraphicsExtractor(320, 240)).draws;
        assertEquals(dist, draws.stream().filter(d -> d.what().equals("hud/hotbar")).findFirst().orElseThrow().dy());
        assertEquals(-dist, draws.stream().filter(d -> d.what().equals("crosshair")).findFirst().orElseThrow().dy());

        // INSTANT drops level to 0 on the next tick and raises it to 1 on the one after.
        Config.TRANSITION.set(Config.Transition.INSTANT);
        tick(1);
        assertEquals(0F, Cozy.level);
        Config.ALWAYS_ON.set(true);
        tick(1);
        assertEquals(1F, Cozy.level);
    }

    @Test
    void transitionSteppingAndInterpolation() {
        // Two seconds is 40 ticks, so each tick adds 1/40, and level(0.5) interpolates half a step
        // between ticks.
        Config.FADE_OUT_SECONDS.set(2.0);
        Config.ALWAYS_ON.set(true);
        tick(1);
        assertEquals(1F / 40, Cozy.level);
        assertEquals(0.5F / 40, Cozy.level(0.5F));
        tick(39);
        assertEquals(1F, Cozy.level, 1e-5F);
        tick(1);
        assertEquals(1F, Cozy.level, "never overshoots");
        Config.ALWAYS_ON.set(false);
        // At 0.05 seconds, one tick's worth, the return completes on the first tick.
        Config.FADE_IN_SECONDS.set(0.05);
        tick(1);
        assertEquals(0F, Cozy.level, "under a tick acts as instant");
    }

    @Test
    void moodVignetteAndLetterbox() {
        Config.LETTERBOX.set(10);
        // Letterbox is set while not cozy, yet no fill draws at all.
        assertTrue(drawn().stream().noneMatch("fill"::equals), "no mood when not cozy");
        Config.ALWAYS_ON.set(true);
        tick(16);
        var fills = render(new GuiGraphicsExtractor(320, 240)).draws.stream()
                .filter(d -> d.what().equals("fill")).map(GuiGraphicsExtractor.Draw::color).toList();
        // Strength 25: ring 0 gets round(255 * 0.25 / 3) = 21; the last two are the letterbox bars.
        assertEquals(List.of(21 << 24, 21 << 24, 21 << 24, 21 << 24), fills.subList(0, 4));
        // The letterbox bars are opaque black.
        assertEquals(List.of(0xFF000000, 0xFF000000), fills.subList(fills.size() - 2, fills.size()));
        Config.VIGNETTE.set(false);
        Config.LETTERBOX.set(0);
        assertTrue(drawn().stream().noneMatch("fill"::equals));
    }

    @Test
    void smoothCameraWhileCozyThenRestored() {
        Config.SMOOTH_CAMERA.set(true);
        Config.ALWAYS_ON.set(true);
        tick(8);
        // Smooth camera switches on only once level passes one half: it is off at 8 ticks (0.5)
        // and on at 9.
        assertFalse(mc.options.smoothCamera, "only past halfway");
        tick(1);
        assertTrue(mc.options.smoothCamera);
        Config.ALWAYS_ON.set(false);
        tick(5);
        assertFalse(mc.options.smoothCamera);

        // The player's own setting comes back, and a manual toggle-off meanwhile is kept.
        mc.options.smoothCamera = true;
        // The player's own setting of true is saved and restored afterwards, but switching it off
        // by hand while cozy is respected.
        Config.ALWAYS_ON.set(true);
        tick(16);
        mc.options.smoothCamera = false;
        Config.ALWAYS_ON.set(false);
        tick(5);
        assertFalse(mc.options.smoothCamera);
    }
}
