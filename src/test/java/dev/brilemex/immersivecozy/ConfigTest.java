/*
 * Tests the config file round trip. Config.load writes the defaults into ModTest's temp config
 * dir, and each test then rewrites that text. The change is picked up either by another
 * Config.load or by ticking the running mod. After each write, a helper moves the file's modified
 * time five seconds ahead, so every edit carries a later timestamp than the one last seen. The
 * checks cover lenient parsing, resets of bad, out-of-range or missing values with a rewrite of
 * the file, and a deleted file left alone while running.
 */
package dev.brilemex.immersivecozy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The config file: defaults, parsing rules, resets with a rewrite, and edits picked up while running. */
class ConfigTest extends ModTest {

    /**
     * The file name the mod writes its client config under, inside the temp config dir.
     */
    private static Path file() {
        return configDir.resolve("immersivecozy-client.toml");
    }

    /** Deletes the file and loads, so the defaults are written fresh; returns their text. */
    private static String defaults() throws Exception {
        // Deleting first makes load write the defaults instead of reading what an earlier test
        // left.
        Files.deleteIfExists(file());
        Config.load(configDir);
        return Files.readString(file());
    }

    private static void edit(String text) throws Exception {
        Files.writeString(file(), text);
        // Five seconds past the file's current time, so edits made back to back within one test
        // still look newer each time.
        Files.setLastModifiedTime(file(), FileTime.fromMillis(Files.getLastModifiedTime(file()).toMillis() + 5000));
    }

    @Test
    void writtenWithDefaultsAndEditsPickedUpWhileRunning() throws Exception {
        String text = defaults();
        // The file opens with the [start] section and tab-indented comments, the layout the string
        // replacements below depend on.
        assertTrue(text.startsWith("[start]\n\t#"), text);
        // Each key is preceded by its default and range; idleSeconds accepts 3 to 120.
        assertTrue(text.contains("\t# Default: 10\n\t# Range: 3 ~ 120\n\tidleSeconds = 10\n"), text);
        assertTrue(text.contains("\t# Allowed Values: FADE, SLIDE, INSTANT\n\ttransition = \"FADE\"\n"), text);

        // No explicit load here; twenty ticks of END_CLIENT_TICK are enough for the running mod to
        // read the edit.
        edit(text.replace("idleSeconds = 10", "idleSeconds = 30"));
        tick(20);
        assertEquals(30, Config.IDLE_SECONDS.get());

        // 200 is past the upper bound of 120, so the value falls back to its default of 10 and the
        // file text is restored exactly.
        edit(text.replace("idleSeconds = 10", "idleSeconds = 200"));
        tick(20);
        assertEquals(10, Config.IDLE_SECONDS.get(), "out of range resets");
        assertEquals(text, Files.readString(file()), "and the file is rewritten");

        // A vanished file is left alone while running.
        Config.IDLE_SECONDS.set(30);
        // The in-memory 30 survives; the ticks must neither recreate the file nor reset the value.
        Files.delete(file());
        tick(20);
        assertFalse(Files.exists(file()));
        assertEquals(30, Config.IDLE_SECONDS.get());
    }

    @Test
    void quotesCaseListsAndUnknownKeysAreAccepted() throws Exception {
        // Quoted numbers, upper-case booleans, single-quoted lower-case enum names, empty and
        // trailing list entries, an unknown key and a line without an equals sign are all taken
        // without a reset.
        String text = defaults()
                .replace("idleSeconds = 10", "idleSeconds = \"12\"")
                .replace("alwaysOn = false", "alwaysOn = TRUE")
                .replace("transition = \"FADE\"", "transition = 'slide'")
                .replace("fadeOutSeconds = 0.8", "fadeOutSeconds = 1.5")
                .replace("otherLayers = []", "otherLayers = [\"a:b\", , 'c',]")
                + "\n[mood]\nunknown = 5\nnoEquals\n";
        edit(text);
        Config.load(configDir);
        assertEquals(12, Config.IDLE_SECONDS.get());
        assertTrue(Config.ALWAYS_ON.get());
        assertEquals(Config.Transition.SLIDE, Config.TRANSITION.get());
        assertEquals(1.5, Config.FADE_OUT_SECONDS.get());
        assertEquals(List.of("a:b", "c"), Config.HIDE_OTHER.get());
        // Nothing was reset, so the hand-written text stays byte for byte.
        assertEquals(text, Files.readString(file()), "nothing to reset, so no rewrite");
    }

    @Test
    void badValuesAndMissingKeysResetAndRewrite() throws Exception {
        String text = defaults();
        // Each pair breaks one thing: a non-number, a non-boolean, NaN, an unknown enum name, a
        // bare string where a list belongs, and a renamed section header that leaves the mood keys
        // missing.
        for (String[] bad : new String[][] {{"idleSeconds = 10", "idleSeconds = abc"},
                {"alwaysOn = false", "alwaysOn = yes"}, {"fadeOutSeconds = 0.8", "fadeOutSeconds = NaN"},
                {"transition = \"FADE\"", "transition = sideways"}, {"keepLayers = []", "keepLayers = \"ftbchunks\""},
                {"[mood]", "[moods]"}}) {
            // The valid holdSeconds = 9 edit rides along with each break; the reset touches only
            // the bad key, and the rewrite keeps the 9.
            edit(text.replace(bad[0], bad[1]).replace("holdSeconds = 4", "holdSeconds = 9"));
            Config.load(configDir);
            assertEquals(9, Config.SAFE_HOLD_SECONDS.get(), bad[1]);
            assertEquals(text.replace("holdSeconds = 4", "holdSeconds = 9"), Files.readString(file()), bad[1]);
            // Returns the hold to its default before the next pair is loaded.
            Config.SAFE_HOLD_SECONDS.reset();
        }
    }
}
