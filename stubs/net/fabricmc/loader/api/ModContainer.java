/* Stand-in for Fabric Loader's mod container: only its metadata is read. */
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

public interface ModContainer {
    ModMetadata getMetadata();
}
