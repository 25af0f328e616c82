package dev.brilemex.immersivecozy;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.impl.client.rendering.hud.HudElementRegistryImpl;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.TestInfo;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod once per test class (each class runs in its own JVM) and drives the stand-in client. */
public abstract class ModTest {
    protected static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    protected static final Minecraft mc = Minecraft.getInstance();
    @TempDir
    protected static Path configDir;

    @BeforeAll
    static void start(TestInfo test) throws ClassNotFoundException {
        // Runs the test class's static initializer first, where it sets its stand-in properties.
        Class.forName(test.getTestClass().orElseThrow().getName());
        System.setErr(new PrintStream(LOG, true));
        System.setProperty("stubs.configDir", configDir.toString());
        new ImmersiveCozy().onInitializeClient();
    }

    /** Defaults, a fresh level with a player standing still, no key down, and no safety hold left. */
    @BeforeEach
    protected void world() {
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer();
        mc.player.setPos(0.5, 64, 0.5);
        mc.gameMode = new MultiPlayerGameMode();
        mc.gui.setScreen(null);
        mc.gui.hud.hidden = false;
        Keys.COZY.setDown(false);
        Keys.PEEK.setDown(false);
        while (Keys.COZY.consumeClick()) {
            // drained
        }
        for (Config.Value<?> value : Config.Builder.ALL) {
            value.reset();
        }
        Config.IDLE_ENABLED.set(false);
        Cozy.toggled = false;
        // Long enough for a stale monster scan (every tenth tick) and the hold after it.
        tick(Config.SAFE_HOLD_SECONDS.get() * 20 + 20);
        Config.IDLE_ENABLED.reset();
        Cozy.resetIdle();
    }

    protected static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        }
    }

    protected static void press(net.minecraft.client.KeyMapping key) {
        key.setDown(true);
        key.setDown(false);
    }

    /** One HUD frame through the stand-in registry, at the end of the tick. */
    protected static GuiGraphicsExtractor render(GuiGraphicsExtractor graphics) {
        HudElementRegistryImpl.ROOT.extractRenderState(graphics, mc.getDeltaTracker());
        return graphics;
    }

    protected static List<String> drawn() {
        return render(new GuiGraphicsExtractor(320, 240)).draws.stream().map(GuiGraphicsExtractor.Draw::what).toList();
    }

    protected static String log() {
        return LOG.toString();
    }
}
