package dev.brilemex.immersivecozy;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The showcase (-Dimmersivecozy.demo=show), in its own run of the host. */
class DemoShowTest {
    @TempDir
    static Path dir;

    @Test
    void showRunsToItsEnd() throws Exception {
        String log = DemoTest.run("show", dir);
        assertTrue(log.contains("TEST show done"), log);
    }
}
