/*
 * Stand-in for Fabric Loader: the config dir comes from the system property stubs.configDir
 * (default ./config), and the loaded mods from stubs.mods, a comma-separated list of id or id@version.
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty("stubs.configDir", "config")).toAbsolutePath();
    }

    public boolean isModLoaded(String id) {
        return getModContainer(id).isPresent();
    }

    public Optional<ModContainer> getModContainer(String id) {
        for (String entry : System.getProperty("stubs.mods", "").split(",")) {
            String[] parts = entry.strip().split("@", 2);
            if (parts[0].equals(id)) {
                String version = parts.length > 1 ? parts[1] : "0.0.0";
                return Optional.of(() -> () -> () -> version);
            }
        }
        return Optional.empty();
    }
}
