/*
 * Reports whether the mod with id autohud is loaded, checked once when the class initializes, and
 * gives its friendly version string, or a dash when it is absent.
 */
package dev.brilemex.immersivecozy;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The optional AutoHUD integration: whether the mod is loaded, and its version for display.
 */
final class Compat {
  static final boolean AUTO_HUD = FabricLoader.getInstance().isModLoaded("autohud");

  private Compat() {}

  static String describe() {
    return FabricLoader.getInstance().getModContainer("autohud")
        .map(mod -> mod.getMetadata().getVersion().getFriendlyString()).orElse("-");
  }
}
