/*
 * Client entry point: loads the config, registers keys and installs the HUD hooks, then runs cozy
 * logic once per client tick.
 */
package dev.brilemex.immersivecozy;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ImmersiveCozy implements ClientModInitializer {

    public static final String MOD_ID = "immersivecozy";
    static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        Config.load(FabricLoader.getInstance().getConfigDir());
        Keys.register();
        Hud.install();

        ClientTickEvents.END_CLIENT_TICK.register(mc -> {
            Config.tick();
            // Presses only flip the toggle outside hold mode; they are drained either way.
            while (Keys.COZY.consumeClick()) {
                if (!Config.KEY_HOLD.get()) {
                    Cozy.toggled = !Cozy.toggled;
                }
            }
            Cozy.tick(mc);
            // Runs after Cozy.tick so the camera follows the freshly updated level.
            Hud.camera(mc);
            if (DemoRecorder.enabled()) {
                DemoRecorder.tick(mc);
            }
        });

        LOG.info("Immersive Cozy ready{}", Compat.AUTO_HUD ? " (Auto HUD found: " + Compat.describe() + ")" : "");

        if (DemoRecorder.enabled()) {
            DemoRecorder.install();
        }
    }
}
