/* Stand-in for Fabric Loader's mod metadata: only the version is read. */
package net.fabricmc.loader.api.metadata;

import net.fabricmc.loader.api.Version;

public interface ModMetadata {
    Version getVersion();
}
