/*
 * Decides once per client tick whether the cozy effect should be on, and moves an animation level
 * toward 1 or 0 to match. tick() runs in a fixed order: it updates stillness and the nearby-block
 * and monster scan, the idle counter, the activity name, the on-request by priority, and the
 * safety override set, then steps the level. All state is static and shared, so tick() must run
 * once per game tick before level(partial) is read for frames. The forced set is rebuilt on each
 * tick and tells readers which parts must stay vanilla.
 */
package dev.brilemex.immersivecozy;

import java.util.EnumSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ChatScreen;

/** World/player observer: decides when cozy mode is on, tracks the fade animation level,
 * and owns the per-part safety overrides. */
final class Cozy {

    /** Current animation level of the cozy effect (0..1). */
    static float level = 0f;
    /**
     * Level as it stood at the start of the current tick; level(partial) blends from here to
     * level.
     */
    private static float previous = 0f;

    /** Manual on/off toggle, used when the cozy key is not in hold mode. */
    static boolean toggled = false;

    /** Why cozy mode is currently on (or "" when off): panel/key/idle/activity name. */
    static String reason = "";

    /** Elements currently forced back to vanilla by the safety system.
     * Contains {@link Part#ALL} for a full bail. */
    enum Part { HEALTH, FOOD, AIR, EFFECTS, ALL }

    /**
     * Cleared and refilled on every tick() call, so readers only ever see the latest tick's
     * overrides.
     */
    static final Set<Part> forced = EnumSet.noneOf(Part.class);
    /** The parts that fired on the last trigger tick, kept through the hold. */
    private static final Set<Part> held = EnumSet.noneOf(Part.class);

    private Cozy() {}

    /**
     * Consecutive ticks without acting input, compared against IDLE_SECONDS * 20.
     */
    private static int idleTicks = 0;
    /**
     * Ticks the current non-empty activity has lasted; it is reset when the activity name changes.
     */
    private static int activityTicks = 0;
    private static String lastActivity = "";

    /** Clears the idle counter and drops the animation level to zero at once. */
    static void resetIdle() { idleTicks = 0; level = 0f; previous = 0f; }

    /** Diagnostic line describing the current safety/activity state. */
    static String debug(Minecraft mc) {
        // Missing player or level prints "-" instead of dereferencing null.
        var lp = mc.player;
        return "forced=" + forced + " hold=" + holdTicks + " monster=" + monsterNear
                + " activity=" + lastActivity + " farmland=" + nearFarmland
                + " still=" + stillTicks
                + " below+x=" + (mc.level == null || lp == null ? "-" : mc.level.getBlockState(lp.blockPosition().offset(1,-1,0)).getBlock().toString() + "/" + mc.level.getBlockState(lp.blockPosition().offset(1,0,0)).getBlock())
                + " pos=" + (lp == null ? "-" : lp.blockPosition().toShortString())

                + " hand=" + (lp == null ? "-" : lp.getMainHandItem().getItem().toString());
    }

    /** Animated level, with partial-tick interpolation for smooth frames. */
    static float level(float partial) {
        // Linear blend, e.g. previous 0.2, level 0.25, partial 0.4 gives 0.2 + 0.05 * 0.4 = 0.22.
        return previous + (level - previous) * partial;
    }

    /** Number of harmful effects seen on the previous tick. */
    private static int lastHarmfulCount = 0;

    static void tick(Minecraft mc) {
        // Saved first so this tick's change can be interpolated; on the early return below,
        // previous keeps the old level, so frames still fade down from it for one tick.
        previous = level;
        var p = mc.player;
        if (p == null || mc.level == null) { level = 0f; idleTicks = 0; return; }
        if (!checkedMods) { checkedMods = true; fishingMod = FabricLoader.getInstance().isModLoaded("immersivefishing"); }
        // Must run before acted() and activity(), which read stillTicks and the near* flags it
        // sets.
        scan(mc, p);
        // Idle counter: any acting input (walking/block interaction/mouse look) zeroes it.
        if (acted(mc, p)) idleTicks = 0; else idleTicks++;

        // Relevant activity detector: what the player is clearly doing right now.
        String activity = activity(mc, p);
        // On a change the counter restarts at 0 and the next line makes it 1, so with ACT_DELAY 3
        // the activity wins on its 60th tick.
        if (!activity.equals(lastActivity)) { activityTicks = 0; lastActivity = activity; }
        activityTicks = activity.isEmpty() ? 0 : activityTicks + 1;

        // Checked in priority order: panel, key, activity, idle; the first match sets reason even
        // if a later check vetoes want.
        boolean want = false;
        if (Config.ALWAYS_ON.get()) { want = true; reason = "panel"; }
        else if (Config.KEY_ENABLED.get() && (Config.KEY_HOLD.get() ? Keys.COZY.isDown() : toggled)) { want = true; reason = "key"; }
        else if (!activity.isEmpty() && activityTicks >= Config.ACT_DELAY.get() * 20) { want = true; reason = activity; }
        else if (Config.IDLE_ENABLED.get() && idleTicks >= Config.IDLE_SECONDS.get() * 20) { want = true; reason = "idle"; }
        else reason = "";

        // Safety check — computes the forced set for this tick.
        forced.clear();
        safety(mc, p);
        // The hold is refilled on every tick a trigger is active, e.g. SAFE_HOLD_SECONDS 3 keeps
        // the override 60 ticks after the last trigger.
        if (!forced.isEmpty()) {
            holdTicks = Config.SAFE_HOLD_SECONDS.get() * 20;
            held.clear();
            held.addAll(forced);
            // Unless only the relevant parts are restored, hide the whole effect.
            if (!Config.SAFE_ONLY_RELEVANT.get()) forced.add(Part.ALL);
        } else if (holdTicks > 0) {
            // Keep the safety override for the hold time after the trigger ends.
            holdTicks--;
            // During the hold the parts that last fired are kept, or ALL.
            forced.addAll(Config.SAFE_ONLY_RELEVANT.get() ? held : EnumSet.of(Part.ALL));
        }
        // Only a full bail turns the effect off; with SAFE_ONLY_RELEVANT set, single parts are
        // restored while cozy stays on.
        if (forced.contains(Part.ALL)) want = false;

        // HUD-hidden and spectator mode: vanilla absolutely.
        if (mc.gui.hud.isHidden() || p.isSpectator()) want = false;
        // Replays manage their own camera.
        if (replaying()) want = false;
        // The peek key pauses the effect while held.
        if (Keys.PEEK.isDown()) want = false;

        // Smoothly animate the level toward 0/1.
        float target = want ? 1f : 0f;
        if (Config.TRANSITION.get() == Config.Transition.INSTANT) {
            level = target;
        } else {
            // Rising uses FADE_OUT_SECONDS and falling uses FADE_IN_SECONDS; e.g. 2 seconds gives
            // a step of 1/40, so 40 ticks from 0 to 1.
            float secs = (target > level) ? Config.FADE_OUT_SECONDS.get().floatValue()
                    : Config.FADE_IN_SECONDS.get().floatValue();
            // The max with 1 avoids dividing by zero and makes any time under one tick act as
            // instant.
            float step = 1f / Math.max(1f, secs * 20f);
            // min and max clamp at the target so the level never overshoots 0 or 1.
            level = (target > level) ? Math.min(target, level + step) : Math.max(target, level - step);
        }
        // Full safety bail while the effect is still visible and the player was just hurt:
        // drop to vanilla at once instead of fading out.
        if (forced.contains(Part.ALL) && level > 0f && Config.SAFE_DAMAGE.get() && p.hurtTime > 0) level = 0f;
    }

    /**
     * -1 means no previous tick yet, so the first slot read cannot count as a hotbar change.
     */
    private static int selectedSlot = -1;
    /**
     * -1 means no earlier health, which disables the health-drop test until one tick has run.
     */
    private static float lastHealth = -1f;

    /** Did the player take any "active" input this tick? */
    private static boolean acted(Minecraft mc, net.minecraft.client.player.LocalPlayer p) {
        // Each input counts only if its config flag allows it; the results are OR-ed together.
        boolean a = false;
        // Attack counts only while not breaking a block, leaving mining to the IDLE_MINE check.
        a |= Config.IDLE_ATTACK.get() && mc.options.keyAttack.isDown() && (mc.gameMode == null || !mc.gameMode.isDestroying());
        a |= Config.IDLE_MINE.get() && mc.gameMode != null && mc.gameMode.isDestroying();
        a |= Config.IDLE_DAMAGE.get() && p.hurtTime > 0;
        a |= Config.IDLE_USE.get() && (mc.options.keyUse.isDown() || p.isUsingItem());
        a |= Config.IDLE_INVENTORY.get() && mc.gui.screen() != null && !(mc.gui.screen() instanceof ChatScreen);
        a |= Config.IDLE_CHAT.get() && mc.gui.screen() instanceof ChatScreen;
        a |= Config.IDLE_SPRINT.get() && p.isSprinting();
        a |= Config.IDLE_JUMP.get() && mc.options.keyJump.isDown();
        int slot = p.getInventory().getSelectedSlot();
        a |= Config.IDLE_HOTBAR.get() && selectedSlot != -1 && slot != selectedSlot;
        // Stored even when IDLE_HOTBAR is off, so turning it on later compares against the current
        // slot.
        selectedSlot = slot;
        // A turn of more than 2 degrees in yaw or pitch since the last tick counts as looking; the
        // last angles are updated whatever the flag.
        boolean looked = Math.abs(p.getYRot() - lastYaw) > 2f || Math.abs(p.getXRot() - lastPitch) > 2f;
        lastYaw = p.getYRot();
        lastPitch = p.getXRot();
        a |= Config.IDLE_LOOK.get() && looked;
        // Movement keys also count as action.
        a |= Config.IDLE_WALK.get() && (mc.options.keyUp.isDown()
                || mc.options.keyDown.isDown() || mc.options.keyLeft.isDown() || mc.options.keyRight.isDown());
        return a;
    }

    // Nearby-world state gathered by the periodic scan, used by the activity detector.
    private static boolean nearCampfire, nearMusic, nearFurnace, nearFarmland, monsterNear;
    /**
     * Horizontal position from the last tick, used by scan() to detect standing still.
     */
    private static double lastX, lastZ;
    private static float lastYaw, lastPitch;
    private static int stillTicks = 0;
    /** Tick counter for the periodic block/entity scan. */
    private static int scan = 0;
    /** Whether Immersive Fishing is loaded; fishing is then not treated as an activity. */
    private static boolean fishingMod = false;
    /**
     * Makes the fishing-mod lookup in tick() happen only once.
     */
    private static boolean checkedMods = false;

    /**
     * Returns the first matching activity name, or "" for none. A vehicle branch returns "" when
     * its flag is off, which also skips every later check, e.g. in a boat with ACT_BOAT off no
     * campfire is detected.
     */
    private static String activity(Minecraft mc, net.minecraft.client.player.LocalPlayer p) {
        // Over 20 ticks of stillness, i.e. more than one second.
        boolean still = stillTicks > 20; // standing still for more than a second
        // A cast fishing line is its own activity.
        if (Config.ACT_FISHING.get() && p.fishing != null && !fishingMod) return "fishing";
        // A boat while sitting/floating; an animal while riding.
        if (p.getVehicle() instanceof net.minecraft.world.entity.vehicle.boat.AbstractBoat)
            return Config.ACT_BOAT.get() ? "boat" : "";
        if (p.getVehicle() instanceof net.minecraft.world.entity.LivingEntity)
            return Config.ACT_RIDE.get() ? "ride" : "";
        // Any other vehicle, or sleeping, counts as sitting.
        if (p.getVehicle() != null || p.isSleeping()) return Config.ACT_SIT.get() ? "sit" : "";
        if (Config.ACT_ELYTRA.get() && p.isFallFlying()) return "elytra";
        // Farming: a hoe / bone meal / seeds in hand, next to tilled soil.
        if (Config.ACT_FARM.get() && nearFarmland && farmingItem(p.getMainHandItem())) return "farm";
        // Below this point everything requires standing still.
        if (!still) return "";
        if (Config.ACT_CAMPFIRE.get() && nearCampfire) return "campfire";
        if (Config.ACT_MUSIC.get() && nearMusic) return "music";
        if (Config.ACT_FURNACE.get() && nearFurnace) return "furnace";
        // Rain needs rain falling, no sky visible above the head block, and a biome that has
        // precipitation.
        if (Config.ACT_RAIN.get() && mc.level.isRaining() && !mc.level.canSeeSky(p.blockPosition().above())
                && mc.level.getBiome(p.blockPosition()).value().hasPrecipitation()) return "rain";
        return "";
    }

    /** Whether ReplayMod is loaded; looked up once. */
    private static Boolean replayMod = null;

    /**
     * The mod lookup is cached in the Boolean; the player counts as replaying when the camera
     * entity is not the local player.
     */
    private static boolean replaying() {
        if (replayMod == null) replayMod = FabricLoader.getInstance().isModLoaded("replaymod");
        return replayMod && Minecraft.getInstance().getCameraEntity() != Minecraft.getInstance().player;
    }

    private static boolean farmingItem(net.minecraft.world.item.ItemStack s) {
        return s.is(net.minecraft.tags.ItemTags.HOES)
                || s.getItem() instanceof net.minecraft.world.item.BoneMealItem
                || s.is(net.minecraft.tags.ItemTags.VILLAGER_PLANTABLE_SEEDS);
    }

    /** Ticks the safety override is kept after its trigger ends. */
    private static int holdTicks = 0;

    /**
     * Only adds parts to forced and never removes them; tick() clears the set before calling this.
     */
    private static void safety(Minecraft mc, net.minecraft.client.player.LocalPlayer p) {
        // Damage: a hurt flash or a drop in health since the last tick.
        if (Config.SAFE_DAMAGE.get() && (p.hurtTime > 0 || (lastHealth >= 0 && p.getHealth() < lastHealth - 0.01f)))
            forced.add(Part.HEALTH);
        // Saved after the damage test so the next tick compares against this tick's health; the
        // low-health test below doubles SAFE_HEALTH_HEARTS because health counts half-hearts, e.g.
        // 3 hearts means health at most 6.
        lastHealth = p.getHealth();

        // Low health, low food level, air running out.
        if (Config.SAFE_HEALTH.get() && p.getHealth() <= Config.SAFE_HEALTH_HEARTS.get() * 2 && !p.isCreative())
            forced.add(Part.HEALTH);
        if (Config.SAFE_FOOD.get() && p.getFoodData().getFoodLevel() <= Config.SAFE_FOOD_LEVEL.get() && !p.isCreative())
            forced.add(Part.FOOD);
        // Any air below the maximum, such as when underwater, triggers the override.
        if (Config.SAFE_AIR.get() && p.getAirSupply() < p.getMaxAirSupply())
            forced.add(Part.AIR);
        // Burning.
        if (Config.SAFE_FIRE.get() && p.isOnFire() && !p.fireImmune()) forced.add(Part.HEALTH);
        // A harmful effect newly applied this tick.
        int harmful = 0;
        for (var e : p.getActiveEffects()) if (e.getEffect().value().getCategory() == net.minecraft.world.effect.MobEffectCategory.HARMFUL) harmful++;
        // Only a rise in the harmful count fires, e.g. 1 to 2 does but 2 to 1 does not; the count
        // is saved whatever the flag.
        if (Config.SAFE_EFFECT.get() && harmful > lastHarmfulCount) forced.add(Part.EFFECTS);
        lastHarmfulCount = harmful;
        // A hostile mob close by.
        if (Config.SAFE_MONSTER.get() && monsterNear) forced.add(Part.HEALTH);
    }

    /**
     * Stillness is updated every tick, while the block and entity scan runs only every tenth call.
     */
    private static void scan(Minecraft mc, net.minecraft.client.player.LocalPlayer p) {
        // Standing still: horizontal position unchanged between ticks.
        double dx = p.getX() - lastX, dz = p.getZ() - lastZ;
        // 0.0004 is 0.02 blocks squared, so moving less than 0.02 blocks horizontally in a tick
        // counts as still.
        stillTicks = (dx * dx + dz * dz < 0.0004) ? stillTicks + 1 : 0;
        lastX = p.getX(); lastZ = p.getZ();
        // Block/entity scan is not needed every tick — once per 10 ticks is enough.
        if (++scan % 10 != 0) return;
        var level = mc.level;
        var at = p.blockPosition();
        // The flags are reset before rescanning so they turn false once the blocks are gone.
        nearCampfire = nearMusic = nearFurnace = nearFarmland = false;
        // Covers a box of 13 by 7 by 13, which is 1183 positions around the player.
        for (var q : net.minecraft.core.BlockPos.betweenClosed(at.offset(-6, -3, -6), at.offset(6, 3, 6))) {
            var s = level.getBlockState(q);
            double d = q.distSqr(at);
            // distSqr is squared, so the campfire must be within 5 blocks and a furnace or
            // farmland within 4; a jukebox with a record counts anywhere in the box.
            if (s.getBlock() instanceof net.minecraft.world.level.block.CampfireBlock && s.getValue(net.minecraft.world.level.block.CampfireBlock.LIT) && d <= 25) nearCampfire = true;
            else if (s.getBlock() instanceof net.minecraft.world.level.block.JukeboxBlock && s.getValue(net.minecraft.world.level.block.JukeboxBlock.HAS_RECORD)) nearMusic = true;
            else if (s.getBlock() instanceof net.minecraft.world.level.block.AbstractFurnaceBlock && s.getValue(net.minecraft.world.level.block.AbstractFurnaceBlock.LIT) && d <= 16) nearFurnace = true;
            else if (s.is(net.minecraft.world.level.block.Blocks.FARMLAND) && d <= 16) nearFarmland = true;
        }
        int r = Config.SAFE_MONSTER_DISTANCE.get();
        // Monsters are looked for in the player box grown by r on each side; like the block flags,
        // this is refreshed only every 10 ticks.
        monsterNear = !level.getEntitiesOfClass(net.minecraft.world.entity.LivingEntity.class,
                p.getBoundingBox().inflate(r),
                e -> e instanceof net.minecraft.world.entity.monster.Enemy && e.isAlive() && !e.isSpectator()).isEmpty();
    }
}
