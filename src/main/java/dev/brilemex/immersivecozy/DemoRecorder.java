/*
 * Drives the game client through a fixed script when a system property asks for it. install fills
 * a queue of steps, and tick, called once per client tick, first gets the client into a freshly
 * created world and then runs the step at the head of the queue until that step reports done.
 * Every step shares the waited counter, which tick resets to zero each time a step finishes or
 * throws, so each waiting step counts from its own start. Filming steps grab one screenshot per
 * tick and advance frame, checks only write PASS or FAIL lines to the log, and both scripts end by
 * stopping the client.
 */
package dev.brilemex.immersivecozy;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.world.InteractionHand;

/**
 * Scripted test and video demo, run with -Dimmersivecozy.demo.
 *
 * The script is a queue of steps, one is advanced per client tick. Checks are
 * logged as PASS or FAIL, and every filmed tick is saved as a numbered
 * screenshot (demo-video-0000.png and on). With -Dimmersivecozy.demo=show a
 * short showcase runs instead of the tests.
 */
final class DemoRecorder {

    /**
     * The head is the running step, and a step is removed only when its tick returns true or
     * throws, so steps run strictly in the order they were added.
     */
    private static final Deque<Step> STEPS = new ArrayDeque<>();
    /**
     * Ticks spent in the current step, shared by every kind of step; tick sets it back to zero
     * whenever the queue advances, so no step may rely on a value left by the one before.
     */
    private static int waited;
    // index of the next video frame
    private static int frame;

    private DemoRecorder() {
    }

    /**
     * True for any non-empty value other than exactly "false": "show" or "1" turn the demo on,
     * while an unset property, "" or "false" leave it off.
     */
    static boolean enabled() {
        String v = System.getProperty("immersivecozy.demo");
        return v != null && !v.isEmpty() && !v.equals("false");
    }

    static void install() {
        // optional override of the transition style
        String transition = System.getProperty("immersivecozy.demo.transition");
        // The value is upper-cased with the root locale before Enum.valueOf, so its letters may be
        // in any case but it must name an existing Transition constant.
        if (transition != null) {
            Config.TRANSITION.set(Config.Transition.valueOf(transition.toUpperCase(java.util.Locale.ROOT)));
        }
        // This first step holds the whole script, the show included, until a player and a level
        // exist and no loading overlay is shown, because almost every later step dereferences
        // mc.player.
        STEPS.add(mc -> mc.player != null && mc.level != null && mc.gui.overlay() == null);
        // the show runs its own script instead of the tests
        if ("show".equals(System.getProperty("immersivecozy.demo"))) {
            installShow();
            return;
        }
        STEPS.add(waitTicks(40));

        // a clean, controlled world for every single take
        cmd("gamemode survival");
        cmd("difficulty easy");
        cmd("time set 1000");
        cmd("weather clear");
        cmd("gamerule advance_time false");
        cmd("gamerule spawn_mobs false");
        cmd("kill @e[type=!player]");
        cmd("effect give @s minecraft:saturation 2 10 true");
        cmd("effect give @s minecraft:instant_health 1 5 true");

        // Fixed yaw, a slight downward pitch and cleared toasts and chat give every take the same
        // starting view, and the key state is reset to off.
        STEPS.add(once(mc -> {
            mc.player.setYRot(0f);
            mc.player.setXRot(10f);
            mc.gui.toastManager().clear();
            mc.gui.hud.getChat().clearMessages(false);
            Cozy.toggled = false;
        }));
        STEPS.add(waitTicks(20));

        // idle: wait for the hud to actually hide, then keep filming
        film(20);
        // The -1 sentinel makes the timeout the configured idle delay in ticks plus 60; see
        // filmUntil.
        filmUntil("idle hides the HUD (reason idle)", mc -> Cozy.level >= 0.999f
                && "idle".equals(Cozy.reason), -1);
        film(20);

        // damage: the HUD must be back within one frame of the hurt flash
        STEPS.add(once(mc -> {
            mc.player.connection.sendCommand("damage @s 1 minecraft:generic");
            // Both markers start at -1, meaning not seen yet; the next step fills them with frame
            // numbers.
            hurtSeenAt = -1;
            levelZeroAt = -1;
        }));
        // Grabs a frame each tick and records the first frame counter at which the hurt animation
        // runs and the first at which the level is near zero. grab has already advanced frame, so
        // both values are one past the grabbed frame, which cancels in the difference. The check
        // passes when both were seen and the HUD came back at most one frame after the hurt, so a
        // negative difference also passes; after 60 ticks without both it logs FAIL.
        STEPS.add(mc -> {
            grab(mc);
            if (hurtSeenAt < 0 && mc.player.hurtTime > 0) {
                hurtSeenAt = frame;
            }
            if (levelZeroAt < 0 && Cozy.level <= 0.001f) {
                levelZeroAt = frame;
            }
            if ((hurtSeenAt >= 0 && levelZeroAt >= 0) || ++waited > 60) {
                check("damage brings the HUD back at once (hurt at " + hurtSeenAt
                        + ", back at " + levelZeroAt + ")",
                        hurtSeenAt >= 0 && levelZeroAt >= 0 && levelZeroAt - hurtSeenAt <= 1);
                return true;
            }
            return false;
        });
        // heal straight back
        cmd("effect give @s minecraft:instant_health 1 5 true");
        film(30);

        // key: toggling on goes cozy (reason "key"), toggling off brings the HUD back
        STEPS.add(once(mc -> Cozy.toggled = true));
        // The -3 sentinel makes the timeout the safety hold in ticks plus 80.
        filmUntil("the key switches the cozy view on (reason key)",
                mc -> Cozy.level >= 0.999f && "key".equals(Cozy.reason), -3);
        film(20);
        STEPS.add(once(mc -> Cozy.toggled = false));
        // A fixed limit of 40 ticks instead of a config-derived one.
        filmUntil("the key switches it off again", mc -> Cozy.level <= 0.001f, 40);

        // a hostile mob nearby keeps the HUD, even with the key on
        cmd("summon minecraft:zombie ~ ~ ~6 {NoAI:1b,PersistenceRequired:1b}");
        STEPS.add(once(mc -> Cozy.toggled = true));
        // The zombie has no AI and stays six blocks ahead; after 30 filmed ticks with the key on,
        // the level must still be at zero.
        film(30);
        STEPS.add(once(mc -> check("a hostile mob nearby keeps the HUD",
                Cozy.level <= 0.001f)));
        cmd("kill @e[type=minecraft:zombie]");
        STEPS.add(once(mc -> Cozy.toggled = false));

        // wait out the safety hold
        STEPS.add(mc -> ++waited >= Config.SAFE_HOLD_SECONDS.get() * 20 + 10);

        // boat: sailing goes cozy
        cmd("summon minecraft:oak_boat ~ ~ ~1");
        // The summoned boat must exist before the ride command searches for the nearest one.
        STEPS.add(waitTicks(5));
        cmd("ride @s mount @e[type=minecraft:oak_boat,limit=1,sort=nearest]");
        filmUntil("sailing a boat goes cozy (reason boat)",
                mc -> Cozy.level >= 0.999f && "boat".equals(Cozy.reason), -2);
        film(20);
        cmd("ride @s dismount");
        cmd("kill @e[type=minecraft:oak_boat]");
        STEPS.add(waitTicks(10));

        // the other activities one by one
        activity("campfire", "setblock ~2 ~ ~ minecraft:campfire[lit=true]",
                  "setblock ~2 ~ ~ minecraft:air");
        // The jukebox is placed already holding a disc, with has_record set to match.
        activity("music", "setblock ~2 ~ ~ minecraft:jukebox[has_record=true]{RecordItem:{id:\"minecraft:music_disc_cat\",count:1}}",
                 "setblock ~2 ~ ~ minecraft:air");
        activity("furnace", "setblock ~2 ~ ~ minecraft:furnace[lit=true]",
                 "setblock ~2 ~ ~ minecraft:air");
        // a roof overhead for the rain test
        cmd("fill ~-3 ~3 ~-3 ~3 ~3 ~3 minecraft:oak_planks");
        // Under the plank roof the player stays dry while rain falls.
        activity("rain", "weather rain", "weather clear");
        cmd("fill ~-3 ~3 ~-3 ~3 ~3 ~3 minecraft:air");
        // farming: a hoe in hand next to watered farmland with wheat
        cmd("item replace entity @s weapon.mainhand with minecraft:wooden_hoe");
        // Water one block beyond the farmland keeps it at full moisture; both blocks are turned
        // back to grass after the test.
        cmd("setblock ~2 ~-1 ~ minecraft:water");
        cmd("setblock ~1 ~-1 ~ minecraft:farmland[moisture=7]");
        activity("farm", "setblock ~1 ~ ~ minecraft:wheat[age=3]",
                 "setblock ~1 ~ ~ minecraft:air");
        cmd("setblock ~1 ~-1 ~ minecraft:grass_block");
        cmd("setblock ~2 ~-1 ~ minecraft:grass_block");
        cmd("item replace entity @s weapon.mainhand with minecraft:air");

        // riding: a tamed, stationary horse
        cmd("summon minecraft:horse ~ ~ ~2 {Tame:1b,NoAI:1b}");
        STEPS.add(waitTicks(5));
        activity("ride", "ride @s mount @e[type=minecraft:horse,limit=1,sort=nearest]",
                 "ride @s dismount");
        cmd("kill @e[type=minecraft:horse]");

        // fishing: without Immersive Fishing it goes cozy, with it installed
        // Cozy leaves fishing alone. The rod is cast like a player would.
        cmd("item replace entity @s weapon.mainhand with minecraft:fishing_rod");
        // The rod is cast through the game mode's useItem, the same path a right click takes,
        // after changing the pitch to 20 degrees.
        STEPS.add(once(mc -> {
            Cozy.toggled = false;
            mc.player.setXRot(20f);
            mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        }));
        // The outcome depends on whether the immersivefishing mod is loaded. Without it the step
        // passes as soon as the level is fully cozy for the fishing reason; with it, fishing as
        // the reason fails at once. On timeout, ACT_DELAY * 20 + 60 ticks, it passes only when the
        // other mod is loaded and a bobber is out, so without the mod a timeout is always FAIL.
        STEPS.add(mc -> {
            grab(mc);
            boolean other = FabricLoader.getInstance().isModLoaded("immersivefishing");
            if (!other && Cozy.level >= 0.999f && "fishing".equals(Cozy.reason)) {
                check("activity fishing goes cozy (Immersive Fishing not installed)", true);
                return true;
            }
            if (other && "fishing".equals(Cozy.reason)) {
                // Cozy took it, the test fails
                check("with Immersive Fishing installed, fishing is left to it (but Cozy took it)", false);
                return true;
            }
            if (++waited > Config.ACT_DELAY.get() * 20 + 60) {
                check(other
                        ? "with Immersive Fishing installed, fishing is left to it"
                          + " (bobber out " + (mc.player.fishing != null)
                          + ", Cozy reason '" + Cozy.reason + "')"
                        : "activity fishing goes cozy [level " + Cozy.level + ", reason " + Cozy.reason + "]",
                        other && mc.player.fishing != null);
                return true;
            }
            return false;
        });
        film(10);
        // reel in again
        STEPS.add(once(mc -> mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND)));
        STEPS.add(waitTicks(10));
        cmd("item replace entity @s weapon.mainhand with minecraft:air");
        STEPS.add(once(mc -> mc.player.setXRot(10f)));
        STEPS.add(waitTicks(30));

        // safety: each test causes its condition and then undoes it, so the
        // next one starts from a clean state
        safety("low health keeps the HUD", "damage @s 15 minecraft:generic",
               Cozy.Part.HEALTH,
               "effect give @s minecraft:instant_health 1 10 true");
        safety("hunger keeps the HUD", "effect give @s minecraft:hunger 6 255 true",
               Cozy.Part.FOOD,
               "effect give @s minecraft:saturation 3 20 true");
        safety("running out of air brings the HUD", "fill ~ ~ ~ ~ ~1 ~ minecraft:water",
               Cozy.Part.AIR, "fill ~ ~ ~ ~ ~1 ~ minecraft:air");
        // The fire is put out with water, and the next command clears that water to air.
        safety("being on fire brings the HUD", "setblock ~ ~ ~ minecraft:fire",
               Cozy.Part.HEALTH, "setblock ~ ~ ~ minecraft:water");
        cmd("setblock ~ ~ ~ minecraft:air");
        // clear leftover effects before the poison test
        cmd("effect clear @s");
        safety("a harmful effect brings the HUD", "effect give @s minecraft:poison 3 0 true",
               Cozy.Part.EFFECTS, "effect clear @s");
        cmd("effect give @s minecraft:instant_health 1 10 true");

        // setting: only the relevant part comes back, the rest stays cozy
        STEPS.add(once(mc -> {
            Config.SAFE_ONLY_RELEVANT.set(true);
            Cozy.toggled = true;
        }));
        // Waits hold * 20 + 40 ticks with the key on so no earlier safety hold is still running
        // when the damage lands.
        STEPS.add(mc -> ++waited >= Config.SAFE_HOLD_SECONDS.get() * 20 + 40);
        cmd("damage @s 1 minecraft:generic");
        // With SAFE_ONLY_RELEVANT on, the damage must force HEALTH but not ALL while the overall
        // level stays above 0.9, the rest of the HUD still cozy.
        filmUntil("only the relevant part comes back (hearts, HUD stays cozy)",
                mc -> Cozy.forced.contains(Cozy.Part.HEALTH)
                        && !Cozy.forced.contains(Cozy.Part.ALL)
                        && Cozy.level > 0.9f, 40);
        film(20);
        STEPS.add(once(mc -> {
            Config.SAFE_ONLY_RELEVANT.set(false);
            Cozy.toggled = false;
        }));

        // frame starts at 0 and each grab adds one, so this is the number of screenshots written.
        STEPS.add(once(mc -> ImmersiveCozy.LOG.info("TEST demo done, {} frames", frame)));
        STEPS.add(waitTicks(10));
        // Minecraft::stop fits Consumer<Minecraft>, so once turns the shutdown into the last step.
        STEPS.add(once(Minecraft::stop));
    }

    // a short showcase: the HUD fades by a campfire, then a boat ride
    private static void installShow() {
        // The show shares the readiness step added in install, then has its own 40-tick pause.
        STEPS.add(waitTicks(40));
        // a small stage: grass, a campfire with log benches, a lantern,
        // a few flowers and a stocked hotbar
        cmd("gamerule send_command_feedback false");
        cmd("gamerule advance_time false");
        cmd("gamemode survival");
        cmd("difficulty peaceful");
        cmd("time set 12600");
        cmd("weather clear");
        cmd("kill @e[type=!player]");
        // execute at @s anchors coordinates at the player; grass goes one block below, and the
        // next fill clears seven blocks of height, both over a 13 by 12 area in front along
        // positive z.
        cmd("execute at @s run fill ~-6 ~-1 ~1 ~6 ~-1 ~12 minecraft:grass_block");
        cmd("execute at @s run fill ~-6 ~ ~1 ~6 ~6 ~12 minecraft:air");
        // the campfire, unlit for now, and log benches around it
        cmd("execute at @s run setblock ~ ~ ~5 minecraft:campfire[lit=false]");
        cmd("execute at @s run setblock ~-2 ~ ~5 minecraft:stripped_spruce_log[axis=z]");
        cmd("execute at @s run setblock ~2 ~ ~5 minecraft:stripped_spruce_log[axis=z]");
        cmd("execute at @s run setblock ~ ~ ~7 minecraft:stripped_spruce_log[axis=x]");
        // a fence post with a lantern and a few flowers
        cmd("execute at @s run setblock ~3 ~ ~8 minecraft:spruce_fence");
        cmd("execute at @s run setblock ~3 ~1 ~8 minecraft:lantern");
        cmd("execute at @s run setblock ~-3 ~ ~8 minecraft:poppy");
        cmd("execute at @s run setblock ~-4 ~ ~7 minecraft:cornflower");
        cmd("execute at @s run setblock ~4 ~ ~4 minecraft:oxeye_daisy");
        // a berry bush
        cmd("execute at @s run setblock ~-1 ~ ~10 minecraft:sweet_berry_bush[age=3]");
        // the hotbar
        cmd("item replace entity @s hotbar.0 with minecraft:iron_sword");
        cmd("item replace entity @s hotbar.1 with minecraft:fishing_rod");
        cmd("item replace entity @s hotbar.2 with minecraft:bread 12");
        cmd("item replace entity @s hotbar.3 with minecraft:torch 32");
        cmd("item replace entity @s hotbar.4 with minecraft:oak_boat");
        cmd("item replace entity @s hotbar.5 with minecraft:lantern 4");
        cmd("item replace entity @s hotbar.8 with minecraft:map");
        // Slot 3 is the torch stack placed above.
        STEPS.add(once(mc -> mc.player.getInventory().setSelectedSlot(3)));
        STEPS.add(once(mc -> {
            mc.player.setYRot(0f);
            mc.player.setXRot(18f);
            mc.gui.toastManager().clear();
            mc.gui.hud.getChat().clearMessages(false);
            // a short idle delay for the show
            Config.IDLE_SECONDS.set(4);
            Config.VIGNETTE_STRENGTH.set(30);
            Cozy.toggled = false;
        }));
        STEPS.add(waitTicks(10));
        // restart the idle clock after the setup above
        STEPS.add(once(mc -> Cozy.resetIdle()));
        cmd("execute at @s run setblock ~ ~ ~5 minecraft:campfire[lit=true]");
        STEPS.add(waitTicks(10));
        // 40 frames first, then frames until the level reaches 0.999 within the idle timeout, then
        // 60 more.
        film(40);
        filmUntil("show: the HUD fades by the campfire", mc -> Cozy.level >= 0.999f, -1);
        film(60);

        // the drive: water ahead, a boat on it, then hold W
        cmd("execute at @s run fill ~-7 ~-2 ~2 ~7 ~-1 ~24 minecraft:water");
        cmd("execute at @s run fill ~-7 ~ ~2 ~7 ~6 ~24 minecraft:air");
        cmd("summon minecraft:oak_boat ~ ~-0.5 ~4");
        STEPS.add(waitTicks(5));
        cmd("ride @s mount @e[type=minecraft:oak_boat,limit=1,sort=nearest]");
        STEPS.add(once(mc -> {
            mc.gui.hud.getChat().clearMessages(false);
            // longer than the drive
            Config.IDLE_SECONDS.set(30);
        }));
        // Holds forward for 161 filmed ticks, ending when waited passes 160; setDown is repeated
        // every tick, and the next step releases the key.
        STEPS.add(mc -> {
            grab(mc);
            // hold W every tick while filming
            mc.options.keyUp.setDown(true);
            return ++waited > 160;
        });
        STEPS.add(once(mc -> {
            mc.options.keyUp.setDown(false);
            // After the drive the idle delay is set to 10 and the vignette to 25.
            Config.IDLE_SECONDS.set(10);
            Config.VIGNETTE_STRENGTH.set(25);
            ImmersiveCozy.LOG.info("TEST show done, {} frames", frame);
        }));
        STEPS.add(waitTicks(10));
        STEPS.add(once(Minecraft::stop));
    }

    /**
     * Turns the key on, waits hold * 20 + 30 ticks, clears SEEN, applies the cause and films until
     * the part has been forced at some tick and the level is at zero, for at most 200 ticks. tick
     * refills SEEN before running each step, so parts forced in the tick of the clear are dropped
     * and counting starts on the next tick.
     */
    private static void safety(String what, String cause, Cozy.Part part, String undo) {
        STEPS.add(once(mc -> Cozy.toggled = true));
        STEPS.add(mc -> ++waited >= Config.SAFE_HOLD_SECONDS.get() * 20 + 30);
        STEPS.add(once(mc -> SEEN.clear()));
        cmd(cause);
        filmUntil(what, mc -> SEEN.contains(part) && Cozy.level <= 0.001f, 200);
        film(10);
        cmd(undo);
        STEPS.add(once(mc -> Cozy.toggled = false));
        STEPS.add(waitTicks(20));
    }

    // one activity: reset, set up, wait for it to go cozy, a little
    // footage, then undo
    private static void activity(String name, String setup, String undo) {
        STEPS.add(once(mc -> Cozy.toggled = false));
        cmd(setup);
        // The -2 sentinel bounds the wait by the activity delay plus 60 ticks, and name must equal
        // the reason Cozy reports.
        filmUntil("activity " + name + " goes cozy",
                mc -> Cozy.level >= 0.999f && name.equals(Cozy.reason), -2);
        film(10);
        cmd(undo);
        STEPS.add(waitTicks(30));
    }

    // film while waiting: one frame per tick until the condition holds.
    // maxTicks -1, -2 and -3 wait for the idle delay, the activity delay or
    // the safety hold from the config, plus some margin
    private static void filmUntil(String what, Predicate<Minecraft> done, int maxTicks) {
        // waited rises only after a failed test, so the FAIL comes on the (max + 1)th failing
        // tick: with IDLE_SECONDS 10, -1 gives max 260 and FAIL at tick 261. max is recomputed
        // each tick, so a config change during the wait takes effect.
        STEPS.add(mc -> {
            grab(mc);
            if (done.test(mc)) {
                check(what, true);
                return true;
            }
            int max = maxTicks == -1 ? Config.IDLE_SECONDS.get() * 20 + 60
                    : maxTicks == -2 ? Config.ACT_DELAY.get() * 20 + 60
                    : maxTicks == -3 ? Config.SAFE_HOLD_SECONDS.get() * 20 + 80 : maxTicks;
            if (++waited > max) {
                check(what + " [level " + Cozy.level + ", reason " + Cozy.reason
                        + ", " + Cozy.debug(mc) + "]", false);
                return true;
            }
            return false;
        });
    }

    private static void cmd(String c) {
        // sendCommand runs the command on the server as the player, so @s and ~ refer to the
        // player.
        STEPS.add(once(mc -> mc.player.connection.sendCommand(c)));
        // a few ticks so the server has applied it before the next thing happens
        STEPS.add(waitTicks(3));
    }

    // film the next ticks
    private static void film(int ticks) {
        // One single-frame step per tick, so film(n) writes n frames over n ticks.
        for (int i = 0; i < ticks; i++) {
            STEPS.add(once(DemoRecorder::grab));
        }
    }

    /**
     * Counts only ticks spent on the title screen before the world is requested.
     */
    private static int titleTicks;
    /**
     * Set once world creation has been requested, after which openWorld does nothing.
     */
    private static boolean worldAsked;
    private static int hurtSeenAt = -1;
    private static int levelZeroAt = -1;

    // every part forced at any tick since the last clear, so a part that is
    // forced only briefly still counts
    private static final Set<Cozy.Part> SEEN = EnumSet.noneOf(Cozy.Part.class);

    private static void grab(Minecraft mc) {
        // Toasts are cleared before each capture to keep them out of the frames.
        mc.gui.toastManager().clear();
        // %04d pads to four digits, so frame 7 is demo-video-0007.png and from 10000 on the name
        // grows longer; the post-increment leaves frame as the count of frames written.
        Screenshot.grab(mc.gameDirectory, String.format("demo-video-%04d.png", frame++),
                mc.gameRenderer.mainRenderTarget(), 1, m -> {});
    }

    private static void check(String what, boolean ok) {
        ImmersiveCozy.LOG.info("TEST {} {}", what, ok ? "PASS" : "FAIL");
    }

    /**
     * Wraps an action as a step that finishes in the same tick it runs.
     */
    private static Step once(Consumer<Minecraft> action) {
        return mc -> {
            action.accept(mc);
            return true;
        };
    }

    private static Step waitTicks(int ticks) {
        // Finishes on the tick where waited reaches ticks, so waitTicks(3) takes three ticks
        // including its first one.
        return mc -> ++waited >= ticks;
    }

    /** Runs every client tick: gets into a world, then advances the script one step at a time. */
    static void tick(Minecraft mc) {
        // openWorld runs before any step, and the readiness step at the head keeps the script idle
        // until the client is in a world.
        openWorld(mc);
        // Forced parts are collected every tick, also while a step waits, so a part forced only
        // briefly still reaches the safety checks.
        SEEN.addAll(Cozy.forced);
        Step step = STEPS.peek();
        if (step == null) {
            return;
        }
        // A step that throws is logged and dropped like a finished one, so the script continues
        // with the next step.
        try {
            if (step.tick(mc)) {
                STEPS.poll();
                waited = 0;
            }
        } catch (RuntimeException e) {
            ImmersiveCozy.LOG.error("demo step failed", e);
            STEPS.poll();
            waited = 0;
        }
    }

    /**
     * Skips the accessibility onboarding and, after a short wait on the title
     * screen, creates a fresh test world.
     */
    private static void openWorld(Minecraft mc) {
        // turn the accessibility onboarding off and go to the title screen
        if (!worldAsked && mc.gui.screen() instanceof net.minecraft.client.gui.screens.AccessibilityOnboardingScreen) {
            // The option is saved so the onboarding screen stays off on later launches.
            mc.options.onboardAccessibility = false;
            mc.options.save();
            mc.gui.setScreen(new net.minecraft.client.gui.screens.TitleScreen());
            return;
        }
        if (!worldAsked && mc.gui.screen() instanceof net.minecraft.client.gui.screens.TitleScreen) {
            // Stays on the title screen for 60 ticks before creating the world.
            if (++titleTicks < 60) {
                return;
            }
            worldAsked = true;
            // The current time in milliseconds gives each run its own world name.
            String name = "cozytest-" + System.currentTimeMillis();
            net.minecraft.world.level.LevelSettings settings = new net.minecraft.world.level.LevelSettings(
                    name,
                    net.minecraft.world.level.GameType.CREATIVE,
                    new net.minecraft.world.level.LevelSettings.DifficultySettings(
                            net.minecraft.world.Difficulty.EASY, false, false),
                    true, net.minecraft.world.level.WorldDataConfiguration.DEFAULT);
            // A fixed seed gives the same terrain on every run, and the current title screen is
            // passed as the parent screen.
            mc.createWorldOpenFlows().createFreshLevel(
                    name, settings,
                    new net.minecraft.world.level.levelgen.WorldOptions(20261113L, false, false),
                    net.minecraft.world.level.levelgen.presets.WorldPresets::createNormalWorldDimensions,
                    mc.gui.screen());
        }
    }

    interface Step {
        boolean tick(Minecraft mc);
    }
}
