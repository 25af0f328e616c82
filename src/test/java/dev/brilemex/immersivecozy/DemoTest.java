/*
 * Runs the demo script end to end through ExampleHost, capturing standard error into a buffer. It
 * then checks for a PASS line, the final done marker and a saved screenshot. DemoShowTest shares
 * the static run helper for its show variant.
 */
package dev.brilemex.immersivecozy;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.launch.ExampleHost;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The demo script (-Dimmersivecozy.demo) run through the example host to its end. */
class DemoTest {
    @TempDir
    static Path dir;

    /** Runs the host with the given demo value, bounded, and returns the log. */
    static String run(String demo, Path dir) throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The script's TEST lines go to standard error, so stderr is redirected into the buffer
        // with autoflush.
        System.setErr(new PrintStream(log, true));
        System.setProperty("immersivecozy.demo", demo);
        System.setProperty("stubs.configDir", dir.toString());
        System.setProperty("stubs.gameDir", dir.toString());
        // The single argument bounds the run; the assertion after it checks that the script
        // stopped the game on its own.
        ExampleHost.main(new String[] {"20000"});
        assertFalse(Minecraft.getInstance().isRunning(), "the script stops the game");
        return log.toString();
    }

    @Test
    void demoRunsItsChecksAndStops() throws Exception {
        String log = run("true", dir);
        assertTrue(log.contains("TEST idle hides the HUD (reason idle) PASS"), log);
        assertTrue(log.contains("TEST demo done"), log);
        // A screenshot under the game dir shows the script filmed at least one frame.
        assertTrue(Files.exists(dir.resolve("screenshots/demo-video-0000.png")), "filmed");
    }
}
