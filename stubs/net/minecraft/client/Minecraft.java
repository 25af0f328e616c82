/*
 * Stand-in for the Minecraft client: one instance whose player, level, screens, options and game mode
 * are plain state that the example host and the tests set. stop() ends the host's loop.
 */
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.worldselection.WorldOpenFlows;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    /** The entity the camera follows; null means the player. */
    public Entity cameraEntity;
    public DeltaTracker deltaTracker = DeltaTracker.ONE;
    public final Gui gui = new Gui();
    public final File gameDirectory = new File(System.getProperty("stubs.gameDir", "."));
    public final Options options = new Options(gameDirectory);
    public final GameRenderer gameRenderer = new GameRenderer();
    private boolean running = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public Entity getCameraEntity() {
        return cameraEntity != null ? cameraEntity : player;
    }

    public WorldOpenFlows createWorldOpenFlows() {
        return new WorldOpenFlows(this);
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
