/*
 * Stand-in for the Fabric loader and the game's main loop: the example start. It reads the client
 * entrypoint from fabric.mod.json, creates it and calls onInitializeClient(), then runs the client:
 * each tick fires END_CLIENT_TICK and renders the HUD, printing what the HUD drew whenever it differs
 * from the tick before. It runs for the ticks given as the first argument (default 300), or until
 * Minecraft.stop(). With -Dimmersivecozy.demo the game starts at its first screen and runs until
 * stopped; otherwise a fresh level is opened at once. The mixins are not applied here: in the game
 * the Fabric loader applies them.
 */
package net.fabricmc.loader.impl.launch;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.GuiRenderer;
import net.minecraft.client.gui.screens.AccessibilityOnboardingScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.LevelSettings;
import net.minecraft.world.level.WorldDataConfiguration;
import net.minecraft.world.level.levelgen.WorldOptions;
import net.minecraft.world.level.levelgen.presets.WorldPresets;

public final class ExampleHost {
    private ExampleHost() {
    }

    public static void main(String[] args) throws Exception {
        boolean demo = System.getProperty("immersivecozy.demo") != null;
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : demo ? Integer.MAX_VALUE : 300;
        Minecraft mc = Minecraft.getInstance();
        if (demo) {
            mc.gui.setScreen(mc.options.onboardAccessibility ? new AccessibilityOnboardingScreen() : new TitleScreen());
        }

        String json;
        try (InputStream in = ExampleHost.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entry = Pattern.compile("\"client\"\\s*:\\s*\\[\\s*\"([^\"]+)\"").matcher(json);
        if (!entry.find()) {
            throw new IllegalStateException("fabric.mod.json names no client entrypoint");
        }
        ((ClientModInitializer) Class.forName(entry.group(1)).getConstructor().newInstance()).onInitializeClient();

        if (!demo) {
            mc.createWorldOpenFlows().createFreshLevel("example", new LevelSettings("example", GameType.SURVIVAL,
                    new LevelSettings.DifficultySettings(net.minecraft.world.Difficulty.NORMAL, false, false), true,
                    WorldDataConfiguration.DEFAULT), new WorldOptions(0L, true, false),
                    WorldPresets::createNormalWorldDimensions, null);
        }
        String last = null;
        for (int tick = 1; tick <= ticks && mc.isRunning(); tick++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(mc.gameRenderer.mainRenderTarget().width,
                    mc.gameRenderer.mainRenderTarget().height);
            if (mc.level != null && !mc.gui.hud.isHidden()) {
                HudElementRegistryImpl.ROOT.extractRenderState(graphics, mc.getDeltaTracker());
                new GuiRenderer().render(graphics);
            }
            String drawn = graphics.toString();
            if (!drawn.equals(last)) {
                System.out.printf("tick %d HUD: %s%n", tick, drawn.isEmpty() ? "(nothing)" : drawn);
                last = drawn;
            }
        }
    }
}
